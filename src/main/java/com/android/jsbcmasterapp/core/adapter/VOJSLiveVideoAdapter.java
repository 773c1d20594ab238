/*
 * Lists live video entries in one of three arrangements: a horizontal strip, a single vertical
 * column or a two-column grid. setShowType picks the layout manager for the given RecyclerView and
 * computes the item width, player width and height, top margin and left offset. It then attaches
 * this adapter. setVideoData swaps the list and refreshes it. Every bind passes the stored sizes
 * and the position to the holder before refreshUi, so setShowType must run before items are bound,
 * or the 161×93 defaults are used.
 */
package com.android.jsbcmasterapp.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.core.holder.VOJSLiveVideoHolder;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

import ren.solid.library.utils.ViewUtils;

public class VOJSLiveVideoAdapter extends BaseViewHolderAdapter{
    private List<NewsListBean> videoData;
    public static final int LIVE_VIDEO_TYPE_H = 0;//默认样式
    public static final int LIVE_VIDEO_TYPE_V = 1;//竖版单列
    public static final int LIVE_VIDEO_TYPE_G = 2;//竖版双列
    private int standSizeW = 161;//播放器在列表中的实际宽度
    private int standSizeH = 93;//播放器在列表中的实际高度
    /**
     * These three size fields keep their defaults until setShowType replaces them together for the
     * chosen style.
     */
    private int itemWidth = standSizeW;//规则每一项的宽度，单位px

    private int itemTopMargin = 20;
    public String keyword;
    /**
     * The pattern "0" formats a double with no decimals, so format followed by parseInt rounds a
     * computed height to an int; for example, 100 * 93 / 161 = 57.76 becomes "58", which parses to
     * 58.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0");
    /**
     * This offset is reset to 0 on every setShowType call and is only made non-zero in the
     * horizontal style.
     */
    public int itemLeft = 0;

    public VOJSLiveVideoAdapter(Context context) {
        super(context);
    }

    public void setVideoData(List<NewsListBean> videoDatas) {
        videoData = videoDatas;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VOJSLiveVideoHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_live_interaction_item_live_video"), null, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        VOJSLiveVideoHolder videoHolder = (VOJSLiveVideoHolder) holder;
        videoHolder.setHolderSize(itemWidth, standSizeW, standSizeH, itemTopMargin, itemLeft,position);
        // The holder reads the sizes set just above, so resizing and content refresh happen in
        // this order on each bind.
        videoHolder.refreshUi(position, videoData.get(position));
    }

    @Override
    public int getItemCount() {
        return videoData == null ? 0 : videoData.size();
    }

    /**
     * 设置展示类型
     * @param resType
     */
    public void setShowType(Context context, RecyclerView recyclerview, int resType) {
        int width = MyApplication.width;
        LinearLayoutManager linearLayoutManager = null;
        // The reset keeps the vertical and grid styles from inheriting the horizontal 6dp offset
        // left over from an earlier call.
        itemLeft = 0;
        switch (resType) {
            case LIVE_VIDEO_TYPE_H://横版
                linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                // The player is 40% of the screen width and the item adds 20dp around it. For a
                // 1080px screen the player is 432px wide and 432 * 83 / 150 = 239.04, so it is
                // 239px high.
                itemWidth = (int)(MyApplication.width * 0.4f) + Utils.dip2px(context, 20);
                standSizeW = (int)(MyApplication.width * 0.4f);
                standSizeH = Integer.parseInt(decimalFormat.format(standSizeW * 83d / 150d));
                itemTopMargin = ViewUtils.dp2px(context, 10);
                itemLeft = ViewUtils.dp2px(context, 6);
                break;
            case LIVE_VIDEO_TYPE_V://竖版
                linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                itemWidth = MyApplication.width;
                // The item spans the full width, the player is inset by 32dp in total, and its
                // height keeps the 93:161 ratio.
                standSizeW = MyApplication.width - ViewUtils.dp2px(context, 32);
                standSizeH = Integer.parseInt(decimalFormat.format(standSizeW * 93d / 161d));
                itemTopMargin = ViewUtils.dp2px(context, 23);
                break;
            case LIVE_VIDEO_TYPE_G://双列
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
                linearLayoutManager = gridLayoutManager;
                itemWidth = (width / 2) - Utils.dip2px(context, 6);
                // Each column's player is (screen − 52dp) / 2 and each item is half the screen
                // minus 6dp. The cast below requires the RecyclerView's parent to give it
                // RelativeLayout.LayoutParams.
                standSizeW = (MyApplication.width - Utils.dip2px(context, 52)) / 2;
                standSizeH = Integer.parseInt(decimalFormat.format(standSizeW * 93d / 161d));
                itemTopMargin = ViewUtils.dp2px(context, 23);

                RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams)recyclerview.getLayoutParams();
                rp.leftMargin = Utils.dip2px(context, 6);
                rp.rightMargin = Utils.dip2px(context, 6);
                recyclerview.setLayoutParams(rp);
                break;
        }

        // Any resType other than the three constants leaves the manager null and keeps the
        // previous sizes.
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(this);
    }

}
