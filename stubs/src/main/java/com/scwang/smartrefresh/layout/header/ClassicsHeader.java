// Stand-in for SmartRefreshLayout's classic header (com.scwang.smartrefresh), which no registry
// serves. A text header that tells the pull state ("pull", "release", "refreshing", "done") and,
// when enabled, the time of the last refresh.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    private final TextView titleText;
    private final TextView lastTimeText;
    private boolean enableLastTime = true;
    private Date lastTime;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        titleText = new TextView(context);
        titleText.setText("下拉可以刷新");
        addView(titleText);
        lastTimeText = new TextView(context);
        lastTimeText.setVisibility(GONE);
        addView(lastTimeText);
    }

    /** Whether the line with the time of the last refresh is shown. */
    public ClassicsHeader setEnableLastTime(boolean enable) {
        enableLastTime = enable;
        lastTimeText.setVisibility(enable && lastTime != null ? VISIBLE : GONE);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        switch (state) {
            case STATE_PULL:
                titleText.setText("下拉可以刷新");
                break;
            case STATE_RELEASE_TO_REFRESH:
                titleText.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                titleText.setText("正在刷新...");
                break;
            case STATE_FINISHED:
                titleText.setText("刷新完成");
                // In this stub the time is kept only in memory, so no time line shows before the
                // first finished refresh. The library's ClassicsHeader saves it in
                // SharedPreferences and shows a time from the start.
                lastTime = new Date();
                lastTimeText.setText("上次更新 " + new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(lastTime));
                lastTimeText.setVisibility(enableLastTime ? VISIBLE : GONE);
                break;
            default:
                break;
        }
    }
}
