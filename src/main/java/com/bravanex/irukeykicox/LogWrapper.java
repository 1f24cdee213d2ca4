/*
 * Sends each app message to the Android debug log under one fixed tag.
 */
package com.bravanex.irukeykicox;

import android.util.Log;

/**
 * 앱 공통 로그 출력.
 */
public class LogWrapper {
    private static final String TAG = "SGTEST";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
