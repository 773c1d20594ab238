/*
 * Shows a rounded, auto-looping image banner and reports a background color that follows the
 * visible slide. setViewPageData takes the item list and resolves a color for each item, either
 * from its bgColor text or from a Palette pass over a small Glide-loaded bitmap, and stores it in
 * colorMap keyed by image URL. While the user or the auto-loop scrolls, the page listener blends
 * the colors of the current and next slides by scroll offset and passes the result to the
 * SetBgListener. loadGeneration ties each async image load to the data set that started it, so
 * results for replaced data are dropped.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.ColorInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VojsHeadView extends LinearLayout {
    private Banner mBanner;
    /**
     * Maps each image URL to its resolved color; items that share a URL share one entry, and the
     * last color stored wins.
     */
    private HashMap<String, Integer> colorMap = new HashMap<>();
    /**
     * Raised on each setViewPageData call; an image callback stores its color only if the value it
     * captured still matches.
     */
    private int loadGeneration;
    private MyViewPagerIndicator indicator_line;

    private List<NewsListBean> vojsImageHeaderData = new ArrayList<>();

    public boolean isLoop = true;
    public Context context;

    public VojsHeadView(Context context) {
        super(context);
        this.context = context;
    }

    public VojsHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflates the layout and looks up the banner and the indicator that the other methods
        // work on.
        LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_head_view"), this);
        mBanner = findViewById(Res.getWidgetID("banner"));
        indicator_line = findViewById(Res.getWidgetID("indicator_line"));
        ViewGroup.LayoutParams params = mBanner.getLayoutParams();
        // Width is MyApplication.width less 32dp, and height is 0.4005848 of that width, so a
        // width of 1000px gives a height of 400px.
        params.width = MyApplication.width - Utils.dip2px(context, 32);
        params.height = (int) (params.width * 0.4005848f);
        mBanner.setLayoutParams(params);
        initListener();
    }

    public VojsHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setCurrentItem(int index) {
        if (mBanner != null) {
            // Jumps straight to the page without animation.
            mBanner.setCurrentItem(index, false);
        }
    }


    public void startAutoScroll(boolean isAutoScroll) {
        // Does nothing if the banner was never inflated, as happens with the one- and
        // three-argument constructors.
        if (mBanner != null) {
            if (isAutoScroll) {
                mBanner.isAutoLoop(true);
                mBanner.start();
            } else {
                mBanner.isAutoLoop(false);
                mBanner.stop();
            }
        }
    }

    private void initListener() {
        mBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the real data index; for the last slide the next one is index 0, so
                // the last slide blends toward the first.
                if (position < vojsImageHeaderData.size()) {
                    NewsListBean currentBean = vojsImageHeaderData.get(position);
                    NewsListBean nextBean;
                    if (position == vojsImageHeaderData.size() - 1) {
                        nextBean = vojsImageHeaderData.get(0);
                    } else {
                        nextBean = vojsImageHeaderData.get(position + 1);
                    }
                    if (vojsImageHeaderData != null && vojsImageHeaderData.size() > 0) {
                        String currentImageUrl;
                        String nextImageUrl = null;
                        // The image URL is picked in the same order as in setViewPageData and
                        // onBindView, bannerImage first and then the first thumbnail, so it
                        // matches the colorMap keys.
                        if (currentBean != null && !TextUtils.isEmpty(currentBean.bannerImage)) {
                            currentImageUrl = currentBean.bannerImage;
                        } else if (currentBean != null && currentBean.thumbnailsJson != null && currentBean.thumbnailsJson.size() > 0) {
                            currentImageUrl = currentBean.thumbnailsJson.get(0);
                        } else {
                            currentImageUrl = null;
                        }

                        if (nextBean != null && !TextUtils.isEmpty(nextBean.bannerImage)) {
                            nextImageUrl = nextBean.bannerImage;
                        } else if (nextBean != null && nextBean.thumbnailsJson != null && nextBean.thumbnailsJson.size() > 0) {
                            nextImageUrl = nextBean.thumbnailsJson.get(0);
                        }
                        if (currentImageUrl != null && nextImageUrl != null) {
                            Object currentColor = colorMap.get(currentImageUrl);
                            Object nextColor = colorMap.get(nextImageUrl);
                            // A color is missing until its load finishes, or for good when an item
                            // has no image; in that case the background is left as it was.
                            if (currentColor != null && nextColor != null) {
                                // positionOffset runs from 0 to 1 as the next slide comes in; at
                                // 0.25 the result is three parts current color to one part next
                                // color.
                                int blendColor = ColorUtils.blendARGB(colorMap.get(currentImageUrl), colorMap.get(nextImageUrl), positionOffset);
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

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setViewPageData(List<NewsListBean> imagePath) {
        // The map is cleared and the generation raised first, so colors from the previous list,
        // including image loads still in flight, never mix with the new list.
        colorMap.clear();
        loadGeneration++;
        this.vojsImageHeaderData = imagePath;
        // The indicator is hidden when there are zero items or one item.
        if (vojsImageHeaderData.size() > 1) {
            indicator_line.setVisibility(VISIBLE);
        } else {
            indicator_line.setVisibility(GONE);
        }
        // Items with neither a bannerImage nor a thumbnail get no color and are skipped.
        for (int i = 0; i < imagePath.size(); i++) {
            NewsListBean bean = imagePath.get(i);
            if (!TextUtils.isEmpty(bean.bannerImage)) {
                loadImageAndParseColor(bean, bean.bannerImage, i, null);
            } else if (bean.thumbnailsJson != null && bean.thumbnailsJson.size() > 0) {
                loadImageAndParseColor(bean, bean.thumbnailsJson.get(0), i, null);
            }
        }
        // When looping is on, slides advance every 3000 ms, and the banner has 5dp rounded
        // corners; isLoop is read only here, so it must be set before this call.
        mBanner.setAdapter(new MyBannerAdapter(imagePath, context)).isAutoLoop(isLoop).setLoopTime(3000).setBannerRound(Utils.dip2px(context, 5)).setPageTransformer(new ScaleInTransformer());
        indicator_line.setViewPager(mBanner.getViewPager2(), imagePath.size());
    }


    private void loadImageAndParseColor(NewsListBean bean, String path, int index, ItemGifColorFilterImageView imageView) {
        // bgColor is accepted with or without a leading '#', so "ff0000" and "#ff0000" both parse;
        // if parsing throws, the color is taken from the image instead.
        if (!TextUtils.isEmpty(bean.bgColor)) {
            try {
                String str = bean.bgColor;
                if (!str.startsWith("#")) {
                    str = "#" + str;
                }
                int color = Color.parseColor(str);
                cacheBgColor(path, color, index);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Fall back to extracting the color from the image itself
        final int generation = loadGeneration;
        // Asks Glide for a 200x200 version of the image, which is enough for Palette to pick
        // colors without decoding the full image.
        Glide.with(context).asBitmap().load(path).override(200, 200).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (resource != null && generation == loadGeneration) {
                    try {
                        int parseColor = VojsPaletteUtils.parseColor(resource);
                        cacheBgColor(path, parseColor, index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Stores the color under its image URL; the first slide's color is also sent to the listener
     * at once, so the background is set before any scroll happens.
     */
    private void cacheBgColor(String path, int color, int index) {
        ColorInfo colorInfo = new ColorInfo();
        colorInfo.setImgUrl(path);
        colorInfo.setVibrantColor(color);
        colorMap.put(path, colorInfo.getVibrantColor());
        if (index == 0) {
            if (setBackgroundColor != null) {
                setBackgroundColor.setBg(color);
            }
        }
    }

    /**
     * Binds each item to a full-size image view that opens the item's route when tapped.
     */
    class MyBannerAdapter extends BannerAdapter<NewsListBean, MyBannerAdapter.BannerViewHolder> {
        private Context mContext;

        public MyBannerAdapter(List<NewsListBean> mDatas, Context mContext) {
            super(mDatas);
            this.mContext = mContext;
        }

        class BannerViewHolder extends RecyclerView.ViewHolder {
            ItemGifColorFilterImageView imageView;

            public BannerViewHolder(@NonNull ItemGifColorFilterImageView view) {
                super(view);
                this.imageView = view;
            }
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            //图片加载自己实现
            ItemGifColorFilterImageView imageView = new ItemGifColorFilterImageView(mContext);
            //注意，必须设置为match_parent，这个是viewpager2强制要求的
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BannerViewHolder(imageView);
        }

        @Override
        public void onBindView(BannerViewHolder holder, NewsListBean data, int position, int size) {
            String imageUrl = null;
            if (!TextUtils.isEmpty(data.bannerImage)) {
                imageUrl = data.bannerImage;
            } else if (data.thumbnailsJson != null && data.thumbnailsJson.size() > 0) {
                imageUrl = data.thumbnailsJson.get(0);
            }
            NewsHolderUtil.showBannerImage(mContext, holder.imageView, imageUrl, true, false, "");
            holder.imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.Route(mContext, data);
                }
            });
        }
    }

    public void setBg(SetBgListener setBackgroundColor) {
        this.setBackgroundColor = setBackgroundColor;
    }

    /**
     * Holds a single listener for background colors; while it is null, every computed color is
     * dropped.
     */
    public SetBgListener setBackgroundColor;

    public interface SetBgListener {
        void setBg(int color);
    }

    public void removeHandle() {
        if (mBanner != null) {
            mBanner.stop();
            mBanner.destroy();
        }
    }
}
