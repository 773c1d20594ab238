/*
 * Binds one small news tile with a title and a thumbnail, and routes taps through setRoute. Both
 * setData overloads go to initData, the one-argument form with index 0. setWidth sets the outer
 * container's width and gives the image block a 165:93 aspect ratio.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;

/**
 *微视频界面自定义控件
 **/
public class LichiPicturesLittlePicturesNewsItem extends BaseLinearLayout {
	public LinearLayout linear_live_video;
	public RelativeLayout rl_images;
	public ItemGifColorFilterImageView news_image;
	public TextView tv_title;
	public Context context;
	public LichiPicturesLittlePicturesNewsItem(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public LichiPicturesLittlePicturesNewsItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		/**
		 *自定义布局和控件
		 **/
		LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_pictures_little_pictures_news_item"), this);
		linear_live_video = (LinearLayout)findViewById(Res.getWidgetID("linear_live_video"));
		rl_images = (RelativeLayout)findViewById(Res.getWidgetID("rl_images"));
		news_image = (ItemGifColorFilterImageView) findViewById(Res.getWidgetID("news_image"));
		tv_title = (TextView)findViewById(Res.getWidgetID("tv_title"));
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
	 * A ChildListBean with an article at index shows that article; a null articles list or an
	 * index at or past its size keeps the container bean itself. A null or empty thumbnail list
	 * passes an empty URL.
	 */
	public void initData(NewsListBean data, int index) {
		if (data instanceof ChildListBean) {
			ChildListBean childListBean = (ChildListBean) data;
			if (childListBean.articles != null && childListBean.articles.size() > index) {
				data = childListBean.articles.get(index);
			}
		}
		//跳详情
		setRoute(context, data);
		tv_title.setText(data.title);
		NewsHolderUtil.showImage(context, news_image, (data.thumbnailsJson != null && !data.thumbnailsJson.isEmpty()) ? data
                .thumbnailsJson.get(0) : "", true);
	}

	/**
	 * 圆角宽度
	 **/
	public void setRlWidth(int rlwidth) {
		// Only the width changes; the container's height stays as laid out.
		ViewGroup.LayoutParams params = linear_live_video.getLayoutParams();
		params.width = rlwidth;
		linear_live_video.setLayoutParams(params);
	}

	/**
	 * 设置图片宽度
	 **/
	public void  setImagewidth(int imagewidth) {
		ViewGroup.LayoutParams params = rl_images.getLayoutParams();
		params.width = imagewidth;
		// Uses floating-point math and then truncates: width 330 gives 93*330/165 = 186, and width
		// 100 gives 56.36, stored as 56.
		params.height = (int) (93 * params.width * 1.0 / 165);
		rl_images.setLayoutParams(params);
	}
}
