/*
 * Shows currently broadcasting interactive programs as rows with a cover, title, heat count,
 * topic, channel, time span, a type icon and a horizontal strip of hosts. Each bind reads one
 * VojsLJBean: liveType picks the audio or video icon, liveBroadcastStatus controls whether that
 * icon is visible, and the host list is handed to a fresh VojsRecPlblisherAdapter. The divider
 * under each row is hidden on the last row. A row click routes to the program page with its id,
 * channel id and broadcast status.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.TypeUtils;
import com.android.jsbcmasterapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class VojsInteractionLivingAdapter extends BaseViewHolderAdapter {
    private List<VojsLJBean> postList = new ArrayList<>();

    public VojsInteractionLivingAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the rows with a copy of mList; null leaves the list empty. All rows are then
     * rebound.
     */
    public void setList(List<VojsLJBean> mList) {
        postList.clear();
        if (mList != null) {
            postList.addAll(mList);
        }
        notifyDataSetChanged();
    }

    public class VojsInteractionLivingAdapterViewHolder extends BaseViewHolder {
        /**
         * Host strip layout with both scroll directions disabled, so the strip never scrolls
         * inside the row.
         */
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        private RecyclerView hostList;
        private VojsRecPlblisherAdapter vojsRecPlblisherAdapter;

        private TextView vojs_tv_live_type;
        private RelativeLayout rl_cover;
        private ImageView vojs_cover;
        private View view_line;
        private TextView cover_title;
        private TextView tv_hot_number;
        private TextView vojs_content;
        private TextView vojs_time;
        private TextView vojs_program;

        public VojsInteractionLivingAdapterViewHolder(Context context, View item) {
            super(context, item);
            vojs_tv_live_type = (TextView) getView(item, Res.getWidgetID("vojs_tv_live_type"));
            rl_cover = (RelativeLayout) getView(item, Res.getWidgetID("rl_cover"));
            vojs_cover = (ImageView) getView(item, Res.getWidgetID("vojs_cover"));
            view_line = getView(item, Res.getWidgetID("view_line"));
            hostList = (RecyclerView) getView(item, Res.getWidgetID("hostList"));
            cover_title = (TextView) getView(item, Res.getWidgetID("cover_title"));
            tv_hot_number = (TextView) getView(item, Res.getWidgetID("tv_hot_number"));
            vojs_content = (TextView) getView(item, Res.getWidgetID("vojs_content"));
            vojs_time = (TextView) getView(item, Res.getWidgetID("vojs_time"));
            vojs_program = (TextView) getView(item, Res.getWidgetID("vojs_program"));
            // Orientation is set before the manager is attached, so hosts are laid out side by
            // side.
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            hostList.setLayoutManager(layoutManager);
        }


        @Override
        public void refreshUi(int position, BaseBean baseBean) {
            VojsLJBean vojsLJBean = (VojsLJBean) baseBean;
            // liveType 0 selects the audio icon; any other value selects the video icon.
            Utils.setDrawable(context, 0, vojs_tv_live_type, Res.getMipMapID(vojsLJBean.liveType == 0 ? "vojs_interaction_audio_icon" : "vojs_interaction_video_icon"));
            // The type label is shown only when liveBroadcastStatus is 1 and removed from layout
            // otherwise.
            vojs_tv_live_type.setVisibility(vojsLJBean.liveBroadcastStatus == 1 ? View.VISIBLE : View.GONE);
            // With 3 rows, position 2 gets INVISIBLE, which hides the divider but keeps its space;
            // positions 0 and 1 show it.
            view_line.setVisibility(position == postList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            NewsHolderUtil.showCircleImage(context, vojs_cover, vojsLJBean.programPhoto, true);
            cover_title.setText(vojsLJBean.title);
            // A new host adapter is created on every bind, so a recycled holder shows only the
            // current bean's hosts.
            vojsRecPlblisherAdapter = new VojsRecPlblisherAdapter(context);
            hostList.setAdapter(vojsRecPlblisherAdapter);
            vojsRecPlblisherAdapter.setList(vojsLJBean.host);
            tv_hot_number.setText(String.valueOf(vojsLJBean.heat));
            vojs_content.setText(vojsLJBean.collectTopic);
            vojs_program.setText(vojsLJBean.channelName);
            // Shows start as "MM/dd HH:mm" and end as "HH:mm", joined by a hyphen; both come from
            // the bean's timestamps.
            vojs_time.setText(Utils.changeTimestamp2Date(String.valueOf(vojsLJBean.startDate),"MM/dd HH:mm")+"-"+Utils.changeTimestamp2Date(String.valueOf(vojsLJBean.endDate),"HH:mm"));
            setSize(rl_cover);
            setSize(vojs_cover);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsListBean newsBean = TypeUtils.getBean(ArticleType.newLiveInteraction, false);
                    newsBean.articleType = ArticleType.newLiveInteraction;
                    newsBean.globalId = String.valueOf(vojsLJBean.id);
                    newsBean.channelId = vojsLJBean.channelId;
                    // Unlike the foretell row, this route also carries channelId and broadcast
                    // status.
                    newsBean.status = vojsLJBean.liveBroadcastStatus;
                    newsBean.Route(context, newsBean);
                }
            });
        }


    }

    /**
     * Square sizing from screen width scaled by 114/390: for width 1080, 1080 * 114 / 390 = 315.7,
     * truncated to 315.
     */
    public void setSize(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) (MyApplication.width * 114 * 1.0 / 390);
        layoutParams.height = layoutParams.width;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VojsInteractionLivingAdapterViewHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_interaction_living_adapter_item_layout"), null));
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position, postList.get(position));
    }

    @Override
    public int getItemCount() {
        return postList == null ? 0 : postList.size();
    }


}
