/*
 * Walks the settings rows of the main screen in order: version text, passcode change, the
 * fingerprint switch, deleting all accounts and the help dialog. A fingerprint sensor with one
 * enrolled fingerprint is set up before the app starts, then emptied partway through to test the
 * switch's refusal. The rows share one main screen and one account, so the steps depend on each
 * other's order.
 */
package com.bravanex.irukeykicox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.gigamole.navigationtabbar.ntb.NavigationTabBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

/** The settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsRowsDoTheirJobs() throws InterruptedException {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        TestApp.start();
        AccountManager.getInstance(app).addAccount(TestApp.PIN, TestApp.qr("메일", "m1"));
        // TabInit 0 is the extra the splash itself sends when it opens the main screen.
        MainActivity main = TestApp.launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("TabInit", 0));
        assertEquals("1.0", ((TextView) main.findViewById(R.id.txt_version)).getText().toString());

        main.findViewById(R.id.layout_passlock).performClick();
        Intent passlock = shadowOf(main).getNextStartedActivity();
        assertEquals(Passlock.class.getName(), passlock.getComponent().getClassName());
        // The passcode row opens the passcode screen in change mode, so the old code is asked for
        // first.
        assertEquals(Passlock.MODE_BEFORE_CHANGE, passlock.getIntExtra(Passlock.MODE, 0));

        Switch fingerprint = main.findViewById(R.id.spass_switch);
        // Each toggle is written to AppManager at once, so the stored flag follows the switch both
        // ways.
        fingerprint.setChecked(true);
        assertTrue(AppManager.getInstance(app).isSpassEnabled());
        fingerprint.setChecked(false);
        assertFalse(AppManager.getInstance(app).isSpassEnabled());
        // Without an enrolled finger the switch says so and stays off.
        sensor.setDefaultFingerprints(0);
        // With no enrolled fingerprint, switching on shows the no-fingerprint alert and sets the
        // switch back off without storing anything.
        fingerprint.setChecked(true);
        assertEquals(app.getString(R.string.setting_no_fingerprint),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(fingerprint.isChecked());
        assertFalse(AppManager.getInstance(app).isSpassEnabled());

        main.findViewById(R.id.layout_delaccount).performClick();
        // The delete row asks for confirmation; only the dialog's OK button deletes the accounts.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        String deleted = app.getString(R.string.setting_delete_all_account);
        // The deletion's toast is waited for instead of read at once, since it may arrive from
        // another thread.
        assertEquals(deleted, TestApp.toast(deleted));
        assertEquals(0, AccountManager.getInstance(app).getCount());
        // Both the stored accounts and the list on screen drop to zero, and the empty-account view
        // takes their place.
        assertEquals(0, ((ListView) main.findViewById(R.id.list_account)).getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.vp_empty_account).getVisibility());

        main.findViewById(R.id.layout_help).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        // The help pager and its tab bar must both have five entries so each page has a tab.
        assertEquals(5, ((ViewPager) help.findViewById(R.id.vp_help)).getAdapter().getCount());
        assertEquals(5, ((NavigationTabBar) help.findViewById(R.id.pager_ntb)).getModels().size());
        help.findViewById(R.id.help_ok).performClick();
        // OK dismisses the help dialog.
        assertFalse(help.isShowing());
    }
}
