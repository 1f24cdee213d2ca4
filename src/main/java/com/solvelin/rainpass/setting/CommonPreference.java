/*
 * A Preference that sets a disabled text color and a fixed icon when it is not enabled, and relays
 * view clicks and compound-button changes to its own preference listeners. onBindView looks up the
 * title and image views in each bound layout. onClick and onCheckedChanged call the click or
 * change listener only when one is set, so this object can be attached as a listener to views
 * inside its layout.
 */
package com.solvelin.rainpass.setting;

import android.content.Context;
import android.os.Build;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelin.rainpass.lib.R;

public class CommonPreference
        extends Preference
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public CommonPreference(Context context) {
        super(context);
    }

    public CommonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The views of this preference's last binding.
     */
    TextView tv = null;
    ImageView img = null;

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // The layout must contain android.R.id.title, because the title is set before any null
        // check.
        tv = view.findViewById(android.R.id.title);
        tv.setText(getTitle());
        // The image view is optional; a layout without R.id.image skips the icon change.
        img = view.findViewById(R.id.image);
        // Only the disabled state is styled here; nothing is reset when the preference is enabled.
        if (!isEnabled()) {
            if (tv != null) {
                tv.setTextColor(getContext().getResources().getColor(R.color.settingitem_text_disable));
            }
            if (img != null) {
                // Context.getDrawable exists from API 21; older versions use the Resources
                // overload.
                if(android.os.Build.VERSION.SDK_INT >= 21){
                    img.setImageDrawable(getContext().getDrawable(R.drawable.icon_next1));
                }else{
                    img.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_next1));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (this.getOnPreferenceClickListener() != null)
            this.getOnPreferenceClickListener().onPreferenceClick(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The checked state is passed as the new value, boxed as a Boolean.
        if (this.getOnPreferenceChangeListener() != null)
            this.getOnPreferenceChangeListener().onPreferenceChange(this, checked);
    }
}
