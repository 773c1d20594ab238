/*
 * Header card for the host hall list. init inflates hosthome_header_layout into this view, caches
 * its child views and wires two click handlers. A list adapter then calls loadData with a
 * VojsLJBean, which draws one circular avatar per host, joins the host names, and shows heat,
 * topic and a relative time. When the bean has a cover image, the card's translucent panel takes a
 * colour sampled from that image; otherwise it uses a fixed blue. Both click handlers read the
 * bean that loadData bound last, and setShowAll hides the title and entry row and returns the view
 * for chaining.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojshome.view.VojsPaletteUtils;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.IntentCheckRepeatClickUtil;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsHost;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.LiveTimeUtils;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.TypeUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.shape.ShapeLinearlayout;
import com.android.jsbcmasterapp.view.shape.ShapeRelativelayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import demo.android.com.devlib.ShapeTextview;
import demo.android.com.devlib.utils.DevConfig;

/**
 * 主播大厅 heeader view
 */
public class HostHomeHeaderView extends RelativeLayout {

    private Context context;
    private TextView hostname_tv, username_tv, livedesc_tv, livecontent_tv, livetime_tv, liveheat_tv, more_tv, vojs_tv_title;
    private ShapeTextview joinlive_tv;
    private ShapeRelativelayout livecontent;
    private ItemGifColorFilterImageView userpic_img;
    private LinearLayout userpic_imgs;
    /**
     * Avatar side length in pixels. It is static, so it is computed once from the first instance's
     * context and then shared by every instance; 35 dp at density 2.0 gives 70 px.
     */
    private static int imgWidth;
    private VojsLJBean vojsLJBean;
    private ImageView vojslive_img;
    private RelativeLayout vojs_rl_enter;
    private View vojs_view_bg;
    private boolean isShowAll;

    public HostHomeHeaderView(Context context) {
        super(context);
        init(context);
    }

    public HostHomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HostHomeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // Zero marks the width as not yet computed, so later instances skip the conversion.
        if (imgWidth == 0)
            imgWidth = Utils.dip2px(context, 35);

        View v = View.inflate(context, Res.getLayoutID("hosthome_header_layout"), null);
        addView(v);

        vojs_rl_enter = v.findViewById(Res.getWidgetID("vojs_rl_enter"));
        vojs_view_bg = v.findViewById(Res.getWidgetID("vojs_view_bg"));
        vojs_tv_title = v.findViewById(Res.getWidgetID("vojs_tv_title"));
        ViewGroup.LayoutParams lp = vojs_view_bg.getLayoutParams();
        // The background strip under the title is sized to the width Utils.getSize reports for the
        // title view, so the strip follows the title.
        lp.width = Utils.getSize(vojs_tv_title, 0);
        vojs_view_bg.setLayoutParams(lp);
        // With DevConfig.isFilter set, the strip uses the gray drawable instead of its layout
        // background.
        if (DevConfig.isFilter)
            vojs_view_bg.setBackgroundResource(R.drawable.bg_view_gray);
        vojs_tv_title = v.findViewById(Res.getWidgetID("vojs_tv_title"));
        livecontent = v.findViewById(Res.getWidgetID("livecontent"));
        userpic_img = v.findViewById(Res.getWidgetID("userpic_img"));
        userpic_imgs = v.findViewById(Res.getWidgetID("userpic_imgs"));
        hostname_tv = v.findViewById(Res.getWidgetID("hostname_tv"));
        username_tv = v.findViewById(Res.getWidgetID("username_tv"));
        livedesc_tv = v.findViewById(Res.getWidgetID("livedesc_tv"));
        livecontent_tv = v.findViewById(Res.getWidgetID("livecontent_tv"));
        livetime_tv = v.findViewById(Res.getWidgetID("livetime_tv"));
        joinlive_tv = v.findViewById(Res.getWidgetID("joinlive_tv"));
        vojslive_img = v.findViewById(Res.getWidgetID("vojslive_img"));
        liveheat_tv = v.findViewById(Res.getWidgetID("liveheat_tv"));


        ShapeLinearlayout bottomview = v.findViewById(Res.getWidgetID("bottomview"));
        bottomview.setBgStyle(
                Color.parseColor("#50000000"),
                Utils.dip2px(context, 6), 0, 0
        );
        joinlive_tv.setBgStyle(Color.parseColor("#D5E5FF"), Utils.dip2px(context, 64), 0, 0);

