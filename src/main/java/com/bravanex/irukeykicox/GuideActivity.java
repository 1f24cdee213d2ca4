/*
 * Guide screen that stores itself in a public static field when it is created, so other code can
 * reach the running instance.
 */
package com.bravanex.irukeykicox;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class GuideActivity extends AppCompatActivity {

    public static Activity contexta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contexta = this;
    }
}
