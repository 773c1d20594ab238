/*
 * Binds a live-interaction topic card from a VojsLJBean: cover, title, a non-scrolling horizontal
 * host list, heat, topic, channel and time range, and live or upcoming state. The constructor
 * fills shared static size limits once and, on API 21 and above, looks up the child views.
 * refreshUi then fills those views and sets a card click that routes to the live-interaction page,
 * passing along the bean's live status.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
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
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.VojsRecPlblisherAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.TypeUtils;
import com.android.jsbcmasterapp.utils.Utils;

import ren.solid.library.utils.ViewUtils;

public class NewTopicOfConversationHolder extends BaseViewHolder {
    private ImageView vojs_cover;
    private RecyclerView hostList;
    private TextView cover_title;
    private TextView tv_hot_number;
    private TextView vojs_content;
    private TextView vojs_program_and_time;
    private VojsRecPlblisherAdapter vojsRecPlblisherAdapter;
    private RelativeLayout rl_foretell;
    private TextView vojs_tv_time;
    private TextView vojs_tv_live_type;
    private RelativeLayout rl_cover;
    private View view_line;

    /**
     * Scrolling is turned off in both directions so the host row does not scroll inside the card;
     * initViews makes it horizontal.
     */
    LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
        @Override
        public boolean canScrollVertically() {
            return false;
        }
        @Override
        public boolean canScrollHorizontally() {
            return false;
        }
    };

    /**
     * Shared by all instances and set by the first constructor that runs while they are still
     * zero.
     */
    public static int maxVideoWidth;
    public static int maxVideoHeight;


    public NewTopicOfConversationHolder(Context context, View item) {
        super(context, item);
        if (maxVideoWidth == 0) {
            // For a 720px screen where 60dp = 120px: (720-120)/2 = 300 wide and 300*16/9 = 533
            // tall.
            maxVideoWidth = (MyApplication.width - ViewUtils.dp2px(context, 60)) / 2;
            maxVideoHeight = maxVideoWidth * 16 / 9;
        }

        // Child views are found only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initViews();
        }
    }
    @Override
    public void refreshUi(int position, BaseBean baseBean) {
        if (baseBean instanceof VojsLJBean) {
            VojsLJBean vojsLJBean = (VojsLJBean) baseBean;

            // A liveType of 0 means the audio icon, otherwise the video icon. Status 1 shows the
            // badge, status 0 shows the start-time block, and other values show neither.
            Utils.setDrawable(context, 0, vojs_tv_live_type, Res.getMipMapID(vojsLJBean.liveType == 0 ? "vojs_interaction_audio_icon" : "vojs_interaction_video_icon"));
            vojs_tv_live_type.setVisibility(vojsLJBean.liveBroadcastStatus==1?View.VISIBLE:View.GONE);
            rl_foretell.setVisibility(vojsLJBean.liveBroadcastStatus==0?View.VISIBLE:View.GONE);

            vojs_tv_time.setText(Utils.changeTimestamp2Date(vojsLJBean.startDate + "", "MM/dd HH:mm")+"开播");
            NewsHolderUtil.showCircleImage(context, vojs_cover, vojsLJBean.programPhoto, true);
            cover_title.setText(vojsLJBean.title);//开播标题

            // A new adapter is made on each bind and fed the bean's host list.
            vojsRecPlblisherAdapter = new VojsRecPlblisherAdapter(context);
            hostList.setAdapter(vojsRecPlblisherAdapter);
            vojsRecPlblisherAdapter.setList(vojsLJBean.host);//显示节目主持人列表
            tv_hot_number.setText(vojsLJBean.heat+"");
            vojs_content.setText(vojsLJBean.collectTopic);//集中话题
            // Prefers channelData's channel name when it is non-empty, then adds the start time as
            // MM/dd HH:mm and the end time as HH:mm, joined by a dash.
            vojs_program_and_time.setText((vojsLJBean.channelData != null && !TextUtils.isEmpty(vojsLJBean.channelData.channelName) ? vojsLJBean.channelData.channelName : vojsLJBean.channelName) + "  " + Utils.changeTimestamp2Date(vojsLJBean.startDate + "", "MM/dd HH:mm") +"-" +Utils.changeTimestamp2Date(vojsLJBean.endDate + "", "HH:mm"));
            setSize(rl_cover);
            setSize(vojs_cover);

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a newLiveInteraction NewsListBean with the bean's id, channel and
                    // live status, then lets that bean route itself.
                    NewsListBean bean  = TypeUtils.getBean(ArticleType.newLiveInteraction, false);
                    bean.articleType = ArticleType.newLiveInteraction;
                    bean.globalId = String.valueOf(vojsLJBean.id);
                    bean.channelId = vojsLJBean.channelId;
                    bean.status = vojsLJBean.liveBroadcastStatus;

                    bean.Route(context, bean);
                }
            });
        }
    }

    /**
     * Square side of 114/390 of the screen width, so a 390px-wide screen gives exactly 114. The
     * view must already have layout params.
     */
    public void setSize(View view){
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) ((114 * MyApplication.width * 1.0) / 390.0);
        params.height = params.width;
        view.setLayoutParams(params);

    }

    /**
     * Turns HTML links into main-coloured plain spans over the same text. Empty text, or a parse
     * result that is not a SpannableStringBuilder, is returned wrapped as it was given.
     */
    public SpannableStringBuilder setTextLinkOpenByWebView(final Context context, String text) {

        if (!TextUtils.isEmpty(text)) {
            Spanned spanned = Html.fromHtml(text);
            if (spanned instanceof SpannableStringBuilder) {
                SpannableStringBuilder builder = (SpannableStringBuilder) spanned;
                int len = builder.length();
                Object[] bounds = builder.getSpans(0, len, URLSpan.class);
                if (bounds != null && bounds.length != 0) {

                    for (Object obj : bounds) {
                        // Positions are taken before the span is removed, since they are not
                        // available afterwards.
                        int start = builder.getSpanStart(obj);
                        int end = builder.getSpanEnd(obj);

                        if (obj instanceof URLSpan) {
                            final URLSpan l = (URLSpan) obj;
                            String url = l.getURL();
                            builder.removeSpan(obj);

                            final ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.maincolor));

                            ForegroundColorSpan who = new ForegroundColorSpan(context.getResources().getColor(R.color.maincolor)) {
                            };

                            // The colour covers start to end; text inserted at the start inherits
                            // it, but text inserted at the end does not.
                            builder.setSpan(who, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        }
                    }
                }
                return builder;
            }
        }
        return new SpannableStringBuilder(text);
    }



    /**
     * refreshUi uses each view found here.
     */
    private void initViews() {

        rl_foretell = getView(item, Res.getWidgetID("rl_foretell"));
        vojs_tv_time = getView(item, Res.getWidgetID("vojs_tv_time"));
        vojs_tv_live_type = getView(item, Res.getWidgetID("vojs_tv_live_type"));
        rl_cover = getView(item, Res.getWidgetID("rl_cover"));
        vojs_cover = getView(item, Res.getWidgetID("vojs_cover"));
        view_line = getView(item, Res.getWidgetID("view_line"));

        hostList = getView(item, Res.getWidgetID("hostList"));
        cover_title = getView(item, Res.getWidgetID("cover_title"));
        tv_hot_number = getView(item, Res.getWidgetID("tv_hot_number"));
        vojs_content = getView(item, Res.getWidgetID("vojs_content"));
        vojs_program_and_time = getView(item, Res.getWidgetID("vojs_program_and_time"));

        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hostList.setLayoutManager(layoutManager);
    }

    /**
     * Unchecked generic lookup of a child view by widget name.
     */
    private <T extends View> T getWidgetView(String widget) {
        return (T) getView(item, Res.getWidgetID(widget));
    }

    /**
     * Level is not used; this simply returns the holder for chaining.
     */
    public NewTopicOfConversationHolder setLevel(int level) {
        return this;
    }


    /**
     * 设置Item的上下左右间隔
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Pixel gap above every item except the first.
         */
        private int top;

        public SpaceItemDecoration(int  top) {
            this.top = top;
        }

        /**
         * Position 0 gets no top offset; with top = 8, each later item is pushed 8px down. Left,
         * right and bottom stay 0, and each call prints the position.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);//获取item的位置
            System.out.println("******position:"+position);
            outRect.left = 0;
            outRect.bottom = 0;
            outRect.top = position == 0 ? 0 : top;
            outRect.right = 0;
        }
    }

}
