/*
 * Shows one post's images as pages of a Banner with a fade transition, inside a detail page. Each
 * refreshUi builds a new ImagesAdapter from the bean's image list, turns off the Banner's own auto
 * loop and starts ImageAutoScrollUtils only for the item at position 0. Each page loads its bitmap
 * through Glide into a target kept on its view holder, so a reused page can cancel its earlier
 * request. Tapping a page flips the shared ImageAutoScrollUtils.isScrolling state and shows
 * btn_play while scrolling is stopped.
 */
package com.android.jsbcmasterapp.shortvideo.adapter.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.shortvideo.R;
import com.android.jsbcmasterapp.shortvideo.base.ShortVideoDetailBaseHolder;
import com.android.jsbcmasterapp.shortvideo.model.ShortVideoBean;
import com.android.jsbcmasterapp.shortvideo.model.ShortVideoImageBean;
import com.android.jsbcmasterapp.shortvideo.utils.ImageAutoScrollUtils;
import com.android.jsbcmasterapp.utils.ColorFilterImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.transformer.AlphaPageTransformer;

import java.util.List;

public class ShortImagesDetailHolder extends ShortVideoDetailBaseHolder{
    /**
     * One transformer instance per holder, reused on every bind instead of being created again.
     */
    private final AlphaPageTransformer pageTransformer = new AlphaPageTransformer();
    private Banner imageViewPager;
    private View btn_play;
    private ImagesAdapter imagesAdapter;
    public ShortImagesDetailHolder(Context context, View itemView) {
        super(context, itemView);
        imageViewPager = (Banner) getView(itemView,Res.getWidgetID("imageViewPager"));
        btn_play = getView(itemView,Res.getWidgetID("btn_play"));
    }

    public Banner getImageViewPager() {
        return imageViewPager;
    }

    @Override
    public void refreshUi(int position, BaseBean data) {
        super.refreshUi(position, data);
        ShortVideoBean bean = (ShortVideoBean) data;
        // A fresh adapter on every bind, so the image count stored in the adapter always matches
        // the current bean.
        imagesAdapter= new ImagesAdapter(bean.images);
        // The Banner's built-in loop is off, so scrolling starts only through
        // ImageAutoScrollUtils.startScroll, here or on a tap.
        imageViewPager.isAutoLoop(false).setLoopTime(2000).setPageTransformer(pageTransformer);
        imageViewPager.setAdapter(imagesAdapter);
        // Only the item bound at position 0 starts scrolling; binding any other position leaves
        // its pager still.
        if(0==position){
            ImageAutoScrollUtils.startScroll(imageViewPager);
        }
    }
    class ImagesAdapter extends BannerAdapter<ShortVideoImageBean,ImagesViewHolder>{
        /**
         * Image count, 0 when the list is null. It is handed to every page holder so that taps do
         * nothing on a post with a single image.
         */
        int size;
        public ImagesAdapter(List<ShortVideoImageBean> datas) {
            super(datas);
            size = null==datas?0:datas.size();
        }

        @Override
        public ImagesViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View view=View.inflate(context, R.layout.shortvideo_detail_image_item,null);
            // The page is inflated without a parent, so it has no layout params; MATCH_PARENT is
            // set here so each page fills the Banner.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new ImagesViewHolder(view,size);
        }

        @Override
        public void onBindView(ImagesViewHolder holder, ShortVideoImageBean data, int position, int size) {
            // The image view is only set once the bitmap arrives. A reused page's earlier load is
            // cleared, and its bitmap with it, so the page is blank until then.
            Glide.with(context).clear(holder.target);
            holder.imageview.setImageBitmap(null);
            holder.target = Glide.with(context).asBitmap().load(data.imageUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    holder.imageview.setImageBitmap(resource);
                }
            });
        }
    }
    class ImagesViewHolder extends RecyclerView.ViewHolder{
        private ColorFilterImageView imageview;
        /**
         * Pending Glide target for this page, kept so the next onBindView can clear it before
         * loading another image.
         */
        private SimpleTarget<Bitmap> target;
        public ImagesViewHolder(@NonNull View itemView,int size) {
            super(itemView);
            imageview = (ColorFilterImageView) getView(itemView,Res.getWidgetID("imageview"));
            // tapping an image toggles auto scrolling when there is more than one image
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(size>1){
                        // The direction comes from the shared isScrolling flag. Stopping shows
                        // btn_play, and restarting hides it and scrolls the outer holder's pager.
                        if(ImageAutoScrollUtils.isScrolling){
                            btn_play.setVisibility(View.VISIBLE);
                            ImageAutoScrollUtils.stopScroll();
                        }else{
                            btn_play.setVisibility(View.INVISIBLE);
                            ImageAutoScrollUtils.startScroll(imageViewPager);
                        }
                    }
                }
            });
        }
    }
}
