package com.android.jsbcmasterapp.view.baseview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's EditText (counterpart of CTextView for input): the app font when one is set, no
 * font padding.
 */
@SuppressLint("AppCompatCustomView")
public class CEditText extends EditText {

    public CEditText(Context context) {
        super(context);
        init();
    }

    public CEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setIncludeFontPadding(false);
        if (CTextView.typeface != null) {
            setTypeface(CTextView.typeface);
        }
    }
}
