/*
 * Routes content inside the app. pushData reads a push payload JSON: a live show path is stored in
 * the static showPaths and globalId and the main screen is brought forward, while an article or
 * EPG item is turned into a bean and opened through an activity or the bean's Route.
 * redirectFromNode and redirectByArticleType build a channel's Fragment by reflection, using class
 * names from ModuleConfig, and fall back to NotFoundFragment. The static show-path state is
 * written by pushData, read through getShowPath and reset by clearShowPath.
 */
package com.android.jsbcmasterapp.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.SchemeActivity;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.fragment.NotFoundFragment;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.ChannelItem;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.model.tvlive.EPGDetailBean;

import java.util.List;

import org.json.JSONObject;

/** description: 跳转工具类*/

public class RedirectUtil {

    /**
     * The segments of a pushed showPath split on "/". For example "x/y/z" gives {"x","y","z"}, and
     * its third element becomes globalId.
     */
    public static String[] showPaths;
    public static String globalId;
    public static int mainTaskId;

    /**
     * Returns null when no path is stored or the index is past the end. With 3 segments, index 2
     * returns the third and index 3 returns null.
     */
    public static String getShowPath(int index) {
        if (showPaths != null && showPaths.length > index)
            return showPaths[index];
        return null;
    }

    public static void clearShowPath() {
        // Resets both fields that pushData sets together.
        showPaths = null;
        globalId = null;
    }

