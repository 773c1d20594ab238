/*
 * Supplies news beans to a com.youth.banner carousel. Each page is a full-size inflated layout
 * with an image and an optional tag text, and tapping a page routes its bean. Image width defaults
 * to the screen width minus 32dp, and height defaults to that width times 85/343. A non-zero value
 * from setImageSize replaces either default. Sizes are read at bind time, so setImageSize must run
 * before pages bind, and its return of this allows chaining.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class MyBannerAdapter extends BannerAdapter<NewsListBean,MyBannerAdapter.BannerViewHolder>  {
    private Context mContext;
    public MyBannerAdapter(List<NewsListBean> mDatas, Context context) {
        super(mDatas);
        this.mContext = context;
    }
    /**
     * Zero means "use the default"; width and height fall back independently.
     */
    private int imgWidth,imgHeight;
    public MyBannerAdapter setImageSize(int width,int height){
        this.imgWidth =width;
        this.imgHeight =height;
        return this;
    }
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(Res.getLayoutID("vojs_advertising_home_item_view"), null);
        // Inflating with a null root gives the view no layout params, so MATCH_PARENT is set here
        // to make each page fill the banner.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }
    /**
     * Shared by all binds and rewritten each time; null when the bean has no thumbnails.
     */
    private String urlIamge;
    @Override
    public void onBindView(BannerViewHolder holder, NewsListBean data, int position, int size) {
        if (data.thumbnailsJson != null && data.thumbnailsJson.size() > 0) {
            urlIamge = data.thumbnailsJson.get(0);
        }else {
            urlIamge=null;
        }
        ItemGifColorFilterImageView image = holder.imageView.findViewById(Res.getWidgetID("vojs_advertising_image"));
        TextView adTag = holder.imageView.findViewById(Res.getWidgetID("vojs_tv_advertis"));
        // The footer text becomes the tag only when it is non-empty. Otherwise the tag is hidden,
        // so a reused page drops an earlier tag.
        if (!TextUtils.isEmpty(data.footer)) {
            adTag.setVisibility(View.VISIBLE);
            adTag.setText(data.footer);
        } else {
            adTag.setVisibility(View.GONE);
        }
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        NewsHolderUtil.showBannerImage(mContext, image, urlIamge, true, false,"");
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        layoutParams.width = imgWidth==0?MyApplication.width - Utils.dip2px(mContext, 32):imgWidth;
        // Integer math example: on a 1080px screen at density 3, 32dp is 96px, so the width is 984
        // and the height is 984*85/343 = 243.
        layoutParams.height = imgHeight==0? (MyApplication.width - Utils.dip2px(mContext, 32)) * 85 / 343:imgHeight;
        image.setLayoutParams(layoutParams);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this bind's data and position, so a reused page routes its
                // current bean.
                data.setPosInList(position).Route(mContext,data);
            }
        });
    }


    /**
     * Holds the page root under the name imageView; the image and tag views are looked up from it
     * on every bind.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {

        View imageView;

        public BannerViewHolder(View view) {
            super(view);
            imageView = view;
        }
    }
}
