/*
 * A news-list item with a photo, a publisher id and an integer trend value.
 */
package com.android.jsbcmasterapp.jsbccore.vojsranking;

import com.android.jsbcmasterapp.model.NewsListBean;

public class VojsRankingItemBean extends NewsListBean {
    public String photo;
    public String publisherId;
    public int trend;
}
