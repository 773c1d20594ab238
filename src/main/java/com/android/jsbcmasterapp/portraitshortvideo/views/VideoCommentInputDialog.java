/*
 * Bottom-anchored input dialog for writing a comment or a reply about one item id. It reports the
 * text to OnCommentInputListener with state 0 on every change and state 1 when send is tapped,
 * then closes itself. The comment given at construction is the one being replied to: it sets the
 * hint and is passed back in every callback. Events are dropped while no listener is set, and
 * clearContentEditText empties the field after a post.
 */
package com.android.jsbcmasterapp.portraitshortvideo.views;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.modules.comment.model.CommentBean;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.UpPopBottomDialog;

/**
 * 评论输入框
 */
public class VideoCommentInputDialog extends UpPopBottomDialog {
    Context context;
    private String id;
    /**
     * The comment being replied to; null when writing a new top-level comment.
     */
    private CommentBean comment;
    private EditText content_edittext;
    private OnCommentInputListener commentInputListener;

    public void setCommentInputListener(OnCommentInputListener commentInputListener) {
        this.commentInputListener = commentInputListener;
    }

    public VideoCommentInputDialog(Context context, String id, CommentBean comment) {
        super(context, Res.getStyleID("MyDialogStyleBottomNoDim"));
        this.context = context;
        this.id = id;
        this.comment = comment;
    }

    public String getId() {
        return this.id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        setContentView(Res.getLayoutID("video_comment_inputdialog_layout"));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);

        content_edittext = findViewById(Res.getWidgetID("content_edittext"));
        // The hint is the reply prefix string followed by the target's userName, or the plain
        // comment prompt when there is no target.
        content_edittext.setHint(comment == null ? Res.getString("enter_comment") : Res.getString("comment_replys") + comment.userName);
        content_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (commentInputListener != null) {
                    // Sends the whole current text, not just the change, with state 0.
                    commentInputListener.onCommentInput(id, comment, 0, content_edittext.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findViewById(Res.getWidgetID("send_tv")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentInputListener != null) {
                    // The send is reported even for empty text, so the caller must check it; the
                    // dialog then closes whatever the result.
                    commentInputListener.onCommentInput(id, comment, 1, content_edittext.getText().toString());
                }
                dismiss();
            }
        });
        // The keyboard is opened for the field as soon as the layout is built.
        Utils.showSoftKeyBoard(context, content_edittext);
    }

    public interface OnCommentInputListener {
        /**
         * 评论输入状态监听
         * @param id 评论视频id
         * @param comment 被回复的评论
         * @param state //0：正在输入，1：输入完成
         * @param text 输入内容
         */
        void onCommentInput(String id, CommentBean comment, int state, String text);
    }

    /**
     * Does nothing before onCreate has looked up the field, so calling it on a dialog that was
     * never shown does no harm.
     */
    public void clearContentEditText() {
        if (content_edittext != null) {
            content_edittext.setText(null);
        }
    }
}
