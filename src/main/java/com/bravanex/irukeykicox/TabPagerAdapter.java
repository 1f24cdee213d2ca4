/*
 * Supplies the three bottom-tab pages. Position 0 is the account list, 1 is settings, and any
 * other position, including 2, gets an empty placeholder Fragment.
 */
package com.bravanex.irukeykicox;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 하단 탭 3개의 페이지: 목록, 설정, 추가(선택하면 MainActivity 가 QR 스캔을 연다).
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ListFragment();
            case 1:
                return new SettingFragment();
            default:
                return new Fragment();
        }
    }

    @Override
    public int getCount() {
        // The count is fixed, so the default branch of getItem only serves position 2.
        return 3;
    }
}
