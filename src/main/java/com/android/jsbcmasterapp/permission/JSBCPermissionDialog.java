/*
 * A centred dialog that explains why a permission is needed, built through chained setters. The
 * setters only store strings, and onCreate applies them to the views, so they take effect only if
 * they are called before the dialog is first shown. Its width is four fifths of a screen width
 * that is read once and cached in static fields that every instance shares.
 */
package com.android.jsbcmasterapp.permission;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.jsbcmasterapp.R;

public class JSBCPermissionDialog extends Dialog {
    /**
     * These are filled only while width is still 0, so the first dialog's context sets the size
     * for every later dialog.
     */
    public static int width;
    public static int height;
    private TextView title_tv, content_tv;
    private TextView left_tv, right_tv;
    /**
     * This is called only from the left button.
     */
    private OnClickListener clickListener;
    private String title, content, left, right;

    private String[] permessions;
    //动态权限的请求类型
    private int permessionRequestCode;

    //构造方法
    public JSBCPermissionDialog(Context context) {
        super(context);
        getScreenSize(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jsbc_permission_dialog);
        View mainView = findViewById(R.id.dialog_main);
        ViewGroup.LayoutParams params = mainView.getLayoutParams();
        // For a 1080-pixel-wide screen this gives 864; it changes the existing params object in
        // place before layout.
        params.width = width * 4 / 5;
        title_tv = (TextView) findViewById(R.id.title_tv);
        content_tv = (TextView) findViewById(R.id.content_tv);
        left_tv = (TextView) findViewById(R.id.left_tv);
        right_tv = (TextView) findViewById(R.id.right_tv);
        left_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left button is the confirm button: it closes the dialog and then reports
                // index 0, and nothing is reported when no listener is set.
                dismiss();
                if (clickListener != null){
                    clickListener.onConfirmClick(0);
                }
            }
        });
        // The right button closes the dialog without calling the listener, so the caller is never
        // told that the user cancelled.
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // A null or empty value leaves whatever text the layout already defines.
        if (!TextUtils.isEmpty(title)) {
            title_tv.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            content_tv.setText(content);
        }
        if (!TextUtils.isEmpty(left)) {
            left_tv.setText(left);
        }
        if (!TextUtils.isEmpty(right)) {
            right_tv.setText(right);
        }
    }


    /**
     * It returns nothing and only fills the static width and height, skipping the lookup once
     * width is non-zero.
     */
    public void getScreenSize(Context context) {
        if (width == 0) {
            // 获取屏幕信息
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            height = dm.heightPixels;
        }
    }


    /**
     * The index is always 0 in this dialog.
     */
    public interface OnClickListener {
        void onConfirmClick(int index);
    }

    public JSBCPermissionDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Each setter returns this so calls can be chained before show().
     */
    public JSBCPermissionDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public JSBCPermissionDialog setLeft(String left) {
        this.left = left;
        return this;
    }

    public JSBCPermissionDialog setRight(String right) {
        this.right = right;
        return this;
    }

    public JSBCPermissionDialog setPermessions(String[] permessions){
        this.permessions = permessions;
        return this;
    }

    public JSBCPermissionDialog setPermessionRequestCode(int permessionRequestCode){
        this.permessionRequestCode = permessionRequestCode;
        return this;
    }

    /**
     * When this is null, the confirm button only dismisses the dialog.
     */
    public JSBCPermissionDialog setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

}
