/*
 * Builds analytics records for portrait short videos and passes them to
 * BehaviourUtil.collectBehaviour. Share records go instead to a share statistic class that is
 * found by reflection at runtime. Each upload method copies counts, title, source and ids from a
 * NewsListBean into a JSBCStatistic model, and it takes the current tab and channel from
 * JStatService.getPageBean(), so the page bean must already describe the screen showing the video.
 * Three of the four methods catch every exception and only log it; mediaActionUploadInteract has
 * no such guard.
 */
package com.android.jsbcmasterapp.portraitshortvideo.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.BehaviourUtil;
import com.android.jsbcmasterapp.videodetail.VideoDetailBean;
import com.jstv.mystat.JStatService;
import com.jstv.mystat.model.JSBCStatisticContentDetailImpModel;
import com.jstv.mystat.model.JSBCStatisticContentDetailInteractModel;
import com.jstv.mystat.model.JSBCUserBehavior;

import java.lang.reflect.Method;

public class ShortVideoStatistic {


    /**
     * Records a play action with mediaType fixed to 1, and newsListBean may be null, which leaves
     * title empty and topic null. starttime is sent both as playDuration and as the end of a
     * played range that always starts at "0". For example, starttime 30 and endtime 120 give
     * playDuration 30, mediaStart "0", mediaEnd "30" and mediaDuration 120.
     */
    public static void mediaActionUploadInteract(Context context, JSBCUserBehavior behaviour, int mediaAction,
                                                 NewsListBean newsListBean, int starttime, int endtime, String action) {
        JSBCStatisticContentDetailInteractModel model = new JSBCStatisticContentDetailInteractModel(behaviour);
        model.mediaType = 1;
        model.mediaAction = mediaAction;
        model.mediaFinish = action;
        model.title = newsListBean != null && !TextUtils.isEmpty(newsListBean.title) ? newsListBean.title : "";
        model.playDuration = starttime;
        model.mediaDuration = endtime;
        model.mediaStart = "0";
        model.mediaEnd = String.valueOf(starttime);
        model.curTab = JStatService.getPageBean().curTab;
        model.curChannel = JStatService.getPageBean().curChannel;
        // Items with isOriginal == 1 get a fixed topic label, and other items use the current
        // channel.
        model.topic = newsListBean != null ? newsListBean.isOriginal == 1 ? "原创" : JStatService.getPageBean().curChannel : null;

        BehaviourUtil.collectBehaviour(context, model);
    }

    /**
     * Sends an impression record for one item, and a null newsListBean throws inside the try and
     * is only logged. Unlike uploadPrise, this passes the bean itself to collectBehaviour along
     * with the model.
     */
    public static void uploadImp(Context context, NewsListBean newsListBean) {
        try {
            JSBCStatisticContentDetailImpModel model = new JSBCStatisticContentDetailImpModel();
            model.articleType = newsListBean.articleType;
            model.globalId = newsListBean.globalId;
            model.comments = newsListBean.commentCount;
            model.likes = newsListBean.likeCount;
            model.views = (int) newsListBean.viewCount;
            model.pos = newsListBean.getPosInList();
            model.title = !TextUtils.isEmpty(newsListBean.title) ? newsListBean.title : "";
            model.docFrom = !TextUtils.isEmpty(newsListBean.articleFrom) ? newsListBean.articleFrom : "";
            model.curCol = JStatService.getPageBean().curChannel;
            // Falls back to an empty string when no channel is set, while curCol and curChannel
            // take the raw value.
            model.topic = !TextUtils.isEmpty(JStatService.getPageBean().curChannel) ? JStatService.getPageBean().curChannel : "";
            model.curChannel = JStatService.getPageBean().curChannel;
            model.curTab = JStatService.getPageBean().curTab;
            model.collectionName = "";
            model.collectionType = "";
            model.reporterChannel = newsListBean.ReporterChannel;
            BehaviourUtil.collectBehaviour(context, newsListBean, model);
        } catch (Exception e) {
            Log.e("ShortVideo_uploadImp", e.getLocalizedMessage());
        }

    }

    public static void uploadPrise(Context context, NewsListBean newsListBean, JSBCUserBehavior prise) {
        try {
            JSBCStatisticContentDetailInteractModel model = new JSBCStatisticContentDetailInteractModel(prise);
            model.recommend = newsListBean.recparams;
            model.docFrom = !TextUtils.isEmpty(newsListBean.articleFrom) ? newsListBean.articleFrom : "";
            model.articleType = newsListBean.articleType;
            model.curChannel = JStatService.getPageBean().curChannel;
            model.curTab = JStatService.getPageBean().curTab;
            model.globalId = newsListBean.globalId;
            model.title = !TextUtils.isEmpty(newsListBean.title) ? newsListBean.title : "";
            model.likes = newsListBean.likeCount;
            model.views = (int) newsListBean.viewCount;
            model.comments = newsListBean.commentCount;
            // reporterChannel is filled only for the collect and praise behaviours, and any other
            // behaviour leaves the model's default.
            if (prise == JSBCUserBehavior.DetailCollect || prise == JSBCUserBehavior.DetailPraise) {
                model.reporterChannel = newsListBean.ReporterChannel;
            }
            model.topic = newsListBean.isOriginal == 1 ? "原创" : JStatService.getPageBean().curChannel;
            BehaviourUtil.collectBehaviour(context, model);
        } catch (Exception e) {
            Log.e("ShortVideo_uploadPrise", e.getLocalizedMessage());
        }

    }

    /**
     * 分享视频
     */

    public static void uploadShare(Context context, VideoDetailBean videoDetailBean, int socialsharetype) {

        // Calls the static uploadShare(Context, NewsListBean, int) of ShareStatistic through
        // reflection, with null as the receiver. Lookup or call failures, including a missing
        // class, are caught and logged. String.valueOf keeps the log text non-null when the
        // exception has no message.
        try {
            Class<?> clazz = Class.forName("com.android.jsbcmasterapp.view.share.ShareStatistic");
            Method method = clazz.getMethod("uploadShare", Context.class, NewsListBean.class, int.class);
            method.setAccessible(true);
            method.invoke(null,
                    context, videoDetailBean, socialsharetype);
        } catch (Exception e) {
            Log.e("Statistic_uploadShare", String.valueOf(e.getLocalizedMessage()), e);
        }

    }
}
