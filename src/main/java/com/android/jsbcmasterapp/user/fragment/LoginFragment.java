package com.android.jsbcmasterapp.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.model.me.MeBiz;
import com.android.jsbcmasterapp.model.me.UserInfoBean;
import com.android.jsbcmasterapp.utils.ClassPathUtils;
import com.android.jsbcmasterapp.utils.MD5;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;
import com.android.jsbcmasterapp.utils.retrofit.token.TokenUtils;

import org.json.JSONObject;

/**
 * Login with phone number and password (LoginActivity). A successful login stores the token
 * (TokenUtils), loads the user's profile, tells the app ("userlogin" broadcast) and closes the
 * page with RESULT_OK. "Register" opens RegisterFragment, whose registered phone number is filled
 * in on return.
 */
public class LoginFragment extends BaseFragment {

    /**
     * Login by phone number (the platform of UserBiz.register).
     */
    private static final int PLATFORM_PHONE = 1;
    private static final int REQUEST_REGISTER = 8301;

    private EditText et_phone;
    private EditText et_pwd;
    private boolean isLogging;

    @Override
    protected int getLayoutId() {
        addLeftBackCenterTitle();
        tv_title.setText(R.string.views_login);
        return R.layout.login_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        et_phone = view.findViewById(R.id.et_phone);
        et_pwd = view.findViewById(R.id.et_pwd);
        view.findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        view.findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent().setClassName(getActivity().getPackageName(), ClassPathUtils.COMMON_PATH)
                        .putExtra("fragment_path", "com.android.jsbcmasterapp.user.fragment.RegisterFragment");
                startActivityForResult(intent, REQUEST_REGISTER);
            }
        });
    }

    private void login() {
        final String phone = et_phone.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        if (!Utils.isMobile(phone)) {
            ToastUtils.showShort(getActivity(), getString(R.string.views_login_phone_error), Gravity.CENTER);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShort(getActivity(), getString(R.string.views_login_pwd_empty), Gravity.CENTER);
            return;
        }
        if (isLogging) {
            return;
        }
        isLogging = true;
        JSONObject object = new JSONObject();
        try {
            object.put("appId", Utils.obtainData(getActivity(), "appId", ""));
            object.put("platform", PLATFORM_PHONE);
            object.put("credentials", HomBiz.encrypt(phone));
            object.put("password", MD5.Md5(pwd).toUpperCase());
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading(getActivity(), getString(R.string.views_login_loading));
        final Activity activity = getActivity();
        ApiRequest.getInstace().postJsonCall(activity, Urls.LOGIN, object, true, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errorType, String error) {
                isLogging = false;
                dismissLoading();
                ToastUtils.showShort(activity, activity.getString(R.string.views_login_failed), Gravity.CENTER);
            }

            @Override
            public void onSuccess(int errno, String response) {
                int code = TokenUtils.getInstance().parseToken(activity, response, PLATFORM_PHONE);
                if (code != 0) {
                    isLogging = false;
                    dismissLoading();
                    String message = null;
                    try {
                        message = new JSONObject(response).optString("message", null);
                    } catch (Exception ignored) {
                    }
                    ToastUtils.showShort(activity, TextUtils.isEmpty(message)
                            ? activity.getString(R.string.views_login_failed) : message, Gravity.CENTER);
                    return;
                }
                loggedIn(activity);
            }
        });
    }

    private void loggedIn(final Activity activity) {
        MyApplication.setUserAlias(Utils.obtainData(activity, "uid", null));
        MeBiz.getInstance().getUserInfo(activity, new OnHttpRequestListener<UserInfoBean>() {
            @Override
            public void onResult(int code, String message, UserInfoBean data) {
                isLogging = false;
                dismissLoading();
                LocalBroadcastManager.getInstance(activity.getApplicationContext())
                        .sendBroadcast(new Intent("com.android.jsbcmasterapp.userlogin.action"));
                activity.setResult(Activity.RESULT_OK);
                checkPageCanFinish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGISTER && resultCode == Activity.RESULT_OK && data != null) {
            String phone = data.getStringExtra("phone");
            if (!TextUtils.isEmpty(phone) && et_phone != null) {
                et_phone.setText(phone);
                et_pwd.requestFocus();
            }
        }
    }
}
