/*
 * Callback for a choice made in a sex dialog, passing the chosen label and its position.
 */
package com.android.jsbcmasterapp.view.webvideo.interfaces;

public interface OnSexDialogChoseListener {
    void onSexChose(String sex, int index);
}
