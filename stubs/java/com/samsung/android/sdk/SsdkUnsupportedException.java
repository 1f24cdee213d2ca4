/*
 * Stand-in for the Samsung Pass SDK (a device SDK that no registry serves): this phone has no
 * Samsung Pass, so Spass.initialize always throws this exception.
 */
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {
    public SsdkUnsupportedException(String message) {
        super(message);
    }
}
