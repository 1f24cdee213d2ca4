/*
 * An EditText that can force the soft keyboard open and, once given an activity, makes the Back
 * key hide the keyboard and finish that activity. The Back handling needs setActivity first;
 * without it, Back behaves as in a plain EditText.
 */
package com.solvelin.rainpass.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class PassEditText extends EditText {
    /**
     * Null until setActivity is called; onKeyPreIme checks it before finishing anything.
     */
    Activity activity;
    Context context;

    public PassEditText(Context context) {
        super(context);
        this.context = context;
    }

    public PassEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public PassEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    public void setActivity(Activity activity) {
        this.activity = activity;

    }

    public void open() {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the keyboard both through the window token and for this view, forcing it to
        // show.
        imm.showSoftInputFromInputMethod(getWindowToken(), InputMethodManager.SHOW_FORCED);
        imm.showSoftInput(this, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme sees Back before the keyboard handles it, so one press both hides the
        // keyboard and finishes the activity, rather than only closing the keyboard.
        if(keyCode == KeyEvent.KEYCODE_BACK && activity !=null)
        {
            InputMethodManager imanager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imanager.hideSoftInputFromWindow(getWindowToken(), 0);
            activity.finish();
        }
        // The event still goes through the default handling, and that result is returned.
        return super.onKeyPreIme(keyCode, event);
    }
}
