/*
 * Abstract pager over page views built in advance, one per position. instantiateItem attaches the
 * page, finds its PhotoView and progress widgets, and loads the URL from the subclass's
 * showImageUrl through GlideApp. The progress layout is hidden whether loading succeeds or fails,
 * and taps on the image go to clickItem. Subclasses supply only the URL and the tap action.
 */
package com.android.jsbcmasterapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewPagerAdapter;
import com.android.jsbcmasterapp.utils.GlideApp;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public abstract class FullImagesViewPagerAdapter extends BaseViewPagerAdapter {
    Activity context;
    List<View> list;

    public FullImagesViewPagerAdapter(Context context, List<View> list) {
        super(list);
        // The context passed in must be an Activity, or this cast throws ClassCastException.
        this.context = (Activity) context;
        this.list = list;
    }

    /**
     * Unchecked cast; the caller's expected type must match the widget, or a ClassCastException
     * appears at the assignment.
     */
    protected <T extends View> T getView(View convertView, int id) {
        return (T) convertView.findViewById(id);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(list.get(position));
        final View v = list.get(position);

        final PhotoView imageView = getView(v, Res.getWidgetID("fullimageview"));
        final View progresslayout=getView(v,Res.getWidgetID("progresslayout"));
        final TextView progresstext = getView(v, Res.getWidgetID("progresstext"));

         String url=showImageUrl(position);
        // An empty URL skips loading and the tap listener, leaving the page as inflated.
        if(!TextUtils.isEmpty(url)){
            GlideApp.with(imageView)
                    .load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progresslayout.setVisibility(View.GONE);
                            // Returning false lets Glide continue its normal handling after the
                            // progress layout is hidden.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                                       boolean isFirstResource) {
                            progresslayout.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickItem();
                }
            });

        }


        return list.get(position);
    }


    /**
     * 点击
     */
    public abstract void clickItem();



    /**
     * 图片
     *
     * @param position
     */
    public abstract String showImageUrl(int position);
}
