/*
 * Drives the passcode screen through its modes: setting a first code, entering it to open an
 * account's detail, changing it, removing it, and fingerprint entry. Each test starts from a fresh
 * app through TestApp, with or without a stored code. It then types codes into the screen's edit
 * field and reads the description text or the activity result. The failure counter is also checked
 * directly on AppManager, where repeated wrong codes raise the lock time.
 */
package com.bravanex.irukeykicox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/** The passcode screen in its modes. */
@RunWith(RobolectricTestRunner.class)
public class PasslockTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Position 0 is the value assertOpensDetail expects back as the detail screen's "position"
     * extra.
     */
    private Passlock open(int mode) {
        Intent intent = new Intent(app, Passlock.class).putExtra(Passlock.MODE, mode)
                .putExtra(Passlock.ENTER_ITEM_POSITION, 0);
        return TestApp.launch(Passlock.class, intent);
    }

    /**
     * Appends one character at a time, as key presses would, then runs the looper 500 ms so the
     * screen's delayed check of the code has run before the caller asserts.
     */
    private static void type(Passlock passlock, String code) {
        for (char c : code.toCharArray())
            passlock.editPasscode.append(String.valueOf(c));
        TestApp.idle(500);
    }

    private String message(Passlock passlock) {
        return ((TextView) passlock.findViewById(R.id.text_description)).getText().toString();
    }

    /**
     * A right code finishes the passcode screen and starts MainActivity with PassMode "Detail".
     * Following that launch must in turn start DetailActivity for position 0.
     */
    private void assertOpensDetail(Passlock passlock) {
        assertTrue(passlock.isFinishing());
        Activity main = TestApp.follow(passlock);
        assertEquals("Detail", main.getIntent().getStringExtra("PassMode"));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("position", -1));
    }

    /**
     * Reports the fingerprint feature, detected hardware and one enrolled fingerprint, which is
     * what the screen needs before it offers fingerprint entry.
     */
    private static ShadowFingerprintManager fingerprintEnrolled(Application app) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        return sensor;
    }

    @Test
    public void setPasscodeAsksTwiceAndStartsOverOnMismatch() {
        SplashActivity splash = TestApp.start();
        // On a first start the splash asks for a new code by starting the passcode screen for a
        // result.
        Intent toPasslock = shadowOf(splash).getNextStartedActivityForResult().intent;
        Passlock passlock = TestApp.launch(Passlock.class, toPasslock);
        type(passlock, "1234");
        assertEquals(app.getString(R.string.passlock_message_setcheck), message(passlock));
        type(passlock, "5678");
        // A second code that differs from the first gives the retry message and leaves no code
        // stored, so the next two entries start over as first and confirm.
        assertEquals(app.getString(R.string.passlock_retry), message(passlock));
        assertFalse(AppManager.getInstance(app).isPasswordEnabled());

        type(passlock, "2468");
        type(passlock, "2468");
        assertEquals(Activity.RESULT_OK, shadowOf(passlock).getResultCode());
        assertTrue(AppManager.getInstance(app).isPasswordEnabled());
        // The stored value equals what the wrapper's inner_3 returns for the typed code, the same
        // form startWithPasscode writes.
        assertEquals(AppManager.getInstance(app).getOldPassword(),
                com.solvelin.rainpass.RainpassJNIWrapper.getInstance().inner_3("2468"));
        // Feeding RESULT_OK back to the splash is what makes it move on to the main screen.
        shadowOf(splash).receiveResult(toPasslock, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rightCodeOpensTheAccountAndWrongOnesLockTheScreen() throws InterruptedException {
        TestApp.startWithPasscode("1357");
        AccountManager.getInstance(app).addAccount(TestApp.PIN, TestApp.qr("메일", "m1"));
        Passlock passlock = open(Passlock.MODE_ENTER_WITH_POSITION_DETAIL);
        type(passlock, "0000");
        assertEquals(app.getString(R.string.passlock_retry), message(passlock));
        type(passlock, "1357");
        assertOpensDetail(passlock);

        passlock = open(Passlock.MODE_ENTER_WITH_POSITION_DETAIL);
        // The fifth wrong code in a row locks the screen: the lock layout replaces the PIN box and
        // shows the 10 s message.
        for (int i = 0; i < 5; i++)
            type(passlock, "0000");
        View pinBox = passlock.findViewById(R.id.layout_pinbox);
        assertEquals(View.VISIBLE, passlock.findViewById(R.id.layout_sherlock).getVisibility());
        assertEquals(View.GONE, pinBox.getVisibility());
        assertEquals(app.getString(R.string.passlock_retry10),
                ((TextView) passlock.findViewById(R.id.text_description2)).getText().toString());
        // The lock is timed in real time, so the test sleeps the full 10 s. It then runs the
        // looper so the screen can bring the PIN box back.
        Thread.sleep(10_000);
        TestApp.idle(2000);
        assertEquals(View.VISIBLE, pinBox.getVisibility());

        // Back reaches the passcode field through onKeyPreIme, as it does while the keyboard is
        // open, and closes the screen.
        passlock.editPasscode.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(passlock.isFinishing());

        // Back within the 500 ms before the check: the screen goes and the check with it.
        ActivityController<Passlock> controller = Robolectric.buildActivity(Passlock.class, new Intent(app, Passlock.class)
                .putExtra(Passlock.MODE, Passlock.MODE_ENTER_WITH_POSITION_DETAIL)).setup();
        controller.get().editPasscode.append("1357");
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Running the looper past the 500 ms delay is what would expose a check still queued on
        // the destroyed screen; the test passes if nothing is thrown.
        TestApp.idle(500);
    }

    @Test
    public void failuresLockLongerAndASuccessStartsTheCountAgain() {
        TestApp.startWithPasscode("1357");
        AppManager passcode = AppManager.getInstance(app);
        for (int failures = 1; failures <= 16; failures++) {
            passcode.passwordFail();
            // Worked cases: failures 1–4 and 6–9 leave the screen unlocked, and 11–14 do too.
            // Failures 5 and 10 lock it, and so does every failure from 15 on.
            boolean locked = failures == 5 || failures == 10 || failures >= 15;
            assertEquals("after " + failures, locked, passcode.isSherlocked());
            // Failure 5 gives the 10 s message, failure 10 the 60 s one, and any later lock the
            // 300 s one.
            int message = failures == 5 ? R.string.passlock_retry10
                    : failures == 10 ? R.string.passlock_retry60 : R.string.passlock_retry300;
            if (locked)
                assertEquals("after " + failures, app.getString(message), passcode.getSherlock());
        }
        // One success resets the count, so five new failures give the 10 s message again rather
        // than a longer one.
        passcode.passwordSuccess();
        for (int failures = 1; failures <= 5; failures++)
            passcode.passwordFail();
        assertEquals(app.getString(R.string.passlock_retry10), passcode.getSherlock());
    }

    @Test
    public void changePasscodeNeedsTheOldOne() {
        TestApp.startWithPasscode("1357");
        AccountManager.getInstance(app).addAccount(TestApp.PIN, TestApp.qr("메일", "m1"));
        Passlock change = open(Passlock.MODE_BEFORE_CHANGE);
        type(change, "0000");
        assertEquals(app.getString(R.string.passlock_retry), message(change));
        // The old code only unlocks the step that asks for a new code; the new code is then typed
        // twice as on a first set.
        type(change, "1357");
        assertEquals(app.getString(R.string.passlock_message_set3), message(change));
        type(change, "2468");
        type(change, "2468");
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());

        Passlock enter = open(Passlock.MODE_ENTER_WITH_POSITION_DETAIL);
        type(enter, "1357");
        // After the change the old code is rejected and only the new one opens the detail.
        assertEquals(app.getString(R.string.passlock_retry), message(enter));
        type(enter, "2468");
        assertOpensDetail(enter);
    }

    @Test
    public void removePasscodeNeedsTheRightOne() {
        TestApp.startWithPasscode("1357");
        Passlock remove = open(Passlock.MODE_REMOVE);
        type(remove, "0000");
        assertEquals(app.getString(R.string.passlock_retry), message(remove));
        // A wrong code leaves the code enabled, so removal only happens after the right one.
        assertTrue(AppManager.getInstance(app).isPasswordEnabled());
        type(remove, "1357");
        assertFalse(AppManager.getInstance(app).isPasswordEnabled());
        assertEquals(Activity.RESULT_OK, shadowOf(remove).getResultCode());
    }

    @Test
    public void fingerprintStandsForTheCode() {
        ShadowFingerprintManager sensor = fingerprintEnrolled(app);
        TestApp.startWithPasscode("1357");
        AccountManager.getInstance(app).addAccount(TestApp.PIN, TestApp.qr("메일", "m1"));
        AppManager.getInstance(app).setSpassEnable(true);

        Passlock passlock = open(Passlock.MODE_ENTER_WITH_POSITION_DETAIL);
        // With fingerprints on and enrolled, the screen adds its fingerprint fragment under this
        // tag.
        assertNotNull(passlock.getFragmentManager().findFragmentByTag("GoogleFingerPrint"));
        sensor.authenticationFails();
        TestApp.idle(0);
        // A failed scan keeps the screen open for another try.
        assertFalse(passlock.isFinishing());
        sensor.authenticationSucceeds();
        TestApp.idle(0);
        // A successful scan shows marker4 and then opens the detail as a typed code would.
        assertEquals(View.VISIBLE, passlock.findViewById(R.id.marker4).getVisibility());
        assertOpensDetail(passlock);

        Passlock enter = open(Passlock.MODE_ENTER);
        sensor.authenticationSucceeds();
        TestApp.idle(0);
        assertTrue(enter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(enter).getResultCode());

        Passlock change = open(Passlock.MODE_BEFORE_CHANGE);
        sensor.authenticationSucceeds();
        TestApp.idle(0);
        // In change mode a scan replaces the old code and leads straight to the step that asks for
        // a new one.
        assertEquals(app.getString(R.string.passlock_message_set3), message(change));
        type(change, "2468");
        type(change, "2468");
        assertEquals(AppManager.getInstance(app).getOldPassword(),
                com.solvelin.rainpass.RainpassJNIWrapper.getInstance().inner_3("2468"));
    }

    @Test
    public void withoutFingerprintHardwareThePinBoxStillWorks() {
        TestApp.startWithPasscode("1357");
        AccountManager.getInstance(app).addAccount(TestApp.PIN, TestApp.qr("메일", "m1"));
        AppManager.getInstance(app).setSpassEnable(true);
        Passlock passlock = open(Passlock.MODE_ENTER_WITH_POSITION_DETAIL);
        type(passlock, "1357");
        assertOpensDetail(passlock);
    }
}
