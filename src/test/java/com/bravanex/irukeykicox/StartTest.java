package com.bravanex.irukeykicox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J1: the first start asks for a new passcode. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstStartOpensPasscodeSetting() {
        SplashActivity splash = TestApp.start();
        ShadowActivity.IntentForResult next = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Passlock.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(2007, next.requestCode);
        assertEquals(Passlock.MODE_SET, next.intent.getIntExtra(Passlock.MODE, 0));
    }
}
