/*
 * Shows a rounded, auto-looping carousel of article banners with page dots, and tints a host
 * background to match the visible banner. initData stores the article list and installs the
 * adapter. It also works out one color per banner image, taken from the article's bgColor or from
 * a palette of the downloaded bitmap, and keeps it in colorMap keyed by image URL. As the user
 * swipes, the page-change listener blends the current and next page colors by the scroll offset
 * and hands the result to the SetBgListener given through setBg. The first page's color is pushed
 * only if that listener is already set when the color is cached. Tapping a page routes to its
 * article, and upLoad reports a carousel impression for analytics.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.lichicore.YogaViewTouchListener;
import com.android.jsbcmasterapp.lichicore.lichinewhome.utils.LichiPaletteUtils;
import com.android.jsbcmasterapp.litchicore.R;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.BehaviourUtil;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.ColorInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jstv.mystat.JStatService;
import com.jstv.mystat.model.JSBCStatisticCarouselsImpModel;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 头部轮播图
 */

public class WosuRecommendBannerItem extends BaseLinearLayout {

    private RelativeLayout rl_bg;
    private WoSuViewPagerDot view_pager_dot;
    private List<View> gridList = new ArrayList<>();
    public Context context;
    private List<NewsListBean> list = new ArrayList<>();
    public Banner banner;
    /**
     * Maps image URL to background color; banners sharing one image URL share one entry.
     */
    private HashMap<String, Integer> colorMap = new HashMap<>();
    public SetBgListener setBackgroundColor;
    int currentPosition;
    ChildListBean bean;

    public WosuRecommendBannerItem(Context context) {
        super(context);
        this.context = context;
        init();
    }


