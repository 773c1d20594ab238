/*
 * Maps a numeric menu type from the user-centre menus to a screen and starts it from the given
 * context. redirectByPosition switches on the type, and most cases act only when
 * Utils.isNotFastClick() returns true. Several cases also check Configs.isLogin: when it holds
 * they open the target screen, and otherwise they start the login activity by class name with
 * startActivityForResult and request code 0. Web pages are built by appending a path to the base
 * stored under "javascript" in Urls.serverMap and are opened in WebJSActivity. Types 5 and 14
 * share startDuiBa, which wraps a URL in a ChannelItem and hands it to ItemActivity.
 */
package com.android.jsbcmasterapp.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.activity.common.WebJSActivity;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.model.ChannelItem;
import com.android.jsbcmasterapp.user.activity.CollectActivity;
import com.android.jsbcmasterapp.user.activity.FeedBackActivity;
import com.android.jsbcmasterapp.user.activity.MyMessageActivity;
import com.android.jsbcmasterapp.user.activity.MyOrderActivity;
import com.android.jsbcmasterapp.user.activity.NewCollectActivity;
import com.android.jsbcmasterapp.user.activity.SettingActivity;
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.ClassPathUtils;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.ModuleConfig;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.Utils;

public class MeRedirectUtil {
    /**
     * type is the number MeStyleAssist2 passes from its menu lists, the same value it uses, minus
     * one, to index its icons; a type with no case, such as 0 or 17, does nothing.
     */
    public static void redirectByPosition(Context context, int type){
        Intent intent;
        switch (type){
            case 2:
                if (Utils.isNotFastClick()) {
                    if (Configs.isLogin(context)) {
                        // Types 2 and 3 can both open CollectActivity, and the "type" extra
                        // carrying the menu type itself is what tells them apart there.
                        intent = new Intent(context, CollectActivity.class)
                                .putExtra("type", 2);
                        context.startActivity(intent);
                    } else {
                        // Needs context to be an Activity: the cast on the next line throws
                        // ClassCastException for any other Context, and the same holds in every
                        // login branch below.
                        intent = new Intent().setClassName(context, ClassPathUtils.LOGIN_PATH);
                        ((Activity) context).startActivityForResult(intent, 0);
                    }
                    // Runs after either branch, so the transition override follows both the target
                    // screen and the login screen.
                    ActivityRedirectUtils.overridePendingTransition(context);
                }
                break;
            case 1: // 积分
                if (Utils.isNotFastClick()) {
                    if (Configs.isLogin(context)) {
                        // With a base URL of B, the page opened is B followed by
                        // "hd/score/index.html"; the shared base keeps every web entry on the same
                        // server.
                        intent = new Intent(context, WebJSActivity.class)
                                .putExtra("url", Urls.serverMap.get("javascript") +
                                        "hd/score/index.html")
                                .putExtra("showShare", false);
                        context.startActivity(intent);
                    } else {
                        intent = new Intent().setClassName(context, ClassPathUtils.LOGIN_PATH);
                        ((Activity) context).startActivityForResult(intent, 0);
                    }
                    ActivityRedirectUtils.overridePendingTransition(context);
                }
                break;
            case 3:
                if (Utils.isNotFastClick()) {
                    if (Configs.isLogin(context)) {
                        // When ModuleConfig.checkCommunity() is true, NewCollectActivity is opened
                        // instead of CollectActivity; both receive type 3.
                        if (ModuleConfig.checkCommunity()) {
                            intent = new Intent(context, NewCollectActivity.class)
                                    .putExtra("type", 3);
                            context.startActivity(intent);
                        } else {
                            intent = new Intent(context, CollectActivity.class)
                                    .putExtra("type", 3);
                            context.startActivity(intent);
                        }
                    } else {
                        intent = new Intent().setClassName(context, ClassPathUtils.LOGIN_PATH);
                        ((Activity) context).startActivityForResult(intent, 0);
                    }
                    ActivityRedirectUtils.overridePendingTransition(context);

                }
                break;
            case 8: // 订单管理
                if (Utils.isNotFastClick()) {
                    // The order, about, settings and feedback screens go through
                    // ActivityRedirectUtils.startActivity with no login check in this method.
                    ActivityRedirectUtils.startActivity(context, new Intent(context, MyOrderActivity.class));
                }
                break;
            case 4: // 我的消息
                if (Utils.isNotFastClick()) {
                    if (Configs.isLogin(context)) {
                        intent = new Intent(context, MyMessageActivity.class);
                        context.startActivity(intent);
                    } else {
                        intent = new Intent().setClassName(context, ClassPathUtils.LOGIN_PATH);
                        ((Activity) context).startActivityForResult(intent, 0);
                    }
                    ActivityRedirectUtils.overridePendingTransition(context);
                }
                break;
            case 10: // 关于本站
                if (Utils.isNotFastClick()) {
                    // ClassPathUtils.isWS(context) picks one of two about pages under the same
                    // base, so the same menu type can open different pages depending on that
                    // check.
                    ActivityRedirectUtils.startActivity(context,
                            new Intent(context, WebJSActivity.class)
                                    .putExtra("url", Urls.serverMap.get("javascript") +
                                            (ClassPathUtils.isWS(context) ? "info/about/index.html" : "hd/aboutus/v1.html"))
                                    .putExtra("showShare", false));
                }
                break;
            case 11: // 设置
                if (Utils.isNotFastClick()) {
                    ActivityRedirectUtils.startActivity(context, new Intent(context, SettingActivity.class));
                }
                break;
            case 9: // 意见反馈
                if (Utils.isNotFastClick()) {
                    ActivityRedirectUtils.startActivity(context, new Intent(context, FeedBackActivity.class));
                }
                break;
            case 12:
                ToastUtils.showLong(context, "敬请期待！");
                break;
            case 7: // 邀请码
                if (Utils.isNotFastClick()) {
                    if (Configs.isLogin(context)) {
                        // Unlike type 1, no showShare extra is set for this page.
                        intent = new Intent(context, WebJSActivity.class)
                                .putExtra("url", Urls.serverMap.get("javascript") +
                                        "hd/code/index.html");
                        context.startActivity(intent);
                    } else {
                        intent = new Intent().setClassName(context, ClassPathUtils.LOGIN_PATH);
                        ((Activity) context).startActivityForResult(intent, 0);
                    }
                    ActivityRedirectUtils.overridePendingTransition(context);
                }
                break;
            case 13: // 个人详情
                // Set by a class-name string rather than a class literal, so the activity is
                // resolved only when started; no fast-click or login check runs for this type.
                intent = new Intent().setClassName(context, "com.example.community.activity.UserDetailsActivity");
                intent.putExtra("uid", MyApplication.getUid(""));
                ActivityRedirectUtils.startActivity(context, intent);
                break;
            case 5:
                // Types 5 and 14 differ only in the URL taken from AppSettingConfig; the type is
                // passed along so it becomes the channel id.
                startDuiBa(context, type, AppSettingConfig.duibaUrl);
                break;
            case 14:
                startDuiBa(context, type, AppSettingConfig.duibaSignUrl);
                break;
            case 15:
                // This isLogin overload takes a second argument, 1000, and the subscription
                // fragment opens only when it returns true.
                if (Configs.isLogin(context, 1000)) {
                    context.startActivity(new Intent(context, CommonActivity.class)
                            .putExtra("fragment_path", "com.vojs.personal.center.MySubscribeFragment"));
                }
                break;
            case 16:
                // CommonActivity receives the fragment's class name under "fragment_path"; this
                // case opens without a fast-click or login check.
                context.startActivity(new Intent(context, CommonActivity.class)
                        .putExtra("fragment_path", "com.vojs.personal.center.DownloadManageFragment"));
                break;
            case 6:
                ToastUtils.showLong(context, "敬请期待！");
                break;
            default:
                break;

        }
    }

    /**
     * Builds a ChannelItem whose id is the menu type and whose extraId carries the URL, marks it
     * with article type 170, and passes it as the Serializable "channel" extra, together with a
     * title and the translucent-theme flag, to ItemActivity. Example: type 14 yields id 14 with
     * AppSettingConfig.duibaSignUrl as extraId.
     */
    private static void startDuiBa(Context context, int type, String url) {
        if (Utils.isNotFastClick()) {
            ChannelItem item = new ChannelItem();
            item.id = type;
            item.extraId = url;
            item.setArticleType(170);
            item.setName("兑吧");
            Intent intent = new Intent();
            intent.putExtra("title", "兑吧");
            Bundle bundle = new Bundle();
            bundle.putSerializable("channel", item);
            intent.putExtras(bundle);
            intent.putExtra("isImageTranslucentTheme", true);
            // The package comes from context.getPackageName(), so the target activity must belong
            // to the running app's package.
            intent.setClassName(context.getPackageName(), "com.android.jsbcmasterapp.activity.common.ItemActivity");
            context.startActivity(intent);
            ActivityRedirectUtils.overridePendingTransition(context);
        }
    }
}
