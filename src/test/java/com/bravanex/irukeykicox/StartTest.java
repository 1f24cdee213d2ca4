/*
 * Checks what the splash screen does on a first start and on a start with a stored code. On a
 * first start it asks for three permissions. A denial closes it. Granting them leads, through a
 * restarted splash, to the passcode screen in set mode. With a stored code it opens the main
 * screen after its delay and finishes.
 */
package com.bravanex.irukeykicox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The start screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartAsksForPermissionsThenForANewPasscode() {
        // Only clearing state, without granting permissions, makes the splash ask for them.
        TestApp.reset();
        SplashActivity splash = TestApp.launch(SplashActivity.class, new Intent(app, SplashActivity.class));
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        assertArrayEquals(TestApp.PERMISSIONS, asked.requestedPermissions);
        int granted = PackageManager.PERMISSION_GRANTED;
        // A permission denied for good closes the start instead of asking again.
        shadowOf(splash).getNextStartedActivity();
        splash.onRequestPermissionsResult(100, asked.requestedPermissions,
                new int[]{granted, PackageManager.PERMISSION_DENIED, granted});
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash = TestApp.launch(SplashActivity.class, new Intent(app, SplashActivity.class));
        // The permissions are granted before the callback so that any check the splash makes
        // against the system also sees them granted.
        shadowOf(app).grantPermissions(TestApp.PERMISSIONS);
        splash.onRequestPermissionsResult(100, asked.requestedPermissions, new int[]{granted, granted, granted});
        assertTrue(splash.isFinishing());

        // The activity the splash started after the grant is another splash, which runs its own 1
        // s delay before going on.
        splash = (SplashActivity) TestApp.follow(splash);
        TestApp.idle(1000);
        ShadowActivity.IntentForResult next = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Passlock.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(2007, next.requestCode);
        // The request code and set mode are the values the passcode screen's result is matched
        // against when it returns.
        assertEquals(Passlock.MODE_SET, next.intent.getIntExtra(Passlock.MODE, 0));
    }

    @Test
    public void withAPasscodeTheStartOpensTheMainScreen() {
        TestApp.startWithPasscode("1357");
        SplashActivity splash = TestApp.launch(SplashActivity.class, new Intent(app, SplashActivity.class));
        TestApp.idle(1000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is opened with TabInit 0 and the splash finishes, so Back does not
        // return to it.
        assertEquals(0, next.getIntExtra("TabInit", -1));
        assertTrue(splash.isFinishing());
    }
}
