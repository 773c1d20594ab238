/*
 * Renders one day cell in a program replay date strip: the day of the month, a weekday label or
 * "今天" (today), and a highlight for the selected date. Each cell is one seventh of the screen
 * wide. The highlight depends on the dialog's current date position, which is read on every bind.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes;

import android.graphics.Color;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.databinding.ItemReplayDateBinding;
import com.android.jsbcmasterapp.jsbccore.vojsbase.BaseAutoBindVH;
import com.android.jsbcmasterapp.jsbccore.vojsbase.util.Util;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.dialogs.ProgramReplayDialog;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.tvlive.EPGBean;

import java.util.Date;

public class ProgramReplayDateVH extends BaseAutoBindVH<ItemReplayDateBinding, EPGBean> {

    private ProgramReplayDialog dialog;
    public ProgramReplayDateVH(ViewGroup parent, ProgramReplayDialog dialog) {
        super(R.layout.item_replay_date, parent);
        this.dialog = dialog;
        // The date view is a seventh of the screen width, e.g. 1080 / 7 = 154 px with integer
        // division.
        mViewBinding.dateItem.getLayoutParams().width = MyApplication.width / 7;
    }

    @Override
    public void refreshUi(int position, BaseBean bean) {
        super.refreshUi(position, bean);
        // Reapplies the one-seventh width to the root view on every bind, with the height left as
        // wrap_content.
        Util.setViewLayoutParams(itemView, MyApplication.width / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
        EPGBean epgBean = castBean(bean);
        // DateStamp is later passed to new Date, so it is read as milliseconds.
        long time = epgBean.DateStamp;
        String day = Util.getSimpleDateFormat(time, "dd");
        mViewBinding.date.setText(day);
        String week;
        boolean isToday = Util.isToday(time);
        if (isToday) {
            week = "今天";
        } else {
            week = Util.getWeek(new Date(time));
        }
        mViewBinding.week.setText(week);

        // without a chosen date, today is highlighted
        boolean selected = isToday;
        // A position of -1 means no date has been chosen, so isToday decides the highlight.
        // Otherwise only the cell at the chosen position is highlighted, and today loses its
        // highlight unless it is that cell.
        if (-1 != dialog.getCurrDatePosition()) {
            selected = dialog.getCurrDatePosition() == position;
        }
        // A selected cell gets the white rounded background and dark text. Other cells get a
        // transparent background and white text.
        mViewBinding.date.setBackgroundResource(selected ? R.drawable.bg_white_shape_3 : R.color.trasp);
        mViewBinding.date.setTextColor(selected ? Color.parseColor("#3F070A") : Color.WHITE);
        // Resets the root background on each bind.
        mViewBinding.getRoot().setBackgroundResource(R.color.trasp);

    }
}
