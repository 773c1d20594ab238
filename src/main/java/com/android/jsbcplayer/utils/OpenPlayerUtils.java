/*
 * Opens the screen that matches whatever JSBCMediaPlayerManager is currently playing. It reads the
 * current PlayerBean and the play type, then takes one of three routes: an audio-text detail
 * activity, a live broadcast detail fragment started through AppReportUtils.modelInit, or an album
 * play activity. Activities are addressed by class-name strings inside the app's own package and
 * started with FLAG_ACTIVITY_NEW_TASK, which Android requires when the Context is not an Activity.
 */
package com.android.jsbcplayer.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.AppReportUtils;
import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.beans.PlayerBean;

import java.lang.reflect.Method;

public class OpenPlayerUtils {
    public static void openPlayerPage(Context context) {
        PlayerBean playerBean = JSBCMediaPlayerManager.getInstance().getCurrentProgram();
        // With nothing playing there is no page to open, so the method returns without starting
        // anything.
        if(playerBean == null) {
            return;
        }

        int playType = JSBCMediaPlayerManager.getInstance().getPlayType();
        // Article type is checked before play type, so an AudioText program opens its detail page
        // even when playType is 0.
        if(playerBean.articleType == ArticleType.AudioText){
            Intent mIntent = new Intent();
            NewsListBean itemBean = new NewsListBean();
            itemBean.articleType = ArticleType.AudioText;
            itemBean.globalId= JSBCMediaPlayerManager.getInstance().getCurrentProgram().getGlobalId();
            itemBean.channelId = JSBCMediaPlayerManager.getInstance().getChanelId();
            mIntent.putExtra("bean", itemBean);
            mIntent.putExtra("isImageTranslucentTheme", true);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.setClassName(context.getPackageName(),"com.android.jsbcmasterapp.activity.common.CommonDetailActivity" );
            context.startActivity(mIntent);
        } else if(playType == 0) {
            // Play type 0 opens the live detail only when a channel id is set; TextUtils.isEmpty
            // treats null and "" alike, so either makes this branch do nothing.
            if (!TextUtils.isEmpty(JSBCMediaPlayerManager.getInstance().getChanelId())) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowFloatingView", false);
                bundle.putInt("type", JSBCMediaPlayerManager.getInstance().getChanelType());
                bundle.putString("id", JSBCMediaPlayerManager.getInstance().getChanelId());
                // modelInit receives a target class name, the method name "start", its parameter
                // types and matching arguments: the context, the fragment class name and the
                // bundle built above.
                AppReportUtils.modelInit(context,
                        "com.android.jsbcmasterapp.jsbccore.vojsbase.FragmentLiveDisplayActivity", "start",
                        new Class[]{Context.class,String.class,
                        Bundle.class}, new Object[]{context,"com.vojs.broadcast.interaction.fragments.BCPlayerDetailFragment", bundle});
            }
        } else {
            Intent mAlbumIntent = new Intent();
            mAlbumIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mAlbumIntent.setClassName(context.getPackageName()
                    , "com.vojs.enjoy.listen.album.AlbumPlayActivity");
            mAlbumIntent.putExtra("play_index", JSBCMediaPlayerManager.getInstance().getPlayIndex());
            String globalId = "";
            // The program is fetched again here. If it is null, targetIndex and albumItemBean are
            // left out and globalId comes from getQueryListId instead.
            PlayerBean currentProgram = JSBCMediaPlayerManager.getInstance().getCurrentProgram();
            if(currentProgram != null) {
                mAlbumIntent.putExtra("targetIndex", currentProgram.orderIndex);

                // convert can return null, in which case albumItemBean is put as a null extra.
                NewsListBean newsListBean = convert(currentProgram);
                mAlbumIntent.putExtra("albumItemBean", newsListBean);
                globalId = currentProgram.getGlobalId();
            }else {
                globalId += JSBCMediaPlayerManager.getInstance().getQueryListId();
            }
            mAlbumIntent.putExtra("globalId", globalId);
            context.startActivity(mAlbumIntent);
        }
    }

    /**
     * Turns a PlayerBean into a NewsListBean through PlayerBeanConverter.reverseConvert, loaded by
     * reflection and called on a new no-argument instance. A failure to load, instantiate or
     * invoke, or a result that is not a NewsListBean, yields null.
     */
    private static NewsListBean convert( PlayerBean playerBean) {
        try {
            Class clazz = Class.forName("com.vojs.enjoy.listen.album.helper.PlayerBeanConverter");
            Object obj = clazz.newInstance();
            Method method = clazz.getMethod("reverseConvert", PlayerBean.class);
            Object newListBean = method.invoke(obj, playerBean);
            if(newListBean instanceof NewsListBean) {
                return (NewsListBean)newListBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  null;
    }
}
