/*
 * Load-more row at the end of a list. Tapping its text calls the LoadMoreListener given to the
 * constructor. The listener field is read at tap time, so assigning a new one takes effect without
 * a rebind. A null listener makes the tap do nothing.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.VojsBaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;

public class VojsLoadMoreHolder extends VojsBaseViewHolder{
	private View itemView;
	private TextView tv_load_more;

	public VojsLoadMoreHolder(Context context, View itemView, LoadMoreListener loadMoreListener) {
		super(context, itemView);
		this.loadMoreListener = loadMoreListener;
		this.itemView = itemView;
		tv_load_more = (TextView) getView(itemView, Res.getWidgetID("tv_load_more"));
	}

	@Override
	public void refreshUi(int position, BaseBean data) {
		final NewsListBean bean = (NewsListBean) data;
		tv_load_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(loadMoreListener!=null){
					loadMoreListener.loadmore();
				}
			}
		});
	}

	public interface LoadMoreListener{
		void loadmore();
	}
	public LoadMoreListener loadMoreListener;

}
