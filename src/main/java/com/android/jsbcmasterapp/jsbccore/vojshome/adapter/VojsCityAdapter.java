/*
 * Lays out city cards, each 223dp wide, with the city's node name as a heading and a nested
 * vertical list of that city's articles. Binding a city builds a fresh VojsCatcardAdapter over its
 * articles, so each card shows at most three of them.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.ChildListBean;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;

import java.util.List;

public class VojsCityAdapter extends BaseViewHolderAdapter {

    /**
     * Cities to show; a null list counts as no rows.
     */
    List<ChildListBean> list;
    String name;

    public VojsCityAdapter(Context context, List<ChildListBean> list, String name) {
        super(context);
        this.list = list;
        this.name = name;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VojsCitydHolder(context, View.inflate(context, R.layout.vojs_catcard_view, null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class VojsCitydHolder extends BaseViewHolder {
        private View itemview;
        private RecyclerView xRecyclerView;
        private TextView textView;
        private String imgUrl = null;

        public VojsCitydHolder(Context context, View itemview) {
            super(context, itemview);
            xRecyclerView = itemview.findViewById(R.id.recycler_view);
            textView = itemview.findViewById(R.id.vojs_catcard_city);
            this.itemview = itemview;
            // Changes the width on the existing layout params object, so every card gets the same
            // fixed width whatever its content.
            ViewGroup.LayoutParams params = itemview.getLayoutParams();
            params.width = Utils.dip2px(context, 223);
        }

        @Override
        public void refreshUi(int position, BaseBean bean) {
            ChildListBean childListBean = (ChildListBean) bean;
            if (childListBean.thumbnailsJson != null && childListBean.thumbnailsJson.size() > 0) {
                imgUrl = childListBean.thumbnailsJson.get(0).trim();
            } else {
                imgUrl = null;
            }
            // Expects navInfo to be set on each city bean; its nodeName becomes the heading.
            textView.setText(childListBean.navInfo.nodeName);

            // The layout manager and adapter are set again on every bind, so a reused card always
            // lists the articles of the city now bound to it, not its previous one.
            ViewTool.setListviewStyleVertical(context, xRecyclerView);
            VojsCatcardAdapter cityAdapter = new VojsCatcardAdapter(context, childListBean.articles);
            xRecyclerView.setAdapter(cityAdapter);
        }
    }
}
