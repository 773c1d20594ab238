/*
 * Shows a titled row holding a horizontal strip of recommended short videos. The strip sits in a
 * SmartRefreshHorizontal whose only gesture, pulling past the end, opens ShortVideoFragment. The
 * strip's data is the static ShortVideoBroadcastReceiver.videoList, handed to the nested adapter
 * once when the holder is built. refreshUi only sets the row title. Each nested card shows a
 * rounded thumbnail and the video text, and opens ShortVideoDetailFragment for that video when
 * tapped.
 */
package com.android.jsbcmasterapp.shortvideo.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.shortvideo.ShortVideoDetailFragment;
import com.android.jsbcmasterapp.shortvideo.ShortVideoFragment;
import com.android.jsbcmasterapp.shortvideo.model.ShortVideoBean;
import com.android.jsbcmasterapp.shortvideo.service.ShortVideoBroadcastReceiver;
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.expand.SmartRefreshHorizontal;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

public class ShortVideoRecommandHolder extends BaseViewHolder {
    private SmartRefreshHorizontal srh_banner;
    private TextView title_tv;
    private RecyclerView shortvideo_listview;
    private VideoRecommandAdapter adapter;
    public ShortVideoRecommandHolder(Context context, View itemView) {
        super(context, itemView);
        removeLine();
        srh_banner = (SmartRefreshHorizontal) getView(itemView,Res.getWidgetID("srh_banner"));
        title_tv = (TextView) getView(itemView,Res.getWidgetID("title_tv"));
        shortvideo_listview = (RecyclerView) getView(itemView,Res.getWidgetID("shortvideo_listview"));
        ViewTool.setListviewStyleHorizontal(context,shortvideo_listview);
        // The strip's height is fixed at 220 dp whatever its content.
        srh_banner.getLayoutParams().height = Utils.dip2px(context,220);
        shortvideo_listview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // A 15 dp gap is added to the right of every card, including the last one.
                outRect.right = Utils.dip2px(context,15);
            }
        });
        adapter = new VideoRecommandAdapter(context);
        // The adapter keeps the list reference read here; refreshUi never sets it again, so the
        // strip shows whatever that list holds.
        adapter.setList(ShortVideoBroadcastReceiver.videoList);
        shortvideo_listview.setAdapter(adapter);
        // Pull-to-refresh is off, so load-more is the only pull the strip answers to.
        srh_banner.setEnableRefresh(false);
        // pulling past the end of the list opens the full short video page
        srh_banner.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ActivityRedirectUtils.startActivity(context,new Intent(context, CommonActivity.class).putExtra("fragment_path", ShortVideoFragment.class.getName()));
                // Nothing is loaded, so the load-more state is ended at once; otherwise the footer
                // would stay in its loading state after the page opens.
                srh_banner.finishLoadMore();
            }
        });

    }

    @Override
    public void refreshUi(int position, BaseBean data) {
        // The row's own bean is a NewsListBean, not a ShortVideoBean, and only its title is used.
        NewsListBean bean = (NewsListBean) data;
        title_tv.setText(bean.title);
    }
    class VideoRecommandAdapter extends BaseViewHolderAdapter{
        /**
         * Null until setList is called. getItemCount then reports 0, so onBindViewHolder is never
         * reached with a null list.
         */
        private ArrayList<ShortVideoBean> list;

        public void setList(ArrayList<ShortVideoBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        public VideoRecommandAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each card is inflated without a parent; its width is set afterwards in the card
            // holder.
            return new VideoRecommandHolder(context,View.inflate(context, Res.getLayoutID("shortvideo_recommand_item"),null));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // The position is valid as long as the list is not changed without a notify call,
            // since getItemCount reads the same list.
            holder.refreshUi(position,list.get(position));
        }

        @Override
        public int getItemCount() {
            return null==list?0:list.size();
        }
    }
    class VideoRecommandHolder extends BaseViewHolder{
        private ItemGifColorFilterImageView imageview;
        private TextView videodesc_tv;
        private View list_item;
        public VideoRecommandHolder(Context context, View itemView) {
            super(context, itemView);
            list_item = getView(itemView,Res.getWidgetID("list_item"));
            imageview = (ItemGifColorFilterImageView) getView(itemView,Res.getWidgetID("imageview"));
            videodesc_tv = (TextView) getView(itemView,Res.getWidgetID("videodesc_tv"));
            // The card's width is fixed at 143 dp, so several cards fit across the screen.
            list_item.getLayoutParams().width = Utils.dip2px(context,143);
        }

        @Override
        public void refreshUi(int position, BaseBean data) {
            ShortVideoBean bean = (ShortVideoBean) data;
            // mediaType 1 uses the video's cover image. Otherwise the first image is used, or null
            // when there are no images.
            if(1==bean.mediaType){
                NewsHolderUtil.showCircleImage(context,imageview,bean.videoImageUrl,true);
            }else{
                NewsHolderUtil.showCircleImage(context,imageview,null==bean.images || bean.images.isEmpty()?null:bean.images.get(0).imageUrl,true);
            }
            videodesc_tv.setText(bean.content);
            // Unlike the grid card, this opens the detail page without asking for a result. Only
            // id and orderIndex are passed, with no topicId.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityRedirectUtils.startActivity(context,new Intent(context, CommonActivity.class).putExtra("fragment_path", ShortVideoDetailFragment.class.getName()).putExtra("id", bean.id).putExtra("orderIndex",bean.orderIndex));
                }
            });
        }
    }
}
