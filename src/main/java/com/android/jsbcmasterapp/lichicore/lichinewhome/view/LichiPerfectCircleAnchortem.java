/*
 * Binds one anchor entry as a circular image with a name label, and routes taps through setRoute.
 * init styles the label's background. setData takes the article at index from a ChildListBean, or
 * else the bean itself, then sets the title and loads the first thumbnail. setWidth sizes the
 * container's width and makes the image a square of the same width.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;

public class LichiPerfectCircleAnchortem extends BaseLinearLayout {
	public Context context;
	public TextView tv_anchor_name;
	public LinearLayout ll_bg;
	public ItemGifColorFilterImageView image_anchor;
	NewsListBean data;
	public LichiPerfectCircleAnchortem(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public LichiPerfectCircleAnchortem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	public void init() {
		LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_perfect_circle_anchor_item"), this);
		tv_anchor_name = (TextView) findViewById(Res.getWidgetID("tv_anchor_name"));
		ll_bg = (LinearLayout) findViewById(Res.getWidgetID("ll_bg"));
		image_anchor = (ItemGifColorFilterImageView) findViewById(Res.getWidgetID("image_anchor"));
		// The label's layout background must be a GradientDrawable or this cast throws
		// ClassCastException; it gets a #F38383 fill and a #ED5656 stroke 0.5 dp wide, converted
		// to pixels by Utils.dip2px.
		GradientDrawable view_drawable = (GradientDrawable) tv_anchor_name.getBackground();
		view_drawable.setColor(Color.parseColor("#F38383"));
		view_drawable.setStroke(Utils.dip2px(context, 0.5f), Color.parseColor("#ED5656"));
		initListener();
	}



	private void initListener(){

	}

	/**
	 * A width w gives a container w wide and an image w by w; 200 px yields a 200 by 200 image.
	 */
	@Override
	public void setWidth(int width) {
		Log.d("圆角宽度",String.valueOf(width));
		setRlWidth(width);
		setImagewidth(width);
	}
	@Override
	public void setData(NewsListBean data) {

	}

	@Override
	public void setData(NewsListBean data, int index) {
		if (data instanceof ChildListBean) {
			ChildListBean childListBean = (ChildListBean) data;
			// An index at or past the list size keeps the container bean itself; index 2 on a
			// two-article list shows the container's own title and thumbnail.
			if (childListBean.articles.size() > index) {
				data = childListBean.articles.get(index);
			}
		}
		setRoute(context, data);
		tv_anchor_name.setText(data.title);
		// With no thumbnails, an empty string is passed as the image URL; 80 dp is converted to
		// pixels before the call.
		NewsHolderUtil.showCircleImage(context, image_anchor, (data.thumbnailsJson != null && !data.thumbnailsJson.isEmpty()) ? data.thumbnailsJson.get(0) : "", Utils.dip2px(context, 80));
	}
	/**
	 * 圆角宽度
	 **/
	public void setRlWidth(int rlwidth) {
		ViewGroup.LayoutParams params = ll_bg.getLayoutParams();
		params.width = rlwidth;
		// Height wraps content, so the container's height follows its children as the image is
		// resized.
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		ll_bg.setLayoutParams(params);
		// Reloads the circle image for the field data only when it is non-null, using the same
		// first-thumbnail rule as setData.
		if(this.data != null) {
			NewsHolderUtil.showCircleImage(context, image_anchor, (this.data.thumbnailsJson != null && !this.data.thumbnailsJson.isEmpty()) ? this.data.thumbnailsJson.get(0) : "", Utils.dip2px(context, 80));
		}
	}
	/**
	 * 设置图片宽度
	 **/
	public void  setImagewidth(int imagewidth) {
		ViewGroup.LayoutParams params = image_anchor.getLayoutParams();
		params.width = imagewidth;
		params.height = imagewidth;
		image_anchor.setLayoutParams(params);
	}
}
