/*
 * Starts the app: it checks three runtime permissions, requests the missing ones and, once they
 * are answered, restarts itself to check again. With all three granted, appInit passes a string of
 * device settings to RainpassJNIWrapper, initialises AccountManager and AppManager, and starts
 * HeartbitCheckService if it is not running. After one second runnableToMain opens Passlock to set
 * a password or goes straight to MainActivity. A false result from the native call shows an error
 * toast and closes the screen.
 */
package com.bravanex.irukeykicox;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.solvelin.rainpass.RainpassJNIWrapper;

public class SplashActivity extends AppCompatActivity {

    private final String TAG = "SplashActivity";

    private SharedPreferences pref;
    private SharedPreferences.Editor pref_editor;

    private final String dataScheme = "irukey";

    /**
     * Index of the last filled slot in Request_Permission; it starts at -1, so it stays below zero
     * when nothing is missing, and count+1 is the number of permissions to request.
     */
    private int Request_Permission_Count=-1;
    /**
     * One slot per checked permission, filled in order camera, phone state, storage, with granted
     * ones skipped. Example: camera and storage missing gives count 1 and slots CAMERA,
     * WRITE_EXTERNAL_STORAGE, null.
     */
    private String Request_Permission[] = new String[3];
    private boolean hasCameraPermission = false;
    private boolean hasStatePermission = false;
    private boolean hasStoragePermission = false;

    private static final String cameraPerm = Manifest.permission.CAMERA;
    private static final String statePerm = Manifest.permission.READ_PHONE_STATE;
    private static final String storagePerm = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private RainpassJNIWrapper jniWrapper;

    private AccountManager accountManager;
    private AppManager appManager;
    private Boolean pieSyncFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        setContentView(R.layout.activity_splash);

