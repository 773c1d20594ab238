/*
 * Builds a frameless dialog pinned to the bottom of the window with three actions: take photo and
 * pick photo forward to the listener set through setPhotoChooseListener, and cancel dismisses.
 */
package com.android.jsbcmasterapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.android.jsbcmasterapp.R;

/**
 * Bottom chooser of where a picture comes from: the camera or the album; the listener does the
 * rest (the page dismisses the dialog itself). Cancel just closes it.
 */
public class SelectPicDialog extends Dialog {

    public interface PhotoChooseListener {
        void takePhoto();

        void pickPhoto();
    }

    private PhotoChooseListener photoChooseListener;

    public SelectPicDialog(Context context) {
        super(context, R.style.DialogNoFrameStyle);
        setContentView(R.layout.select_pic_dialog);
        Window window = getWindow();
        if (window != null) {
            // Gravity BOTTOM places the sheet at the lower edge of the screen.
            window.setGravity(Gravity.BOTTOM);
        }
        findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither choice dismisses the dialog; with no listener set the tap does nothing.
                if (photoChooseListener != null) {
                    photoChooseListener.takePhoto();
                }
            }
        });
        findViewById(R.id.tv_pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoChooseListener != null) {
                    photoChooseListener.pickPhoto();
                }
            }
        });
        findViewById(R.id.tv_cancel_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Can be called before or after show(); the click handlers read the field at tap time.
     */
    public void setPhotoChooseListener(PhotoChooseListener photoChooseListener) {
        this.photoChooseListener = photoChooseListener;
    }
}
