package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.jsbcmasterapp.view.MultipleTextView;

/**
 * The tag row of the Lichi cards (e.g. the tags of a children's reader card): a MultipleTextView.
 */
public class LichiMultipleTextView extends MultipleTextView {

    public LichiMultipleTextView(Context context) {
        super(context);
    }

    public LichiMultipleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LichiMultipleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