    private static void bring2Front(Context context) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity. The
        // is_push_temp extra tells the launched SchemeActivity that the launch came from a push.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName(context.getPackageName(), SchemeActivity.class.getName())
                .putExtra("is_push_temp", 1);
        context.startActivity(intent);
    }

    public static boolean isSelfApp(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Reads only the top task. An empty task list means the app is not in front.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos == null || runningTaskInfos.isEmpty()) return false;
        String packageName = runningTaskInfos.get(0).topActivity.getPackageName();
        // True only when the top activity's package equals this app's package.
        return context.getPackageName().equals(packageName);
    }

    public static void bringAppToForeground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Both branches look for a task whose base activity is MainActivity and move the first
            // match to the front. On Android 10 and later only the top 3 running tasks are
            // checked. If nothing matches, nothing moves.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                for (ActivityManager.RunningTaskInfo appTask : am.getRunningTasks(3)) {
                    if (appTask.baseActivity.getClassName().equals("com.android.jsbcmasterapp.MainActivity")) {
                        am.moveTaskToFront(appTask.taskId, ActivityManager.MOVE_TASK_WITH_HOME);
                        break;
                    }
                }
            } else {
                for (ActivityManager.AppTask appTask : am.getAppTasks()) {
                    if (appTask.getTaskInfo().baseActivity.getClassName().equals("com.android.jsbcmasterapp.MainActivity")) {
                        appTask.moveToFront();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pushData(Context context, String data) {
        // Same as the three-argument form, with the white-domain flag off.
        pushData(context, data, false);
    }

    /**
     * Handles one push payload. Its "data" field is itself a JSON string. With no "nid" it is a
     * live show path or an article; with a "nid" it is an EPG entry. Any parse or launch failure
     * is caught at the end and only printed.
     */
    public static void pushData(Context context, String data, boolean validWhiteDomain) {
        try {
            // An empty payload is ignored. A non-JSON payload throws and ends in the catch.
            if (TextUtils.isEmpty(data)) return;
            JSONObject jsonObject = new JSONObject(data);
            //推送返回的内容是否包含data
            String pushData = JsonUtils.validStringIsNull(jsonObject, "data");
            // Null when the payload has no "data" string, and that null also leads into the
            // no-"nid" branch below.
            JSONObject pushDataJson = !TextUtils.isEmpty(pushData)
                    ? new JSONObject(pushData) : null;
            //判断推送内容是直播（用推送ID拼接成的JSON）还是文章（接口返回的规定）
            if (TextUtils.isEmpty(pushDataJson != null ? pushDataJson.optString("nid") : null)) {
                //直播路径
                String showPath = pushDataJson.optString("showPath");
                if (!TextUtils.isEmpty(showPath)) {
                    //直播ID
                    showPaths = showPath.split("\\/");
                    if (showPaths != null && showPaths.length > 2)
                        globalId = showPaths[2];
                    else globalId = pushDataJson.optString("globalId");
                    //判断当前页面是否是主页，不是就把主页弹出来，是就由主页跳转跳转至直播界面
                    if (!InstanceOfUtils.isInstanceOfMain(context)) {
                        for (Activity activity : MyApplication.activities)
                            activity.finish();
                        bring2Front(context);
                        LocalBroadcastManager.getInstance(context)
                                .sendBroadcast(new Intent("com.android.jsbcmasterapp.localpush_showpath"));
                    }
                    return;
                }
                //文章
                if (pushDataJson != null) {
                    //判断是否存在这个文章类型
                    int articleType = JsonUtils.validIntIsNull(pushDataJson, "articleType");
                    // Article types with no registered module are dropped without opening
                    // anything.
                    if (!ModuleConfig.checkHasModule(articleType)) return;
                    //判断当前是否在我们自己的app，如果不是把我们自己的app带至前台
                    if (!isSelfApp(context))
                        bringAppToForeground(context);
                    //获取对应的文章
                    NewsListBean newsBean = (NewsListBean) HomBiz.gson.fromJson(pushData, TypeUtils
                            .getBean(articleType));
                    //先针对利一直播，其他具体的在新项目种进行进行补充
                    if (newsBean.articleType == ArticleType.Live && (ClassPathUtils.isLZ(context) ||
                            ClassPathUtils.isWS(context))) {
                        context.startActivity(new Intent().setClassName(context.getPackageName(),
                                "com.android.jsbcmasterapp.livehddetail.LiveVideoActivity")
                                .putExtra("roomId", newsBean.extraId)
                                .putExtra("id", newsBean.globalId)
                                .putExtra("globalId_string", newsBean.globalId)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                        if (validWhiteDomain)
                            newsBean.validWhiteDomain = 1;
                        newsBean.Route(context, newsBean);
                    }
                    // The slide-in animation applies only when the caller is an Activity.
                    if (context instanceof Activity)
                        ((Activity) context).overridePendingTransition(Res.getAnimID("right_slide_in"), 0);
                }
            } else {
                //利一直播的内容
                EPGDetailBean epgDetailBean = HomBiz.gson.fromJson(pushData, EPGDetailBean.class);
                if (epgDetailBean.nid != null) {
                    if (epgDetailBean.isRadio) {
                        context.startActivity(new Intent().setClassName(context.getPackageName(),
                                "com.android.jsbcmasterapp.audio.RadioDetailActivity")
                                .putExtra("extraId", epgDetailBean.extraId)
                                .putExtra("globalId_string", epgDetailBean.ID)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else if (epgDetailBean.articletype == 2540) {
                        // Builds an empty bean for type 2540 that carries only the EPG ID as its
                        // globalId, and lets the bean route itself.
                        NewsListBean newsBean = TypeUtils.getBean(2540, false);
                        newsBean.articleType = 2540;
                        newsBean.globalId = String.valueOf(epgDetailBean.ID);
                        newsBean.Route(context, newsBean);
                    } else if (epgDetailBean.isLichiLive) {
                        //判断推送的直播室直播的还是直播预告，直播预告的话打开后无法播放打开后播放视频
                        long l = Utils.changeDate2Stamp(epgDetailBean.StartTime, "yyyy-MM-dd HH:mm:ss");
                        // roomStatus is 0 once the start time has passed and 1 before it. A start
                        // time one hour ahead gives currentTimeMillis() < l, so 1.
                        int roomStatus = System.currentTimeMillis() > l ? 0 : 1;
                        context.startActivity(new Intent().setClassName(context.getPackageName(),
                                "com.android.jsbcmasterapp.livehddetail.LiveVideoActivity")
                                .putExtra("roomId", epgDetailBean.extraId)
                                .putExtra("roomStatus", roomStatus)
                                .putExtra("id", epgDetailBean.ID)
                                .putExtra("globalId_string", epgDetailBean.ID)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    } else {
                        context.startActivity(new Intent().setClassName(context.getPackageName(),
                                "com.android.jsbcmasterapp.tvdetail.WatchTVDetailActivity")
                                .putExtra("channelId", epgDetailBean.channelId)
                                .putExtra("globalId_string", epgDetailBean.ID)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void overridePendingTransition(Context context) {
        // Uses the right_slide_in enter animation and no exit animation.
        overridePendingTransition(context, Res.getAnimID("right_slide_in"), 0);
    }

    public static void overridePendingTransition(Context context, int enterAnim, int exitAnim) {
        if (context instanceof Activity)
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Builds the page Fragment for a channel. An item with an articleType other than -1 is handed
     * to redirectByArticleType. Otherwise its nodeType is looked up in
     * ModuleConfig.nodeTypeFragmentMap, and a missing entry gives a NotFoundFragment.
     */
    public static Fragment redirectFromNode(ChannelItem channelItem) {
        Fragment fragment;
        //articleType为-1时按nodeType创建页面
        if (channelItem.getArticleType() != -1)
            fragment = redirectByArticleType(channelItem);
        else {
            int nodeType = channelItem.getNodeType();
            try {
                Bundle data = new Bundle();
                data.putString("channel_name", channelItem.getName());
                data.putString("id", String.valueOf(channelItem.id));
                data.putInt("contentConnection", channelItem.contentConnection);
                if (ModuleConfig.nodeTypeFragmentMap.containsKey(nodeType))
                    fragment = (Fragment) Class.forName(
                            ModuleConfig.nodeTypeFragmentMap.get(nodeType)).newInstance();
                else {
                    if (channelItem.getArticleType() == -1)
                        fragment = new NotFoundFragment(true);
                    else fragment = new NotFoundFragment();
                }
                // Node types 1, 2 and 3 get a fresh ChannelItem built from the layout fields and
                // extraJson. Node type 15 is given articleType 2115 in its arguments.
                if (nodeType == 1 || nodeType == 2 || nodeType == 3) {
                    ChannelItem item = new ChannelItem(channelItem.isHideSearch,
                            channelItem.getNodeType(), channelItem.id, channelItem.ratio,
                            channelItem.buttonRowCount, channelItem.buttonColumnCount,
                            channelItem.index).setExtraJson(channelItem.extraJson);
                    data.putSerializable("ChannelItem", item);
                    data.putBoolean("isHideSearch", channelItem.isHideSearch);
                } else if (nodeType == 15) {
                    data.putInt("articleType", 2115);
                }
                fragment.setArguments(data);
            } catch (Exception e) {
                e.printStackTrace();
                // A reflection or cast failure falls back to a NotFoundFragment with no arguments.
                fragment = new NotFoundFragment();
            }
        }
        // Catches the null that redirectByArticleType returns when even its own fallback fails, so
        // this method always returns a Fragment.
        if (fragment == null) fragment = new NotFoundFragment();
        Log.i("install_fragment", fragment.getClass().getName());
        return fragment;
    }

    /**
     * Builds the Fragment for an item that has an article type. The bundle starts with the full
     * ChannelItem, the channel name and articleId. Each case then adds its own keys, keyed either
     * by the article id or by the item's own id. Any exception leaves the already-created fragment
     * in place, or falls back to NotFoundFragment.
     */
    public static Fragment redirectByArticleType(ChannelItem channelItem) {
        Bundle data = new Bundle();
        data.putSerializable("ChannelItem", channelItem);
        int articleType = channelItem.getArticleType();
        String articleId = String.valueOf(channelItem.getArticleId());
        String itemId = String.valueOf(channelItem.id);
        String extraId = channelItem.extraId;
        String moduleName = channelItem.moduleName;
        data.putString("channel_name", channelItem.getName());
        data.putString("articleId", articleId);
        Fragment fragment = null;
        try {
            switch (articleType) {
                case ArticleType.GraphText:
                    fragment = getFragmentByReflect(ArticleType.GraphText);
                    data.putString("id", articleId);
                    data.putBoolean("isShowTop", false);
                    break;
                case ArticleType.PicSet:
                    fragment = getFragmentByReflect(ArticleType.PicSet);
                    data.putString("id", articleId);
                    break;
                case ArticleType.Video:
                    fragment = getFragmentByReflect(ArticleType.Video);
                    data.putString("id", articleId);
                    break;
                case ArticleType.Node: {
                    // Nav-item nodes open NodesFragment. Other nodes open ItemFragment, and their
                    // trimmed ChannelItem overwrites the full one put under the same key above.
                    if ("navitems".equals(moduleName)) {
                        fragment = (Fragment) Class.forName("com.android.jsbcmasterapp.navitems.NodesFragment")
                                .newInstance();
                        data.putString("id", itemId);
                        //兼容以前的
                        data.putBoolean("isShowTopLine", false);
                        data.putSerializable("channelitem", channelItem);
                        break;
                    }
                    ChannelItem item = new ChannelItem(channelItem.getNodeType(),
                            channelItem.id, channelItem.ratio, channelItem.buttonRowCount,
                            channelItem.buttonColumnCount).setExtraJson(channelItem.extraJson);
                    fragment = (Fragment) Class.forName("com.android.jsbcmasterapp.fragment.ItemFragment")
                            .newInstance();
                    data.putSerializable("ChannelItem", item);
                    data.putBoolean("isHideSearch", true);
                    break;
                }
                case ArticleType.Live:
                    fragment = getFragmentByReflect(ArticleType.Live);
                    data.putString("id", articleId);
                    break;
                case ArticleType.SECTIONLIST_GOVERMENT:
                    fragment = getFragmentByReflect(ArticleType.SECTIONLIST_GOVERMENT);
                    data.putString("globalId", itemId);
                    data.putString("id", itemId);
                    break;
                case ArticleType.PublicService:
                    fragment = getFragmentByReflect(ArticleType.PublicService);
                    data.putString("id", itemId);
                    data.putBoolean("isShowTop", false);
                    data.putString("title", "");
                    break;
                case ArticleType.PublisherIndex:
                    fragment = getFragmentByReflect(ArticleType.PublisherIndex);
                    data.putString("id", itemId);
                    data.putBoolean("isShowTop", false);
                    data.putString("title", "");
                    break;
                case ArticleType.PublisherDetail:
                    fragment = getFragmentByReflect(ArticleType.PublisherDetail);
                    data.putString("extraId", articleId);
                    data.putString("globalId", itemId);
                    break;
                case ArticleType.Node_10001:
                    fragment = (Fragment) Class.forName("com.android.jsbcmasterapp.navitems.NodesFragment")
                            .newInstance();
                    data.putString("id", itemId);
                    data.putSerializable("channelitem", channelItem);
                    data.putBoolean("isShowTopLine", false);
                    break;
                case ArticleType.Link:
                case ArticleType.ARTICLETYPE_YUNJI:
                    fragment = (Fragment) Class.forName("com.android.jsbcmasterapp.activity.fragment.X5WebFragment")
                            .newInstance();
                    data.putString("id", articleId);
                    break;
                case ArticleType.Audio:
                    // Returned early, so the bundle built above is never attached to it.
                    return getFragmentByReflect(ArticleType.Audio);
                case ArticleType.AudioAlbum:
                    fragment = getFragmentByReflect(ArticleType.AudioAlbum);
                    data.putInt("type", 1);
                    data.putString("id", articleId);
                    data.putString("extraId", extraId);
                    break;
                case ArticleType.Feature:
                    fragment = getFragmentByReflect(ArticleType.Feature);
                    data.putString("id", articleId);
                    break;
                case ArticleType.TVLive:
                    fragment = getFragmentByReflect(ArticleType.TVLive);
                    data.putString("extraId", extraId);
                    data.putString("globalId", articleId);
                    break;
                case ArticleType.AudioLive:
                    fragment = getFragmentByReflect(ArticleType.AudioLive);
                    data.putInt("type", 0);
                    data.putString("id", articleId);
                    data.putString("extraId", extraId);
                    break;
                case ArticleType.Question:
                    // An article id of "0", which is what a zero id gives, opens the question
                    // list. Any other id opens that question's detail.
                    if (!articleId.equals("0")) {
                        //具体问政详情
                        fragment = (Fragment) Class.forName("com.android.jsbcmasterapp.policy.AskPoliticsDetailFragment")
                                .newInstance();
                        data.putString("globalId", articleId);
                        data.putInt("status", 0);
                        break;
                    } else {
                        //问政列表
                        fragment = (Fragment) Class.forName("com.android.jsbcmasterapp.policy.AskPoliticsFragment")
                                .newInstance();
                        data.putBoolean("isShow", false);
                        data.putString("title", "");
                    }
                    break;
                default:
                    // Unlisted types use ModuleConfig.classNames. An unmapped type returns a
                    // NotFoundFragment right away, without arguments.
                    if (ModuleConfig.classNames.get(articleType) != null) {
                        fragment = (Fragment) Class.forName(ModuleConfig.classNames.get(articleType))
                                .newInstance();
                        data.putString("globalId", itemId);
                        ChannelItem item = new ChannelItem(channelItem.isHideSearch, channelItem.getNodeType(),
                                channelItem.id, channelItem.ratio, channelItem.buttonRowCount,
                                channelItem.buttonColumnCount, channelItem.index).setExtraJson(channelItem.extraJson);
                        data.putSerializable("ChannelItem", item);
                        data.putString("title", "");
                        data.putString("extraId", extraId);
                    } else
                        return (Fragment) Class.forName("com.android.jsbcmasterapp.fragment.NotFoundFragment")
                                .newInstance();
                    break;
            }
            fragment.setArguments(data);
        } catch (Exception e) {
            e.printStackTrace();
            // A fragment created before the exception is returned as it is. Only when none exists
            // is NotFoundFragment tried, and if that also fails the method returns null.
            if (fragment == null)
                try {
                    fragment = (Fragment) Class.forName("com.android.jsbcmasterapp.fragment.NotFoundFragment")
                            .newInstance();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
        }
        return fragment;
    }

    /**
     * Any reflection failure leads to the fallback. That covers a missing class, a class that is
     * not a Fragment, and a class without a public no-argument constructor. So this method always
     * returns a Fragment.
     */
    public static Fragment getFragmentByReflect(int articleType) {
        Fragment fragment;
        try {
            // An unmapped articleType gives Class.forName(null), which throws NullPointerException,
            // so it ends in NotFoundFragment.
            fragment = (Fragment) Class.forName(ModuleConfig.classNames.get(articleType)).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            fragment = new NotFoundFragment();
        }
        return fragment;
    }
}
