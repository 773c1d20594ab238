/*
 * Holds a content column with its articles, navigation info and nested sub-columns, and opens the
 * listen fragment inside CommonActivity.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.IntentCheckRepeatClickUtil;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.ArrayList;

public class ChildListBean extends NewsListBean {


    public ArrayList<NewsListBean> articles;

    public NavInfoBean navInfo;

    /**
     * Same type as the enclosing bean, so columns can nest to any depth.
     */
    public ArrayList<ChildListBean> subList;

    public int totalCount;



    /**
     * Passes the argument bean's globalId, not this bean's, under key globalId in a Bundle; the
     * fragment_path string equals VojsClassPathUtils.enjoyListenfragment.
     */
    @Override
    public void Route(Context context, NewsListBean bean){
        Bundle bundle = new Bundle();
        bundle.putSerializable("globalId", bean.globalId);

        Intent intent = new Intent(context, CommonActivity.class).putExtras(bundle);
        intent.putExtra("fragment_path", "com.vojs.enjoy.listen.EnjoyListenFragment");
        IntentCheckRepeatClickUtil.startActivity(context, intent);

    }
}
