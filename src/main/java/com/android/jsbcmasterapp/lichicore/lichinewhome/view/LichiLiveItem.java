/*
 * Renders a live-stream card: setData picks one article, sets its title with an optional footer
 * tag, styles a badge by room status, and loads the banner image with Glide. setWidth sizes the
 * outer layout and the image frame together, and the image height is later reset from the loaded
 * picture's aspect ratio. The badge's original background is saved in init so it can be put back
 * when a recycled view turns live again.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.lichicore.lichinewhome.utils.LichiUtils;
import com.android.jsbcmasterapp.litchicore.R;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class LichiLiveItem extends BaseLinearLayout {

    public Context context;
    public LinearLayout ll_bg;
    public TagTextView tv_title;
    public ItemGifColorFilterImageView news_image;
    public TextView tv_newstype;
    public RelativeLayout rl_news_image,rl_live_state;
    public TextView tv_live_type;
    public ImageView image_live;
    /**
     * Background of the badge as inflated; setBackgroundResource replaces it for non-live states,
     * so this copy is needed to restore it.
     */
    private Drawable liveStateBg;
    public LichiLiveItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiLiveItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    public void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_live_item"), this);
        ll_bg = (LinearLayout) findViewById(Res.getWidgetID("ll_bg"));
        rl_news_image = (RelativeLayout) findViewById(Res.getWidgetID("rl_news_image"));
        tv_title = (TagTextView) findViewById(Res.getWidgetID("tv_title"));
        news_image = (ItemGifColorFilterImageView) findViewById(Res.getWidgetID("news_image"));
        tv_live_type = (TextView) findViewById(Res.getWidgetID("tv_live_type"));
        tv_newstype = (TextView) findViewById(Res.getWidgetID("tv_newstype"));
        rl_live_state = (RelativeLayout) findViewById(Res.getWidgetID("rl_live_state"));
        image_live = (ImageView) findViewById(Res.getWidgetID("image_live"));
        liveStateBg = rl_live_state.getBackground();
        initListener();
    }


    private void initListener() {
    }

    @Override
    public void setWidth(int width) {
        // Width goes to the outer layout and the image frame, whose height follows from that
        // width.
        setRlWidth(width);
        setImagewidth(width);
    }

    @Override
    public void setData(NewsListBean bean) {
        // With no position given, the first article of a ChildListBean is shown.
        initData(bean,0);
    }

    @Override
    public void setData(NewsListBean bean, int pos) {
        initData(bean, pos);
    }


    public void initData(NewsListBean bean, int pos) {
        if (bean instanceof ChildListBean) {
            ChildListBean childListBean = (ChildListBean) bean;
            // An out-of-range pos, or a null list, falls back to the ChildListBean itself as the
            // bean to show.
            if (childListBean.articles != null && childListBean.articles.size() > pos) {
                bean = childListBean.articles.get(pos);
            }
        }
        setRoute(context, bean);
        List<String> list_tag = new ArrayList<>();
        // The footer becomes a title tag only for articles that are not live; live titles and
        // beans with an empty footer get plain text.
        if (!TextUtils.isEmpty(bean.footer)) {
            list_tag.add(bean.footer);
            if (bean.articleType != ArticleType.Live) {
                tv_title.setContentAndTag(bean.title, list_tag);
            } else {
                tv_title.setText(bean.title);
            }
        } else {
            tv_title.setText(bean.title);
        }
        // roomStatus 2 shows the live icon and a 51x21dp badge with the saved background and the
        // label "直播".
        if (bean.extraJsonBean != null && bean.extraJsonBean.roomStatus == 2) {
            image_live.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_live_state.getLayoutParams();
            layoutParams.width = Utils.dip2px(context,51);
            layoutParams.height = Utils.dip2px(context,21);
            rl_live_state.setLayoutParams(layoutParams);
            rl_live_state.setBackground(liveStateBg);
            tv_live_type.setText("直播");
        } else {
            // Every other status hides the icon and uses a 43x21dp badge with the mipmap
            // background, labelled "回看" for status 3 and "预告" otherwise.
            image_live.setVisibility(GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_live_state.getLayoutParams();
            layoutParams.width = Utils.dip2px(context,43);
            layoutParams.height = Utils.dip2px(context,21);
            rl_live_state.setBackgroundResource(R.mipmap.lichi_live_back_bg);
            rl_live_state.setLayoutParams(layoutParams);
            if (bean.extraJsonBean != null && bean.extraJsonBean.roomStatus == 3)
                tv_live_type.setText("回看");
            else
                tv_live_type.setText("预告");
        }
        // The badge is shown only for articles of type Live, whatever the room status.
        rl_live_state.setVisibility((bean.articleType == ArticleType.Live) ? VISIBLE : GONE);
        final String url;
        // An empty livebanner falls back to the first thumbnail URL.
        if (!TextUtils.isEmpty(bean.livebanner)) {
            url = bean.livebanner;
        } else {
            url = bean.getThumbnailsJson(0);
        }
        ViewTool.setViewRound(news_image, Utils.dip2px(context, LichiUtils.corner));
        // The default image covers both loading and failure; both callbacks return false, so Glide
        // still places the result in the view itself.
        Glide.with(news_image).load(url).error(Res.getMipMapID("img_default")).placeholder(Res.getMipMapID("img_default")).addListener(new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                           boolean isFirstResource) {
                ViewGroup.LayoutParams layoutParams = news_image.getLayoutParams();
                // Height follows the picture's aspect ratio over the screen width minus 30dp, with
                // integer division, e.g. 990 px wide and a 1000x600 picture gives 990 * 600 / 1000
                // = 594; the params object is changed in place.
                layoutParams.height = ((MyApplication.width - Utils.dip2px(context, 30)) * resource.getIntrinsicHeight() / resource.getIntrinsicWidth());
                return false;
            }
        }).into(news_image);
    }

    public void setRlWidth(int width) {
        ViewGroup.LayoutParams layoutParams = ll_bg.getLayoutParams();
        layoutParams.width = width;
        ll_bg.setLayoutParams(layoutParams);
    }

    public void setImagewidth(int width) {
        ViewGroup.LayoutParams layoutParams = rl_news_image.getLayoutParams();
        layoutParams.width = width;
        // Frame height is width * 112 / 345, e.g. 345 px wide gives 112 px tall.
        layoutParams.height = (int) ((layoutParams.width) * 112 * 1.0 / 345);
        rl_news_image.setLayoutParams(layoutParams);
    }
}
