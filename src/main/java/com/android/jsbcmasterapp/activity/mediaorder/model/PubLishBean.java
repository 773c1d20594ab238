/*
 * Holds a publisher's display and subscription fields, and Route opens the screen that matches a
 * bean's publisherType. Type 2001 opens a reporter detail screen carrying the whole serialized
 * bean and its id. Type 2000 opens a subscription detail screen, but only if some activity
 * resolves the intent. Any other type does nothing. An exception on either branch falls through to
 * a generic item screen built with an empty ChannelItem.
 */
package com.android.jsbcmasterapp.activity.mediaorder.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.ChannelItem;

import java.io.Serializable;

/**
 * @explain 各平台发布者的基本属性
 **/
public class PubLishBean extends BaseBean implements Serializable {

    //栏目id
    public int channelId;
    //类型
    public String categoryId;
    public String publisherId;

    public String globalId;

    public String title;

    public String author;

    public String introduction;
    public String summary;

    public String photo;
    public String backgroundImage;

    public int verified;

    //已订阅
    public int isSubscribe;

    //记者汇总文章总数
    public int totalCount;

    //是记者or公众号
    public int publisherType;

    public long orderIndex;
    public long updateTime;

    /***
     * 跳转记者or公众号页面
     * @param activity
     */
    public void Route(Context activity, PubLishBean bean) {

        // Everything in this try is guarded, so a failure to start either detail screen (for
        // example ActivityNotFoundException) lands in the catch fallback below.
        try {
            if (bean.publisherType == 2001) {
                //记者

                Intent intent = new Intent();
                intent.setClassName(activity.getPackageName(),
                        "com.android.jsbcmasterapp.onscene.activitys.ReporterDetailActivity");
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                // String concatenation turns a null publisherId into the text "null" rather than a
                // null extra.
                bundle.putString("id", "" + bean.publisherId);
                intent.putExtras(bundle);
                // The context may not be an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK
                // to start an activity from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                activity.startActivity(intent);
            } else if (bean.publisherType == 2000) {
                //订阅
                Intent intent = new Intent();
                intent.setClassName(activity.getPackageName(),
                        "com.android.jsbcmasterapp.subscription.LocalMatrixDetailActivity");
                intent.putExtra("extraId", bean.publisherId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This branch checks that the target resolves and silently skips the start if not,
                // so unlike the 2001 branch it never reaches the fallback for a missing activity.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }

            }

        } catch (Exception e) {

            // This start sits outside any try, so an exception thrown here propagates to the
            // caller.
            Intent intent = new Intent();
            intent.setClassName(activity.getPackageName(),
                    "com.android.jsbcmasterapp.activity.common.ItemActivity");
            intent.putExtra("title", "记者详情");
            Bundle bundle = new Bundle();
            ChannelItem channelItem = new ChannelItem();
            bundle.putSerializable("channel", channelItem);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

        }
    }

}
