package com.bravanex.irukeykicox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): launches the app on Robolectric as a user does on a fresh install,
 * granting the permissions it asks for, and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Activity screen = TestApp.start();
        while (shadowOf(screen).peekNextStartedActivity() != null)
            screen = TestApp.follow(screen);
        StringBuilder text = new StringBuilder();
        visibleText(screen.getWindow().getDecorView(), text);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + text);
    }

    private static void visibleText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append("\n  ").append(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                visibleText(((ViewGroup) view).getChildAt(i), out);
    }
}
