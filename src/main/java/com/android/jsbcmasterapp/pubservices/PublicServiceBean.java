/*
 * Service entry model that extends WebBean with search text (pinyin, jianpin, word, firstLetter)
 * and its own routing. Route picks a target from the entry: an href starting with the unimp prefix
 * downloads and opens a mini program, articleType 210 opens the government services screen, and
 * anything else opens WebJSActivity by global id. When the context is an Activity, a
 * right-slide-in animation follows each route.
 */
package com.android.jsbcmasterapp.pubservices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.WebJSActivity;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.type.WebBean;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.ToastUtils;

public class PublicServiceBean extends WebBean{

    public String pinyin;
    public String jianpin;
    public String word;
    public String firstLetter;
    @Override
    public void setParams(Bundle bundle, NewsListBean news) {
        // These entries are written before WebBean.setParams runs, so it receives a bundle that
        // already asks for no top bar and an empty title.
        bundle.putBoolean("isShowTop", false);
        bundle.putString("title", "");
        super.setParams(bundle, news);
    }


    public void setPJW(String pinyin, String jianpin, String word,String firstLetter) {
        this.pinyin = pinyin;
        this.jianpin = jianpin;
        this.word = word;
        this.firstLetter = firstLetter;
    }

    @Override
    public void Route(Context context, NewsListBean news) {

        //判断是否是unimp协议
        if (!TextUtils.isEmpty(news.href) && news.href.startsWith("http://jsbc-unimp")) {
            // The toast appears only for a logged-in user, but the download runs either way. The
            // cast below requires context to be an Activity.
            if (MyApplication.userInfoBean != null) {
                ToastUtils.showToast(context, "正在打开小程序");
            }
            //下载并打开小程序
            Configs.downloadUniMp((Activity) context, news.href, false);
        } else if (news.articleType==210){//政务服务。
            Intent intent = new Intent();
            // The screen is named by a class-name string and receives the whole news object under
            // "data".
            intent.setClassName(context.getPackageName(), "com.android.jsbcmasterapp.governmentservices.GovernmentServicesActivity");
            intent.putExtra("data", news);
            context.startActivity(intent);
        }else {
            // The page is identified by global id, and sharing is turned off.
            Intent intent = new Intent(context, WebJSActivity.class);
            intent.putExtra("globalId_string", news.getGlobalId());
            intent.putExtra("showShare", false);
            context.startActivity(intent);
        }
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(Res.getAnimID("right_slide_in"), 0);
        }
    }
}
