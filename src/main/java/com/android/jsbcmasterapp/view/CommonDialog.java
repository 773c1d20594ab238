/*
 * Shows a centred confirmation dialog with a title, a message and up to two buttons. Callers set
 * text, button mode, gravity and listener through chained setters before show(), because onCreate
 * reads those fields once when building the views. Each button dismisses the dialog first and then
 * notifies the listener.
 */
package com.android.jsbcmasterapp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.application.MyApplication;

/**
 * Description:抽象通用
 */
public class CommonDialog extends Dialog {
    /**
     * Button modes for setShowBtnNo: none, left only, right only, or both.
     */
    public static final int BUTTON_HIDE = 0;
    public static final int BUTTON_LEFT = 1;
    public static final int BUTTON_RIGHT = 2;
    public static final int BUTTON_ALL = 3;

    private TextView title_tv;
    private TextView content_tv;
    private TextView left_tv;
    private TextView right_tv;
    private String title;
    private String content;
    private String left;
    private String right;
    private OnClickListener clickListener;
    /**
     * Defaults to both buttons with the divider between them.
     */
    private int showBtnNo = BUTTON_ALL;
    private int gravity;

    public CommonDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog);
        // Width is two thirds of MyApplication.width, e.g. 1080 gives 720.
        findViewById(R.id.dialog_main).getLayoutParams().width = MyApplication.width * 2 / 3;

        title_tv = findViewById(R.id.title_tv);
        content_tv = findViewById(R.id.content_tv);
        left_tv = findViewById(R.id.left_tv);
        right_tv = findViewById(R.id.right_tv);
        View btn_line = findViewById(R.id.btn_line);

        // 按键显示
        left_tv.setVisibility(BUTTON_HIDE == showBtnNo || BUTTON_RIGHT == showBtnNo ? View.GONE : View.VISIBLE);
        right_tv.setVisibility(BUTTON_HIDE == showBtnNo || BUTTON_LEFT == showBtnNo ? View.GONE : View.VISIBLE);
        btn_line.setVisibility(BUTTON_ALL != showBtnNo ? View.GONE : View.VISIBLE);

        // 标题
        if (!TextUtils.isEmpty(title)) {
            title_tv.setText(title);
        }
        // 内容
        if (!TextUtils.isEmpty(content)) {
            content_tv.setText(content);
        }
        // 左按键
        if (!TextUtils.isEmpty(left)) {
            left_tv.setText(left);
        }
        // 右按键
        if (!TextUtils.isEmpty(right)) {
            right_tv.setText(right);
        }
        // 内容对齐方式
        if (gravity > 0) {
            content_tv.setGravity(gravity);
        }

        left_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.onLeftClick();
                }
            }
        });
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.onRightClick();
                }
            }
        });
    }

    /**
     * Takes effect only if called before the dialog is first shown, as onCreate reads it once.
     */
    public CommonDialog setShowBtnNo(int showBtnNo) {
        this.showBtnNo = showBtnNo;
        return this;
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CommonDialog setLeft(String left) {
        this.left = left;
        return this;
    }

    public CommonDialog setRight(String right) {
        this.right = right;
        return this;
    }

    public CommonDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public CommonDialog setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }


    public interface OnClickListener {
        void onLeftClick();

        void onRightClick();
    }


}
