/*
 * Collects a six-digit PIN through an on-screen keypad grid and uses it, together with the QR-code
 * text from the launching intent, to add an account through AccountManager. Key taps on
 * ImageAdapter's views reach onClick, which edits the hidden EditText, and every text change runs
 * afterTextChanged, which shows one marker per digit. At six digits the loading flag is set and
 * the runnable is posted after 500 ms. The runnable calls addAccount, then either returns to
 * MainActivity or shows a dialog, and finally clears the field. init, called from onCreate, wires
 * the views and listeners that later taps rely on.
 */
package com.bravanex.irukeykicox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class PinActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {

    /**
     * Static reference to the live instance; onDestroy clears it only while it still points at
     * this one, so a newer instance keeps its reference.
     */
    public static Activity contexta;
    private EditText editPin;
    private GridView gridview;
    private InputMethodManager imm;
    private AccountManager accountManager;

    /**
     * QR-code text from the intent, passed unchanged as the second argument to addAccount.
     */
    private String result;

    private ImageView marker1, marker2, marker3, marker4, marker5, marker6;

    /**
     * Set when the sixth digit arrives and cleared at the end of the runnable; while it is set,
     * afterTextChanged ignores every edit, so one full PIN posts one registration.
     */
    private Boolean loading = false;
    Handler handler = new Handler();
    /**
     * Runs on the main thread 500 ms after the sixth digit and branches on addAccount's return
     * code: 0 or more is success, -1 and -2 each show a dialog with its own message, -3 shows a
     * toast and navigates like success, and any other negative value only reaches the reset at the
     * end.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Only the first six characters form the PIN; digits tapped during the delay are still
            // appended to the field but left out here.
            String pin = editPin.getText().toString().substring(0, 6);
            int ret = accountManager.addAccount(pin, result);
            if( ret >= 0){

                Intent intent = new Intent(PinActivity.this, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and closes the
                // activities above it; TabInit 0 is passed along for MainActivity to read.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("TabInit", 0);
                startActivity(intent);
                // Reports success to a caller that started this screen for a result.
                setResult(Activity.RESULT_OK);
                PinActivity.this.finish();
            }
            else if( ret == -1 ){
                AlertDialog.Builder alert = new AlertDialog.Builder(PinActivity.this)
                        .setTitle(getString(R.string.pin_dialog_title))
                        .setMessage(getString(R.string.pin_dialog_message))
                        .setNegativeButton(getString(R.string.button_ok), null);
                alert.show();
            }
            else if( ret == -2 ){
                AlertDialog.Builder alert = new AlertDialog.Builder(PinActivity.this)
                        .setTitle(getString(R.string.pin_dialog_title))
                        .setMessage(getString(R.string.pin_dialog_message2))
                        .setNegativeButton(getString(R.string.button_ok), null);
                alert.show();
            }
            else if( ret == -3 ){
                // The -3 case navigates like success but sets no RESULT_OK, so a caller waiting
                // for a result gets the default.
                Toast.makeText(PinActivity.this, R.string.pin_toast_updated, Toast.LENGTH_LONG).show();

                Intent intent = new Intent(PinActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("TabInit", 0);
                startActivity(intent);

                PinActivity.this.finish();
            }
            // loading is reset before the text is cleared, so the afterTextChanged call caused by
            // setText runs with length 0 and hides all six markers, leaving the pad ready for a
            // new attempt after a failure.
            loading = false;
            editPin.setText("");
        }
    };

    /**
     * Tags of the keypad cells; each value is the cell position plus one, as set in
     * ImageAdapter.getView, so position 9 is EMPTY, 10 is KEY0 and 11 is DEL, while tags 1 to 9
     * are used directly as the digit text.
     */
    interface KEYTAG{
        public static final int KEY1 = 1;
        public static final int KEY2 = 2;
        public static final int KEY3 = 3;
        public static final int KEY4 = 4;
        public static final int KEY5 = 5;
        public static final int KEY6 = 6;
        public static final int KEY7 = 7;
        public static final int KEY8 = 8;
        public static final int KEY9 = 9;
        public static final int EMPTY = 10;
        public static final int KEY0 = 11;
        public static final int DEL = 12;

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contexta = this;

        Intent intent = getIntent();
        setContentView(R.layout.activity_pin);

        // Without the QR-code extra there is nothing to register, so the screen closes; finish
        // does not return from onCreate, so init still runs.
        result = intent.getStringExtra(Utils.RESULT_QRCODE_EXTRA);
        if (result == null)
            finish();

        init();
    }

    private void init() {
        accountManager = AccountManager.getInstance(this);

        editPin = findViewById(R.id.edit_pin);
        editPin.addTextChangedListener(this);

        gridview = findViewById(R.id.gridview);
        gridview.setAdapter(new ImageAdapter(this, this));

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the system keyboard so that the grid is the way digits get entered.
        imm.hideSoftInputFromWindow(editPin.getWindowToken(), 0);

        marker1 = findViewById(R.id.marker1);
        marker2 = findViewById(R.id.marker2);
        marker3 = findViewById(R.id.marker3);
        marker4 = findViewById(R.id.marker4);
        marker5 = findViewById(R.id.marker5);
        marker6 = findViewById(R.id.marker6);

    }

    @Override
    protected void onDestroy() {
        // A full PIN still waiting is dropped with the screen.
        handler.removeCallbacks(runnable);
        if (contexta == this)
            contexta = null;
        editPin = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setActionBar();
    }

    /**
     * Replaces the action bar content with a custom layout that has a title and a left button
     * closing the screen; it runs from onPostCreate, after setContentView.
     */
    private void setActionBar() {

        ActionBar actionBar = getSupportActionBar();

        actionBar.setCustomView(R.layout.custom_actionbar);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        // Context.getDrawable(int) exists only from API 21, so older devices load the drawable
        // through Resources.
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP)
            actionBar.setBackgroundDrawable(getApplication().getResources().getDrawable(R.drawable.navi_bg));
        else
            actionBar.setBackgroundDrawable(getDrawable(R.drawable.navi_bg));

        Toolbar parent =(Toolbar) actionBar.getCustomView().getParent();
        // Clears the toolbar's content insets so the custom view spans the full width.
        parent.setContentInsetsAbsolute(0,0);

        View view = actionBar.getCustomView();

        TextView title = view.findViewById(R.id.text_title);
        title.setText(R.string.pin_title);

        LinearLayout button = view.findViewById(R.id.menubutton_left);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without setting a result, so a caller gets the default canceled result.
                PinActivity.this.finish();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (loading)
            return;

        // Each case shows the marker for the newest digit and hides those after it; earlier
        // markers stay as earlier calls left them, since digits arrive one at a time. Example: DEL
        // going from 3 to 2 digits hides marker3 and keeps marker2 visible.
        int num = s.toString().length();
        switch (num) {
            case 0:
                marker1.setVisibility(View.INVISIBLE);
                marker2.setVisibility(View.INVISIBLE);
                marker3.setVisibility(View.INVISIBLE);
                marker4.setVisibility(View.INVISIBLE);
                marker5.setVisibility(View.INVISIBLE);
                marker6.setVisibility(View.INVISIBLE);
                break;
            case 1:
                marker1.setVisibility(View.VISIBLE);
                marker2.setVisibility(View.INVISIBLE);
                marker3.setVisibility(View.INVISIBLE);
                marker4.setVisibility(View.INVISIBLE);
                marker5.setVisibility(View.INVISIBLE);
                marker6.setVisibility(View.INVISIBLE);
                break;
            case 2:
                marker2.setVisibility(View.VISIBLE);
                marker3.setVisibility(View.INVISIBLE);
                marker4.setVisibility(View.INVISIBLE);
                marker5.setVisibility(View.INVISIBLE);
                marker6.setVisibility(View.INVISIBLE);
                break;
            case 3:
                marker3.setVisibility(View.VISIBLE);
                marker4.setVisibility(View.INVISIBLE);
                marker5.setVisibility(View.INVISIBLE);
                marker6.setVisibility(View.INVISIBLE);
                break;
            case 4:
                marker4.setVisibility(View.VISIBLE);
                marker5.setVisibility(View.INVISIBLE);
                marker6.setVisibility(View.INVISIBLE);
                break;
            case 5:
                marker5.setVisibility(View.VISIBLE);
                marker6.setVisibility(View.INVISIBLE);
                break;
            case 6:
                marker6.setVisibility(View.VISIBLE);
                loading = true;
                break;
            default:
                break;
        }
        // a full PIN was entered: register the account after a short delay
        if (num >= 6) {
            // Since later calls return early while loading is set, this posts once per full PIN;
            // onDestroy removes it if the screen closes before it runs.
            handler.postDelayed(runnable, 500);
        }
    }

    /**
     * Turns a tapped key's tag into text: 1 to 9 add their own digit, KEY0 adds "0", EMPTY adds
     * nothing, and DEL removes the last character if there is one. Example: with "12" in the
     * field, tapping the cell tagged 11 gives "120".
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if( tag == null ) return;

        int tagNo = (Integer) tag;
        String original, str;
        original = editPin.getText().toString();
        str = String.valueOf(tagNo);
        if( tagNo == KEYTAG.KEY0) str = "0";
        else if( tagNo == KEYTAG.EMPTY)  str = "";

        if( tagNo == KEYTAG.DEL) {
            int length = editPin.getText().length();
            if( length > 0)
                editPin.getText().delete(length-1, length);
        }
        else {
            // setText replaces the whole text, so afterTextChanged runs once with the new length.
            editPin.setText(original + str);
        }
    }

    /**
     * Adapter for the twelve keypad cells; getView builds or reuses an ImageView, sets its tag and
     * image, and attaches the listener passed in, here the activity.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context mContext;
        private View.OnClickListener listener;

        public ImageAdapter(Context c, View.OnClickListener l) {
            mContext = c;
            listener = l;
        }

        /**
         * Images in grid order; index i carries tag i+1, so this order has to match KEYTAG.
         */
        private Integer[] mThumbBack = {
                R.drawable.drawable_key1, R.drawable.drawable_key2,
                R.drawable.drawable_key3, R.drawable.drawable_key4,
                R.drawable.drawable_key5, R.drawable.drawable_key6,
                R.drawable.drawable_key7, R.drawable.drawable_key8,
                R.drawable.drawable_key9, R.drawable.keyblank,
                R.drawable.drawable_key0, R.drawable.drawable_keyx,
        };

        public int getCount() {
            return mThumbBack.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        // create a new ImageView for each item referenced by the Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
                imageView = new ImageView(mContext);
            } else {
                imageView = (ImageView) convertView;
            }
            // the tag matches the KEYTAG values
            imageView.setTag( position+1);

            imageView.setImageResource(mThumbBack[position]);
            // Position 9, the blank key tagged EMPTY, is given no listener in this branch.
            if( position == 9) imageView.setClickable(true);
            else {
                imageView.setClickable(true);
                imageView.setOnClickListener(listener);
            }
            return imageView;
        }
    }
}
