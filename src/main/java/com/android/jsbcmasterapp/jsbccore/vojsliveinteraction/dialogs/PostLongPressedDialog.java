/*
 * Shows a bottom-anchored, full-width dialog with reply, delete-or-report and cancel rows, and
 * reports the tapped row to the caller as an int code. isSelf is fixed at construction and picks
 * both the label and the code of the middle row.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.view.UpPopBottomDialog;

/**评论长按弹框
 * */
public class PostLongPressedDialog extends UpPopBottomDialog {
    private boolean isSelf;
    public OnItemClickListener itemClickListener;

    public PostLongPressedDialog(Context context, boolean isSelf, final OnItemClickListener itemClickListener) {
        super(context);
        this.isSelf = isSelf;
        // The listener is only called from the row clicks, so it must be non-null by the time the
        // user taps reply or the middle row.
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        setContentView(Res.getLayoutID("dialog_post_longpressed"));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        findViewById(Res.getWidgetID("reply_tv")).setOnClickListener(new View.OnClickListener() {// 回复
            @Override
            public void onClick(View v) {
                // Each choice calls dismiss() first and then calls back, so the listener runs
                // while the dialog is already closing.
                dismiss();
                itemClickListener.onItemClick(0);
            }
        });

        TextView report_tv = (TextView) findViewById(Res.getWidgetID("report_tv"));//删除/举报
        report_tv.setText(isSelf ? "删除" : "举报");
        report_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The codes are 0 for reply, 1 for report on someone else's comment and 2 for
                // delete on one's own. Cancel and outside taps give no callback.
                itemClickListener.onItemClick(isSelf ? 2 : 1);
            }
        });

        findViewById(Res.getWidgetID("cancel_tv")).setOnClickListener(new View.OnClickListener() {// 取消
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    // ==================================== 接口 =====================================
    public interface OnItemClickListener {
        void onItemClick(int type);
    }
}
