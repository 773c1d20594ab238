/*
 * Binds a ChildListBean section into a row that shows the section name above a nested RecyclerView
 * of its articles. refreshUi picks one of three layouts from navInfo.nodeType: a three-column
 * poster grid, a vertical list driven by VojsVideoLiveAlbumAdapter, or a two-column grid of
 * BCPlayerRecommendVideoItemHolder cells. The holder is recycled, so each bind rebuilds the layout
 * manager and adapter and swaps the nested list's item decoration, and no layout from the previous
 * section carries over.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.vojsbase.BaseAutoBindVHAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsbase.VhItemSizeHelper;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.VojsVideoLiveAlbumAdapter;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsPosterWithBlurBgVH;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.ChildListBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.VojsVideoLiveAlbumDecoration;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.view.baseview.CTextView;

import ren.solid.library.utils.ViewUtils;

public class BCPlayerRecommendHolder extends BaseViewHolder {
    /**
     * Section title, filled from navInfo.nodeName.
     */
    private CTextView other_bac_name;
    /**
     * Nested list whose layout manager, adapter and decoration are all replaced on every bind.
     */
    private RecyclerView other_bc;

    public BCPlayerRecommendHolder(Context context, View itemView) {
        super(context, itemView);
        other_bac_name = (CTextView) getView(itemView, Res.getWidgetID("other_bac_name"));
        other_bc = (RecyclerView) getView(itemView, Res.getWidgetID("other_bc"));
    }


    /**
     * Data that is not a ChildListBean is ignored, and the views keep whatever the last bind set.
     */
    @Override
    public void refreshUi(int position, BaseBean data) {
        if (data instanceof ChildListBean) {

            ChildListBean bean = (ChildListBean) data;
            // A null navInfo gives an empty title here and, further down, the two-column grid
            // layout.
            if (null != bean.navInfo) {
                other_bac_name.setText(bean.navInfo.nodeName);
            } else {
                other_bac_name.setText("");
            }
            // Forces the nested list to MyApplication.width by writing straight into its existing
            // layout params.
            other_bc.getLayoutParams().width = MyApplication.width;
            // Each bind adds at most one decoration, so removing index 0 keeps the count at zero
            // or one. Without this, spacing from every earlier bind of this recycled holder would
            // stack up. The vertical-list branch adds none, so after it the count is zero.
            if(other_bc.getItemDecorationCount() > 0)
                other_bc.removeItemDecorationAt(0);

            // nodeType 3 gives three columns of VojsPosterWithBlurBgVH cells, fed directly from
            // bean.articles.
            if (null != bean.navInfo && 3 == bean.navInfo.nodeType) {
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                other_bc.setLayoutManager(gridLayoutManager);

                BaseAutoBindVHAdapter myVideoAdapter = new BaseAutoBindVHAdapter<VojsPosterWithBlurBgVH, NewsListBean>(bean.articles) {
                    @Override
                    public VojsPosterWithBlurBgVH onCreateViewHolder(ViewGroup parent, int viewType) {
                        return new VojsPosterWithBlurBgVH(parent);
                    }
                };
                // The spacing values go into VhItemSizeHelper, and only the decoration it builds
                // is attached to the list.
                VhItemSizeHelper helper=new VhItemSizeHelper(3,18,13);
                helper.setItemVerSpace(20);
                helper.setTopItemTopSpace(10);
                helper.setTopBottomSpace(10);
                other_bc.addItemDecoration(helper.getItemDecoration());


                other_bc.setAdapter(myVideoAdapter);
            } else if (null != bean.navInfo && 1 == bean.navInfo.nodeType) {
                // nodeType 1 gives a vertical list. The adapter is attached first and then given
                // the articles, and this branch adds no decoration.
                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                other_bc.setLayoutManager(linearLayoutManager);

                VojsVideoLiveAlbumAdapter adapter = new VojsVideoLiveAlbumAdapter(context);
                other_bc.setAdapter(adapter);
                adapter.setData(bean.articles);
            } else {
                // Any other nodeType, or a null navInfo, gives two columns of
                // item_bc_player_recommend_video cells, each sized by
                // BCPlayerRecommendVideoItemHolder.
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
                other_bc.setLayoutManager(gridLayoutManager);

                BaseAutoBindVHAdapter myVideoAdapter = new BaseAutoBindVHAdapter<BCPlayerRecommendVideoItemHolder, NewsListBean>(bean.articles) {
                    @Override
                    public BCPlayerRecommendVideoItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        return new BCPlayerRecommendVideoItemHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("item_bc_player_recommend_video"), null));
                    }
                };
                other_bc.setAdapter(myVideoAdapter);
                // 10 dp, converted to pixels for the current density, is the only non-zero spacing
                // passed to the decoration.
                other_bc.addItemDecoration(new VojsVideoLiveAlbumDecoration(0, 0, ViewUtils.dp2px(context, 10)));
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
