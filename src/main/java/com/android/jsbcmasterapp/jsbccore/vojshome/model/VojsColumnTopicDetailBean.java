package com.android.jsbcmasterapp.jsbccore.vojshome.model;

import com.android.jsbcmasterapp.model.NewsListBean;

/**
 * 专题详情: the list item of a VOJS topic (article type 2110); it routes like any other item.
 */
public class VojsColumnTopicDetailBean extends NewsListBean {
}
