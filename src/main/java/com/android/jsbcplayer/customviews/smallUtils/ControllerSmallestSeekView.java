/*
 * Seek control: a horizontal row of position label, weighted seek bar and duration label. The bar
 * works in milliseconds and the labels in seconds. Progress events reach setProgress through
 * onOtherEvent. userSeek is set between onStartTrackingTouch and onStopTrackingTouch and blocks
 * those updates, so the thumb does not jump under the finger. On release the chosen millisecond
 * position goes to DefinitionMsgUtil.onPlayerSeekTo. The row takes no taps, because the base click
 * listener is removed.
 */
package com.android.jsbcplayer.customviews.smallUtils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.jsbcplayer.beans.LocationChildBean;
import com.android.jsbcplayer.beans.SmallestUnitBean;
import com.android.jsbcplayer.mediaplayer.DefinitionMsgUtil;
import com.android.jsbcplayer.utils.PlayerSettingUtil;
import com.android.jsbcplayer.utils.SmallestViewKeys;

import org.json.JSONObject;

/**
 * 进度条部件
 * Position label, seek bar and duration label in a row. Progress messages move the bar unless the
 * user is dragging it; letting go asks for a seek with a DefinitionMsgUtil seek message. A
 * duration of 0 (live) leaves the bar where it is.
 */
public class ControllerSmallestSeekView extends BaseSmallestUnitView {

    private LinearLayout seekLayout;
    private TextView tvCurrent;
    private TextView tvDuration;
    private SeekBar seekBar;
    /**
     * True only while the user is holding the thumb.
     */
    private boolean userSeek = false;

    public ControllerSmallestSeekView(Context context) {
        super(context);
        seekLayout = new LinearLayout(context);
        seekLayout.setOrientation(LinearLayout.HORIZONTAL);
        seekLayout.setGravity(Gravity.CENTER_VERTICAL);

        tvCurrent = createLabel(context);
        tvDuration = createLabel(context);
        seekBar = new SeekBar(context);
        // Max stays 0 until the first progress message with a positive duration sets the real
        // length.
        seekBar.setMax(0);

        seekLayout.addView(tvCurrent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 lets the bar fill whatever space the two labels leave.
        seekLayout.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        seekLayout.addView(tvDuration, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(seekLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only drags update the position label here, e.g. 95500 ms becomes 95 seconds;
                    // updates from the player are labelled by setProgress.
                    tvCurrent.setText(PlayerSettingUtil.getTimeString(progress / 1000, true));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                userSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                userSeek = false;
                DefinitionMsgUtil.onPlayerSeekTo(seekBar.getProgress());
            }
        });
        // The whole row is the control; taps on it do nothing else.
        setOnClickListener(null);
        setClickable(false);
        tvCurrent.setText(PlayerSettingUtil.getTimeString(0, true));
        tvDuration.setText(PlayerSettingUtil.getTimeString(0, true));
    }

    private TextView createLabel(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(0xffffffff);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Takes the bottom region; its seek bar control gives the colours. Without one a plain seek
     * bar is shown.
     */
    public void setUnitData(LocationChildBean locationChildBean) {
        // A null region, or one without a seek bar bean, gets a bean built here with the seek bar
        // key and view type, so initUnitView still runs and the default colours apply.
        SmallestUnitBean seekBean = locationChildBean == null ? null : locationChildBean.getSeekBar();
        if (seekBean == null) {
            seekBean = new SmallestUnitBean();
            seekBean.key = SmallestViewKeys.SEEK_BAR;
            seekBean.viewType = SmallestViewKeys.VIEW_TYPE_SEEK_BAR;
        }
        setUnitData(seekBean);
    }

    @Override
    protected void initUnitView(SmallestUnitBean unitBean) {
        // Labels default to white; a positive textSize overrides the 12sp set in createLabel.
        int color = parseColor(unitBean.textColor, "#ffffff");
        tvCurrent.setTextColor(color);
        tvDuration.setTextColor(color);
        if (unitBean.textSize > 0) {
            tvCurrent.setTextSize(TypedValue.COMPLEX_UNIT_SP, unitBean.textSize);
            tvDuration.setTextSize(TypedValue.COMPLEX_UNIT_SP, unitBean.textSize);
        }
    }

    @Override
    protected View getContentView() {
        return seekLayout;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public void setProgress(int progress, int duration) {
        // Updates during a drag are skipped, and so are updates with duration 0 or less. Progress
        // 30000 with duration 120000 puts the thumb at a quarter and labels 30 and 120 seconds.
        if (userSeek || duration <= 0) {
            return;
        }
        seekBar.setMax(duration);
        seekBar.setProgress(progress);
        tvCurrent.setText(PlayerSettingUtil.getTimeString(progress / 1000, true));
        tvDuration.setText(PlayerSettingUtil.getTimeString(duration / 1000, true));
    }

    @Override
    protected void onOtherEvent(String type, JSONObject object) {
        if (DefinitionMsgUtil.TYPE_PROGRESS.equals(type)) {
            // Missing fields read as 0, so a progress event without a duration is dropped by
            // setProgress.
            setProgress(object.optInt("progress"), object.optInt("duration"));
        }
    }
}
