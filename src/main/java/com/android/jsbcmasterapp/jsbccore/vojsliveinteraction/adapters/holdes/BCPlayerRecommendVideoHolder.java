/*
 * Binds a ChildListBean section as a titled two-column grid of BCPlayerRecommendVideoItemHolder
 * cells built from its articles. Tapping the title area opens the section in CommonActivity. Each
 * bind replaces the layout manager, adapter and the single
 * BCPlayerLiveVideoBroadcastItemDecoration, so a recycled holder shows only the current section.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.vojsbase.BaseAutoBindVHAdapter;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.ChildListBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.IntentCheckRepeatClickUtil;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.BCPlayerLiveVideoBroadcastItemDecoration;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.view.baseview.CTextView;

public class BCPlayerRecommendVideoHolder extends BaseViewHolder {
    private CTextView other_bac_name;
    private RecyclerView other_bc;
    /**
     * Clickable title area. Its listener is set again on every bind and holds that bind's bean.
     */
    private View item_title;

    public BCPlayerRecommendVideoHolder(Context context, View itemView) {
        super(context, itemView);
        item_title = getView(itemView, Res.getWidgetID("item_title"));
        other_bac_name = (CTextView) getView(itemView, Res.getWidgetID("other_bac_name"));
        other_bc = (RecyclerView) getView(itemView, Res.getWidgetID("other_bc"));
    }


    /**
     * Only ChildListBean data is bound; anything else leaves the previous content in place.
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

            // Drops the decoration from the previous bind. The one added below then keeps the list
            // at exactly one decoration.
            if(other_bc.getItemDecorationCount() > 0)
                other_bc.removeItemDecorationAt(0);

            final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            other_bc.setLayoutManager(gridLayoutManager);

            // Each cell is inflated from item_bc_player_recommend_video with a null root, which
            // drops the layout_ attributes of the cell's root view. The item holder instead sets
            // the width of its inner linear_live_video.
            BaseAutoBindVHAdapter myVideoAdapter = new BaseAutoBindVHAdapter<BCPlayerRecommendVideoItemHolder, NewsListBean>(bean.articles) {
                @Override
                public BCPlayerRecommendVideoItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new BCPlayerRecommendVideoItemHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("item_bc_player_recommend_video"), null));
                }
            };
            other_bc.setAdapter(myVideoAdapter);
            other_bc.addItemDecoration(new BCPlayerLiveVideoBroadcastItemDecoration(context));
            item_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // navInfo is passed as a Serializable under "data", and may be null.
                    // CommonActivity receives the fragment to show in fragment_path, and the start
                    // goes through IntentCheckRepeatClickUtil.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", bean.navInfo);
                    IntentCheckRepeatClickUtil.startActivity(context, new Intent(context, CommonActivity.class).putExtras(bundle).putExtra("fragment_path", "com.vojs.home.VojsCommonFragment"));
                }
            });
        }
    }
}
