/*
 * Checks that the heartbit service stops itself, kills the app's process and finishes the open
 * main screen once the process has been reported as cached for about a minute. The test fakes the
 * process importance through the shadowed ActivityManager. It builds the service by hand from the
 * intent the splash start recorded. It waits with Thread.sleep because the service counts real
 * time.
 */
package com.bravanex.irukeykicox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.Collections;

/** The heartbit service ends the app after a minute in the background (a test of 80 s). */
@RunWith(RobolectricTestRunner.class)
public class HeartbitTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Replaces the whole process list with one entry for this app's own pid, so the service reads
     * only the importance given here.
     */
    private void setImportance(int importance) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), new String[]{app.getPackageName()});
        process.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    @Test
    public void backgroundForAMinuteEndsTheApp() throws InterruptedException {
        TestApp.start();
        Intent started = shadowOf(app).getNextStartedService();
        // TestApp.start brings up the splash, which must have asked for this service; taking the
        // recorded intent also clears it from the queue.
        assertEquals(HeartbitCheckService.class.getName(), started.getComponent().getClassName());
        MainActivity main = TestApp.launch(MainActivity.class, new Intent(app, MainActivity.class));
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        // The shadow only records a start and does not run it, so the service is built from that
        // same intent. The main screen is launched first so the service has an activity to finish.
        HeartbitCheckService service = Robolectric.buildService(HeartbitCheckService.class, started)
                .create().startCommand(0, 1).get();

        // The service looks every 5 s and counts real time from the first look in the background.
        Thread.sleep(10_500);
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        // 10.5 s + 57 s puts this check at 67.5 s, less than a minute after the switch to cached,
        // so the service must still be running.
        Thread.sleep(57_000);
        assertFalse(shadowOf(service).isStoppedBySelf());
        // Polls up to 200 × 100 ms = 20 s more, to 87.5 s, which leaves room for the 5 s gap
        // between looks.
        for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++)
            Thread.sleep(100);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(main.isFinishing());
    }
}
