/*
 * A frameless dialog that gives the video a full-screen container, laid out for landscape when
 * asked. On show and on dismiss it passes its root view group to the registered listener with true
 * or false, so the caller can react to the container opening and closing. The listener must be set
 * before the dialog is shown, because both callbacks call it directly.
 */
package com.android.jsbcmasterapp.livehddetail.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;

public class LiveVideoFullPlayDialog extends Dialog {
    Context context;
    /**
     * Fixed at construction; it picks the immersive window setup and the swapped container size in
     * onCreate.
     */
    private boolean isHorizontal;
    private OnDialogShowListener dialogShowListener;

    public LiveVideoFullPlayDialog(Context context, boolean isHorizontal) {
        super(context, Res.getStyleID("DialogNoFrameStyle"));
        this.context = context;
        this.isHorizontal = isHorizontal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside does not close it; a back press still cancels, because the dialog stays
        // cancelable.
        setCanceledOnTouchOutside(false);
        setContentView(Res.getLayoutID("livevideo_fullplay_layout"));
        if(isHorizontal){
            Window window = getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Not focusable while the immersive flags are applied, then focusable again
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            );
            // The window is stretched to match its parent in both directions with zero margins, so
            // no dialog border is left.
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.horizontalMargin = 0f;
            attributes.verticalMargin = 0f;
            getWindow().setAttributes(attributes);
            // This replaces the flags set a few lines up with an immersive set that hides the
            // status and navigation bars; IMMERSIVE_STICKY lets a swipe show them only for a
            // moment.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        final ViewGroup dialog_main = findViewById(Res.getWidgetID("dialog_main"));
        // In landscape the two screen dimensions swap roles: with width 1080 and height 2340, the
        // container becomes 2340 wide and 1080 high.
        dialog_main.getLayoutParams().width= isHorizontal?MyApplication.height:MyApplication.width;
        dialog_main.getLayoutParams().height= isHorizontal? MyApplication.width: MyApplication.height;

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The same dialog_main instance is passed on show and on dismiss.
                dialogShowListener.onDialogShow(true,dialog_main);
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogShowListener.onDialogShow(false,dialog_main);
            }
        });
    }

    public void setDialogShowListener(OnDialogShowListener dialogShowListener) {
        this.dialogShowListener = dialogShowListener;
    }

    public interface OnDialogShowListener{
        void onDialogShow(boolean open,ViewGroup dialog_main);
    }
}
