/*
 * Waits for a fingerprint only while the dialog is resumed. Each onResume starts a new
 * authentication with a fresh cancellation signal, and onPause cancels it, so listening stops
 * whenever the dialog leaves the foreground. Successful and failed matches are forwarded to the
 * callback, which must be set before the dialog resumes because it is called without a null check.
 * The cancel button only dismisses the dialog.
 */
package com.bravanex.irukeykicox;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 지문 인증 다이얼로그. 보이는 동안 지문을 기다리고, 결과를 SecretAuthorize 로 알린다.
 */
public class FingerprintAuthenticationDialogFragment extends DialogFragment {

    public interface SecretAuthorize {
        void success();
        void fail();
    }

    private SecretAuthorize mCallback;
    private CancellationSignal mCancellationSignal;

    public void setCallback(SecretAuthorize callback) {
        mCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fingerprint, container, false);
        view.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new signal is needed on every resume because a CancellationSignal stays cancelled once
        // onPause has cancelled it.
        mCancellationSignal = new CancellationSignal();
        Utils.getFingerprintManagerCompat(getActivity()).authenticate(null, 0, mCancellationSignal,
                new FingerprintManagerCompat.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                        mCallback.success();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        mCallback.fail();
                    }
                }, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume: this is the only place the pending authentication is stopped.
        mCancellationSignal.cancel();
    }
}
