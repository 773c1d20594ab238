/*
 * Binds one NewsListBean as a host tile with a circular avatar and name that opens the host detail
 * page. At the position matched by playIndex, it binds a "more" tile instead, which opens the full
 * host list. The constructor sizes the tile to one seventh of MyApplication.width minus 94 dp, and
 * setHostSize can override that size afterwards. setType only changes the more icon's background,
 * and only for type 1.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.vojsbase.FragmentDisplayActivity;
import com.android.jsbcmasterapp.jsbccore.vojsbase.FragmentSearchDisplayActivity;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.view.baseview.CImageView;
import com.android.jsbcmasterapp.view.baseview.CTextView;

import ren.solid.library.utils.ViewUtils;

public class BroadCastHostHolder extends BaseViewHolder {
    private ItemGifColorFilterImageView hostImage;
    private CTextView hostName;
    private RelativeLayout relativeLayout;
    private CImageView moreHost;
    private int type;
    /**
     * Tile width in pixels, computed once in the constructor and also passed to showCircleImage.
     */
    private int w;
    private boolean showName;

    public BroadCastHostHolder(Context context, View itemView) {
        super(context, itemView);
        relativeLayout = (RelativeLayout) getView(itemView, Res.getWidgetID("relate_host"));
        hostImage = (ItemGifColorFilterImageView) getView(itemView, Res.getWidgetID("civ_host_img"));
        hostName = (CTextView) getView(itemView, Res.getWidgetID("ctv_host_name"));
        moreHost = (CImageView) getView(itemView, Res.getWidgetID("ctv_more_host"));
        // w is (MyApplication.width − 94 dp) / 7 with integer division. For example, width 1080 at
        // density 3 gives (1080 − 282) / 7 = 114. The height is w plus 12 dp: 114 + 36 = 150.
        w = (MyApplication.width - ViewUtils.dp2px(context,94))/7;
        relativeLayout.getLayoutParams().width =  w ;
        relativeLayout.getLayoutParams().height =  w  + ViewUtils.dp2px(context,12);
    }

    /**
     * Returns this so the call can be chained. Type 1 sets the more icon's background to
     * icon_circlemore_white; other values leave the background it already has.
     */
    public BroadCastHostHolder setType(int type) {
        this.type = type;
        if(this.type == 1){
            moreHost.setBackgroundResource(Res.getMipMapID("icon_circlemore_white"));
        }
        return this;
    }

    @Override
    public void refreshUi(int position, BaseBean data) {
        if (data instanceof NewsListBean) {
            final NewsListBean bean = (NewsListBean) data;
            // playIndex comes from BaseViewHolder. At −1 no tile becomes the more tile; otherwise
            // the tile at position playIndex − 1 does. For example, playIndex 8 turns position 7
            // into the more tile.
            if(this.playIndex != -1 && this.playIndex == position+1){
                hostImage.setVisibility(View.GONE);
                moreHost.setVisibility(View.VISIBLE);
                // Clears the name so a recycled tile does not keep the previous host's name beside
                // the more icon.
                hostName.setText(null);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentSearchDisplayActivity.start(context, "com.vojs.host.VojsAllHostFragment", null);
                    }
                });
            }else{
                // Visibility is reset both ways on every bind because a recycled tile can switch
                // between the two forms.
                hostImage.setVisibility(View.VISIBLE);
                moreHost.setVisibility(View.GONE);
                // null is passed when there is no thumbnail. w and img_default go to the loader
                // alongside the URL.
                NewsHolderUtil.showCircleImage(context, hostImage, bean.thumbnailsJson != null && !bean.thumbnailsJson.isEmpty() ? bean.thumbnailsJson.get(0) : null,w,Res.getMipMapID("img_default"));
                hostName.setText(bean.title);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // open the host detail page
                        Bundle bundle = new Bundle();
                        // publisherId is read from the captured bean's publisher at tap time, not
                        // when the tile is bound.
                        bundle.putString("publisherId" , bean.publisher.publisherId);
                        FragmentDisplayActivity.start(context,"com.vojs.host.HostDetailFragment",bundle,true);
                    }
                });
            }
        }
    }


    /**
     * Replaces the constructor's size with explicit pixel values and caps the name's width to the
     * same width. The flag is kept in showName.
     */
    public void setHostSize(int widht, int hight ,boolean isShowName) {
        this.showName = isShowName;
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        layoutParams.width = widht;
        layoutParams.height = hight;
        relativeLayout.setLayoutParams(layoutParams);
        hostName.setMaxWidth(widht);
    }
}
