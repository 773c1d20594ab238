package com.android.jsbcmasterapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.listener.CheckAllChooseListener;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.view.Timeutil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared binding of list items: images (through Glide; GIFs play), source, time, read count,
 * footer label, edit-mode check box, and the merging of list pages.
 * Images show the mipmap "img_default" while loading and on failure, unless told otherwise.
 */
public class NewsHolderUtil {

    private static final String DEFAULT_IMAGE = "img_default";

    // ---------------------------------------------------------------- images

    public static void showImage(Context context, ImageView imageView, String url) {
        load(context, imageView, url, Res.getMipMapID(DEFAULT_IMAGE), false, 0, 0, 0);
    }

    /**
     * defaultRes is shown while loading and on failure.
     */
    public static void showImage(Context context, ImageView imageView, String url, int defaultRes) {
        load(context, imageView, url, defaultRes, false, 0, 0, 0);
    }

    /**
     * isShowDefault: show the default image while loading and on failure.
     */
    public static void showImage(Context context, ImageView imageView, String url, boolean isShowDefault) {
        load(context, imageView, url, defaultRes(isShowDefault), false, 0, 0, 0);
    }

    /**
     * The first thumbnail of the item.
     */
    public static void showImage(Context context, ImageView imageView, NewsListBean bean, boolean isShowDefault) {
        showImage(context, imageView, bean == null ? null : bean.getThumbnailsJson(0), isShowDefault);
    }

    /**
     * isCircle: cut the image to a circle.
     */
    public static void showImage(Context context, ImageView imageView, String url, boolean isShowDefault, boolean isCircle) {
        load(context, imageView, url, defaultRes(isShowDefault), isCircle, 0, 0, 0);
    }

    /**
     * The image decoded at width x height (px).
     */
    public static void showImage(Context context, ImageView imageView, String url, boolean isShowDefault, int width, int height) {
        load(context, imageView, url, defaultRes(isShowDefault), false, 0, width, height);
    }

    /**
     * The item's image (its banner image, else its first thumbnail), which may be a GIF.
     */
    public static void showGifImage(Context context, ImageView imageView, NewsListBean bean, boolean isShowDefault) {
        String url = null;
        if (bean != null) {
            url = JsonUtils.checkStringIsNull(bean.bannerImage) ? bean.bannerImage : bean.getThumbnailsJson(0);
        }
        showImage(context, imageView, url, isShowDefault);
    }

    /**
     * The item's first thumbnail, shown at the right of a row.
     */
    public static void showRightImage(Context context, ImageView imageView, NewsListBean bean, boolean isShowDefault) {
        showImage(context, imageView, bean, isShowDefault);
    }

    public static void showPicWithUrl(Context context, String url, ImageView imageView, boolean isShowDefault) {
        showImage(context, imageView, url, isShowDefault);
    }

    /**
     * A small list image (thumbnail).
     */
    public static void showListSmallImage(Context context, ImageView imageView, String url, boolean isShowDefault, boolean isCircle) {
        showImage(context, imageView, url, isShowDefault, isCircle);
    }

    /**
     * A big list image (cover).
     */
    public static void showListBigImage(Context context, ImageView imageView, String url, boolean isShowDefault, boolean isCircle) {
        showImage(context, imageView, url, isShowDefault, isCircle);
    }

    /**
     * A banner image; defaultImage names the drawable/mipmap shown while loading and on failure
     * ("" for the app's default image).
     */
    public static void showBannerImage(Context context, ImageView imageView, String url, boolean isShowDefault, boolean isCircle, String defaultImage) {
        int res = 0;
        if (isShowDefault) {
            if (!TextUtils.isEmpty(defaultImage)) {
                res = Res.getDrawableID(defaultImage);
                if (res == 0) res = Res.getMipMapID(defaultImage);
            }
            if (res == 0) res = Res.getMipMapID(DEFAULT_IMAGE);
        }
        load(context, imageView, url, res, isCircle, 0, 0, 0);
    }

    /**
     * The image cut to a circle (avatars).
     */
    public static void showCircleImage(Context context, ImageView imageView, String url) {
        load(context, imageView, url, Res.getMipMapID(DEFAULT_IMAGE), true, 0, 0, 0);
    }

    /**
     * The image with rounded corners of that radius (px).
     */
    public static void showCircleImage(Context context, ImageView imageView, String url, int radius) {
        load(context, imageView, url, Res.getMipMapID(DEFAULT_IMAGE), false, radius, 0, 0);
    }

    /**
     * The image with rounded corners of that radius (px); defaultRes while loading and on
     * failure.
     */
    public static void showCircleImage(Context context, ImageView imageView, String url, int radius, int defaultRes) {
        load(context, imageView, url, defaultRes, false, radius, 0, 0);
    }

    /**
     * isRound: rounded corners of getRadius(context).
     */
    public static void showCircleImage(Context context, ImageView imageView, String url, boolean isRound) {
        load(context, imageView, url, Res.getMipMapID(DEFAULT_IMAGE), false, isRound ? getRadius(context) : 0, 0, 0);
    }

    /**
     * Corner radius (px) of list images: 6dp when AppSettingConfig.corner is 1, else 1dp.
     */
    public static int getRadius(Context context) {
        return Utils.dip2px(context, AppSettingConfig.corner == 1 ? 6 : 1);
    }

    private static int defaultRes(boolean isShowDefault) {
        return isShowDefault ? Res.getMipMapID(DEFAULT_IMAGE) : 0;
    }

