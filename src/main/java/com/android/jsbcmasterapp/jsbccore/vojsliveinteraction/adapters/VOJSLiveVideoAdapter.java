/*
 * Shows live video items in a horizontal strip, a vertical list or a two-column grid. setShowType
 * picks the layout manager and computes item sizes from the screen width, then attaches the
 * adapter to the RecyclerView. Each bind pushes those sizes into the holder before filling it.
 * Until setShowType runs, the field defaults are used. keyword is copied into holders only when
 * they are created.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters;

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
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes.VOJSLiveVideoHolder;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

import ren.solid.library.utils.ViewUtils;

public class VOJSLiveVideoAdapter extends BaseViewHolderAdapter {

    public static final int LIVE_VIDEO_TYPE_H = 0;
    public static final int LIVE_VIDEO_TYPE_V = 1;
    public static final int LIVE_VIDEO_TYPE_G = 2;

    /**
     * standSizeW and standSizeH are the media size and itemWidth is the row width; setShowType
     * overwrites all of them.
     */
    private int standSizeW = 161;
    private int standSizeH = 93;
    private int itemWidth = standSizeW;
    private int itemTopMargin = 20;

    private DecimalFormat decimalFormat = new DecimalFormat("0");

    public int itemLeft = 0;

    public String keyword;

    private List<NewsListBean> videoData;

    public VOJSLiveVideoAdapter(Context context)
    {
        super(context);
    }

    public void setVideoData(List<NewsListBean> videoData) {
        this.videoData = videoData;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        VOJSLiveVideoHolder videoHolder = new VOJSLiveVideoHolder(context,LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_live_interaction_item_live_video"),null,false));
        videoHolder.keyword = keyword;
        return videoHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i)
    {
        ((VOJSLiveVideoHolder) baseViewHolder).setHolderSize(itemWidth,standSizeW,standSizeH,itemTopMargin,itemLeft,i);
        // Sizes are applied before refreshUi, so the holder fills views already sized for the
        // current mode.
        baseViewHolder.refreshUi(i,videoData.get(i));
    }

    @Override
    public int getItemCount()
    {
        return videoData == null ? 0: videoData.size();
    }

    public void setShowType(Context mContext, RecyclerView rv_interaction_news, int viewType)
    {
        RecyclerView.LayoutManager layoutManager = null;
        // Reset so only the horizontal mode keeps a left offset.
        itemLeft = 0;
        if (viewType == LIVE_VIDEO_TYPE_H){
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Example: a 1080 px wide screen gives standSizeW 432 and standSizeH 432 * 83 / 150 =
            // 239.04, formatted to "239"; itemWidth is 432 plus dip2px(20).
            itemWidth = (int) (MyApplication.width * 0.4f) + Utils.dip2px(mContext,20);
            standSizeW = (int) (MyApplication.width * 0.4f);
            // DecimalFormat "0" rounds to a whole number (half-even by default), and parseInt
            // turns that text back into an int.
            standSizeH = Integer.parseInt(decimalFormat.format(standSizeW * 83d / 150d));
            itemTopMargin = ViewUtils.dp2px(mContext,23);
            itemLeft = ViewUtils.dp2px(mContext,6);
            layoutManager = manager;
        }else if (viewType == LIVE_VIDEO_TYPE_V){
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            itemWidth = MyApplication.width;
            standSizeW = MyApplication.width - ViewUtils.dp2px(mContext,32);
            // Example: width 1080 and dp2px(32) = 96 give standSizeW 984 and standSizeH 984 * 93 /
            // 161 = 568.39, rounded to 568.
            standSizeH = Integer.parseInt(decimalFormat.format(standSizeW * 93d / 161d));
            itemTopMargin = ViewUtils.dp2px(mContext,23);
            layoutManager = manager;
        }else if (viewType == LIVE_VIDEO_TYPE_G){
            GridLayoutManager manager = new GridLayoutManager(mContext,2);
            // Example: width 1080 and dip2px(52) = 156 give standSizeW (1080 - 156) / 2 = 462 and
            // standSizeH 462 * 93 / 161 = 266.87, rounded to 267.
            itemWidth = MyApplication.width / 2 - Utils.dip2px(mContext,6);
            standSizeW = (MyApplication.width - Utils.dip2px(mContext,52)) / 2;
            standSizeH = Integer.parseInt(decimalFormat.format(standSizeW * 93d / 161d));
            itemTopMargin = ViewUtils.dp2px(mContext,23);
            layoutManager = manager;


            // The cast needs the RecyclerView's parent to be a RelativeLayout. These margins are
            // set only in grid mode and are not reset when another mode is chosen later.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rv_interaction_news.getLayoutParams();
            lp.leftMargin = Utils.dip2px(mContext,6);
            lp.rightMargin = Utils.dip2px(mContext,6);
            rv_interaction_news.setLayoutParams(lp);
        }
        // For an unknown viewType the manager stays null and RecyclerView lays out no rows, while
        // the sizes keep their previous values.
        rv_interaction_news.setLayoutManager(layoutManager);
        rv_interaction_news.setAdapter(this);
    }
}
