/*
 * Stand-in for the Samsung Pass SDK (a device SDK that no registry serves), for a phone that has
 * no Samsung Pass: no finger is registered and an identify request ends without success.
 */
package com.samsung.android.sdk.pass;

import android.content.Context;

public class SpassFingerprint {
    public static final int STATUS_AUTHENTIFICATION_SUCCESS = 0;
    public static final int STATUS_AUTHENTIFICATION_PASSWORD_SUCCESS = 100;
    /** Any status that is neither of the two above: the sensor could not be used. */
    static final int STATUS_SENSOR_FAILED = 7;

    public interface IdentifyListener {
        void onFinished(int status);
        void onReady();
        void onStarted();
        void onCompleted();
    }

    public SpassFingerprint(Context context) {
    }

    public boolean hasRegisteredFinger() {
        return false;
    }

    public void startIdentifyWithDialog(Context context, IdentifyListener listener, boolean showPassword) {
        listener.onFinished(STATUS_SENSOR_FAILED);
        listener.onCompleted();
    }
}
