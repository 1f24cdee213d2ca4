/*
 * Wraps a native library as one process-wide instance, built from a Context that initContext
 * stores and that loads "rainpass-jni" when first constructed. The inner_1 variants pass a PIN to
 * a native call and keep the returned string as token, with null meaning failure. inner_1_pie also
 * passes a random UUID kept in private storage so later runs reuse it, and inner_1_crypto_pie
 * passes the device serial. initContext must run before getInstance, or getInstance returns null.
 * The remaining inner_ methods forward their arguments to native functions.
 */
package com.solvelin.rainpass;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.bravanex.irukeykicox.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class RainpassJNIWrapper {
    /**
     * Read by every instance method and overwritten by the constructor; a later initContext call
     * changes the Context the existing instance uses.
     */
    public static Context context = null;
    private static RainpassJNIWrapper instance = null;

    private String token = null;

    public static void initContext(Context ct) {
        context = ct;
    }

    public static synchronized RainpassJNIWrapper getInstance() {
        // Returns null instead of building an instance when initContext has not run, so callers
        // must check the result.
        if (context == null) return null;
        if (instance == null)
            instance = new RainpassJNIWrapper(context);
        return instance;
    }

    private RainpassJNIWrapper(Context ct) {
        context = ct;

        try {
            System.loadLibrary("rainpass-jni");
        } catch (UnsatisfiedLinkError ex) {
            Toast.makeText(context, R.string.err_lib1, Toast.LENGTH_LONG).show();
        }
    }

    public String getMyToken() {
        return token;
    }

    /**
     * The native result replaces token even when it is null, so a failed call clears a token from
     * an earlier success.
     */
    public boolean inner_1(String pin) {
        token = fn_1(context, pin);
        return token != null;
    }


    /**
     * The device ID is a random UUID written to private app storage on the first call and read
     * back on later calls. This lets the native call get the same ID across launches, so a first
     * call that cannot store it returns false.
     */
    public boolean inner_1_pie(String pin) {

        // Name of the private file that holds the stored device ID.
        String filename = "KICOX_IRUKEY";
        String devID = UUID.randomUUID().toString();
        boolean isFile=false;

        // A UUID string is 36 characters, so this buffer fits a whole stored ID.
        byte[] buffer = new byte[36];

        String[] phoneFiles = context.fileList();
        for(int i = 0; i < phoneFiles.length; i++) {
            if (phoneFiles[i].equals(filename)){
                isFile=true;
                // Pushing i past the end stops the loop at the first match.
                i=phoneFiles.length+1;
            }
        }
        Log.d("SGTEST","isFile:"+isFile);

        if (isFile) {
            try (FileInputStream fis = context.openFileInput(filename)) {
                // Only the bytes read: a short or empty file gives a short or empty ID.
                int count = fis.read(buffer);
                String storedID = new String(buffer, 0, Math.max(count, 0));
                Log.d("SGTEST", "GetID: " + storedID);
                devID = storedID;
            } catch (FileNotFoundException e) {
                Log.d("SGTEST","error:" +e);
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("SGTEST","error:" +e);
            }

        } else {
            // An ID that could not be stored would differ on the next launch, so that fails here.
            try (FileOutputStream fos = context.openFileOutput(filename, Context.MODE_PRIVATE)) {
                fos.write(devID.getBytes());
                Log.d("SGTEST", "UUID_Device: " + devID);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.d("SGTEST","error2:" +e);
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("SGTEST","error2:" +e);
                return false;
            }
        }


        // Reached with either the stored ID or the newly written one.
        token = fn_1_pie(context, pin, devID);
        return token != null;
    }

    /**
     * From API 26 the serial comes from Build.getSerial, which needs READ_PHONE_STATE. Without
     * that permission, or where the system refuses the serial to ordinary apps (Android 10 on),
     * the method returns false and leaves token unchanged.
     */
    public boolean inner_1_crypto_pie(String pin) {
        String devID = null;
        if(android.os.Build.VERSION.SDK_INT >= 26){
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(context, "초기화 과정중 권한이 부족하여 앱이 중지 됩니다.", Toast.LENGTH_SHORT).show();
                return false;
            }

            try {
                devID = Build.getSerial();
            } catch (SecurityException e) {
                return false;
            }
        } else {
            // Below API 26 the Build.SERIAL field is read directly, with no permission check.
            devID = Build.SERIAL;
        }

        token = fn_1_crypto_pie(context, pin, devID);
        return token != null;
    }

    public void inner_2() {
        fn_2();
    }

    public String inner_3(String text) {
        return fn_4(text);
    }

    /**
     * The window is marked secure, and the field token is replaced with what fn_3 returns for the
     * argument, not with the argument itself.
     */
    public void inner_4(Activity activity, String token) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);  //화면 캡쳐 방지.
        this.token = fn_3(token);
    }

    /**
     * inner_5 to inner_8 all call fn_13 with type codes 0, 1, 2 and 3 in that order; only type 1
     * passes a seed, and the others pass null.
     */
    public String inner_5(int i) {
        return fn_13(0, i, null);
    }

    public String inner_6(int i, String seed) {
        return fn_13(1, i, seed);
    }

    public String inner_7(int i) {
        return fn_13(2, i, null);
    }

    public String inner_8(int i) {
        return fn_13(3, i, null);
    }

    public String inner_9(int i) {
        return fn_15(i);
    }

    public String inner_10(int j, int i, String value) {
        return fn_16(j, i, value);
    }

    public native void fn_2();
    public native String fn_1(Context ctx, String pin);
    public native String fn_1_pie(Context ctx, String pin, String id);
    public native String fn_1_crypto_pie(Context ctx, String pin, String id);
    public native String fn_1_xiaomi(Context ctx, String pin);


    public native String fn_3(String token);
    public native String fn_13(int type, int i, String seed);
    public native String fn_15(int i);
    public native String fn_16(int j, int i, String value);

    public native int fn_6();
    public native String fn_9(int i);
    public native String fn_14(int j);
    public native void fn_8(int i);
    public native void fn_7(String name);
    public native int fn_5(String name, String pin);
    public native String fn_4(String text);

    public native void fn_10(int i, String key, String value);
    public native String[] fn_11(int i);
    public native void fn_12();
}
