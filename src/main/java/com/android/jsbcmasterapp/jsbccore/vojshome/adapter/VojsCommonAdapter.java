/*
 * Builds the home page's mixed list, picking a holder and layout from each item's showType.
 * Callers fill it through setData, which swaps the list and redraws every row, and
 * setRecommendType can force every row into the live album layout. Binding hands each bean to the
 * holder's onUpdateUi.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojsbase.VojsViewTypeConst;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsAdvertisingViewHolder;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsHotActivityHolder;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsHotAlubumHolder;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsVideoLiveAlbumHolder;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.ArrayList;

/**
 * 首页通用模板
 */
public class VojsCommonAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    /**
     * Replaced as a whole by setData; a null list yields no rows.
     */
    public ArrayList<NewsListBean> list;
    /**
     * Read only when holders are created, so it should be set before setData for all rows to use
     * it.
     */
    private int recommendType;

    public VojsCommonAdapter(Context context) {
        this.context = context;
    }

    /**
     * 首页推荐类型：1-直播
     *
     * @param recommendType
     */
    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When the recommend type is 1, every view type gets the live album holder and showType is
        // ignored.
        if (1 == recommendType) {
            return new VojsVideoLiveAlbumHolder(context, View.inflate(context, R.layout.vojs_video_live_album_item, null));
        } else if (viewType == 10) {// 热门活动
            // View type 10 and JSBCVOJSShowTypeActivity both lead to the same hot activity holder
            // and layout.
            return new VojsHotActivityHolder(context, View.inflate(context, R.layout.vojs_home_hot_activity_item, null));
        } else if (viewType == VojsViewTypeConst.JSBCShowTypeCD) {// 视频专辑
            return new VojsHotAlubumHolder(context, View.inflate(context, R.layout.vojs_home_hot_album_item, null));
        } else if (viewType == VojsViewTypeConst.SBCShowTypeBoardcastVideo) {// 直播
            return new VojsVideoLiveAlbumHolder(context, View.inflate(context, R.layout.vojs_video_live_album_item, null));
        } else if (viewType == VojsViewTypeConst.JSBCVOJSShowTypeActivity) {// 热门活动
            return new VojsHotActivityHolder(context, View.inflate(context, R.layout.vojs_home_hot_activity_item, null));
        } else {
            //广告轮播图
            return viewType == VojsViewTypeConst.JSBCVOJSShowTypeAdvertising ?
                    new VojsAdvertisingViewHolder(context, LayoutInflater.from(context).inflate(R.layout.vojs_advertising_item_view, null)) :
                    new VojsAdvertisingViewHolder(context, LayoutInflater.from(context).inflate(R.layout.vojs_advertising_item_view, null));
        }
    }

    /**
     * The bean's showType becomes the view type that onCreateViewHolder matches; any value no
     * branch matches ends up with the advertising carousel holder.
     */
    @Override
    public int getItemViewType(int position) {
        return list.get(position).showType;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binds through onUpdateUi, passing the whole bean at this position.
        holder.onUpdateUi(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the caller's list object itself, so later changes to it show only after another notify
     * call.
     */
    public void setData(ArrayList<NewsListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
