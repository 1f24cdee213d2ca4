/*
 * Shows the scan layout and closes itself when the left menu button, handled by this activity as
 * click listener, is tapped; onActivityResult only passes results on to the superclass.
 */
package com.bravanex.irukeykicox;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class ScanActivity extends AppCompatActivity implements View.OnClickListener{

    private FragmentTransaction fragmentTransaction_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            // Only the left menu button is handled; clicks on any other view do nothing.
            case R.id.menubutton_left:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


}
