/*
 * Feeds a ListView with one row per NewsListBean in left_list and marks the row at index as
 * selected. setData and setPosition each store their value and call notifyDataSetChanged, so
 * getView restyles every visible row. The selected row gets a white background, a highlight text
 * color and a visible indicator line; the others get a gray background, gray text and no line.
 */
package com.android.jsbcmasterapp.pubservices.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.MyBaseAdapter;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.pubservices.R;
import com.android.jsbcmasterapp.utils.ColorFilterImageView;

import java.util.List;

public class LeftListviewAdapter extends MyBaseAdapter {
	/**
	 * Null until setData is called; getCount then reports 0, so no rows are requested.
	 */
	public List<NewsListBean> left_list;
	private TextView tv_title;
	public View view_line;
	public int index = 0;

	public LeftListviewAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return left_list == null ? 0 : left_list.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					Res.getLayoutID("left_service_listview_adapter_item"),null);
		}
		view_line = getView(view,Res.getWidgetID("view_line"));
		tv_title = getView(view,Res.getWidgetID("tv_title"));
		NewsListBean item = left_list.get(position);
		String nodeName = "";
		if(!TextUtils.isEmpty(item.nodeName)) {
			nodeName = item.nodeName;
			// Names longer than four characters keep their first four plus an ellipsis, so
			// "ABCDEFG" shows as "ABCD..."; a null or empty name shows blank.
			if(item.nodeName.length()>4) {
				nodeName = item.nodeName.substring(0, 4)+"...";
			}
		}
		tv_title.setText(nodeName);
		if(index == position) {
			// The text color and the line drawable both switch on ColorFilterImageView.isFilter.
			tv_title.setTextColor(ColorFilterImageView.isFilter? context.getResources().getColor(Res.getColorID("login_content_light")):  Color.parseColor("#3D96FE"));
			tv_title.setBackgroundColor(context.getResources().getColor(Res.getColorID("white")));
			view_line.setVisibility(View.VISIBLE);
			view_line.setBackgroundResource(ColorFilterImageView.isFilter? R.drawable.gray_full_textview_shape: R.drawable.service_blue_fill_shape);
		}else {
			tv_title.setTextColor(Color.parseColor("#666666"));
			tv_title.setBackgroundColor(context.getResources().getColor(Res.getColorID("gray_bg")));
			view_line.setVisibility(View.GONE);
		}
		return view;
	}

	public void setData(List<NewsListBean> lists) {
		left_list = lists;
		notifyDataSetChanged();
	}

	public void setPosition(int index) {
		this.index = index;
		notifyDataSetChanged();
	}

}
