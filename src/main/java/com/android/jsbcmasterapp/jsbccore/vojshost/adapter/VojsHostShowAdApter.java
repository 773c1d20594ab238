/*
 * Backs a show list in which each row has a listen toggle. setData stores the item list and
 * redraws all rows. Each holder ignores the bound item and only wires the toggle. A tap flips a
 * flag kept by the holder and swaps the icon next to the text between a start image and a pause
 * image.
 */
package com.android.jsbcmasterapp.jsbccore.vojshost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.Utils;

import java.util.List;

/**
 * 秀场
 */
public class VojsHostShowAdApter extends BaseViewHolderAdapter {
    public VojsHostShowAdApter(Context context) {
        super(context);
    }

    /**
     * Null until setData is called, and getItemCount returns zero in that case.
     */
    private List<NewsListBean> list;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VojsHostShowAdApterItemViewHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_host_show_adapter_item"), null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        viewHolder.onUpdateUi(i, list.get(i));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setData(List<NewsListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class VojsHostShowAdApterItemViewHolder extends BaseViewHolder {
        private TextView vojs_listener;
        /**
         * Starts false, so the first tap sets it true and picks the start icon; a second tap sets
         * it false and picks the pause icon.
         */
        private boolean islistener;

        public VojsHostShowAdApterItemViewHolder(Context context, View view) {
            super(context, view);
            vojs_listener = (TextView) getView(view, Res.getWidgetID("vojs_listener"));
        }

        @Override
        public void refreshUi(int i, BaseBean baseBean) {
            // A new listener is set on each bind, replacing the one the view held from its
            // previous row.
            vojs_listener.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    islistener = !islistener;

                    Utils.setDrawable(context, 0, vojs_listener, islistener ? R.mipmap.vojs_show_start : R.mipmap.vojs_show_pause);
                }
            });
        }
    }
}
