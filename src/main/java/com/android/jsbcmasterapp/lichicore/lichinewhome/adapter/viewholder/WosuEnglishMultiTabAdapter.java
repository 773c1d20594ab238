/*
 * Adapter for a row of selectable channel tabs, each labelled with a ChildListBean's
 * navInfo.nodeName. chooseIndex holds the selected position, and every bind colours a tab as
 * selected or not by comparing its position with chooseIndex. A tap first reports the position to
 * the registered OnClickListener, then moves chooseIndex and redraws all tabs so only one appears
 * selected.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.utils.Utils;

import java.util.List;

public class WosuEnglishMultiTabAdapter extends BaseViewHolderAdapter {


    /**
     * Held by reference from setData and null until then, which getItemCount treats as zero tabs.
     */
    List<ChildListBean> list_channel;
    public interface OnClickListener {
        void click(int position);
    }
    /**
     * Starts at 0, so the first tab shows as selected before any tap.
     */
    public int chooseIndex = 0;
    public OnClickListener onClickListener;

    public WosuEnglishMultiTabAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new WosuEnglishMultiTabAdapterViewHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("wosu_english_mult_tab_item"), null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        viewHolder.refreshUi(position, list_channel.get(position));
    }

    @Override
    public int getItemCount() {
        return list_channel == null ? 0 : list_channel.size();
    }

    public class WosuEnglishMultiTabAdapterViewHolder extends BaseViewHolder {

        private TextView tv_tab_title;
        public WosuEnglishMultiTabAdapterViewHolder(Context context, View itemView) {
            super(context, itemView);
            tv_tab_title = (TextView) getView(itemView, Res.getWidgetID("tv_tab_title"));
        }

        @Override
        public void refreshUi(final int position, BaseBean data) {
            ChildListBean childListBean = (ChildListBean) data;
            // Without navInfo the title text is left as it was, possibly from an earlier bind of
            // this recycled view.
            if(childListBean.navInfo != null ){
                tv_tab_title.setText(childListBean.navInfo.nodeName);
            }
            tv_tab_title.setTextColor(Color.parseColor(chooseIndex == position ? "#860CB4" : "#686868"));

            // mutate() gives this tab its own drawable state; without it, tabs inflated from the
            // same background resource would share one drawable, and recolouring one would
            // recolour all of them.
            GradientDrawable backgroundGradient = (GradientDrawable) tv_tab_title.getBackground().mutate();

            int color = Color.parseColor(chooseIndex == position ? "#F6E1FD" : "#FFFFFF");
            backgroundGradient.setColor(color);
            // setStroke(strokeWidth, strokeColor)
            backgroundGradient.setStroke(Utils.dip2px(context, 1), Color.parseColor(chooseIndex == position ? "#E49DFF" : "#E7E7E7"));

            tv_tab_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before chooseIndex changes, so inside click() chooseIndex
                    // still holds the previously selected position.
                    if (onClickListener != null) {
                        onClickListener.click(position);
                    }

                    chooseIndex =position;
                    // A full redraw is needed because the previously selected tab must also be
                    // repainted in the unselected colours.
                    notifyDataSetChanged();

                }
            });
        }
    }

    public void setData(List<ChildListBean> list){
        this.list_channel = list;
        notifyDataSetChanged();

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
