/*
 * Data bean pairing a time string, which has a default value, with a list of NewsListBean items.
 */
package com.android.jsbcmasterapp.jsbccore.vojshost.model;

import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.List;

public class VojsLatestDevelopmentBean extends BaseBean {
    public String time="2021-02-03";
    public List<NewsListBean> list;
}
