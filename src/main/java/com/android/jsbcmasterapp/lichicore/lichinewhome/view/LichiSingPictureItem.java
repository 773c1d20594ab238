/*
 * Builds a single-picture list item that shows the first thumbnail of an article at a size chosen
 * by the caller. Each constructor inflates the layout through init. setData resolves the article
 * and binds it; setWidthHeight sets exact image dimensions, while setWidth does nothing.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;

/**
 * 纯列表文章类型（单张图片）
 */
public class LichiSingPictureItem extends BaseLinearLayout  {
    public ItemGifColorFilterImageView news_image;
    public Context context;
    public LichiSingPictureItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiSingPictureItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();

    }

    private void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_sing_picture_item"), this);
        news_image = findViewById(Res.getWidgetID("news_image"));
        initListener();
    }

    @Override
    public void setWidth(int width) {

    }

    /**
     * Both dimensions are set exactly as given, so the caller decides the aspect ratio.
     */
    @Override
    public void setWidthHeight(int width, int height) {
        ViewGroup.LayoutParams layoutParams = news_image.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        news_image.setLayoutParams(layoutParams);
    }

    @Override
    public void setData(NewsListBean data) {
        initData(data, 0);
    }

    @Override
    public void setData(NewsListBean data, int index) {
        initData(data, index);
    }

    /**
     * Works on a local variable. A ChildListBean with a non-null list longer than index yields its
     * article at index; otherwise the bean itself is used, so two articles with index 5 show the
     * container.
     */
    public void initData(NewsListBean newsListBean, int index){
        NewsListBean data = newsListBean;
            if (data instanceof ChildListBean) {
                if (((ChildListBean) data).articles != null && ((ChildListBean) data).articles.size() > index) {
                    data = ((ChildListBean) data).articles.get(index);
                }
            }
            // The resolved article, not the container, is handed to setRoute.
            setRoute(context, data);
            String url = "";
            // An empty or null thumbnail list, or an empty first entry, hides the image instead of
            // loading it.
            if (data.thumbnailsJson != null && !data.thumbnailsJson.isEmpty() ){
                url = data.thumbnailsJson.get(0);
            }
            if (!TextUtils.isEmpty(url)) {
                news_image.setVisibility(VISIBLE);
                NewsHolderUtil.showImage(context, news_image, url, true);
            }else {
                news_image.setVisibility(GONE);
            }
    }


    private void initListener() {
    }

}
