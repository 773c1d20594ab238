/*
 * Text control: initUnitView sets the colour (white by default), the size (14sp by default) and
 * the bean's text. setSelectedState swaps to selectText when it is non-empty. Player text messages
 * for this key replace the text and reveal the control. A progress control shows position, or
 * position/duration, in seconds. A timer control shows the countdown in state 0, keeps its text in
 * state 2 and otherwise returns to the bean's text.
 */
package com.android.jsbcplayer.customviews.smallUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.android.jsbcplayer.beans.SmallestUnitBean;
import com.android.jsbcplayer.mediaplayer.DefinitionMsgUtil;
import com.android.jsbcplayer.utils.PlayerSettingUtil;
import com.android.jsbcplayer.utils.SmallestViewKeys;

import org.json.JSONObject;

/**
 * 文字类型的最小部件
 * Shows the bean's text (selectText while selected), replaced by the player's text messages for
 * the same key (title, speed, definition, ...). A "progress" control shows position/duration and
 * a "timer" control the time left.
 */
public class ControllerSmallestTextView extends BaseSmallestUnitView {

    private TextView textView;

    public ControllerSmallestTextView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(textView, params);
    }

    @Override
    protected void initUnitView(SmallestUnitBean unitBean) {
        textView.setTextColor(parseColor(unitBean.textColor, "#ffffff"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, unitBean.textSize > 0 ? unitBean.textSize : 14);
        // A null text leaves the view's current text in place.
        if (unitBean.text != null) {
            textView.setText(unitBean.text);
        }
    }

    @Override
    protected View getContentView() {
        return textView;
    }

    @Override
    protected void setSelectedState(boolean selected) {
        super.setSelectedState(selected);
        if (unitBean == null) {
            return;
        }
        String text = selected && !TextUtils.isEmpty(unitBean.selectText) ? unitBean.selectText : unitBean.text;
        if (text != null) {
            textView.setText(text);
        }
    }

    /**
     * Text controls start hidden (SmallestViewKeys); a control that receives a value has something
     * to say for this program and shows itself.
     */
    @Override
    protected void setTextValue(String value) {
        textView.setText(value);
        // Empty text clears the view but never hides it.
        if (!TextUtils.isEmpty(value)) {
            showSelf(true);
        }
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    protected void onOtherEvent(String type, JSONObject object) {
        String key = getKey();
        if (DefinitionMsgUtil.TYPE_PROGRESS.equals(type) && SmallestViewKeys.PROGRESS.equals(key)) {
            // Milliseconds become whole seconds: 65000 and 300000 show 65 and 300 seconds joined
            // by a slash, while duration 0 shows only the position.
            int progress = object.optInt("progress") / 1000;
            int duration = object.optInt("duration") / 1000;
            String text = PlayerSettingUtil.getTimeString(progress, true);
            if (duration > 0) {
                text += "/" + PlayerSettingUtil.getTimeString(duration, true);
            }
            textView.setText(text);
        }
    }

    @Override
    protected void onTimerChange(int state, int time) {
        if (state == 0) {
            textView.setText(PlayerSettingUtil.getTimeString(time, true));
        } else if (state != 2 && unitBean != null && unitBean.text != null) {
            textView.setText(unitBean.text);
        }
    }
}
