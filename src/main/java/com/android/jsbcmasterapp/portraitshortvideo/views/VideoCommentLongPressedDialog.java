/*
 * Bottom action sheet shown for a comment with reply, a second action and cancel. The second
 * action depends on isSelf: the user's own comment gets delete and anyone else's gets report. The
 * dialog closes first and then passes the chosen flag to itemClickListener; cancel or a tap
 * outside closes it without a callback.
 */
package com.android.jsbcmasterapp.portraitshortvideo.views;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.view.UpPopBottomDialog;

/**
 * 评论长按弹窗
 */
public class VideoCommentLongPressedDialog extends UpPopBottomDialog {
    private boolean isSelf;  // 是否自己评论
    /**
     * Must be non-null, because both action buttons call it without a check.
     */
    public OnItemClickListener itemClickListener;

    public VideoCommentLongPressedDialog(Context context, boolean isSelf, OnItemClickListener itemClickListener) {
        super(context);
        this.isSelf = isSelf;
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        setContentView(Res.getLayoutID("video_dialog_comment_longpressed"));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        findViewById(Res.getWidgetID("reply_tv")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Flag 0 is reply, sent after the dialog has closed.
                itemClickListener.onItemClick(0);
            }
        });

        final TextView report_tv = findViewById(Res.getWidgetID("report_tv"));
        // The label and the flag below both follow isSelf, so the visible text always matches the
        // action reported.
        report_tv.setText(Res.getString(isSelf ? "delete_text" : "report"));
        report_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Sends 2 (delete) for the user's own comment and 1 (report) otherwise.
                itemClickListener.onItemClick(isSelf ? 2 : 1);
            }
        });

        findViewById(Res.getWidgetID("cancel_tv")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    public interface OnItemClickListener {
        /* 0：回复 1:举报 2：删除 */
        void onItemClick(int flag);

    }
}
