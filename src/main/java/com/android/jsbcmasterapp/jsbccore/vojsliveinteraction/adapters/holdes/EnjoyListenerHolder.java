/*
 * Binds a news entry to a small thumbnail and a shortened title. Before each bind, any pending
 * Glide bitmap request is cleared. GIF URLs go to NewsHolderUtil. Any other URL loads as a bitmap,
 * and the bitmap's size sets the image view's layout params.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.view.baseview.CTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import ren.solid.library.utils.ViewUtils;

public class EnjoyListenerHolder extends BaseViewHolder {

    private ItemGifColorFilterImageView imageView;
    private CTextView textView;
    /**
     * Holds the current Glide bitmap request so that a later bind can cancel it before the
     * recycled view is reused.
     */
    private SimpleTarget<Bitmap> target;
    public EnjoyListenerHolder(Context context, View item) {
        super(context, item);
        imageView = item.findViewById(Res.getWidgetID("iv_listener_img"));
        textView = item.findViewById(Res.getWidgetID("ctv_listener_name"));
        removeLine();
    }

    @Override
    public void refreshUi(int position, BaseBean baseBean) {
        if (baseBean instanceof NewsListBean){
            NewsListBean news = (NewsListBean) baseBean;
            // Clearing first stops an earlier, slower load from landing on this reused view after
            // new data is bound.
            if (target != null) {
                Glide.with(context).clear(target);
                target = null;
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (news.thumbnailsJson != null && !news.thumbnailsJson.isEmpty()) {
                if (news.thumbnailsJson.get(0).contains(".gif")) {
                    NewsHolderUtil.showBannerImage(context, imageView, news.thumbnailsJson.get(0), false, false, "");
                } else {
                    target = Glide.with(context).asBitmap().placeholder(Res.getMipMapID("img_default")).error(Res.getMipMapID("img_default")).load(news.thumbnailsJson.get(0)).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The view's width is fixed at 71dp, and its height follows the
                            // bitmap's aspect ratio, capped at 77dp. When the cap applies, the
                            // width shrinks to keep the ratio. Note that h is passed as the width
                            // and w as the height. At 1px per dp, a 200x400 bitmap gives
                            // 400*71/200 = 142, which is over 77, so the height becomes 77 and the
                            // width 200*77/400 = 38.
                            int h = ViewUtils.dp2px(context, 71);
                            int w = resource.getHeight() * h / resource.getWidth();
                            if (w > ViewUtils.dp2px(context, 77)) {
                                w = ViewUtils.dp2px(context, 77);
                                h = resource.getWidth() * w / resource.getHeight();
                            }
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(h, w);
                            imageView.setLayoutParams(params);
                            imageView.setImageBitmap(resource);
                        }
                    });
                }
            }else {
                // With no thumbnail, the image is cleared so a recycled row does not keep the
                // previous picture.
                imageView.setImageBitmap(null);
            }
            // Titles longer than five characters are cut to their first five characters plus
            // "...", so a seven-character title shows five characters and then "...".
            textView.setText(news.title.length()>5?news.title.substring(0,5)+"...":news.title);
        }
    }
}
