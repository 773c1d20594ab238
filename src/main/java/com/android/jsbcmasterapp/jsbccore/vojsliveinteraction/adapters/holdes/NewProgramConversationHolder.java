/*
 * Binds a live-interaction program card: cover, title, hosts, heat, topic, channel and time range,
 * plus a header link to the host's live list. The constructor sets shared static size limits once
 * and, on API 21 and above, looks up the child views in initViews. refreshUi then fills those
 * views from a VojsLJBean and wires two click targets. The showMoreText flag given at construction
 * picks the header link's label and arrow icon.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes;

import android.content.Context;
import android.content.Intent;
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
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.VojsBaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.IntentCheckRepeatClickUtil;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.VojsRecPlblisherAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.TypeUtils;
import com.android.jsbcmasterapp.utils.Utils;

import ren.solid.library.utils.ViewUtils;

public class NewProgramConversationHolder extends VojsBaseViewHolder {
    private ImageView vojs_cover;
    private RecyclerView hostList;
    private TextView cover_title;
    private TextView tv_hot_number;
    private TextView vojs_content;
    private TextView vojs_program_and_time;
    private VojsRecPlblisherAdapter vojsRecPlblisherAdapter;

    private View vojs_view_bg;
    private TextView vojs_tv_title;
    private TextView image_enter;
    private RelativeLayout rl_foretell;
    private TextView vojs_tv_time;
    private TextView vojs_tv_live_type;
    private RelativeLayout rl_cover;
    private View view_line;

    /**
     * Both scroll directions are disabled so the host row stays fixed inside the card; initViews
     * later sets the horizontal orientation. Field initializers run after super(context, item)
     * returns, which is when this reads context.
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
     * These are shared by every instance and filled by the first constructor call that finds them
     * still zero.
     */
    public static int maxVideoWidth;
    public static int maxVideoHeight;

    public boolean showMoreText;


    public NewProgramConversationHolder(Context context, View item,boolean showMoreText) {
        super(context, item);
        this.showMoreText = showMoreText;
        // Example: on a 1080px screen where 60dp = 180px, the width is (1080-180)/2 = 450 and the
        // height is 450*16/9 = 800.
        if (maxVideoWidth == 0) {
            maxVideoWidth = (MyApplication.width - ViewUtils.dp2px(context, 60)) / 2;
            maxVideoHeight = maxVideoWidth * 16 / 9;
        }

        // View lookup and host-list setup run only on API 21 (Lollipop) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initViews();
        }
    }
    @Override
    public void refreshUi(int position, BaseBean baseBean) {
        if (baseBean instanceof VojsLJBean) {
            VojsLJBean vojsLJBean = (VojsLJBean) baseBean;

            // showMoreText chooses between a labelled link with the anchor arrow and an unlabelled
            // grey arrow.
            if (showMoreText){
                image_enter.setText("更多");
            }else {
                image_enter.setText(null);
            }
                Utils.setDrawable(context, 2, image_enter, Res.getMipMapID(showMoreText?"enter_anchor_arrow":"vojs_arrow_grey"));
                image_enter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens CommonActivity with the host live-list fragment path, this bean's
                        // channelId and its host presenter id. The start goes through
                        // IntentCheckRepeatClickUtil.
                        if (vojsLJBean!=null) {
                            Intent intent = new Intent(context, CommonActivity.class);
                            intent.putExtra("fragment_path", "com.vojs.host.HostLiveAllFragment");
                            intent.putExtra("channelId", vojsLJBean.channelId);
                            intent.putExtra("hostId", vojsLJBean.getHostPresenterId());
                            IntentCheckRepeatClickUtil.startActivity(context, intent);
                        }
                    }
                });

            // A liveType of 0 selects the audio icon and any other value the video icon. Status 1
            // shows the live-type badge, status 0 shows the start-time block, and any other status
            // hides both.
            Utils.setDrawable(context, 0, vojs_tv_live_type, Res.getMipMapID(vojsLJBean.liveType == 0 ? "vojs_interaction_audio_icon" : "vojs_interaction_video_icon"));
            vojs_tv_live_type.setVisibility(vojsLJBean.liveBroadcastStatus==1?View.VISIBLE:View.GONE);
            rl_foretell.setVisibility(vojsLJBean.liveBroadcastStatus==0?View.VISIBLE:View.GONE);

            vojs_tv_time.setText(Utils.changeTimestamp2Date(vojsLJBean.startDate + "", "MM/dd HH:mm")+"开播");
            NewsHolderUtil.showCircleImage(context, vojs_cover, vojsLJBean.programPhoto, true);
            cover_title.setText(vojsLJBean.title);//开播标题

            // A new adapter is created on every bind and handed the bean's host list.
            vojsRecPlblisherAdapter = new VojsRecPlblisherAdapter(context);
            hostList.setAdapter(vojsRecPlblisherAdapter);
            vojsRecPlblisherAdapter.setList(vojsLJBean.host);//显示节目主持人列表
            tv_hot_number.setText(vojsLJBean.heat+"");
            vojs_content.setText(vojsLJBean.collectTopic);//集中话题
            // The channel name comes from channelData when it is present and non-empty, otherwise
            // from the bean's own channelName. It is followed by two spaces, the start time as
            // MM/dd HH:mm, a dash, and the end time as HH:mm.
            vojs_program_and_time.setText((vojsLJBean.channelData != null && !TextUtils.isEmpty(vojsLJBean.channelData.channelName) ? vojsLJBean.channelData.channelName : vojsLJBean.channelName) + "  " + Utils.changeTimestamp2Date(vojsLJBean.startDate + "", "MM/dd HH:mm") +"-" +Utils.changeTimestamp2Date(vojsLJBean.endDate + "", "HH:mm"));
            // The cover container and the image get the same square size.
            setSize(rl_cover);
            setSize(vojs_cover);

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the card routes through a NewsListBean of type newLiveInteraction
                    // that carries this bean's id as globalId, plus its channelId.
                    NewsListBean bean  = TypeUtils.getBean(ArticleType.newLiveInteraction, false);
                    bean.articleType = ArticleType.newLiveInteraction;
                    bean.globalId = String.valueOf(vojsLJBean.id);
                    bean.channelId = vojsLJBean.channelId;
                    bean.Route(context, bean);
                }
            });
        }
    }

    /**
     * Makes the view square, with a side of 114/390 of the screen width. At 1080px that is
     * 114*1080/390 = 315 after truncation. The view must already have layout params.
     */
    public void setSize(View view){
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) ((114 * MyApplication.width * 1.0) / 390.0);
        params.height = params.width;
        view.setLayoutParams(params);

    }

    /**
     * Parses text as HTML and replaces each link span with a main-colour span over the same range,
     * so links look coloured but carry no URL span. If the text is empty, or the parse result is
     * not a SpannableStringBuilder, the unparsed text is returned wrapped in a new builder.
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
                        // Start and end are read before removeSpan, because a removed span no
                        // longer has a position.
                        int start = builder.getSpanStart(obj);
                        int end = builder.getSpanEnd(obj);

                        if (obj instanceof URLSpan) {
                            final URLSpan l = (URLSpan) obj;
                            String url = l.getURL();
                            builder.removeSpan(obj);

                            final ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.maincolor));

                            ForegroundColorSpan who = new ForegroundColorSpan(context.getResources().getColor(R.color.maincolor)) {
                            };

                            // With INCLUSIVE_EXCLUSIVE, text inserted at the start takes the
                            // colour, but text inserted at the end does not.
                            builder.setSpan(who, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        }
                    }
                }
                return builder;
            }
        }
        return new SpannableStringBuilder(text);
    }



    private void initViews() {

        vojs_view_bg = getView(item, Res.getWidgetID("vojs_view_bg"));
        vojs_tv_title = item.findViewById(Res.getWidgetID("vojs_tv_title"));
        image_enter = item.findViewById(Res.getWidgetID("image_enter"));
        // The background view's width is set to the value Utils.getSize returns for the title
        // view.
        ViewGroup.LayoutParams params = vojs_view_bg.getLayoutParams();
        params.width = Utils.getSize(vojs_tv_title,0);
        vojs_view_bg.setLayoutParams(params);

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
     * Looks up a child of item by widget name. The cast is unchecked, so the caller's target type
     * must match the real view.
     */
    private <T extends View> T getWidgetView(String widget) {
        return (T) getView(item, Res.getWidgetID(widget));
    }

    /**
     * Ignores level and returns this so calls can be chained.
     */
    public NewProgramConversationHolder setLevel(int level) {
        return this;
    }


    /**
     * 设置Item的上下左右间隔
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Gap in pixels applied above each item after the first. Because the class is not static,
         * creating one needs an enclosing holder instance.
         */
        private int top;

        public SpaceItemDecoration(int  top) {
            this.top = top;
        }

        /**
         * Position 0 gets no top offset; with top = 10, each later item gets 10 above it. Left,
         * right and bottom stay 0, and each call prints the position to standard output.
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
