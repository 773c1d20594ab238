/*
 * A SeekBar that reads a text size, text colour and image resource from its XML attributes and
 * pads its track by half the image's size. It maps progress to one of four font-size labels with
 * the same cut points (16, 50, 88) that TextSizeSetDialog.resetProgress uses for snapping. Each
 * touch requests a redraw before the normal SeekBar touch handling runs.
 */
package com.android.jsbcmasterapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.Res;

public class TextSeekBar extends SeekBar {
	private float textBaselineY;
	private String mTitleText;
	private float mTitleTextSize;
	private int mTitleTextColor;
	/**
	 * Decoded bitmap of img; stays null when decoding fails, leaving img_width and img_height at
	 * 0.
	 */
	private Bitmap map;
	private int img;
	private float img_width;
	private float img_height;
	private Rect rect_seek;
	private Paint.FontMetrics fm;
	private float numTextWidth;
	/**
	 * Four labels, smallest to largest, indexed by changeTextByProgress.
	 */
	private String[] textSizes;
	Paint paint;
	Context context;

	public TextSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		textSizes = new String[] { Res.getString("user_settings_font_size_small"), Res.getString("user_settings_font_size_normal"),
				Res.getString("user_settings_font_size_large"), Res.getString("user_settings_font_size_large_plus") };
		// Attributes missing from the XML leave their field at the Java default (0, 0, 0) because
		// only indices returned by getIndexCount are visited.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TextSeekBar, defStyle, 0);
		int n = a.getIndexCount();
		for (int i = 0; i < n; i++) {
			int attr = a.getIndex(i);
			if (attr == R.styleable.TextSeekBar_textsize) {
				mTitleTextSize = a.getDimension(attr, 15);
			} else if (attr == R.styleable.TextSeekBar_textcolor) {
				mTitleTextColor = a.getColor(attr, Color.WHITE);
			} else if (attr == R.styleable.TextSeekBar_img) {
				img = a.getResourceId(attr, R.mipmap.ic_launcher);
			}
		}
		a.recycle();
		// Must run after the attribute loop so img holds the chosen resource; the padding on the
		// next line depends on the sizes it sets.
		getImgWH();
		// Left padding is half the image width and right padding half the image height; with no
		// decodable image both are 0.
		setPadding((int) Math.ceil(img_width) / 2, 0, (int) Math.ceil(img_height) / 2, 0);
	}

	public TextSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextSeekBar(Context context) {
		this(context, null);
	}

	private void getImgWH() {
		map = BitmapFactory.decodeResource(getResources(), img);
		if (map == null) {
			return;
		}
		img_width = map.getWidth();
		img_height = map.getHeight();

	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// Bounds are read before super.onDraw so they reflect the drawable laid out for this
		// frame.
		rect_seek = getProgressDrawable().getBounds();

		super.onDraw(canvas);


		// Horizontal position proportional to progress, e.g. width 300, progress 33, max 100 gives
		// 99; integer math needs getMax() to be non-zero.
		int text_left = rect_seek.width() * getProgress() / getMax();
		int text_height = rect_seek.height();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		invalidate();
		return super.onTouchEvent(event);
	}

	private void setTextLocation() {
		fm = paint.getFontMetrics();
		mTitleText = changeTextByProgress(getProgress());
		numTextWidth = paint.measureText(mTitleText);
		// Vertical centring of text in the image height, e.g. img_height 40, ascent -12, descent 4
		// gives 20 - 4 + 8 = 24.
		textBaselineY = img_height / 2 - fm.descent + (fm.descent - fm.ascent) / 2;
	}

	private String changeTextByProgress(int progress) {
		// Progress 40 falls in the second band and returns textSizes[1].
		if (progress < 16) {
			return textSizes[0];
		} else if (progress >= 16 && progress < 50) {
			return textSizes[1];
		} else if (progress >= 50 && progress < 88) {
			return textSizes[2];
		} else {
			return textSizes[3];
		}
	}

}
