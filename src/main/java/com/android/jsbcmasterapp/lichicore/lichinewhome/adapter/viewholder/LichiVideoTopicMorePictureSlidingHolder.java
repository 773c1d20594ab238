/*
 * Binds a topic banner row: a logo image loaded with Glide and a horizontally scrolling list of
 * the topic's items wrapped in a SmartRefreshHorizontal. Tapping the logo and pulling the list
 * past its end both route to the topic through NewsListBean.Route with this row's position. The
 * constructor sizes the banner to MyApplication.width by 162 dp and colours the water-drop view
 * once; refreshUi builds a fresh LichiVideoTopicMorePictureSlidingAdapter and LinearLayoutManager
 * on each bind.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.HVJudegeRecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.scwang.smartrefresh.layout.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.expand.SmartRefreshHorizontal;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import demo.android.com.devlib.utils.DevConfig;

public class LichiVideoTopicMorePictureSlidingHolder extends BaseViewHolder {
    private HVJudegeRecyclerView hvJudegeRecyclerView;
    private String imageUrl;
    private View line;
    private WaterDropHeader wdh_right;
    private SmartRefreshHorizontal srh_banner;
    private ItemGifColorFilterImageView image_logo_icon;

    public LichiVideoTopicMorePictureSlidingHolder(Context context, View itemView) {
        super(context, itemView);
        image_logo_icon = (ItemGifColorFilterImageView) itemView.findViewById(Res.getWidgetID("image_logo_icon"));
        srh_banner = (SmartRefreshHorizontal) itemView.findViewById(Res.getWidgetID("srh_banner"));
        hvJudegeRecyclerView = (HVJudegeRecyclerView) itemView.findViewById(Res.getWidgetID("vp_special"));
        line = itemView.findViewById(Res.getWidgetID("view_line"));
        srh_banner.getLayoutParams().width = MyApplication.width;
        srh_banner.getLayoutParams().height = Utils.dip2px(context, 162);

        wdh_right = (WaterDropHeader) itemView.findViewById(Res.getWidgetID("wdh_right"));
        // The drop colour depends on DevConfig.isFilter as read here, so a later change to that
        // flag does not reach holders already created.
        wdh_right.setColor(DevConfig.isFilter ? "#000000" : "#FF6262");

    }

    @Override
    public void refreshUi(final int position, BaseBean baseBean) {
        final NewsListBean data = (NewsListBean) baseBean;

        // Loaded as a Bitmap into a SimpleTarget so the logo width can be computed from the
        // decoded image size; a showType of 23019 takes the column image, any other type the first
        // thumbnail.
        Glide.with(context)
                .asBitmap()
                .load(23019 == data.showType ? data.getColumnImage() : data.getThumbnailsJson(0))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            try {
                                image_logo_icon.setImageBitmap(resource);
                                if (resource.getWidth() != 0) {
                                    ViewGroup.LayoutParams layoutParams = image_logo_icon.getLayoutParams();
                                    // Keeps the logo at a fixed 30 dp height while preserving
                                    // aspect ratio: if dip2px(context, 30) returns 60 and the
                                    // bitmap is 200×100, the width becomes 60 * 200 / 100 = 120
                                    // px. Multiplying before dividing keeps integer precision.
                                    layoutParams.width = Utils.dip2px(context, 30) * resource.getWidth() / resource.getHeight();
                                    image_logo_icon.setLayoutParams(layoutParams);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });


        image_logo_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.setPosInList(position).Route(context, data);
            }
        });

        // Only the load-more end of the horizontal layout is active; there is no pull-to-refresh
        // at the start.
        srh_banner.setEnableRefresh(false);
        srh_banner.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                data.setPosInList(position).Route(context, data);
                // Load-more is used as a "see more" gesture, not for paging; ending its state
                // returns the footer to rest so the gesture can fire again.
                srh_banner.finishLoadMore();
            }
        });

        // A missing extraJsonBean passes null, which the adapter turns into an empty list.
        LichiVideoTopicMorePictureSlidingAdapter adapter = new LichiVideoTopicMorePictureSlidingAdapter(context, data.extraJsonBean == null ? null : data.extraJsonBean.list, imageUrl, data.title);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hvJudegeRecyclerView.setLayoutManager(layoutManager);
        hvJudegeRecyclerView.setAdapter(adapter);

    }
}
