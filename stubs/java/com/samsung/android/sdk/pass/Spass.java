/*
 * Stand-in for the Samsung Pass SDK (a device SDK that no registry serves), for a phone that has
 * no Samsung Pass: initialize throws SsdkUnsupportedException and no feature is enabled.
 */
package com.samsung.android.sdk.pass;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class Spass {
    public void initialize(Context context) throws SsdkUnsupportedException {
        throw new SsdkUnsupportedException("Samsung Pass is not on this device");
    }

    public boolean isFeatureEnabled(int type) {
        return false;
    }
}
