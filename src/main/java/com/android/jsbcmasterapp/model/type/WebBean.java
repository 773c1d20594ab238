package com.android.jsbcmasterapp.model.type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.WebJSActivity;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;

public class WebBean extends NewsListBean {
    public String shareThumbnail;
    public String url;

    @Override
    public void Route(Context context, NewsListBean item) {
        //点击活动的时候判断是否登录
        if (item.articleType == 3030 && !Configs.isLogin(context, 1000)) {
            return;
        }
        if (!TextUtils.isEmpty(item.href)
                &&item.href.startsWith("http://jsbc-unimp")){
            //小程序跳转处理
            if (MyApplication.userInfoBean!=null)
                ToastUtils.showToast(context, "正在打开小程序");
            // The mini-program is opened only when the context is an Activity.
            if (context instanceof Activity)
                Configs.downloadUniMp((Activity)context,item.href,false);
        }else {
            Intent intent = new Intent(context, WebJSActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A non-empty href wins: it becomes the url, and the global id is sent along with it.
            if (!TextUtils.isEmpty(item.href)) {
                intent.putExtra("url", item.href);
                intent.putExtra("globalId_string", item.getGlobalId());
            }else {
                // With no href, a global id that Utils.isNetResource accepts is loaded directly as
                // the url; any other id, including an empty one, is sent as globalId_string.
                if (!TextUtils.isEmpty(item.getGlobalId()) && Utils.isNetResource(item.getGlobalId())){
                    intent.putExtra("url", item.getGlobalId());
                }else {
                    intent.putExtra("globalId_string", item.getGlobalId());
                }
            }

            context.startActivity(intent);
        }

        // The slide-in runs after either branch, the mini-program one included.
        if (context instanceof Activity)
            ((Activity)context).overridePendingTransition(Res.getAnimID("right_slide_in"), 0);
    }

    /**
     * Unlike the two-argument form, this ignores href when it picks the web screen's url, skips
     * the login gate and adds no NEW_TASK flag.
     */
    public void Route(Context context, NewsListBean item,boolean showShare) {
        if (!TextUtils.isEmpty(item.href)
                &&item.href.startsWith("http://jsbc-unimp")){
            //小程序跳转处理
            if (MyApplication.userInfoBean!=null)
                ToastUtils.showToast(context, "正在打开小程序");
            // On API 26 and above, context is cast to Activity, so callers must pass an Activity
            // there; below API 26 only the toast shows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Configs.downloadUniMp((Activity) context, item.href, false);
            }
        }else {
            Intent intent = new Intent(context, WebJSActivity.class);
            if (!TextUtils.isEmpty(item.getGlobalId()) && Utils.isNetResource(item.getGlobalId())){
                intent.putExtra("url", item.getGlobalId());
            }else {
                intent.putExtra("globalId_string", item.getGlobalId());
            }
            intent.putExtra("showShare", showShare);
            // No NEW_TASK flag is added, so this start expects an Activity context.
            context.startActivity(intent);
        }
        if (context instanceof Activity)
            ((Activity)context).overridePendingTransition(Res.getAnimID("right_slide_in"), 0);
    }
}
