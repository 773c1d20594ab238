/*
 * A bottom-anchored input dialog for writing either a top-level comment or a reply to an existing
 * comment, which passes its text to a listener. Every edit reports the full current text with type
 * 0. The send button reports the text with type 1 and then dismisses. The article id and the
 * target comment are fixed at construction and passed back unchanged with each call.
 * clearContentEditText takes effect only after onCreate has created the edit text.
 */
package com.android.jsbcmasterapp.shortvideo.views;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.modules.comment.model.CommentBean;
import com.android.jsbcmasterapp.view.UpPopBottomDialog;

/***
 * 短视频评论输入框
 */
public class ShortVideoCommentInputDialog extends UpPopBottomDialog {

    Context context;
    private EditText content_edittext;

    /**
     * Optional, and may be set at any time. Each callback checks it for null before use, so events
     * are dropped silently while it is unset.
     */
    private OnCommentInputListener commentInputListener;

    public void setCommentInputListener(OnCommentInputListener commentInputListener) {
        this.commentInputListener = commentInputListener;
    }

    public ShortVideoCommentInputDialog(Context context, int id, CommentBean comment) {
        super(context, Res.getStyleID("MyDialogStyleBottomNoDim"));
        this.context = context;
        this.id = id;
        // A null comment means a new top-level comment. A non-null comment means a reply to that
        // comment, which changes the hint shown in onCreate.
        this.comment = comment;
    }


    private int id;

    public int getId() {
        return id;
    }

    private CommentBean comment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        setContentView(Res.getLayoutID("shortvideo_comment_inputdialog_layout"));
        window.setGravity(Gravity.BOTTOM); //设置弹出位置
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //宽度充满屏

        content_edittext = findViewById(Res.getWidgetID("content_edittext"));
        // For a reply, the hint is "回复" followed by the replied user's name.
        content_edittext.setHint(comment == null ? "您的评论是作者最大的鼓励" : "回复" + comment.userName);
        content_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes the whole field text, not just the changed slice, so the listener always
                // sees the complete draft.
                if (commentInputListener != null)
                    commentInputListener.onCommentInput(id, comment, 0, content_edittext.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        findViewById(Res.getWidgetID("send_tv")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commentInputListener != null)
                    commentInputListener.onCommentInput(id, comment, 1, content_edittext.getText().toString());
                // The listener runs before the dismiss. The text is not cleared here, so the draft
                // stays unless clearContentEditText is called.
                dismiss();
            }
        });

    }

    public void clearContentEditText() {
        // The field is null until onCreate has run, so an earlier call does nothing.
        if (content_edittext != null) {
            content_edittext.setText(null);
        }
    }

    public interface OnCommentInputListener {
        /***
         * 评论内容输入
         * @param id 评论文章ID
         * @param comment 被评论的评论
         * @param type   0表示评论内容正在输入 1表示评论内容确定发送
         * @param content
         */
        public void onCommentInput(int id, CommentBean comment, int type, String content);
    }
}
