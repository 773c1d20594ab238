/*
 * Drives the header of a "me" page owned by ForeignUserFragment: the avatar, name, IP label and
 * audit banner. A subclass inflates the layout in onCreateView, then must call initViews before
 * setListener or refreshData, because both use the bound views. refreshData either fetches user
 * info through MeBiz and fills the header in setUserInfo, or resets the header to the logged-out
 * defaults. Both branches end by sending local broadcast action 1110. Tapping the avatar or name
 * starts personal info with request code 1, or login with request code 0, and the fragment's
 * onActivityResult handles both.
 */
package com.android.jsbcmasterapp.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.me.MeBiz;
import com.android.jsbcmasterapp.model.me.UserInfoBean;
import com.android.jsbcmasterapp.user.activity.PersonalInformationActivity;
import com.android.jsbcmasterapp.utils.ClassPathUtils;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class ForeignMeAllAssist {

    /**
     * Owning fragment; its getActivity() supplies the context for intents, settings and
     * broadcasts, and it can be null once the fragment is detached.
     */
    protected ForeignUserFragment context;
    private RelativeLayout rl_audit;
    private TextView tv_ipAddr;
    protected ImageView iv_head;
    protected TextView tv_name;
    /**
     * Resolved once per instance and shown as the name whenever no user is logged in.
     */
    String unloginStr = Res.getString("user_signin");


    ForeignMeAllAssist(ForeignUserFragment context) {
        this.context = context;
    }

    /**
     * rl_audit and tv_ipAddr may be absent from a layout, and later code null-checks them; iv_head
     * and tv_name are used unchecked, so the layout must contain them.
     */
    protected void initViews(View rootView) {
        rl_audit = (RelativeLayout) rootView.findViewById(Res.getWidgetID("rl_audit"));
        tv_ipAddr = (TextView) rootView.findViewById(Res.getWidgetID("tv_ipAddr"));
        iv_head = (ImageView) rootView.findViewById(Res.getWidgetID("iv_head"));
        tv_name = (TextView) rootView.findViewById(Res.getWidgetID("tv_name"));
    }

    /**
     * Both listeners behave the same. Utils.isNotFastClick filters rapid repeat taps so only one
     * screen is started, and login state picks the target.
     */
    protected void setListener() {
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNotFastClick()) {
                    if (Configs.isLogin(context.getActivity())) {
                        context.getActivity().startActivityForResult(new Intent(context.getActivity(), PersonalInformationActivity.class), 1);
                    } else {
                        // The login screen is started by class name from ClassPathUtils.LOGIN_PATH
                        // rather than by class reference.
                        context.getActivity().startActivityForResult(new Intent().setClassName(context.getActivity(), ClassPathUtils.LOGIN_PATH), 0);
                    }
                }
            }
        });
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNotFastClick()) {
                    if (Configs.isLogin(context.getActivity())) {
                        context.getActivity().startActivityForResult(new Intent(context.getActivity(), PersonalInformationActivity.class), 1);
                    } else {
                        context.getActivity().startActivityForResult(new Intent().setClassName(context.getActivity(), ClassPathUtils.LOGIN_PATH), 0);
                    }
                }
            }
        });
    }

    /**
     * 刷新用户信息
     */
    public void refreshData() {
        if (Configs.isLogin(context.getActivity())) {
            // The request is asynchronous, so the header is updated only when the listener is
            // called back.
            MeBiz.getInstance().getUserInfo(context.getActivity(), new OnHttpRequestListener<UserInfoBean>() {

                @Override
                public void onResult(int code, String msg, UserInfoBean data) {
                    // The fragment may have detached while the request was running; in that case
                    // the header update and the broadcast are both skipped.
                    if (context.getActivity() == null) {
                        return;
                    }
                    // A null result leaves the header as it was, but the broadcast below is still
                    // sent whatever the code.
                    if (data != null) {
                        setUserInfo(data);
                    }
                    LocalBroadcastManager.getInstance(context.getActivity()).sendBroadcast(new Intent(
                            "com.android.jsbcmasterapp.localbroadcast_action").putExtra("action",
                            1110));
                }
            });
        } else {
            // Logged-out branch: the IP label is cleared, the audit banner is hidden and the
            // default avatar and sign-in text are shown, with no network call.
            if (tv_ipAddr != null) {
                tv_ipAddr.setText("");
            }
            if (rl_audit != null) {
                rl_audit.setVisibility(View.GONE);
            }
            tv_name.setText(unloginStr);
            iv_head.setImageResource(Res.getMipMapID("foreign_user_head_default"));
            LocalBroadcastManager.getInstance(context.getActivity()).sendBroadcast(new Intent(
                    "com.android.jsbcmasterapp.localbroadcast_action").putExtra("action",
                    1110));
        }
    }

    /**
     * Login is checked again because the user may have logged out while the request was running.
     */
    private void setUserInfo(UserInfoBean userInfo) {
        if (Configs.isLogin(context.getActivity())) {
            if (userInfo != null) {
                if (tv_ipAddr != null) {
                    // Shows the IP with the "IP归属：" prefix, or clears the label when the value is
                    // empty.
                    tv_ipAddr.setText(!TextUtils.isEmpty(userInfo.ipAddr) ? "IP归属：" + userInfo.ipAddr : "");
                }
                if (rl_audit != null) {
                    // A pending unaudited portrait takes priority: the banner is shown and that
                    // image is loaded. Otherwise the banner is hidden and the approved portrait is
                    // used. If both are empty, the avatar is left unchanged.
                    if (!TextUtils.isEmpty(userInfo.unauditedUserPortrait)) {
                        rl_audit.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(userInfo.unauditedUserPortrait, iv_head,
                                MyApplication.initDisplayImageOptions(context.getActivity()));
                    } else {
                        rl_audit.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(userInfo.userPortrait)) {
                            ImageLoader.getInstance().displayImage(userInfo.userPortrait, iv_head,
                                    MyApplication.initDisplayImageOptions(context.getActivity()));
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(userInfo.userPortrait)) {
                        ImageLoader.getInstance().displayImage(userInfo.userPortrait, iv_head,
                                MyApplication.initDisplayImageOptions(context.getActivity()));
                    }
                }
                // Name fallback order: userName, then the masked phone if the stored "platform"
                // setting is 1 and a phone exists, otherwise an empty string.
                if (!TextUtils.isEmpty(userInfo.userName)) {
                    tv_name.setText(userInfo.userName);
                } else if (Utils.obtainIntData(context.getActivity(), "platform", 0) == 1 &&
                        !TextUtils.isEmpty(userInfo.phone)) {
                    tv_name.setText(Utils.hideFourNumberToStar(userInfo.phone));
                } else {
                    tv_name.setText("");
                }
            }
        } else {
            tv_name.setText(unloginStr);
            iv_head.setImageResource(Res.getMipMapID("foreign_user_head_default"));
        }
    }

    /**
     * Subclasses inflate their layout, bind the views and return the root view.
     */
    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);
}
