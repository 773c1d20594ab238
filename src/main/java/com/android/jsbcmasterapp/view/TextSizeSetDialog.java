/*
 * A dialog at the bottom of the screen for choosing a font size with a TextSeekBar. It loads the
 * saved progress, snaps it to one of four steps and updates a preview TextView. When the thumb is
 * released it snaps again. The confirm button saves the snapped progress and passes the step's
 * label to onTextSizeChangeListener. Tapping above the panel or the empty view closes it without
 * saving.
 */
package com.android.jsbcmasterapp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.utils.ClassPathUtils;
import com.android.jsbcmasterapp.utils.ColorFilterImageView;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;

public class TextSizeSetDialog extends Dialog {

	private TextView textView;
	private TextSeekBar textsize_seekbar;
	/**
	 * Label of the current step, set by resetProgress and passed to the listener on confirm.
	 */
	private String textSize = "";
	public TextSizeSetDialog(Context context) {
		super(context, Res.getStyleID("MyDialogStyleBottom"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Window window = getWindow();
		setContentView(Res.getLayoutID("textsizeset_layout"));
		setCanceledOnTouchOutside(false);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		final View pop_layout = findViewById(Res.getWidgetID("pop_layout"));
		// An empty listener makes the panel clickable, so touches inside it are consumed there
		// instead of reaching the mainview touch listener.
		pop_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
			}
		});
		findViewById(Res.getWidgetID("mainview")).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View paramView, MotionEvent paramEvent) {
				int top = pop_layout.getTop();
				int y = (int) paramEvent.getY();
				// Only a release above the panel's top edge dismisses; returning true consumes
				// every touch on mainview.
				if (paramEvent.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						dismiss();
					}
				}
				return true;
			}
		});
		textView = (TextView) findViewById(Res.getWidgetID("textView"));
		findViewById(Res.getWidgetID("image_cancle")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no network (state 0) the dialog shows a toast and closes without saving or
				// notifying.
				if (NetTools.getInstance().getNetworkState(getContext()) == 0) {
					ToastUtils.toast(getContext(), Res.getString("no_network_connection"));
					dismiss();
					return;
				}
				Utils.saveIntData(getContext(), ClassPathUtils.isLZ(getContext())||ClassPathUtils.isWS(getContext())?"news_content_textsize":"textprogress", textsize_seekbar.getProgress());
				if (onTextSizeChangeListener != null) {
					onTextSizeChangeListener.onTextSizeChange(textSize);
				}
				dismiss();
			}
		});
		findViewById(Res.getWidgetID("emptyview")).setOnClickListener(onClickListener);
		textsize_seekbar = (TextSeekBar) findViewById(Res.getWidgetID("textsize_seekbar"));
		// Swaps in a grey thumb when the shared colour filter flag is on.
		if(ColorFilterImageView.isFilter){
			textsize_seekbar.setThumb(getContext().getResources().getDrawable(Res.getMipMapID("btn_font_grey")));
		}
		// Default 33 loads the "normal" step when nothing has been saved.
		int progress = Utils.obtainIntData(getContext(), ClassPathUtils.isLZ(getContext())||ClassPathUtils.isWS(getContext())?"news_content_textsize":"textprogress", 33);
		// textView was found above, so resetProgress can resize it here.
		resetProgress(textsize_seekbar, progress);
		textsize_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// Last progress and source, recorded by onProgressChanged and used when tracking
			// stops.
			int progress;

			boolean fromUser;

			public void onStopTrackingTouch(SeekBar seekBar) {
				if (fromUser) {
					// Snapping calls setProgress, which fires onProgressChanged again with
					// fromUser false.
					resetProgress(seekBar, progress);
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				this.progress = progress;
				this.fromUser = fromUser;
			}

		});

	}
	/**
	 * Used by emptyview to close without saving.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dismiss();
		}
	};
	public interface OnTextSizeChangeListener {
		public void onTextSizeChange(String size);
	}
	/**
	 * Set by the caller; when null, confirming saves the progress without notifying anyone.
	 */
	public OnTextSizeChangeListener onTextSizeChangeListener;
	// Snaps the progress to one of four steps and updates the preview text size.
	private void resetProgress(SeekBar seekBar, int progress) {
		String[] strs = new String[] { Res.getString("user_settings_font_size_small"),
				Res.getString("user_settings_font_size_normal"), Res.getString("user_settings_font_size_large"),
				Res.getString("user_settings_font_size_large_plus") };

		// Example: progress 60 falls in the third band, so the bar moves to 66, the preview uses
		// 18sp and textSize becomes the "large" label.
		if (progress < 16) {
			seekBar.setProgress(0);
			Utils.setTextSizeSP(textView, 14.0f);
			this.textSize = strs[0];
		} else if (progress >= 16 && progress < 50) {
			seekBar.setProgress(33);
			Utils.setTextSizeSP(textView, 16.0f);
			this.textSize = strs[1];
		} else if (progress >= 50 && progress < 88) {
			seekBar.setProgress(66);
			Utils.setTextSizeSP(textView, 18.0f);
			this.textSize = strs[2];
		} else {
			seekBar.setProgress(100);
			Utils.setTextSizeSP(textView, 20.0f);
			this.textSize = strs[3];
		}
	}
}
