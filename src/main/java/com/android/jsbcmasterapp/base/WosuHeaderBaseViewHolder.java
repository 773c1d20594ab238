/*
 * Binds the header row of a content block: a title bar with an icon and name, a "more" entry, and
 * a live indicator, all driven by a ChildListBean. The views are looked up by resource name once,
 * in the constructor. After that, setHeaderData decides what is visible from navInfo and from
 * whether articles is empty, sets up the "more" navigation and loads the icon with Glide.
 * refreshUi does nothing, so callers must bind through setHeaderData, or through setViewShowOrGone
 * when only the row's visibility needs updating.
 */
package com.android.jsbcmasterapp.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.android.jsbcmasterapp.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class WosuHeaderBaseViewHolder extends BaseViewHolder {

	public TextView tv_more;
	public final RelativeLayout rl_enter;
	private final RelativeLayout rl_icon;
	private final TextView tv_icon;
	private final ItemColorFilterImageView iv_icon;

	public LinearLayout ll_more;
	public LinearLayout ll_wosu_living;

	public WosuHeaderBaseViewHolder(Context context, View view) {
		super(context, view);
		tv_more = (TextView) itemView.findViewById(Res.getWidgetID("tv_more"));
		rl_enter = (RelativeLayout) itemView.findViewById(Res.getWidgetID("rl_enter"));
		rl_icon = (RelativeLayout) itemView.findViewById(Res.getWidgetID("rl_icon"));
		tv_icon = (TextView) itemView.findViewById(Res.getWidgetID("tv_icon"));
		iv_icon = (ItemColorFilterImageView) itemView.findViewById(Res.getWidgetID("iv_icon"));
		ll_more = (LinearLayout) itemView.findViewById(Res.getWidgetID("ll_more"));
		ll_wosu_living = (LinearLayout) itemView.findViewById(Res.getWidgetID("ll_wosu_living"));
	}

	/**
	 * Left empty; this holder's content is bound by setHeaderData instead.
	 */
	@Override
	public void refreshUi(int position, BaseBean bean) {

	}

	public void setHeaderData(final ChildListBean childListBean) {
		if (childListBean.navInfo != null) {
			// hideTitle: 0 显示标题栏, 1 不显示
			if (childListBean.navInfo.hideTitle == 1) {
				rl_enter.setVisibility(View.GONE);
			} else {
				// When the title is allowed, it still shows only if articles is non-null and
				// non-empty, so an empty block never shows a bare title bar.
				rl_enter.setVisibility(childListBean.articles != null && childListBean.articles.size() > 0 ? View.VISIBLE : View.GONE);
			}
			// The whole row uses the same articles test, so an empty block collapses completely.
			item.setVisibility(childListBean.articles != null && childListBean.articles.size() > 0 ? View.VISIBLE : View.GONE);
			// The listener captures this call's childListBean, and each rebind replaces it, so a
			// recycled holder always opens the latest bound node.
			ll_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (Utils.isNotFastClick()) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("bean", childListBean.navInfo);
						Intent intent = new Intent();
						// The serialized navInfo travels in the "bean" extra to either
						// destination. Node type 206 opens CommonActivity with WosuCommonFragment
						// named as the fragment to host; any other type opens
						// SectionDetailActivity.
						if (childListBean.navInfo.nodeType == 206) {
							intent.setClassName(context, "com.android.jsbcmasterapp.activity.common.CommonActivity")
									.putExtra("fragment_path",
											"com.android.jsbcmasterapp.wosuhome.WosuCommonFragment");
						} else {
							intent.setClassName(context, "com.android.jsbcmasterapp.sectionlist.SectionDetailActivity");
						}
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				}
			});

			// The "more" entry and the live indicator are mutually exclusive: type 401 shows only
			// the live indicator, and every other type shows only "more".
			ll_more.setVisibility(childListBean.navInfo.nodeType == 401 ? View.GONE : View.VISIBLE);
			ll_wosu_living.setVisibility(childListBean.navInfo.nodeType == 401 ? View.VISIBLE : View.GONE);

			tv_icon.setText(childListBean.navInfo.nodeName);
			// An empty or missing nodePic hides the icon rather than leaving a stale image from an
			// earlier bind.
			if (!TextUtils.isEmpty(childListBean.navInfo.nodePic)) {
				iv_icon.setVisibility(View.VISIBLE);
				Glide.with(context)
						.asBitmap()
						.load(childListBean.navInfo.nodePic)
						.into(new SimpleTarget<Bitmap>() {
							@Override
							public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
								if (resource != null) {
									try {
										iv_icon.setImageBitmap(resource);
										if (resource.getWidth() != 0) {
											// 高度固定 22dp，宽度按图片比例缩放
											ViewGroup.LayoutParams layoutParams = iv_icon.getLayoutParams();
											double dpWidth = Utils.dip2px(context, 22.0F) * 1.0;
											// The width keeps the bitmap's aspect ratio against
											// the 22dp height. For example, if 22dp converts to 44
											// px, a 120x60 bitmap gets a width of 44 * 120 / 60 =
											// 88.
											int width = (int) (dpWidth * resource.getWidth() / resource.getHeight());
											layoutParams.width = width;
											iv_icon.setLayoutParams(layoutParams);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						});
			} else {
				iv_icon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Re-applies only the row visibility rule from setHeaderData (shown when articles is
	 * non-empty) and does nothing when item is null.
	 */
	public void setViewShowOrGone(ChildListBean bean) {
		if(item != null){
			item.setVisibility(bean.articles != null && bean.articles.size() > 0 ? View.VISIBLE : View.GONE);
		}
	}
}
