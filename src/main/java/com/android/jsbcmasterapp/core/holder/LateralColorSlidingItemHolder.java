/*
 * Binds one card of a horizontally sliding list: a title, a cover image loaded through Fresco, and
 * a color strip whose left-to-right gradient runs from the bean's slide_color to a light gray.
 * When the bean has a cover but no slide_color, refreshUi shows gray and calls
 * loadImageAndParseColor. That method fetches the cover with Glide on a new thread, derives a
 * color with PaletteUtils, stores it in bean.slide_color and posts the gradient back to the view.
 * showImgUrl holds the URL the holder is currently bound to, so results for an earlier item of a
 * recycled holder are dropped.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.LateralSlidingBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.PaletteUtils;
import com.android.jsbcmasterapp.view.baseview.CTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import demo.android.com.devlib.utils.DevConfig;

import java.util.concurrent.ExecutionException;

import ren.solid.library.utils.ViewUtils;

/**
 * des 横划卡
 */
public class LateralColorSlidingItemHolder extends BaseViewHolder {
    private ItemGifColorFilterImageView news_image;
    private CTextView tv_title;
    Bitmap myBitmap;
    private View item_color;
    /**
     * Cover URL of the item currently bound, or empty when the bean has no thumbnails; the posted
     * runnable compares against it to skip stale results.
     */
    public String showImgUrl;

    public LateralColorSlidingItemHolder(Context context, View view) {
        super(context, view);
        news_image = (ItemGifColorFilterImageView) view.findViewById(Res.getWidgetID("iv_item_image"));
        tv_title = (CTextView) view.findViewById(Res.getWidgetID("tv_item_title"));
        item_color = view.findViewById(Res.getWidgetID("item_color"));
    }

    @Override
    public void refreshUi(int position, BaseBean baseModel) {
        NewsListBean bean = (NewsListBean) baseModel;
        tv_title.setText(bean.getTitle());
        GradientDrawable btnPreDrawable = new GradientDrawable();
        btnPreDrawable.setShape(GradientDrawable.RECTANGLE);
        btnPreDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT); // 设置为渐变色
        btnPreDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT); // 左右 渐变
        // GradientDrawable takes four x/y radius pairs in the order top-left, top-right,
        // bottom-right, bottom-left, so only the bottom corners get a 10px radius when
        // AppSettingConfig.corner is 1. The image hierarchy below rounds only the top two, so
        // image and strip together form one rounded card.
        btnPreDrawable.setCornerRadii(new float[]{0, 0, 0, 0, AppSettingConfig.corner == 1 ? 10.0f : 0, AppSettingConfig.corner == 1 ? 10.0f : 0, AppSettingConfig.corner == 1 ? 10.0f : 0, AppSettingConfig.corner == 1 ? 10.0f : 0});
        // The palette path runs only when there is a thumbnail and DevConfig.isFilter is off;
        // otherwise the strip stays gray.
        if (bean.thumbnailsJson != null && bean.thumbnailsJson.size() > 0 && !DevConfig.isFilter) {
            showImgUrl = bean.thumbnailsJson.get(0);
            // A slide_color of 0 means no color is stored yet; once extraction has run the bean
            // carries the color, so rebinding the same bean takes the else branch and skips the
            // download.
            if (bean.slide_color == 0) {
                // Gray is shown at once so a recycled view does not keep the previous item's strip
                // while the color loads.
                item_color.setBackgroundColor(Color.GRAY);
                loadImageAndParseColor(bean.thumbnailsJson.get(0), btnPreDrawable, bean, item_color);
            } else {
                int colors[] = {bean.slide_color, Color.parseColor("#ededed")};//分别为开始颜色，结束颜色
                btnPreDrawable.setColors(colors);
                item_color.setBackground(btnPreDrawable);
            }
        } else {
            showImgUrl = bean.thumbnailsJson != null && bean.thumbnailsJson.size() > 0 ? bean.thumbnailsJson.get(0) : "";
            // With rounded corners the gray has to go through the shaped drawable to keep its
            // bottom radii; a flat background color would square them off.
            if (AppSettingConfig.corner == 1) {
                int colors[] = {Color.GRAY, Color.GRAY};//分别为开始颜色，结束颜色
                btnPreDrawable.setColors(colors);//设置颜色
                item_color.setBackground(btnPreDrawable);
            } else {
                item_color.setBackgroundColor(Color.GRAY);
            }
        }

        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources())
                .setRoundingParams(RoundingParams.fromCornersRadii(AppSettingConfig.corner == 1 ? 10.0f : 0, AppSettingConfig.corner == 1 ? 10.0f : 0, 0, 0))
                .setPlaceholderImage(Res.getMipMapID("img_default"))
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        news_image.setHierarchy(hierarchy);
        // Decode size is the screen width minus 30dp at a 345:175 aspect; on a 1080px screen at
        // density 3 that is 990 by 990*175/345 = 502 px.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(showImgUrl))
                .setResizeOptions(new ResizeOptions(MyApplication.width - ViewUtils.dp2px(context, 30), (MyApplication.width - ViewUtils.dp2px(context, 30)) * 175 / 345))
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(news_image.getController())
                .setImageRequest(request)
                .build();
        news_image.setController(controller);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Gson round-trip copies the fields whose JSON names match into a
                // LateralSlidingBean, which does the navigation in slidingRoute.
                String jsonStr = HomBiz.gson.toJson(bean);
                LateralSlidingBean lateralSlidingBean = HomBiz.gson.fromJson(jsonStr, LateralSlidingBean.class);
                lateralSlidingBean.slidingRoute(context, lateralSlidingBean);
            }
        });
    }

    /**
     * Runs on its own thread because target.get() blocks until Glide has loaded the image at 200
     * by 200; the view is touched only inside view.post, on the main thread.
     */
    private void loadImageAndParseColor(final String url, GradientDrawable btnPreDrawable, NewsListBean bean, View view) {

        new Thread() {
            @Override
            public void run() {
                try {
                    FutureTarget<Bitmap> target = Glide.with(context).asBitmap().load(url).submit(200, 200);
                    myBitmap = target.get();//利用Gilde得到文件的bitmap
                    int color = PaletteUtils.parseColor(myBitmap);
                    Glide.with(context).clear(target);
                    bean.slide_color = color;
                    int colors[] = {color, Color.parseColor("#ededed")};//分别为开始颜色，结束颜色
                    btnPreDrawable.setColors(colors);
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // The holder may have been rebound to another item while the thread
                            // ran, and applying this result would then paint the wrong card.
                            if (!url.equals(showImgUrl)) {
                                return;
                            }
                            if (myBitmap != null) {
                                view.setBackground(btnPreDrawable);
                            } else {
                                view.setBackgroundColor(Color.GRAY);
                            }
                        }
                    });
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
