/*
 * A bottom input dialog for writing a short reply in a live room. As text changes, it updates a
 * length counter and recolors the send button. Both the send button and the keyboard's Done action
 * pass the EditText itself to the OnSendListener; the dialog neither clears the field nor
 * dismisses itself on send. show() also raises the soft keyboard onto the field.
 */
package com.android.jsbcmasterapp.livehddetail.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.UpPopBottomDialog;
import com.android.jsbcmasterapp.view.baseview.CTextView;

public class LiveVideoReplyDialog extends UpPopBottomDialog {
    Context context;
    private EditText reply_edittext;
    private TextView num_tv;
    private CTextView tv_send;

    /**
     * May be null; both send paths check it before calling.
     */
    OnSendListener sendListener;

    public LiveVideoReplyDialog(Context context,OnSendListener sendListener) {
        super(context, Res.getStyleID("MyDialogStyleBottomNoDim"));
        this.context = context;
        this.sendListener=sendListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Res.getLayoutID("livevideo_replydialog_layout"));
        setCanceledOnTouchOutside(true);
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        // The window is pinned to the bottom edge, full width, with a height that wraps its
        // content.
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        View dialog_main = findViewById(Res.getWidgetID("dialog_main"));
        dialog_main.getLayoutParams().width = MyApplication.width;

        reply_edittext = findViewById(Res.getWidgetID("reply_edittext"));
        // The paddings are given in dp and converted to pixels for the screen density: 15 on the
        // left and 50 on the right.
        reply_edittext.setPadding(Utils.dip2px(context,15),0,Utils.dip2px(context,50),0);
        num_tv = findViewById(Res.getWidgetID("num_tv"));
        tv_send = findViewById(Res.getWidgetID("tv_send"));

        reply_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the field's full text length after the change, so typing 12 characters
                // shows "12/30".
                num_tv.setText(reply_edittext.getText().length() + "/30");
                changeSendBtnStyle();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //点击了确定按钮
        reply_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed by returning true; any other action falls
                // through to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (sendListener != null) {
                        sendListener.onSend(reply_edittext);
                    }
                    return true;
                }
                return false;
            }
        });

        //返回键关闭对话框
        reply_edittext.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The listener acts only on the key release, so a single back press dismisses once
                // and the key is consumed; it fires only while the edit field has focus.
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendListener != null) {
                    sendListener.onSend(reply_edittext);
                }
            }
        });
    }

    private void changeSendBtnStyle() {
        // Grey while the field is empty, red once it holds text; the color before any typing comes
        // from the layout, since this runs only from the text watcher.
        if (reply_edittext.getText().length() == 0) {
            tv_send.setTextColor(Color.parseColor("#C7C6C6"));
        } else {
            tv_send.setTextColor(Color.parseColor("#EF3939"));
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), so on the first show onCreate has already found reply_edittext
        // and the keyboard targets it.
        Utils.showSoftKeyBoard(context,reply_edittext);
    }

    public interface OnSendListener {
        /**
         * The listener receives the field itself rather than its text, so reading, clearing and
         * dismissing after a send are left to the listener.
         */
        void onSend(EditText reply_edittext);
    }
}
