/*
 * Renders a three-image article card with a title, source, footer label, image count, like icon
 * and share button. setWidth sizes the card and the image row. setData passes through initData,
 * which stores the chosen article in the public data field and fills the views. The share button's
 * click listener, set once in init, builds a ShareDialog from that same data field, so the dialog
 * reflects whichever article was bound last.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.litchicore.R;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.newsdetail.model.NewsDetailBean;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.view.share.ShareDialog;

/**
 * 三图样式
 */
public class LichiThreeImageItem extends BaseLinearLayout {

    /**
     * Platform codes assigned, through its filterPlatform field, to each ShareDialog this card
     * opens.
     */
    public static final int[] filterSharePlatform = {3, 26, 31, 30, 27, 29, 4};

    public NewsListBean data;

    public ItemColorFilterImageView image_share;
    public ItemColorFilterImageView image_comment;
    public TextView tv_count;
    public TextView tv_title;
    public TextView tv_source;
    public TextView tv_newstype;
    public ItemGifColorFilterImageView imageRight;
    public ItemGifColorFilterImageView imageCenter;
    public ItemGifColorFilterImageView imageLeft;
    public LinearLayout rl_news_image;
    public CardView cv_bg;
    public ItemColorFilterImageView lichi_image_prise;


    public LichiThreeImageItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiThreeImageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public Context context;


    public void init() {
        View root = LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_three_image_item"), this);
        cv_bg = (CardView) root.findViewById(Res.getWidgetID("cv_bg"));
        rl_news_image = (LinearLayout) root.findViewById(Res.getWidgetID("rl_news_image"));
        imageLeft = (ItemGifColorFilterImageView) root.findViewById(Res.getWidgetID("imageLeft"));
        imageCenter = (ItemGifColorFilterImageView) root.findViewById(Res.getWidgetID("imageCenter"));
        imageRight = (ItemGifColorFilterImageView) root.findViewById(Res.getWidgetID("imageRight"));
        tv_count = root.findViewById(Res.getWidgetID("tv_count"));
        tv_title = root.findViewById(Res.getWidgetID("tv_title"));
        tv_source = root.findViewById(Res.getWidgetID("tv_source"));
        tv_newstype = root.findViewById(Res.getWidgetID("tv_newstype"));
        lichi_image_prise = root.findViewById(Res.getWidgetID("lichi_image_prise"));
        image_comment = root.findViewById(Res.getWidgetID("image_comment"));
        image_share = root.findViewById(Res.getWidgetID("image_share"));
        initListener();
    }

    @Override
    public void setWidth(int width) {
        setRlWidth(width);
        setImagewidth(width);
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
     * For a ChildListBean, data becomes the article at index when articles holds more than index
     * entries; otherwise data stays the bean passed in. Unlike the slide cards, this card reads
     * its footer from the chosen article.
     */
    public void initData(NewsListBean data, int index) {
        this.data = data;
        if (data instanceof ChildListBean) {
            ChildListBean childListBean = (ChildListBean) data;
            if (childListBean.articles != null && childListBean.articles.size() > index) {
                this.data = childListBean.articles.get(index);
            }
        }
        setRoute(context, this.data);
        tv_title.setText(this.data.title);
        tv_source.setVisibility(TextUtils.isEmpty(this.data.articleFrom) ? View.GONE : View.VISIBLE);
        tv_source.setText(this.data.articleFrom);
        if (!TextUtils.isEmpty(this.data.footer)) {
            tv_newstype.setVisibility(View.VISIBLE);
            tv_newstype.setText(this.data.footer);
        } else {
            tv_newstype.setVisibility(View.GONE);
        }
        // The count comes from the chosen article and is shown with
        // the 图 suffix.
        tv_count.setText(this.data.viewCount + "图");
        // The like icon switches between two mipmaps depending on isPrised.
        lichi_image_prise.setImageResource(this.data.isPrised ? R.mipmap.lichi_item_prise : R.mipmap.lichi_item_un_prise);
        // Thumbnails 0, 1 and 2 go to the left, centre and right images. A list of two leaves the
        // right image with an empty URL, and a null list blanks all three.
        NewsHolderUtil.showImage(context, imageLeft, (this.data.thumbnailsJson == null || this.data.thumbnailsJson.isEmpty()) ? "" : this.data.thumbnailsJson.get(0), false);
        NewsHolderUtil.showImage(context, imageCenter, (this.data.thumbnailsJson == null || this.data.thumbnailsJson.size() <= 1) ? "" : this.data.thumbnailsJson.get(1), false);
        NewsHolderUtil.showImage(context, imageRight, (this.data.thumbnailsJson == null || this.data.thumbnailsJson.size() <= 2) ? "" : this.data.thumbnailsJson.get(2), false);
    }


    public void setRlWidth(int width) {
        ViewGroup.LayoutParams layoutParams = cv_bg.getLayoutParams();
        layoutParams.width = width;
        cv_bg.setLayoutParams(layoutParams);
    }

    public void setImagewidth(int width) {
        ViewGroup.LayoutParams layoutParams = rl_news_image.getLayoutParams();
        layoutParams.width = width;
        // Height is 129/345 of the width, so 345 px gives 129 px and 690 px gives 258 px.
        layoutParams.height = (int) (layoutParams.width * 129 * 1.0 / 345);
        rl_news_image.setLayoutParams(layoutParams);
    }

    private void initListener() {
        // The share button is the only view given a click listener here.
        image_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog();
            }
        });
    }

    private ShareDialog shareDialog;

    public void shareDialog() {
        // When nothing has been bound and no dialog exists yet, data is set to an empty
        // NewsDetailBean and a no-network toast is shown. The dialog below is still built from
        // that bean's fields.
        if (shareDialog == null && data == null) {
            data = new NewsDetailBean();
            ToastUtils.showToast(context, "无网络");
        }
        // A new dialog is created on every tap. The share image is the first thumbnail as a
        // string, or articleCover when there are no thumbnails.
        shareDialog = new ShareDialog(context, false, data.title, data.summary, (data.thumbnailsJson != null && data.thumbnailsJson.size() > 0) ? data.thumbnailsJson.get(0).toString() : data.articleCover, data.href);
        // These fields are set before show, so the dialog opens with the filtered platforms and
        // with the favourite state, source and global id taken from data.
        shareDialog.filterPlatform = filterSharePlatform;
        shareDialog.IsFavourited = data.isFavourite;
        shareDialog.docFrom = data.articleFrom;
        shareDialog.globalId = data.getGlobalId();
        shareDialog.show();
    }

}
