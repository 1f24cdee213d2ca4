/*
 * Confirmation dialog that shows a message and two buttons over a translucent, dimmed window. The
 * OK and cancel buttons in the layout are wired to listeners handed in by the caller, and the
 * dialog itself never dismisses on either button, so closing it is left to those listeners.
 */
package com.bravanex.irukeykicox;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 삭제 확인 다이얼로그: 메시지와 확인, 취소 버튼.
 */
public class DeleteDialog extends Dialog {
    private String mMessage;
    private View.OnClickListener mOkClickListener;
    private View.OnClickListener mCancelClickListener;

    public DeleteDialog(Context context, String message, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mMessage = message;
        mOkClickListener = okListener;
        mCancelClickListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is dimmed behind the dialog at 0.8, on top of the translucent no-title theme
        // passed to the superclass constructor.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);
        setContentView(R.layout.dialog_delete);

        ((TextView) findViewById(R.id.text_message)).setText(mMessage);
        findViewById(R.id.button_ok).setOnClickListener(mOkClickListener);
        findViewById(R.id.button_cancel).setOnClickListener(mCancelClickListener);
    }
}
