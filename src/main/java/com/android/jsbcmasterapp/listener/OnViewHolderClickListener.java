/*
 * Row click callback receiving the position and its news item, returning a boolean.
 */
package com.android.jsbcmasterapp.listener;

import com.android.jsbcmasterapp.model.NewsListBean;

public interface OnViewHolderClickListener {
    boolean onViewHolderClick(int position, NewsListBean newsListBean);
}
