/*
 * Checks that tapping the scan screen's left menu button finishes the screen.
 */
package com.bravanex.irukeykicox;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scan screen's left menu button closes it. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    @Test
    public void leftMenuButtonClosesTheScreen() {
        ScanActivity scan = TestApp.launch(ScanActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class));
        // The button is clicked directly on a screen launched on its own, with no app start before
        // it.
        scan.findViewById(R.id.menubutton_left).performClick();
        assertTrue(scan.isFinishing());
    }
}
