package com.android.jsbcmasterapp.shortvideo.views;

import android.content.Context;

import com.android.jsbcmasterapp.portraitshortvideo.views.VideoCommentLongPressedDialog;

/**
 * Long-press menu of a short-video comment: 0 reply, 1 report, 2 delete (own comment). The same
 * menu as the portrait video's VideoCommentLongPressedDialog.
 */
public class CommentLongPressedDialog extends VideoCommentLongPressedDialog {

    public CommentLongPressedDialog(Context context, boolean isSelf, OnItemClickListener itemClickListener) {
        super(context, isSelf, itemClickListener);
    }

    public interface OnItemClickListener extends VideoCommentLongPressedDialog.OnItemClickListener {
    }
}
