/*
 * News-list item holding a type value alongside two lists, one of VojsLJBean items and one of
 * ranking beans.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model;

import com.android.jsbcmasterapp.jsbccore.vojsranking.VoJsRankingBean;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.List;

public class VojsNewBroadCastLiveItemBean extends NewsListBean{
    public int type ;
    public List<VojsLJBean> listdata;
    public List<VoJsRankingBean> vojsrankList;
}