    public WosuRecommendBannerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("wosu_recommend_header_banner"), this);
        rl_bg = findViewById(Res.getWidgetID("rl_bg"));
        view_pager_dot = findViewById(Res.getWidgetID("view_pager_dot"));
        banner = findViewById(Res.getWidgetID("banner"));
        gridList.clear();

        banner.getViewPager2().setOnTouchListener(new YogaViewTouchListener());
        initListener();
    }

    @Override
    public void setWidth(int width) {
        ViewGroup.LayoutParams layoutParams = rl_bg.getLayoutParams();
        layoutParams.width = width;
        // Keeps a 345:190 aspect: a width of 690 gives a height of 690 * 190 / 345 = 380.
        layoutParams.height = (int) ((layoutParams.width * 190) * 1.0 / 345.0);
        rl_bg.setLayoutParams(layoutParams);
        Log.d("vvvvvv", String.valueOf(width));
    }

    /**
     * Banner content arrives only through initData(List); the single-bean setters leave the view
     * unchanged.
     */
    @Override
    public void setData(NewsListBean bean) {
    }

    @Override
    public void setData(NewsListBean bean, int index) {
    }

    @Override
    public void setDataSize(int size) {
        super.setDataSize(size);
    }

    private void initListener() {
        //监听滚动位置，设置背景
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Blends the current page's color toward the next page's color by positionOffset.
                // The last page wraps to page 0, so the loop fades back to
                // the first page.
                if(position<list.size()){
                    NewsListBean currentBean = list.get(position);
                    NewsListBean nextBean = null;
                    if (position == (list.size() - 1)) {
                        nextBean = list.get(0);
                    } else if (list.size() > (position + 1)) {
                        nextBean = list.get(position + 1);
                    }
                    if (list != null && list.size() > 0) {
                        String currentImageUrl = null, nextImageUrl = null;
                        // Each page's key is chosen as in initData, bannerImage first and
                        // otherwise the first thumbnail, so it matches the key cacheBgColor
                        // stored.
                        if (currentBean != null && !TextUtils.isEmpty(currentBean.bannerImage)) {
                            currentImageUrl = currentBean.bannerImage;
                        } else if (currentBean != null && currentBean.thumbnailsJson != null && currentBean.thumbnailsJson.size() > 0) {
                            currentImageUrl = currentBean.thumbnailsJson.get(0);
                        }
                        if (nextBean != null && !TextUtils.isEmpty(nextBean.bannerImage)) {
                            nextImageUrl = nextBean.bannerImage;
                        } else if (nextBean != null && nextBean.thumbnailsJson != null && nextBean.thumbnailsJson.size() > 0) {
                            nextImageUrl = nextBean.thumbnailsJson.get(0);
                        }
                        if (currentImageUrl != null && nextImageUrl != null) {
                            Integer currentColor = colorMap.get(currentImageUrl);
                            Integer nextColor = colorMap.get(nextImageUrl);
                            // A color that has not been parsed yet leaves the background as it was
                            // for this frame.
                            if (currentColor != null && nextColor != null) {
                                // positionOffset 0 gives currentColor exactly, and 0.5 gives an even
                                // mix of both.
                                int blendColor = ColorUtils.blendARGB(colorMap.get(currentImageUrl).intValue(), colorMap.get(nextImageUrl).intValue(), positionOffset);
                                if (setBackgroundColor != null) {
                                    setBackgroundColor.setBg(blendColor);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Moves the dot indicator to the selected page.
                view_pager_dot.chooseedCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 上传数据上去
     *
     * @param bean
     * @param pos
     */
    public void upLoad(NewsListBean bean, int pos) {
        // The position is stored on the bean and read back below as carouselPos.
        bean.setPosInList(pos);
        JSBCStatisticCarouselsImpModel carouselsImpModel = new JSBCStatisticCarouselsImpModel();
        // Tab and channel fall back to an empty string when there is no page bean or its value is
        // empty, and pageName reuses the tab.
        carouselsImpModel.curTab = JStatService.getPageBean()!=null&&!TextUtils.isEmpty(JStatService.getPageBean().curTab)?JStatService.getPageBean().curTab:"";
        carouselsImpModel.curChannel = JStatService.getPageBean()!=null&&!TextUtils.isEmpty(JStatService.getPageBean().curChannel)?JStatService.getPageBean().curChannel:"";
        carouselsImpModel.pageName = carouselsImpModel.curTab; //页面名称
        carouselsImpModel.carouselName = "顶部轮播位"; //轮播图或banner名称
        carouselsImpModel.collectionName= ""; //专辑名
        carouselsImpModel.collectionType = "";//专辑类型
        carouselsImpModel.topic= ""; //话题名称
        carouselsImpModel.articleType = bean.articleType; //文档类型
        carouselsImpModel.title= bean.title; //新闻标题
        carouselsImpModel.docFrom = bean.articleFrom; //新闻来源
        carouselsImpModel.globalId = bean.globalId; //新闻ID
        carouselsImpModel.carouselPos = bean.getPosInList(); //轮播图位置
        carouselsImpModel.likes = bean.likeCount;
        carouselsImpModel.views = (int)bean.viewCount;
        carouselsImpModel.reporterChannel = bean.ReporterChannel;
        BehaviourUtil.collectBehaviour(context, carouselsImpModel);
    }

    /**
     * Autoplay follows only the first article's bannerAutoPlay, where 1 turns it on; pages advance
     * every 3000 ms and get 5 dp rounded corners.
     */
    public void initData(List<NewsListBean> newsListBeans) {
        // colorMap is cleared and list replaced first, so loads still pending from an earlier call
        // see a different list reference and drop their result.
        colorMap.clear();
        list = newsListBeans;
        gridList.clear();
        // Articles with neither a banner image nor a thumbnail get no color, so swipes to or from
        // them don't change the background.
        for (int i = 0; i < newsListBeans.size(); i++) {
            NewsListBean newsListBean = newsListBeans.get(i);
            if (!TextUtils.isEmpty(newsListBean.bannerImage)) {
                loadImageAndParseColor(newsListBean, newsListBean.bannerImage, i, null);
            } else if (newsListBean.thumbnailsJson != null && newsListBean.thumbnailsJson.size() > 0) {
                loadImageAndParseColor(newsListBean, newsListBean.thumbnailsJson.get(0), i, null);
            }
            View view = LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_banner_viewpager_item"), null);
            gridList.add(view);
        }
        //设置指示器样式
        view_pager_dot.setOvalLayout(newsListBeans.size());
        //设置适配器
        banner.setAdapter(new MyBannerAdapter(newsListBeans, context), true)
                .isAutoLoop(newsListBeans.size() > 0 && newsListBeans.get(0).bannerAutoPlay == 1 ? true : false)
                .setLoopTime(3000)
                .setBannerRound(Utils.dip2px(context, 5));
    }


    /**
     * Load bitmap and parse color.
     */
    private void loadImageAndParseColor(NewsListBean newsListBean, final String url, final int index, final ItemGifColorFilterImageView imageview) {
        // An explicit bgColor wins and avoids downloading the image at all.
        if (!TextUtils.isEmpty(newsListBean.bgColor)) {
            try {
                // A missing '#' is added, so 'FF6600' and '#FF6600' both parse; an unparseable
                // value falls through to the bitmap path below.
                cacheBgColor(url, Color.parseColor(newsListBean.bgColor.startsWith("#") ? newsListBean.bgColor : ("#" + newsListBean.bgColor)), index);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final List<NewsListBean> requestList = list;
        // Loads the image as a 200x200 bitmap only to extract a color from it.
        Glide.with(context).asBitmap().load(url).override(200, 200).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // requestList == list compares references: a result arriving after a newer
                // initData has installed another list is discarded.
                if (resource != null && requestList == list) {
                    try {
                        cacheBgColor(url, LichiPaletteUtils.parseColor(resource), index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    private void cacheBgColor(String url, int color, int index) {
        ColorInfo colorInfo = new ColorInfo();
        colorInfo.setImgUrl(url);
        colorInfo.setVibrantColor(color);
        colorMap.put(url, colorInfo.getVibrantColor());
        // Page 0's color is pushed at once so the background matches before any scroll; other
        // pages take effect only through onPageScrolled.
        if (index == 0 && setBackgroundColor != null) {
            setBackgroundColor.setBg(color);
        }
    }

    public void setBg(SetBgListener setBackgroundColor) {
        this.setBackgroundColor = setBackgroundColor;
    }

    /**
     * Receives ARGB background colors: cached page colors and the blended values produced during
     * scrolls.
     */
    public interface SetBgListener {
        /**
         * @param color
         */
        void setBg(int color);
    }

    class MyBannerAdapter extends BannerAdapter {
        public MyBannerAdapter(List datas, Context context) {
            super(datas);
        }

        @Override
        public int getRealPosition(int position) {
            return super.getRealPosition(position);
        }

        @NonNull
        @Override
        public Object onCreateHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewPager2 requires every page to fill it, and inflating without a parent leaves the
            // view without layout params, so match_parent params are set here.
            View view = LayoutInflater.from(context).inflate(Res.getLayoutID("wosu_banner_viewpager_item"), null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BannerViewHolder(view);
        }

        @Override
        public void onBindView(@NonNull Object holder, Object data, int position, int size) {
            // Binds from the outer list by position rather than from the data argument.
            if (list != null && list.size() > 0) {
                ((BannerViewHolder) holder).refreshUI(position, list.get(position));
            }

        }

        class BannerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageview;
            TextView tv_title;
            TextView tv_footer;

            public BannerViewHolder(@NonNull View itemView) {
                super(itemView);
                imageview = itemView.findViewById(R.id.imageview);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_footer = itemView.findViewById(R.id.tv_footer);
            }

            public void refreshUI(final int position, final NewsListBean bean) {

                if (!TextUtils.isEmpty(bean.bannerImage)) {
                    NewsHolderUtil.showImage(context, imageview, bean.bannerImage, false);
                } else {
                    // Falls back to the first thumbnail when bannerImage is empty.
                    NewsHolderUtil.showImage(context, imageview, (bean.thumbnailsJson != null && !bean.thumbnailsJson.isEmpty()) ? bean.thumbnailsJson.get(0) : "", false);
                }
                tv_footer.setVisibility(TextUtils.isEmpty(bean.footer) ? GONE : VISIBLE);
                tv_footer.setText(bean.footer);
                tv_title.setText(bean.title);
                // A lone banner allows a 50-em title; with more pages the limit is 32 ems.
                if (list != null && list.size() == 1) {
                    tv_title.setMaxEms(50);
                } else {
                    tv_title.setMaxEms(32);
                }
                imageview.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rapid repeated taps are ignored; the route gets pageSource 101 and a
                        // 1-based position, so the first page reports 1.
                        if(Utils.isNotFastClick()) {
                            bean.pageSource = 101;
                            bean.setPosInList(position + 1).Route(context, bean);
                        }
                    }
                });
            }
        }

    }
}
