/*
 * Shows a frameless dialog with a fixed message and one button; the button closes the dialog and
 * then calls onSure on the public listener field, if one has been assigned.
 */
package com.android.jsbcmasterapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.jsbcmasterapp.R;

/**
 * Notice with a single confirm button. Confirming closes it and calls onSureClickListener.
 */
public class GeneralNoticeSingleDialog extends Dialog {

    public interface OnSureClickListener {
        void onSure();
    }

    public OnSureClickListener onSureClickListener;

    public GeneralNoticeSingleDialog(Context context, String message) {
        super(context, R.style.DialogNoFrameStyle);
        setContentView(R.layout.general_notice_single_dialog);
        ((TextView) findViewById(R.id.notice_message)).setText(message);
        findViewById(R.id.notice_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback runs, so this dialog is already closing when the
                // listener acts.
                dismiss();
                if (onSureClickListener != null) {
                    onSureClickListener.onSure();
                }
            }
        });
        // Taps outside do not close it; only the button, or the back key that Dialog allows by
        // default, does.
        setCanceledOnTouchOutside(false);
    }
}
