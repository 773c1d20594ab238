/*
 * A base dialog that sizes itself full width at the bottom of the screen and resizes when the soft
 * keyboard opens. Without a theme argument it uses the "MyDialogStyleBottom" style.
 */
package com.android.jsbcmasterapp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.android.jsbcmasterapp.Res;

import ren.solid.skinloader.base.SkinBaseDialog;

public class UpPopBottomDialog extends SkinBaseDialog {

	public UpPopBottomDialog(Context context) {
		super(context, Res.getStyleID("MyDialogStyleBottom"));
		this.context = context;
	}
	
	public UpPopBottomDialog(Context context,int themeResId) {
		super(context, themeResId);
		this.context = context;
	}
	
	public Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The skin base runs first; the window settings after it then take effect.
		super.onCreate(savedInstanceState);
	    Window window = getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
	}

}
