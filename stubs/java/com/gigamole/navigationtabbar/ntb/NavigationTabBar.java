/*
 * Stand-in for the NavigationTabBar library, which no registry here serves: a small working tab
 * bar with the members the app calls. It draws each model's icon in an equal cell, follows the
 * ViewPager it is given, hands the pager's events on, and a tap on a cell selects that page.
 */
package com.gigamole.navigationtabbar.ntb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class NavigationTabBar extends View {
    /** Alpha of a cell that is not selected and has no selected icon to tell it apart. */
    private static final int DIMMED_ALPHA = 100;

    private ArrayList<Model> mModels = new ArrayList<>();
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private int mIndex;

    public NavigationTabBar(Context context) {
        this(context, null);
    }

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModels(ArrayList<Model> models) {
        mModels = models;
        invalidate();
    }

    public ArrayList<Model> getModels() {
        return mModels;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager, int index) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null)
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mIndex = position;
                invalidate();
                if (mOnPageChangeListener != null)
                    mOnPageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null)
                    mOnPageChangeListener.onPageScrollStateChanged(state);
            }
        });
        mViewPager.setCurrentItem(index, false);
        mIndex = index;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mViewPager != null && !mModels.isEmpty()) {
            int cell = (int) (event.getX() * mModels.size() / getWidth());
            mViewPager.setCurrentItem(Math.max(0, Math.min(cell, mModels.size() - 1)));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mModels.isEmpty())
            return;
        float cellWidth = (float) getWidth() / mModels.size();
        for (int i = 0; i < mModels.size(); i++) {
            Model model = mModels.get(i);
            Drawable icon = (i == mIndex && model.mSelectedIcon != null) ? model.mSelectedIcon : model.mIcon;
            icon.setAlpha(i == mIndex || model.mSelectedIcon != null ? 255 : DIMMED_ALPHA);
            // The icon keeps its aspect ratio and fits the cell.
            float scale = Math.min(cellWidth / icon.getIntrinsicWidth(), (float) getHeight() / icon.getIntrinsicHeight());
            int w = (int) (icon.getIntrinsicWidth() * scale);
            int h = (int) (icon.getIntrinsicHeight() * scale);
            int left = (int) (cellWidth * i + (cellWidth - w) / 2);
            int top = (getHeight() - h) / 2;
            icon.setBounds(left, top, left + w, top + h);
            icon.draw(canvas);
        }
    }

    public static class Model {
        private final Drawable mIcon;
        private Drawable mSelectedIcon;

        private Model(Builder builder) {
            mIcon = builder.mIcon.mutate();
            mSelectedIcon = builder.mSelectedIcon;
        }

        /** No badge title is ever set, so a shown badge has nothing to draw. */
        public void showBadge() {
        }

        public static class Builder {
            private final Drawable mIcon;
            private Drawable mSelectedIcon;

            /** The stand-in draws no cell colour, so the colour is not kept. */
            public Builder(Drawable icon, int color) {
                mIcon = icon;
            }

            public Builder selectedIcon(Drawable selectedIcon) {
                mSelectedIcon = selectedIcon;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }
}
