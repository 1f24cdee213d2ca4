/*
 * Shows a full-screen, dimmed help dialog with five swipeable step images and a row of five
 * tab-bar indicators bound to the same pager. The caller supplies the listener for the single OK
 * button, so the caller decides what a click does, closing included. An anonymous PagerAdapter
 * builds pages on demand, and the NavigationTabBar follows page changes through setViewPager.
 */
package com.bravanex.irukeykicox;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.gigamole.navigationtabbar.ntb.NavigationTabBar;

import java.util.ArrayList;

public class HelpDialog extends Dialog {
    private Button mTopButton;
    private ViewPager vp_help;
    private View.OnClickListener mTopClickListener;

    /**
     * The translucent no-title theme lets the dialog fill the window; the listener is stored here
     * and attached in onCreate.
     */
    public HelpDialog(Context context, View.OnClickListener singleListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mTopClickListener = singleListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // New LayoutParams replace the window's attributes; FLAG_DIM_BEHIND together with
        // dimAmount 0.8 darkens whatever lies behind the dialog.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);
        setContentView(R.layout.dialog_help);

        mTopButton = findViewById(R.id.help_ok);
        // The button only does what the caller's listener does; with a null listener a click has
        // no effect.
        mTopButton.setOnClickListener(mTopClickListener);

        vp_help = findViewById(R.id.vp_help);
        vp_help.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Five pages, matching switch cases 0 to 4 and the five tab models below; changing
                // one count without the others leaves pages blank or indicators unmatched.
                return 5;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // This works because instantiateItem returns the page view itself as the key
                // object.
                return view.equals(object);
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page is inflated without a parent and added to the container by hand;
                // destroyItem undoes this by removing the same view.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_item, null, false);
                ImageView imageEmpty = view.findViewById(R.id.empty_image);
                switch (position) {
                    case 0:
                        // Context.getDrawable exists only from API 21, so older releases load the
                        // drawable through Resources.getDrawable.
                        if(Build.VERSION.SDK_INT < 21)
                            imageEmpty.setImageDrawable(getContext().getResources().getDrawable(R.drawable.step1));
                        else
                            imageEmpty.setImageDrawable(getContext().getDrawable(R.drawable.step1));
                        break;
                    case 1:
                        if(Build.VERSION.SDK_INT < 21)
                            imageEmpty.setImageDrawable(getContext().getResources().getDrawable(R.drawable.step2));
                        else
                            imageEmpty.setImageDrawable(getContext().getDrawable(R.drawable.step2));
                        break;
                    case 2:
                        if(Build.VERSION.SDK_INT < 21)
                            imageEmpty.setImageDrawable(getContext().getResources().getDrawable(R.drawable.step3));
                        else
                            imageEmpty.setImageDrawable(getContext().getDrawable(R.drawable.step3));
                        break;
                    case 3:
                        if(Build.VERSION.SDK_INT < 21)
                            imageEmpty.setImageDrawable(getContext().getResources().getDrawable(R.drawable.step4));
                        else
                            imageEmpty.setImageDrawable(getContext().getDrawable(R.drawable.step4));
                        break;
                    case 4:
                        if(Build.VERSION.SDK_INT < 21)
                            imageEmpty.setImageDrawable(getContext().getResources().getDrawable(R.drawable.step5));
                        else
                            imageEmpty.setImageDrawable(getContext().getDrawable(R.drawable.step5));
                        break;
                }
                container.addView(view);
                return view;
            }
        });

        NavigationTabBar navigationTabBar = findViewById(R.id.pager_ntb);
        final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
        // There is one model per page, each showing pass1 normally and pass2 when selected.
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
        // Binds the bar to the pager starting at page 0, so swiping and tapping an indicator stay
        // in step.
        navigationTabBar.setViewPager(vp_help, 0);
    }
}
