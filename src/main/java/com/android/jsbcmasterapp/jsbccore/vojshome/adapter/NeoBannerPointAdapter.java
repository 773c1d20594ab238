/*
 * Draws the row of indicator points for a banner, with one radio button per entry. pos holds the
 * selected index. setPos stores a new index and rebinds all rows, so the selected point is widened
 * to 15×6dp and checked, while every other point is 6×6dp and unchecked. The first and last
 * entries are always hidden, whatever the selection.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.VojsBannerBean;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.utils.Utils;

import java.util.List;

public class NeoBannerPointAdapter extends BaseViewHolderAdapter {

    private List<VojsBannerBean> vojsImagelist;
    /**
     * Compared with adapter positions when binding. It starts at 0, which is a hidden point.
     */
    private int pos = 0;

    public NeoBannerPointAdapter(Context context) {
        super(context);

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = new NeoBannerPointAdapterHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("item_banner_point"), null));

        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onUpdateUi(position, vojsImagelist.get(position));
    }

    @Override
    public int getItemCount() {
        return vojsImagelist == null ? 0 : vojsImagelist.size();
    }

    public void setData(List<VojsBannerBean> imageList) {
        this.vojsImagelist = imageList;

        notifyDataSetChanged();
    }

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    /**
     * An inner class, so refreshUi reads the adapter's current vojsImagelist and pos directly.
     */
    public class NeoBannerPointAdapterHolder extends BaseViewHolder {

        private RadioButton rb_point;

        public NeoBannerPointAdapterHolder(Context context, View itemView) {
            super(context, itemView);

            rb_point = (RadioButton) getView(itemView, Res.getWidgetID("rb_point"));
        }

        @Override
        public void refreshUi(int position, BaseBean baseBean) {
            // With 5 entries, positions 0 and 4 are hidden and 1 to 3 are shown. With a single
            // entry, position 0 is hidden.
            if(position == 0 || position == vojsImagelist.size()-1){
                rb_point.setVisibility(View.GONE);
            }else {
                rb_point.setVisibility(View.VISIBLE);

            }
            // Both branches set size and checked state because a recycled point may carry the
            // selected look from before.
            if(pos != position){
                ViewGroup.LayoutParams layoutParams = rb_point.getLayoutParams();
                layoutParams.width = Utils.dip2px(context, 6);
                layoutParams.height = Utils.dip2px(context, 6);
                rb_point.setLayoutParams(layoutParams);
                rb_point.setChecked(false);
            }else {
                ViewGroup.LayoutParams layoutParams = rb_point.getLayoutParams();
                layoutParams.width = Utils.dip2px(context, 15);
                layoutParams.height = Utils.dip2px(context, 6);
                rb_point.setLayoutParams(layoutParams);
                rb_point.setChecked(true);
            }
        }
    }
}
