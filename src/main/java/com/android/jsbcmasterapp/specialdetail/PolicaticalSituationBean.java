/*
 * List item for a topic: Route opens PolicaticalSituatActivity by class name within the caller's
 * package, passing the item's globalId under the extra key that activity reads as its topic id.
 */
package com.android.jsbcmasterapp.specialdetail;

import android.content.Context;
import android.content.Intent;

import com.android.jsbcmasterapp.model.NewsListBean;

/**
 * 专题的item、
 * 
 */
public class PolicaticalSituationBean extends NewsListBean {

	@Override
	public void Route(Context context, NewsListBean newsBean) {
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), "com.android.jsbcmasterapp.specialdetail.PolicaticalSituatActivity");
		intent.putExtra("globalId_string", newsBean.globalId);
		context.startActivity(intent);
	}
}
