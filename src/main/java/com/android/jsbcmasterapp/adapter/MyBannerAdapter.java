package com.android.jsbcmasterapp.adapter;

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

public class MyBannerAdapter extends BannerAdapter<NewsListBean, MyBannerAdapter.BannerViewHolder> {
    private Context mContext;
    private int imgWidth;
    private int imgHeight;
    /**
     * urlIamge is a shared field, but every bind sets it before reading it.
     */
    private String urlIamge;
    public MyBannerAdapter(List<NewsListBean> datas, Context mContext) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(datas);
        this.mContext = mContext;
    }
    /**
     * This returns this so calls can be chained. A zero for either value keeps that dimension's
     * default.
     */
    public MyBannerAdapter setImageSize(int imgWidth,int imgHeight){
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
        return this;
    }
    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The page is inflated with no parent, so its root gets no layout params, and the next
        // line gives it MATCH_PARENT in both directions.
        View view = LayoutInflater.from(mContext).inflate(Res.getLayoutID("vojs_news_advertising_home_item_view"), null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }
    @Override
    public void onBindView(BannerViewHolder holder, final NewsListBean data, final int position, int size) {
        if(data.thumbnailsJson!=null&&data.thumbnailsJson.size()>0){
            urlIamge = data.thumbnailsJson.get(0);
        }else{
            urlIamge=null;
        }

        // holder.imageView is the page's root view, and the real image and footer views are found
        // inside it on every bind.
        ItemGifColorFilterImageView imageView = (ItemGifColorFilterImageView) holder.imageView.findViewById(Res.getWidgetID("vojs_advertising_image"));
        TextView tv_footer = (TextView) holder.imageView.findViewById(Res.getWidgetID("vojs_tv_advertis"));
        if (TextUtils.isEmpty(data.footer)) {
            tv_footer.setVisibility(View.GONE);
        }else{
            tv_footer.setVisibility(View.VISIBLE);
            tv_footer.setText(data.footer);
        }

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        NewsHolderUtil.showBannerImage(mContext, imageView, urlIamge, true, false, "");

        ViewGroup.LayoutParams lp = imageView.getLayoutParams();

        // By default the width is the screen width minus 32dp, and the height keeps an 85:343
        // ratio using int division. For example, with a width of 1080 and 32dp equal to 96px, the
        // width is 984 and the height is 984*85/343 = 243.
        lp.width = imgWidth==0? MyApplication.width - Utils.dip2px(mContext, 32.0F): imgWidth;
        lp.height = imgHeight==0?((MyApplication.width - Utils.dip2px(mContext, 32.0F)) * 85) / 343: imgHeight;
        imageView.setLayoutParams(lp);

        //点击
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value the banner passed to onBindView for this page.
                data.setPosInList(position).Route(mContext, data);
            }
        });
    }
    /**
     * Holds the page's root view, stored under the name imageView.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        View imageView;
        public BannerViewHolder(View view) {
            super(view);
            this.imageView = view;
        }
    }
}
