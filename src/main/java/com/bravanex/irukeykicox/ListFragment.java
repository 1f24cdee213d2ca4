/*
 * Shows the user's accounts in a list. When the list is empty it instead shows a five-page step
 * guide with tab indicators and a button that opens the QR scanner to add an account. onAttach
 * gets the AccountManager singleton, refreshes its list and creates the MainAdapter. onCreateView
 * wires the views and hands the adapter to the list, and onResume registers a broadcast receiver
 * and chooses which layout to show. While the fragment is resumed, each
 * MainAdapter.Broadcast_MainReceive_Action broadcast reloads the adapter data and makes that
 * choice again.
 */
package com.bravanex.irukeykicox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gigamole.navigationtabbar.ntb.NavigationTabBar;

import java.util.ArrayList;

public class ListFragment extends Fragment {
    private MainAdapter adapter;
    private AccountManager accountManager;
    private ListView listAccount;
    private ViewPager empty_account;
    private Button add_account;
    private NavigationTabBar navigationTabBar;
    private LinearLayout layoutList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The adapter is created here, before onCreateView, because onCreateView sets it on the
        // list and would otherwise pass null.
        accountManager = AccountManager.getInstance(context);
        accountManager.refreshInfoList();
        adapter = new MainAdapter(context);
        adapter.setNotifyOnChange(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Fires only while registered, between onResume and onPause. refreshData reloads the adapter
     * before refreshMain switches visibility.
     */
    private BroadcastReceiver BroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.refreshData();
            adapter.getCount();
            adapter.notifyDataSetChanged();
            refreshMain();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registering here is paired with unregistering in onPause. Unregistering a receiver that
        // was never registered throws IllegalArgumentException, so moving one call without the
        // other breaks pausing.
        getContext().registerReceiver(BroadCastReceiver, new IntentFilter(MainAdapter.Broadcast_MainReceive_Action));
        adapter.notifyDataSetChanged();
        refreshMain();
    }

    @Override
    public void onPause() {
        super.onPause();
        getContext().unregisterReceiver(BroadCastReceiver);
    }

    /**
     * Needs the views from onCreateView, so it must not run before them; listAccount.getCount()
     * reflects the adapter's count. With one or more accounts only the list layout is shown. With
     * zero, the guide pager, tab bar and add button are shown and the list is hidden.
     */
    private void refreshMain() {
        adapter.notifyDataSetChanged();
        if(listAccount.getCount() > 0){
            empty_account.setVisibility(View.GONE);
            navigationTabBar.setVisibility(View.GONE);
            add_account.setVisibility(View.GONE);
            layoutList.setVisibility(View.VISIBLE);
        }else{
            empty_account.setVisibility(View.VISIBLE);
            navigationTabBar.setVisibility(View.VISIBLE);
            add_account.setVisibility(View.VISIBLE);
            layoutList.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_list, container, false);
        layoutList = mView.findViewById(R.id.layout_list);
        empty_account = mView.findViewById(R.id.vp_empty_account);
        add_account = mView.findViewById(R.id.add_item);
        navigationTabBar = mView.findViewById(R.id.pager_ntb);
        empty_account.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Five guide pages, matching cases 0 to 4 and the five indicator models.
                return 5;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view.equals(object);
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page is inflated without a parent and then added by hand; destroyItem
                // removes the same view, and isViewFromObject compares against it.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_item, null, false);
                ImageView imageEmpty = view.findViewById(R.id.empty_image);
                switch (position) {
                    case 0:
                        imageEmpty.setImageDrawable(getResources().getDrawable(R.drawable.step1));
                        break;
                    case 1:
                        imageEmpty.setImageDrawable(getResources().getDrawable(R.drawable.step2));
                        break;
                    case 2:
                        imageEmpty.setImageDrawable(getResources().getDrawable(R.drawable.step3));
                        break;
                    case 3:
                        imageEmpty.setImageDrawable(getResources().getDrawable(R.drawable.step4));
                        break;
                    case 4:
                        imageEmpty.setImageDrawable(getResources().getDrawable(R.drawable.step5));
                        break;
                }
                container.addView(view);
                return view;
            }
        });
        add_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ZxingCapture with Utils.ACTION_SCAN and QR_CODE_MODE. The request is
                // started through the hosting activity, so the result arrives in that activity's
                // onActivityResult under Utils.RESULT_SCAN_REQUEST, not in this fragment.
                Intent intentQr = new Intent(getActivity(), ZxingCapture.class);
                intentQr.setAction(Utils.ACTION_SCAN);
                intentQr.putExtra("SCAN_MODE","QR_CODE_MODE");
                getActivity().startActivityForResult(intentQr, Utils.RESULT_SCAN_REQUEST);
            }
        });
        // There is one model per guide page, each showing pass1 normally and pass2 when selected,
        // and the bar follows the empty-state pager from page 0.
        final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
        models.add(
                new NavigationTabBar.Model.Builder(getContext().getResources().getDrawable(R.drawable.pass1), -1)
                        .selectedIcon(getContext().getResources().getDrawable(R.drawable.pass2))
                        .build()
        );
        models.add(new NavigationTabBar.Model.Builder(getContext().getResources().getDrawable(R.drawable.pass1), -1)
                .selectedIcon(getContext().getResources().getDrawable(R.drawable.pass2))
                .build()
        );
        models.add(new NavigationTabBar.Model.Builder(getContext().getResources().getDrawable(R.drawable.pass1), -1)
                .selectedIcon(getContext().getResources().getDrawable(R.drawable.pass2))
                .build()
        );
        models.add(new NavigationTabBar.Model.Builder(getContext().getResources().getDrawable(R.drawable.pass1), -1)
                .selectedIcon(getContext().getResources().getDrawable(R.drawable.pass2))
                .build()
        );
        models.add(new NavigationTabBar.Model.Builder(getContext().getResources().getDrawable(R.drawable.pass1), -1)
                .selectedIcon(getContext().getResources().getDrawable(R.drawable.pass2))
                .build()
        );
        navigationTabBar.setModels(models);
        navigationTabBar.setViewPager(empty_account, 0);
        listAccount = mView.findViewById(R.id.list_account);
        // Gives the list the adapter created in onAttach, whose count drives refreshMain's choice
        // of layout.
        listAccount.setAdapter(adapter);
        return mView;
    }
}
