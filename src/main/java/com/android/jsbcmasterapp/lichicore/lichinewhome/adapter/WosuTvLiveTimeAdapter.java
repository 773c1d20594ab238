/*
 * Drives a horizontal strip of programme-guide days, each row showing a weekday and either "今天" or
 * a month-day label, and tracks which day is highlighted. Before any tap, a row is highlighted
 * when its bean's isSelected flag is set; after a tap, only the tapped position is. A tap stores
 * the position, rebinds every row so the old highlight clears, and then calls the optional
 * UpdateRightItemListener with that position.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.tvlive.EPGBean;
import com.android.jsbcmasterapp.utils.Utils;

import java.util.List;

public class WosuTvLiveTimeAdapter extends BaseViewHolderAdapter{
    /**
     * -1 means nothing has been tapped yet, and refreshUi then falls back to each bean's
     * isSelected flag; any other value overrides those flags.
     */
    public int selectedPosition = -1;
    public List<EPGBean> list;
    private UpdateRightItemListener listener;

    public WosuTvLiveTimeAdapter(Context context, List<EPGBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return new PerspectiveHolder(context, View.inflate(context, Res.getLayoutID("lichi_item_tv_live_time"), null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onUpdateUi(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be built before data arrives.
        return list == null? 0 : list.size();
    }

    public void setOnUpdateRightItemListener(UpdateRightItemListener listener){
        this.listener = listener;
    }

    public interface UpdateRightItemListener{
        void UpdateRightItem(int pos);
    }

    public class PerspectiveHolder extends BaseViewHolder {
        private TextView tv_week, tv_live_time;
        private RelativeLayout ll_day;
        private View itemView;
        public PerspectiveHolder(Context ctx, View item) {
            super(ctx, item);
            this.itemView = item;
            tv_week = (TextView) getView(item,Res.getWidgetID("tv_week"));
            tv_live_time = (TextView) getView(item, Res.getWidgetID("tv_live_time"));
            ll_day = (RelativeLayout) getView(item, Res.getWidgetID("ll_day"));
        }

        @Override
        public void refreshUi(final int position, BaseBean data) {
            EPGBean bean = (EPGBean) data;
            long currlongTime = System.currentTimeMillis();
            tv_week.setText(Utils.changeWeekday(bean.Date));
            // Today is formatted as yyyy-MM-dd and compared to bean.Date as a string, so Date must
            // use the same format for the "今天" label to appear; the bean must also be flagged
            // isSelected.
            String date = Utils.changeTimestamp2Date(String.valueOf(currlongTime), "yyyy-MM-dd");
            if (bean.isSelected && date.equals(bean.Date)) {
                tv_live_time.setText("今天");
            } else {
                tv_live_time.setText(bean.month + bean.day);
            }

            // With selectedPosition 3, only row 3 is highlighted and every isSelected flag is
            // ignored; with -1, each flagged row is highlighted.
            if (position == selectedPosition || (bean.isSelected && selectedPosition == -1)) {//选中
                ll_day.setBackgroundResource(Res.getMipMapID("time_selected"));

                tv_week.setTextColor(Color.WHITE);
                tv_live_time.setTextColor(Color.WHITE);
            } else {//未选中
                ll_day.setBackgroundResource(Res.getMipMapID("time_unselected"));

                tv_week.setTextColor(Color.parseColor("#333333"));
                tv_live_time.setTextColor(Color.parseColor("#9B9B9B"));
            }
            // The listener is re-created on every bind, so it captures the row's current position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = position;
                    // Rebinding all rows is what removes the highlight from the previously
                    // selected row before the listener is told.
                    notifyDataSetChanged();
                    if (listener != null){
                        listener.UpdateRightItem(position);
                    }
                }
            });
        }
    }
}