        more_tv = v.findViewById(Res.getWidgetID("image_enter"));
        more_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens before loadData has bound a bean, because the intent needs the
                // bean's channelId and publisherId.
                if (vojsLJBean != null) {
                    // CommonActivity opens the fragment named by fragment_path, and the
                    // publisherId travels under the key hostId.
                    IntentCheckRepeatClickUtil.startActivity(context, new Intent(context, CommonActivity.class)
                            .putExtra("fragment_path", "com.vojs.host.HostLiveAllFragment")
                            .putExtra("channelId", vojsLJBean.channelId)
                            .putExtra("hostId", vojsLJBean.publisherId));
                }
            }
        });
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole card routes like a news item: a newLiveInteraction bean from TypeUtils
                // is filled with the bound id, channel and broadcast status, and is then asked to
                // route itself. Any exception, including one from a tap before a bean is bound, is
                // printed and the tap has no other effect.
                try {
                    NewsListBean newlistbean = TypeUtils.getBean(ArticleType.newLiveInteraction, false);
                    newlistbean.articleType = ArticleType.newLiveInteraction;
                    newlistbean.globalId = String.valueOf(vojsLJBean.id);
                    newlistbean.channelId = vojsLJBean.channelId;
                    newlistbean.status = vojsLJBean.liveBroadcastStatus;
                    newlistbean.Route(context, newlistbean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only visibility changes here, and the flag is just stored. This can be called before or
     * after loadData, because loadData never changes the visibility of these three views.
     */
    public HostHomeHeaderView setShowAll(boolean showAll) {
        this.isShowAll = showAll;
        if (showAll) {
            vojs_tv_title.setVisibility(View.GONE);
            more_tv.setVisibility(View.GONE);
            vojs_rl_enter.setVisibility(View.GONE);
        } else {
            vojs_tv_title.setVisibility(View.VISIBLE);
            more_tv.setVisibility(View.VISIBLE);
            vojs_rl_enter.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public void loadData(int position, BaseBean newsBean, boolean isMore, int newsGroupSize) {
        // The cast assumes the adapter passes a VojsLJBean; any other BaseBean subtype throws
        // ClassCastException here.
        vojsLJBean = (VojsLJBean) newsBean;
        more_tv.setText(isMore ? "更多" : null);
        Utils.setDrawable(context, 2, more_tv, Res.getMipMapID(isMore ? "enter_anchor_arrow" : "vojs_arrow_grey"));
        // Views are rebound with new data, so old avatars are cleared first; otherwise each call
        // would append another row of them.
        userpic_imgs.removeAllViews();
        StringBuffer sb = new StringBuffer();
        ItemGifColorFilterImageView img;
        // Each host gets an imgWidth square avatar with a 5 dp right gap, and its name plus a
        // space goes into sb, so hosts A and B yield "A B ".
        for (VojsHost s : vojsLJBean.host) {
            img = new ItemGifColorFilterImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgWidth, imgWidth);
            lp.rightMargin = Utils.dip2px(context, 5f);
            img.setLayoutParams(lp);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            userpic_imgs.addView(img);
            NewsHolderUtil.showCircleImage(context, img, s.headerPic, imgWidth);
            sb.append(s.name);
            sb.append(" ");
        }
        liveheat_tv.setText("参与热度 " + vojsLJBean.heat);
        // Only the first sourcePath entry is used. A null or empty list, or a first entry with a
        // null or empty url, takes the plain-colour branch below.
        String sourcePath = vojsLJBean.sourcePath != null && !vojsLJBean.sourcePath.isEmpty() ? vojsLJBean.sourcePath.get(0).url : "";
        if (TextUtils.isEmpty(sourcePath)) {
            setBgColor(Color.parseColor("#4465BA"));
            // The cover slot is shrunk to 1 px and hidden rather than removed, so it keeps its
            // place in the layout.
            vojslive_img.getLayoutParams().width = 1;
            vojslive_img.setVisibility(View.INVISIBLE);
        } else {
            vojslive_img.setVisibility(View.VISIBLE);
            // Restores the 71 dp square that the no-cover branch may have shrunk on an earlier
            // bind.
            vojslive_img.getLayoutParams().width = vojslive_img.getLayoutParams().height = Utils.dip2px(context, 71);
            NewsHolderUtil.showCircleImage(context, vojslive_img, sourcePath, true);
            // Loads the same URL a second time as a raw Bitmap so VojsPaletteUtils can pick a
            // background colour from it. The colour is applied when the load completes, so it
            // can change after loadData has returned, unless the view was rebound meanwhile.
            final VojsLJBean boundBean = vojsLJBean;
            Glide.with(context)
                    .asBitmap()
                    .load(sourcePath)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The check compares by reference. A rebind to a different bean object
                            // drops this late colour, while a rebind to the same object still
                            // applies it.
                            if (boundBean != vojsLJBean) {
                                return;
                            }
                            int color = VojsPaletteUtils.parseColor(resource);
                            setBgColor(color);
                        }
                    });
        }
        hostname_tv.setText(sb.toString());
        username_tv.setText(vojsLJBean.title);
        livedesc_tv.setVisibility(View.GONE);
        livecontent_tv.setText(vojsLJBean.collectTopic);
        // createDate is in milliseconds and is divided down to whole seconds before formatting, so
        // 90500 becomes "90". A date of zero or less shows no time.
        livetime_tv.setText(vojsLJBean.createDate > 0 ? LiveTimeUtils.getTimeValueForNews(String.valueOf(vojsLJBean.createDate / 1000)) : "");
    }

    /**
     * Builds a fresh rounded rectangle on each call, with 13 px corners and alpha 255*3/5 = 153,
     * so the colour is about 60% opaque over whatever lies behind livecontent.
     */
    private void setBgColor(int color) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(13f);
        gd.setAlpha(255 * 3 / 5);
        gd.setColor(color);
        livecontent.setBackground(gd);
    }
}
