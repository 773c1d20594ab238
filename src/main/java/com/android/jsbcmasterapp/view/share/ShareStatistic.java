/*
 * Records the share of a news item as a detail-share behaviour event. uploadShare copies the
 * item's recommendation parameters, source, type, id, title, counters, link and reporter channel
 * into the event. It adds the current channel and tab from the statistics page state and the
 * stored uid, then passes the event to BehaviourUtil.collectBehaviour.
 */
package com.android.jsbcmasterapp.view.share;

import android.content.Context;
import android.util.Log;

import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.BehaviourUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.jstv.mystat.JStatService;
import com.jstv.mystat.model.JSBCStatisticContentDetailInteractModel;
import com.jstv.mystat.model.JSBCUserBehavior;

public class ShareStatistic {

    public static void uploadShare(Context context, NewsListBean newsBean, int shareType) {
        try {
            JSBCStatisticContentDetailInteractModel interactBean = new JSBCStatisticContentDetailInteractModel(JSBCUserBehavior.DetailShare);
            interactBean.recommend = newsBean.recparams;
            interactBean.docFrom = newsBean.articleFrom;
            interactBean.articleType = newsBean.articleType;
            interactBean.curChannel = JStatService.getPageBean().curChannel;
            interactBean.curTab = JStatService.getPageBean().curTab;
            interactBean.globalId = newsBean.globalId;
            interactBean.title = newsBean.title;
            interactBean.likes = newsBean.likeCount;
            // The cast narrows viewCount to int.
            interactBean.views = (int) newsBean.viewCount;
            interactBean.comments = newsBean.commentCount;
            // A shareType of 0 gives the first label, and every other value gives the second.
            interactBean.sharePlatform = shareType == 0 ? "微信" : "朋友圈";
            interactBean.shareUid = Utils.obtainData(context, "uid", null);
            interactBean.shareUrl = newsBean.href;
            interactBean.reporterChannel = newsBean.ReporterChannel;
            BehaviourUtil.collectBehaviour(context, interactBean);
        } catch (Exception e) {
            Log.e("Statistic_uploadShare", String.valueOf(e.getLocalizedMessage()));
        }
    }


}
