/*
 * Loading dialog with a text label; touching outside does not cancel it, and setLoadingText
 * ignores null or empty text, leaving the layout's own label in place.
 */
package com.android.jsbcmasterapp.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.view.baseview.CTextView;

public class DialogLoading extends Dialog {

    private CTextView cTextView;

    public DialogLoading(Context context) {
        super(context, R.style.dialog_full);
        setContentView(R.layout.loading_dialog);
        cTextView = findViewById(R.id.loading_text);

        setCanceledOnTouchOutside(false);
    }

    public void setLoadingText(String text) {
        if (!TextUtils.isEmpty(text)) {
            cTextView.setText(text);
        }
    }
}
