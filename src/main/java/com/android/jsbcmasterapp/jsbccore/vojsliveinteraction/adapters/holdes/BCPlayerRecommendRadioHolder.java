/*
 * Binds a ChildListBean section as a titled three-column grid of VojsBcPLayerPosterWithBlurBgVH
 * posters built from its articles. Tapping the title area opens the section in CommonActivity.
 * Every bind replaces the nested list's layout manager, adapter and single
 * BCPlayerLiveBroadcastItemDecoration, because the holder is reused for other sections.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.vojsbase.BaseAutoBindVHAdapter;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsBcPLayerPosterWithBlurBgVH;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.ChildListBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.IntentCheckRepeatClickUtil;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.BCPlayerLiveBroadcastItemDecoration;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.view.baseview.CTextView;

public class BCPlayerRecommendRadioHolder extends BaseViewHolder {
    private CTextView other_bac_name;
    private RecyclerView other_bc;
    /**
     * Clickable title area. Its listener is replaced on each bind and captures that bind's bean.
     */
    private View item_title;

    public BCPlayerRecommendRadioHolder(Context context, View itemView) {
        super(context, itemView);
        item_title = getView(itemView,Res.getWidgetID("item_title"));
        other_bac_name = (CTextView) getView(itemView, Res.getWidgetID("other_bac_name"));
        other_bc = (RecyclerView) getView(itemView, Res.getWidgetID("other_bc"));
    }


    /**
     * Data that is not a ChildListBean is skipped, which leaves the views and click listener from
     * the previous bind.
     */
    @Override
    public void refreshUi(int position, BaseBean data) {
        if (data instanceof ChildListBean) {

            ChildListBean bean = (ChildListBean) data;
            if (null != bean.navInfo) {
                other_bac_name.setText(bean.navInfo.nodeName);
            } else {
                other_bac_name.setText("");
            }

            // Removes the decoration added by the previous bind so spacing does not accumulate as
            // the holder is recycled. Each bind adds exactly one, so at most one is ever present.
            if(other_bc.getItemDecorationCount() > 0)
                other_bc.removeItemDecorationAt(0);

            final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            other_bc.setLayoutManager(gridLayoutManager);

            // The adapter wraps bean.articles. Only onCreateViewHolder is overridden here, and it
            // creates a poster cell from the parent.
            BaseAutoBindVHAdapter myVideoAdapter = new BaseAutoBindVHAdapter<VojsBcPLayerPosterWithBlurBgVH, NewsListBean>(bean.articles) {
                @Override
                public VojsBcPLayerPosterWithBlurBgVH onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new VojsBcPLayerPosterWithBlurBgVH(parent);
                }
            };

            other_bc.addItemDecoration(new BCPlayerLiveBroadcastItemDecoration(context));

            other_bc.setAdapter(myVideoAdapter);

            item_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // navInfo goes in as a Serializable under "data" and is null when the section
                    // has none. The fragment_path extra tells CommonActivity which fragment to
                    // host, and the launch goes through IntentCheckRepeatClickUtil.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", bean.navInfo);
                    IntentCheckRepeatClickUtil.startActivity(context, new Intent(context, CommonActivity.class).putExtras(bundle).putExtra("fragment_path", "com.vojs.home.VojsCommonFragment"));
                }
            });
        }
    }
}
