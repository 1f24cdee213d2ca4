package com.bravanex.irukeykicox;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start command (README): launches the app on Robolectric as a user does on a fresh install,
 * granting the permissions it asks for, and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            screen = (Activity) Robolectric.buildActivity(classOf(next), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        StringBuilder text = new StringBuilder();
        visibleText(screen.getWindow().getDecorView(), text);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + text);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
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