    private static void load(Context context, final ImageView imageView, String url, int defaultRes,
                             boolean isCircle, int radius, int width, int height) {
        if (imageView == null) return;
        if (context == null) context = imageView.getContext();
        if (!JsonUtils.checkStringIsNull(url)) {
            Glide.with(imageView).clear(imageView);
            if (defaultRes != 0) {
                imageView.setImageResource(defaultRes);
            } else {
                imageView.setImageDrawable(null);
            }
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(imageView).load(url.trim());
        if (defaultRes != 0) {
            request = request.placeholder(defaultRes).error(defaultRes);
        }
        if (isCircle) {
            request = request.transform(new CenterCrop(), new CircleCrop());
        } else if (radius > 0) {
            request = request.transform(new CenterCrop(), new RoundedCorners(radius));
        }
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        if (imageView instanceof ItemGifColorFilterImageView) {
            final ItemGifColorFilterImageView gifView = (ItemGifColorFilterImageView) imageView;
            request = request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    Bitmap bitmap = null;
                    if (resource instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) resource).getBitmap();
                    } else if (resource instanceof GifDrawable) {
                        bitmap = ((GifDrawable) resource).getFirstFrame();
                    }
                    gifView.onPicLoaded(resource.getIntrinsicWidth(), resource.getIntrinsicHeight(), bitmap);
                    return false;
                }
            });
        }
        request.into(imageView);
    }

    // ---------------------------------------------------------------- texts of a row

    /**
     * The item's source (articleFrom); hidden when it has none.
     */
    public static void showSource(TextView textView, NewsListBean bean) {
        if (textView == null) return;
        if (bean != null && JsonUtils.checkStringIsNull(bean.articleFrom)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(bean.articleFrom);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * How long ago the item was published ("刚刚", "5分钟前"..., then the date); hidden without a
     * publish time. publishTime is in milliseconds (seconds are accepted too).
     */
    public static void showPublishTime(TextView textView, NewsListBean bean) {
        if (textView == null) return;
        if (bean == null || bean.publishTime <= 0) {
            textView.setVisibility(View.GONE);
            return;
        }
        long time = bean.publishTime < 100000000000L ? bean.publishTime * 1000 : bean.publishTime;
        textView.setVisibility(View.VISIBLE);
        textView.setText(Timeutil.getTime(time));
    }

    /**
     * The item's read count (viewCount); the layout is hidden when it is 0.
     */
    public static void showReadCount(LinearLayout layout, TextView textView, NewsListBean bean) {
        if (layout == null) return;
        if (bean != null && bean.viewCount > 0) {
            layout.setVisibility(View.VISIBLE);
            if (textView != null) {
                textView.setText(String.valueOf(bean.viewCount));
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * The footer label of the item; hidden when empty.
     */
    public static void setFooterCommon(String footer, TextView textView) {
        if (textView == null) return;
        if (JsonUtils.checkStringIsNull(footer)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(footer);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * The footer label of the item; hidden when empty. Status 1 (live) shows it in the accent
     * colour, any other status in the source colour (grey mode shows both grey).
     */
    public static void setFooter(Context context, String footer, TextView textView, int status) {
        setFooterCommon(footer, textView);
        if (textView == null || textView.getVisibility() != View.VISIBLE) return;
        int color = status == 1 && !ColorFilterImageView.isFilter
                ? Res.getColor("main_red_light") : Res.getColor("list_news_source_light");
        if (color != 0) {
            textView.setTextColor(color);
        }
    }

    /**
     * Background and text colour of the view: the normal pair, or the grey pair while
     * ColorFilterImageView.isFilter is on.
     */
    public static void setFooterFilterColor(TextView textView, int background, int textColor, int filterBackground, int filterTextColor) {
        if (textView == null) return;
        if (ColorFilterImageView.isFilter) {
            textView.setBackgroundResource(filterBackground);
            textView.setTextColor(filterTextColor);
        } else {
            textView.setBackgroundResource(background);
            textView.setTextColor(textColor);
        }
    }

    /**
     * The check box of the edit mode (collections, history): shown while the item's
     * isHistorySelectVisible is set, checked as its isSelected; a change is stored on the item and
     * told to the listener.
     */
    public static void setCheckedLogic(CheckBox checkBox, final NewsListBean bean, final CheckAllChooseListener listener) {
        if (checkBox == null || bean == null) return;
        checkBox.setVisibility(bean.isHistorySelectVisible ? View.VISIBLE : View.GONE);
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(bean.isSelected);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bean.isSelected = isChecked;
                if (listener != null) {
                    listener.checkAllChoose(isChecked);
                }
            }
        });
    }

    /**
     * The divider line between rows: 0.5dp high (at least 1px).
     */
    public static void setDividerHeight(Context context, View divider) {
        if (divider == null) return;
        ViewGroup.LayoutParams params = divider.getLayoutParams();
        if (params != null) {
            params.height = Math.max(1, Utils.dip2px(context, 0.5f));
            divider.setLayoutParams(params);
        }
    }

    // ---------------------------------------------------------------- list pages

    /**
     * The rows of a new page (list) as shown: adjacent items of a pairable style are merged (see
     * ChildListBean.setNewRefreshData). When isMore, an unpaired trailing item of the shown list
     * (old) may move into the new page to pair. Empty when list is null or empty.
     */
    public static ArrayList<NewsListBean> setRefreshData(boolean isMore, List<NewsListBean> old, List<NewsListBean> list) {
        return setNewRefreshData(isMore, old, list);
    }

    public static ArrayList<NewsListBean> setNewRefreshData(boolean refresh, List<NewsListBean> second, List<NewsListBean> third) {
        if (third == null || third.isEmpty()) {
            return new ArrayList<>();
        }
        return new ChildListBean().setNewRefreshData(refresh, second, third);
    }
}
