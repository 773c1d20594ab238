package com.android.jsbcmasterapp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;

/**
 * Bottom input box for writing a comment on content globalId, or a reply to comment commentId
 * (by replyName). Set the public fields before show(). Send (or comment()) posts the text; on
 * success the box is emptied and closed and onFinshListener.finish() is called so the caller can
 * reload its comments.
 */
public class ReplyDialog extends UpPopBottomDialog {

    public interface OnFinshListener {
        void finish();
    }

    /**
     * Content (article, video...) the comment belongs to.
     */
    public String globalId;
    /**
     * Comment answered; null or empty for a new top-level comment.
     */
    public String commentId;
    /**
     * Name of the author of the comment answered, shown in the hint.
     */
    public String replyName;
    /**
     * True when the page shows the user's own post.
     */
    public boolean isMyPost;
    /**
     * Comment of a community post (post id isPostglobalId) rather than of an article.
     */
    public boolean isNewommunityComment;
    public String isPostglobalId;
    /**
     * Article commented on; its comment count goes up once the comment is posted.
     */
    public NewsListBean detailBean;

    public EditText reply_edittext;
    private TextView send_tv;
    private OnFinshListener onFinshListener;
    private boolean isSending;

    public ReplyDialog(Context context, OnFinshListener onFinshListener) {
        super(context);
        this.onFinshListener = onFinshListener;
        setContentView(R.layout.reply_dialog_layout);
        reply_edittext = findViewById(R.id.reply_edittext);
        send_tv = findViewById(R.id.reply_send);
        send_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment();
            }
        });
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        reply_edittext.setHint(TextUtils.isEmpty(replyName)
                ? context.getString(R.string.views_reply_hint_comment)
                : context.getString(R.string.views_reply_hint_reply, replyName));
        super.show();
        Utils.showSoftKeyBoard(context, reply_edittext);
    }

    /**
     * Posts the text of the box.
     */
    public void comment() {
        final String content = reply_edittext.getText().toString();
        if (content.trim().length() == 0) {
            ToastUtils.showShort(context, context.getString(R.string.views_reply_empty), Gravity.CENTER);
            return;
        }
        if (isSending) {
            return;
        }
        isSending = true;
        HomBiz.getInstance().comment(context, isNewommunityComment, globalId, content, commentId, isPostglobalId, isMyPost,
                new OnHttpRequestListener<String>() {
                    @Override
                    public void onResult(int code, String message, String data) {
                        isSending = false;
                        if (code == 200) {
                            ToastUtils.showShort(context, context.getString(R.string.views_reply_success), Gravity.CENTER);
                            if (detailBean != null) {
                                detailBean.commentCount++;
                            }
                            reply_edittext.setText(null);
                            dismiss();
                            if (onFinshListener != null) {
                                onFinshListener.finish();
                            }
                        } else {
                            ToastUtils.showShort(context, TextUtils.isEmpty(message)
                                    ? context.getString(R.string.views_reply_failed) : message, Gravity.CENTER);
                        }
                    }
                });
    }
}
