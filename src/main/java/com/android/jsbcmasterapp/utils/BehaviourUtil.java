/*
 * Fills user and behaviour records with the stored uid and login state and forwards them to
 * JStatService. The collectBehaviour overloads follow two paths: bean-based ones stamp the
 * caller's UserBehaviorBaseBean, while id-based ones pad missing arguments with zeros and empty
 * strings, build a parameter map, report it to JStatService and also send the values to the server
 * through HomBiz. The NewsListBean overload marks the entity as reported, so a later call with the
 * same object sends nothing.
 */
package com.android.jsbcmasterapp.utils;

import android.content.Context;

import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.jstv.mystat.JStatService;
import com.jstv.mystat.model.JSBCStatisticUserModel;
import com.jstv.mystat.model.UserBehaviorBaseBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BehaviourUtil {
    /**
     * 上报用户信息
     *
     * @param user    用户信息
     */
    public static void uploadUserInfo(Context context, JSBCStatisticUserModel user) {
        // Overwrites uid, name and gender on the passed model with the values saved under these
        // keys; gender falls back to the default label when nothing is stored.
        user.uid = Utils.obtainData(context, "uid", null);
        user.userName = Utils.obtainData(context, "username", null);
        user.userGender = Utils.obtainData(context, "gender", "未知");
        JStatService.uploadUserInfo(context, user);
    }

    /**
     * 上报h5事件
     */
    public static void saveWebBehaviors(Context context, JSONObject params) {
        UserBehaviorBaseBean baseBean = new UserBehaviorBaseBean();
        // The web event keeps its own params and only gains the user id and login state from this
        // fresh base bean.
        baseBean.loginUserId = Utils.obtainData(context, "uid", null);
        baseBean.isLogin = Configs.isLogin(context);
        JStatService.saveWebBehaviors(context, baseBean, params);
    }

    public static void collectBehaviour(Context context, UserBehaviorBaseBean baseBean) {
        baseBean.loginUserId = Utils.obtainData(context, "uid", null);
        baseBean.isLogin = Configs.isLogin(context);
        JStatService.saveBehaviors(context, baseBean);
    }

    public static void collectBehaviour(Context context, NewsListBean entity, UserBehaviorBaseBean baseBean) {
        // A null isReport counts as not yet reported; after sending, the flag is set on the entity
        // itself, so the guard works only while that same object is reused.
        if (entity.isReport == null || !entity.isReport) {//保证每一个对象仅上传一次行为日志
            baseBean.loginUserId = Utils.obtainData(context, "uid", null);
            baseBean.isLogin = Configs.isLogin(context);
            JStatService.saveBehaviors(context, baseBean);
            entity.isReport = true;
        }
    }

    public static void collectBehaviour(Context context, String globalId, int articleType, int statisticsUserBehavior) {
        // Shortest form: tvid 0, an empty live_vod_id, and zero for type, time, extra and share
        // platform.
        collectBehaviour(context, globalId, articleType, 0L, "", statisticsUserBehavior, 0, 0, 0, 0, "", "");
    }

    public static void collectBehaviour(Context context, String globalId, int articleType, long tvid, String live_vod_id, int statisticsUserBehavior, int type, int time, int extra) {
        collectBehaviour(context, globalId, articleType, tvid, live_vod_id, statisticsUserBehavior, type, time, extra, 0, "", "");
    }

    public static void collectBehaviour(Context context, String globalId, int articleType, long tvid, String live_vod_id, int statisticsUserBehavior, int type, int time, int extra, int sharePlatform, String shareLink, String shareTitle) {
        Map<String, Object> params = getCollectBehaviourMap(globalId, articleType, tvid, live_vod_id, statisticsUserBehavior, type, time, extra, sharePlatform, shareLink, shareTitle);
        // Unlike the bean overloads, the uid here defaults to an empty string rather than null.
        String uid = Utils.obtainData(context, "uid", "");
        JStatService.saveBehaviors(context, uid, params);
        // The server response is ignored, because the callback body is empty.
        HomBiz.getInstance().collectUserBehaviour(context, globalId, articleType, tvid, live_vod_id, statisticsUserBehavior, type, time, extra, new OnHttpRequestListener<String>() {
            @Override
            public void onResult(int code, String message, String data) {

            }
        });
    }


    public static Map getCollectBehaviourMap(String globalId, int articleType, long tvid, String live_vod_id, int statisticsUserBehavior, int type, int time, int extra, int sharePlatform, String shareLink, String shareTitle) {
        Map behaviourMap = new HashMap();
        behaviourMap.put("globalId", globalId);
        behaviourMap.put("userBehavior", statisticsUserBehavior);
        behaviourMap.put("articleType", articleType);
        behaviourMap.put("readDuration", tvid);
        behaviourMap.put("articleLength", type);
        behaviourMap.put("readLength", time);
        // A sharePlatform of 0 yields the first platform label and every other value the second,
        // so the zero passed by the shorter overloads also yields the first label.
        behaviourMap.put("sharePlatform", sharePlatform == 0 ? "微信" : "朋友圈");
        behaviourMap.put("shareLink", shareLink);
        behaviourMap.put("shareTitle", shareTitle);
        return behaviourMap;
    }
}