        hasCameraPermission = (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, cameraPerm));
        hasStatePermission = (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, statePerm));
        hasStoragePermission = (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, storagePerm));

        if (!hasCameraPermission) {
            Request_Permission_Count++;
            Request_Permission[Request_Permission_Count] = cameraPerm;
        }

        if (!hasStatePermission) {
            Request_Permission_Count++;
            Request_Permission[Request_Permission_Count] = statePerm;
        }

        if (!hasStoragePermission) {
            Request_Permission_Count++;
            Request_Permission[Request_Permission_Count] = storagePerm;
        }

        if (Request_Permission_Count >= 0) {
            // Request code 100 is the value onRequestPermissionsResult checks for.
            requestPermission(this, Request_Permission_Count, Request_Permission, 100);
        } else {
            // Reached only when all three permissions are granted; otherwise the permission result
            // restarts the activity and the new instance comes back here.
            appInit();
        }
    }

        private void appInit(){
            // initialize the native library with the device settings
            RainpassJNIWrapper.initContext(this);
            jniWrapper = RainpassJNIWrapper.getInstance();
            // getSettingsString's result goes to the native layer; false stops startup.
            boolean result = RainpassJNIWrapper.getInstance().inner_1_pie(getSettingsString());
            if (result == false) {
                LogWrapper.log("sp35: initialize failed.");

                // fn_14(-1) supplies the text appended to the error toast.
                String message = jniWrapper.fn_14(-1);
                Toast.makeText(this, getString(R.string.err_splash1) + "\n" + message, Toast.LENGTH_LONG).show();

                finish();
            } else {
                accountManager = AccountManager.getInstance(this);
                accountManager.init();

                appManager = AppManager.getInstance(this);
                appManager.init();

                startHeartbit();

                Handler h = new Handler();
                // The one-second delay keeps the splash on screen before moving on.
                h.postDelayed(runnableToMain, 1000);
            }
        }


    /**
     * inner_10(0, 6, "") returns text read as a boolean; Boolean.parseBoolean is true only for
     * "true" in any letter case, so null or any other text counts as false. On false, Passlock is
     * opened in MODE_SET for a result only when no password is enabled; every other path goes
     * straight to startMain.
     */
    Runnable runnableToMain = new Runnable() {
        @Override
        public void run() {

            String temp = RainpassJNIWrapper.getInstance().inner_10(0, 6, "");
            boolean ret = Boolean.parseBoolean(temp);
            if( !ret) {
                Intent intent = new Intent(SplashActivity.this, Passlock.class);
                if (!appManager.isPasswordEnabled()) {
                    intent.putExtra( Passlock.MODE, Passlock.MODE_SET);
                    startActivityForResult(intent, Utils.REQUEST_PASSLOCK_SET);
                }
                else startMain();
            }
            else startMain();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intentData) {
        // A RESULT_OK from either Passlock request moves on to MainActivity; in every case the
        // splash then finishes, so backing out of Passlock ends here.
        if ((requestCode == Utils.REQUEST_PASSLOCK_SET) && (resultCode == RESULT_OK)) {

            startMain();
        }
        else if ((requestCode == Utils.REQUEST_PASSLOCK_ENTER) && (resultCode == RESULT_OK))
            startMain();
        finish();
    }

    private void startMain() {

        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        intent.putExtra("TabInit", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Joins "name=value" pairs with "|": four global settings, then one secure setting, e.g.
     * "a=1|b=0|c=1|d=0|e=xyz". An unset setting appears as "name=null", because string
     * concatenation writes null that way.
     */
    private String getSettingsString() {
        String msg = "";
        msg += getGlobalSetting(MyStrings.ANDROID_GLOABLSETTINGS_AUTOTIME());
        msg += "|";
        msg += getGlobalSetting(MyStrings.ANDROID_GLOBALSETTINGS_AUTOTIMEZONE());
        msg += "|";
        msg += getGlobalSetting(MyStrings.ANDROID_GLOBALSETTINGS_BLUETOOTHON());
        msg += "|";
        msg += getGlobalSetting(MyStrings.ANDROID_GLOBALSETTINGS_DEVELOPMENTSETTINGSENABLED());
        msg += "|";
        msg += getSecureSetting(MyStrings.ANDROID_GLOBALSETTINGS_ANDROIDID());

        return msg;
    }

    private String getSystemSetting(String setting) {
        ContentResolver cr = this.getContentResolver();
        String value = Settings.System.getString(cr, setting);
        return setting + "=" + value;
    }

    private String getGlobalSetting(String setting) {
        ContentResolver cr = this.getContentResolver();
        String value = Settings.Global.getString(cr, setting);
        return setting + "=" + value;
    }

    private String getSecureSetting(String setting) {
        ContentResolver cr = this.getContentResolver();
        String value = Settings.Secure.getString(cr, setting);
        return setting + "=" + value;
    }


    /**
     * Starting a fresh instance before finishing runs onCreate again, which repeats the permission
     * checks.
     */
    void restartActivity() {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
    }
    /**
     * count is the last filled index, so count+1 permissions are passed; below API 23 nothing is
     * requested, since runtime permission requests start at that level.
     */
    public static void requestPermission (Activity activity, int count, String[] permissions, int REQUEST_CODE){

        if (Build.VERSION.SDK_INT >= 23) {
            switch (count+1) {
                case 1: activity.requestPermissions(new String[]{permissions[0]}, REQUEST_CODE);
                    break;
                case 2: activity.requestPermissions((new String[]{permissions[0], permissions[1]}), REQUEST_CODE);
                    break;
                case 3: activity.requestPermissions((new String[]{permissions[0], permissions[1], permissions[2]}), REQUEST_CODE);
                    break;
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        // The splash restarts, and the new instance checks the permissions again. A permission
        // denied for good (no rationale left to show) closes it instead of asking again forever.
        if (requestCode == 100) {
            if (grantResults.length > 0) 
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                            && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        finish();
                        return;
                    }
                }
            restartActivity();
        }
    }

    /**
     * Starts HeartbitCheckService through the application context unless isServiceRunningCheck
     * finds it already running, so a repeated splash launch sends no second start request.
     */
    public void startHeartbit(){

        if( !isServiceRunningCheck()) {
            Intent intent = new Intent(getApplicationContext() , HeartbitCheckService.class);
            Log.d("SGTEST", "Heartbit Before");
            startService(intent);
            Log.d("SGTEST", "Heartbit Start");
        }

    }
    public boolean isServiceRunningCheck() {
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // From API 26, getRunningServices lists only this app's own services. This returns true
        // only on an exact class-name match with the service's class.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (HeartbitCheckService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
