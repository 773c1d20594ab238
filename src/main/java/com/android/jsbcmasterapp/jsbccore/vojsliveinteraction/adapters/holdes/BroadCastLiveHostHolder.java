/*
 * Binds one NewsListBean as a bare circular host avatar that opens the host detail page when
 * tapped. Unlike BroadCastHostHolder, it has no name text, no more tile and no size computed in
 * its constructor.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.vojsbase.FragmentDisplayActivity;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;

public class BroadCastLiveHostHolder extends BaseViewHolder {
    private ItemGifColorFilterImageView hostImage;
    private int type;
    private int w;
    private boolean showName;

    public BroadCastLiveHostHolder(Context context, View itemView) {
        super(context, itemView);

        hostImage = (ItemGifColorFilterImageView) getView(itemView, Res.getWidgetID("civ_host_img"));
    }

    public BroadCastLiveHostHolder setType(int  type) {
        return this;
    }

    @Override
    public void refreshUi(int position, BaseBean data) {
        // Only NewsListBean data is bound; anything else leaves the previous avatar and listener.
        if (data instanceof NewsListBean) {
            final NewsListBean bean = (NewsListBean) data;

            // Visibility is set on every bind. The URL is the first thumbnail, or null for a null
            // or empty list. This overload gets no size, only the img_default resource.
            hostImage.setVisibility(View.VISIBLE);
            NewsHolderUtil.showCircleImage(context, hostImage, bean.thumbnailsJson != null && !bean.thumbnailsJson.isEmpty() ? bean.thumbnailsJson.get(0) : null,Res.getMipMapID("img_default"));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // open the host detail page
                    Bundle bundle = new Bundle();
                    // publisherId is read from the captured bean at tap time. The host detail
                    // fragment is started through FragmentDisplayActivity with the last flag set
                    // to true.
                    bundle.putString("publisherId" , bean.publisher.publisherId);
                    FragmentDisplayActivity.start(context,"com.vojs.host.HostDetailFragment",bundle,true);
                }
            });
        }
    }


    public void setHostSize(int widht, int hight ,boolean isShowName) {
    }
}
