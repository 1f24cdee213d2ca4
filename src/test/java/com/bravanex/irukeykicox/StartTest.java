package com.bravanex.irukeykicox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstStartOpensPasscodeSetting() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.IntentForResult next = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Passlock.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(2007, next.requestCode);
        assertEquals(2, next.intent.getIntExtra(Passlock.MODE, 0));
    }
}
