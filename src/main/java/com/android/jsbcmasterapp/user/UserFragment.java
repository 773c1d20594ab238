/*
 * Builds the personal-center screen by handing layout and data to a style-specific assist object,
 * then adds a close button and a local broadcast receiver on top. onCreateView picks the assist
 * from the module's configured style and returns its view. onViewCreated wires the close view,
 * registers the receiver and raises a shared application flag. onDestroy undoes the registration
 * and the flag. Refreshes come from two paths, onActivityResult and USER_REFRESH broadcasts, and
 * both end in assist.refreshData.
 */
package com.android.jsbcmasterapp.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.LocalBroadcastAction;
import com.android.jsbcmasterapp.utils.ModuleConfig;

public class UserFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Starts from the constructor value, but an "isShowClose" argument replaces it in
     * onCreateView; the close view is shown only when this ends up true.
     */
    public boolean isShowClose;

    public UserFragment() {
    }

    public UserFragment(boolean isShowClose) {
        this.isShowClose = isShowClose;
    }

    /**
     * Null until onCreateView runs; the receiver checks for null before use, onActivityResult does
     * not.
     */
    private MeAllAssist assist;

    /**
     * Index-aligned with imgs, both 14 entries long: the label at position i goes with the icon at
     * imgs[i], so position 0 pairs with icon_score_shop.
     */
    public static final String[] titles = {"积分", "历史", "收藏", "消息", "积分商城", "主题皮肤", "邀请码", "预约", "用户反馈",
            "关于我们", "设置", "发起直播", "我的发布", "签到"};
    public static final Integer[] imgs = {Res.getMipMapID("icon_score_shop"), Res.getMipMapID("icon_watch_history"),
            Res.getMipMapID("icon_me_collect"), Res.getMipMapID("icon_message"), Res.getMipMapID("icon_shopmall"),
            Res.getMipMapID("icon_theme_skin"), Res.getMipMapID("icon_invite_code"), Res.getMipMapID("icon_order"),
            Res.getMipMapID("icon_feed_back"), Res.getMipMapID("icon_about"), Res.getMipMapID("icon_setting"),
            Res.getMipMapID("icon_open_live"), Res.getMipMapID("icon_my_post"), Res.getMipMapID("icon_me_sign")};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isNeedTopLine = false;
        // The field's current value is passed as the default, so a missing key keeps whatever the
        // constructor set.
        if (getArguments() != null) {
            isShowClose = getArguments().getBoolean("isShowClose", isShowClose);
        }
        // An empty or null moduleName falls back to "user", which is then used as the key into
        // modulesMap.
        if (TextUtils.isEmpty(moduleName)) {
            moduleName = "user";
        }
        // modulesMap must hold an entry for moduleName, because its style is read directly from
        // the result.
        style = ModuleConfig.modulesMap.get(moduleName).getStyle();
        // "grid", "cornerlist" and "card" each pick their own assist; any other style value falls
        // through to MeDefaultAssist.
        switch (style) {
            case "grid":
                assist = new MeFloatAssist(this);
                break;
            case "cornerlist":
                assist = new MeListStyleAssist1(this);
                break;
            case "card":
                assist = new MeStyleAssist2(this);
                break;
            default:
                assist = new MeDefaultAssist(this);
        }

        return assist.onCreateView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View closeView;
        // Location 2 puts the close button on the left and uses left-sliding animations in the
        // click handler below; any other value uses the right-side view and animations.
        if (AppSettingConfig.personalCenterLocation == 2) {
            closeView = view.findViewById(Res.getWidgetID("iv_left_close"));
        } else {
            closeView = view.findViewById(Res.getWidgetID("iv_close"));
        }
        // The chosen assist layout may not contain the close view, so a null result leaves the
        // button hidden and unwired.
        if (closeView != null && isShowClose) {
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result is set before checkPageCanFinish so it is already in place if
                    // that call ends the activity; the transition override follows it.
                    getActivity().setResult(Activity.RESULT_OK);
                    checkPageCanFinish();
                    if (AppSettingConfig.personalCenterLocation == 2) {
                        getActivity().overridePendingTransition(Res.getAnimID("slide_in_from_left"), Res.getAnimID("slide_out_from_right"));
                    } else {
                        getActivity().overridePendingTransition(Res.getAnimID("slide_in_from_right"), Res.getAnimID("slide_out_from_left"));
                    }
                }
            });
        }
        // Paired with the unregister in onDestroy; the filter's action string must match the one
        // broadcasters use, or neither branch of the receiver ever runs.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(localReceiver, new IntentFilter("com.android.jsbcmasterapp.localbroadcast_action"));
        // Process-wide flag that stays true while this fragment's receiver is registered;
        // onDestroy clears it.
        MyApplication.canReceiverRefreshUserBroadcast = true;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(localReceiver);
        MyApplication.canReceiverRefreshUserBroadcast = false;
        super.onDestroy();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 0 or 1 triggers a refresh; any other code or result is
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0 || requestCode == 1) {
                assist.refreshData();
            }
        }

    }
    /**
     * Dispatches on the int extra "action": USER_REFRESH reloads data, and INDEX_SHOWCIRCLE passes
     * the "isShow" flag on, where a missing flag counts as false and hides the circle.
     */
    BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int action = intent.getIntExtra("action", 0);
            switch (action) {
                case LocalBroadcastAction.USER_REFRESH:
                    if (assist != null) {
                        assist.refreshData();
                    }
                    break;
                case LocalBroadcastAction.INDEX_SHOWCIRCLE:
                    if (assist != null) {
                        boolean isShow = intent.getBooleanExtra("isShow", false);
                        assist.showCircle(isShow);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
