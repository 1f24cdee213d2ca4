/*
 * Runs a background thread that checks every five seconds whether any foreground process lists
 * this app's package, and ends the app once it has stayed in the background for more than a
 * minute. Ending the app means finishing the statically held activities and killing the app's
 * process. The thread and the service share the flags and saveTime. saveTime marks when the
 * current background stretch began, and the thread stops when flagStoped is set, either by the
 * thread itself or by onDestroy.
 */
package com.bravanex.irukeykicox;

import android.app.Activity;
import android.app.ActivityManager;
import static android.app.Activity.RESULT_CANCELED;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;


import java.util.List;

public class HeartbitCheckService extends Service {
    // Read and written by the polling thread and by onDestroy on the main thread.
    private volatile Boolean flagForeground;
    /**
     * This is the loop's exit condition, and once set to true it stays true for this instance.
     */
    private volatile Boolean flagStoped = false;
    /**
     * Start of the current background stretch; it is set at creation and again at each change from
     * foreground to background.
     */
    private volatile long saveTime;
    /**
     * Only touched in onStartCommand, which runs on the main thread, so it is not volatile.
     */
    private boolean flagStarted = false;

    @Override
    public IBinder onBind(Intent intent) {
        // A started-only service; binding is not supported.
        return  null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        flagForeground = false;
        // flagForeground starts false, so if the app is already in the background, its background
        // time is counted from this moment.
        saveTime = System.currentTimeMillis();
        Log.d("SGTEST","Service Start");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // One polling thread however often the service is started.
        if (flagStarted)
            return super.onStartCommand(intent, flags, startId);
        flagStarted = true;
        Thread HeartbitThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while(!flagStoped) {
                    Log.d("SGTEST","Tread Start");
                    try {
                        // The five-second sleep sets the polling period; an interrupt logs the
                        // error and ends the thread through the break.
                        Thread.sleep(5000);
                    } catch (Exception e) {
                        LogWrapper.log("HeartBitCheck Service END - Error : " + e);
                        break;
                    }

                    if (isRunningApplication() == true) {
                        if (isAppIsInBackground(getApplicationContext())) {
                            // The clock restarts only on the first background poll after a
                            // foreground one, so later background polls keep the original start
                            // time.
                            if(flagForeground == true) {
                                saveTime = System.currentTimeMillis();
                                flagForeground = false;
                                Log.d("SGTEST","Flag Reset");
                            }
                            Log.d("SGTEST","Application BackGround");

                            // The kill threshold is more than 60000 ms since saveTime. E.g. the
                            // first background poll at t sets saveTime to t; the polls up to t+60
                            // s fail the strict comparison, and the poll near t+65 s triggers the
                            // kill.
                            if(60000 < System.currentTimeMillis() - saveTime) {
                                // flagStoped is set before stopSelf and the kill so that the loop
                                // does not run another round.
                                flagStoped = true;
                                stopSelf();
                                runningApplicationPIDKill();
                                Log.d("SGTEST","Thread in Kill Command");
                            }

                        } else {
                            Log.d("SGTEST","Application ForeGround");
                            flagForeground = true;
                        }
                    } else  {
                        Log.d("SGTEST","Thread Stop");
                        flagStoped = true;
                        stopSelf();
                    }
                }
            }
        });
        HeartbitThread.setDaemon(true);
        HeartbitThread.start();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // This stops the loop, but the thread only notices after its current sleep ends, up to
        // five seconds later.
        flagStoped = true;
        super.onDestroy();
    }

    /**
     * Returns a constant true, which the loop checks on every round before looking at the
     * background state.
     */
    public boolean isRunningApplication() {
        return true;
    }

    /**
     * For each process whose name equals this package, it finishes the tracked activities, kills
     * the process by pid and then calls killBackgroundProcesses for the name. A null process list
     * does nothing.
     */
    public void runningApplicationPIDKill() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
        if(procs != null) {
            for(ActivityManager.RunningAppProcessInfo proc : procs) {
                if(proc.processName.equals(getApplicationContext().getPackageName())) {
                    killActivity();
                    android.os.Process.killProcess(proc.pid);
                    am.killBackgroundProcesses(proc.processName);
                    Log.d("SGTEST","Kill Process");
                }
            }
        }
    }

    /**
     * The same sweep as ExtensionMainActivity.killActivity: each non-null static activity gets
     * RESULT_CANCELED and finishAffinity.
     */
    private void killActivity() {
        Activity MainA = MainActivity.contexta;
        if(MainA != null) {
            MainA.setResult(RESULT_CANCELED);
            MainA.finishAffinity();
        }

        Activity DetailA = DetailActivity.contexta;
        if(DetailA != null) {
            DetailA.setResult(RESULT_CANCELED);
            DetailA.finishAffinity();
        }

        Activity GuideA = GuideActivity.contexta;
        if(GuideA != null) {
            GuideA.setResult(RESULT_CANCELED);
            GuideA.finishAffinity();
        }

        Activity PassLockA = Passlock.contexta;
        if(PassLockA != null) {
            PassLockA.setResult(RESULT_CANCELED);
            PassLockA.finishAffinity();
        }

        Activity PinA = PinActivity.contexta;
        if(PinA != null) {
            PinA.setResult(RESULT_CANCELED);
            PinA.finishAffinity();
        }

        Activity QrActivity = ZxingCapture.contexta;
        if(QrActivity != null) {
            QrActivity.setResult(RESULT_CANCELED);
            QrActivity.finishAffinity();
        }

        Activity FinishA = ExtensionMainActivity.contexta;
        if(FinishA != null) {
            FinishA.setResult(RESULT_CANCELED);
            FinishA.finishAffinity();
        }
    }

    /**
     * Starts as true and becomes false if any process with IMPORTANCE_FOREGROUND lists this
     * package in its pkgList; processes at other importance levels are ignored.
     */
    private boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }
        return isInBackground;
    }
}
