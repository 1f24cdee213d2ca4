package com.bravanex.irukeykicox;

import android.app.Activity;
import android.os.Bundle;

import com.journeyapps.barcodescanner.CaptureActivity;

public class ZxingCapture extends CaptureActivity {
    //カメラを起動してQRコードを読み取るアクティビティ

    public static Activity contexta;

    @Override
    public void onCreate(Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // Stored in a public static field so any class can reach this scanner activity until it is
        // destroyed.
        contexta = this;
    }

    @Override
    protected void onDestroy() {
        if (contexta == this)
            contexta = null;
        super.onDestroy();
    }
}
