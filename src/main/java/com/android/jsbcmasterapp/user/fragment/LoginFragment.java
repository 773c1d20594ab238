/*
 * Logs in by phone plus either a password or an SMS code. login checks the fields, posts a JSON
 * body to Urls.LOGIN and lets TokenUtils parse the reply. Only after the profile request answers
 * does loggedIn broadcast and set the result. The isLogging flag shared by these callbacks blocks
 * a second submit until a failure, a refusal or the profile answer clears it. The resend countdown
 * lives in MyApplication.time: getCode starts it, tickCountdown only redraws from it once a
 * second, and onDestroyView stops the redraw.
 */
package com.android.jsbcmasterapp.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.model.me.MeBiz;
import com.android.jsbcmasterapp.model.me.UserInfoBean;
import com.android.jsbcmasterapp.service.TimeSerVice;
import com.android.jsbcmasterapp.user.UserBiz;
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
    /**
     * Tags the RegisterFragment launch so onActivityResult acts only on that page's result.
     */
    private static final int REQUEST_REGISTER = 8301;

    private EditText et_phone;
    private EditText et_pwd;
    /**
     * Set when a login request is sent and cleared on failure, on a refused reply or when the
     * profile call returns; login ignores taps meanwhile.
     */
    private boolean isLogging;
    /**
     * Login by SMS code (UserBiz.obtainGeetestCode sends it; the login carries it as
     * smsValidateMessage) instead of the password; tv_login_mode switches.
     */
    private boolean byCode;
    private EditText et_code;
    private TextView tv_get_code;
    /**
     * Runs on the main thread so each tick may touch views; pending ticks are removed before every
     * tick and in onDestroyView.
     */
    private final Handler countdown = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutId() {
        // Adds the back-button title bar and sets its text before handing back the layout to
        // inflate.
        addLeftBackCenterTitle();
        tv_title.setText(R.string.views_login);
        return R.layout.login_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        et_phone = view.findViewById(R.id.et_phone);
        et_pwd = view.findViewById(R.id.et_pwd);
        et_code = view.findViewById(R.id.et_code);
        tv_get_code = view.findViewById(R.id.tv_get_code);
        final TextView tv_login_mode = view.findViewById(R.id.tv_login_mode);
        final View ll_code = view.findViewById(R.id.ll_code);
        tv_login_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping byCode swaps the visible input and decides which field login checks and
                // sends; the hidden field keeps its text.
                byCode = !byCode;
                ll_code.setVisibility(byCode ? View.VISIBLE : View.GONE);
                et_pwd.setVisibility(byCode ? View.GONE : View.VISIBLE);
                tv_login_mode.setText(byCode ? R.string.login_by_password : R.string.login_by_code);
            }
        });
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        // Called once at creation so a countdown still running from an earlier visit
        // (MyApplication.time > 0) shows the disabled resend button at once.
        tickCountdown();
        view.findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        view.findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens RegisterFragment inside the shared host activity, passing the fragment's
                // class name as fragment_path.
                Intent intent = new Intent().setClassName(getActivity().getPackageName(), ClassPathUtils.COMMON_PATH)
                        .putExtra("fragment_path", "com.android.jsbcmasterapp.user.fragment.RegisterFragment");
                startActivityForResult(intent, REQUEST_REGISTER);
            }
        });
    }

    private void login() {
        final String phone = et_phone.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        // Checks run in order: phone format first, then the field of the current mode; each
        // failure shows a toast and sends nothing.
        if (!Utils.isMobile(phone)) {
            ToastUtils.showShort(getActivity(), getString(R.string.views_login_phone_error), Gravity.CENTER);
            return;
        }
        if (byCode && TextUtils.isEmpty(code)) {
            ToastUtils.showShort(getActivity(), getString(R.string.please_enter_passcode), Gravity.CENTER);
            return;
        }
        if (!byCode && TextUtils.isEmpty(pwd)) {
            ToastUtils.showShort(getActivity(), getString(R.string.views_login_pwd_empty), Gravity.CENTER);
            return;
        }
        // Placed after the field checks, so a tap during a pending request sends nothing, though a
        // bad-input toast can still appear.
        if (isLogging) {
            return;
        }
        isLogging = true;
        JSONObject object = new JSONObject();
        try {
            object.put("appId", Utils.obtainData(getActivity(), "appId", ""));
            object.put("platform", PLATFORM_PHONE);
            // The phone number is sent through HomBiz.encrypt, not as typed.
            object.put("credentials", HomBiz.encrypt(phone));
            if (byCode) {
                object.put("smsValidateMessage", code);
            } else {
                // The trimmed password is sent as the upper-cased MD5.Md5 result; in code mode no
                // password key is put at all.
                object.put("password", MD5.Md5(pwd).toUpperCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading(getActivity(), getString(R.string.views_login_loading));
        // The activity is captured once so the callbacks have a context for toasts and setResult.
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
                // A parseToken result of 0 is treated as success; any other value is handled as a
                // refused login.
                int code = TokenUtils.getInstance().parseToken(activity, response, PLATFORM_PHONE);
                if (code != 0) {
                    isLogging = false;
                    dismissLoading();
                    String message = null;
                    try {
                        // The reply's message, when present and not empty, replaces the generic
                        // failure text; a reply that is not JSON falls back to that text.
                        message = new JSONObject(response).optString("message", null);
                    } catch (Exception ignored) {
                    }
                    ToastUtils.showShort(activity, TextUtils.isEmpty(message)
                            ? activity.getString(R.string.views_login_failed) : message, Gravity.CENTER);
                    return;
                }
                // The loading dialog and isLogging stay set until the profile call in loggedIn
                // returns.
                loggedIn(activity);
            }
        });
    }

    private void loggedIn(final Activity activity) {
        // The alias is the uid read from stored data, or null when none is stored.
        MyApplication.setUserAlias(Utils.obtainData(activity, "uid", null));
        MeBiz.getInstance().getUserInfo(activity, new OnHttpRequestListener<UserInfoBean>() {
            @Override
            public void onResult(int code, String message, UserInfoBean data) {
                // Runs for any code or data the profile request returns, so a failed profile load
                // still completes the login.
                isLogging = false;
                dismissLoading();
                LocalBroadcastManager.getInstance(activity.getApplicationContext())
                        .sendBroadcast(new Intent("com.android.jsbcmasterapp.userlogin.action"));
                // RESULT_OK tells the launching page that the user is now logged in.
                activity.setResult(Activity.RESULT_OK);
                checkPageCanFinish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful registration that returns a phone extra fills the field; a cancelled
        // or empty result leaves the form unchanged.
        if (requestCode == REQUEST_REGISTER && resultCode == Activity.RESULT_OK && data != null) {
            String phone = data.getStringExtra("phone");
            if (!TextUtils.isEmpty(phone) && et_phone != null) {
                et_phone.setText(phone);
                // Focus moves to the password field so it can be typed next.
                et_pwd.requestFocus();
            }
        }
    }

    /**
     * Asks the server to send the login code to the phone; on success the 60-second resend
     * countdown runs (MyApplication.time, kept by TimeSerVice while the page is closed).
     */
    private void getCode() {
        String phone = et_phone.getText().toString().trim();
        if (!Utils.isMobile(phone)) {
            ToastUtils.showShort(getActivity(), getString(R.string.views_login_phone_error), Gravity.CENTER);
            return;
        }
        // While a countdown runs (time above 0) no new request is sent; this also guards against
        // taps the disabled button lets through.
        if (MyApplication.time > 0) {
            return;
        }
        final Activity activity = getActivity();
        UserBiz.getInstance().obtainGeetestCode(activity, "", Urls.SMS_CODE, 0, 1, phone, null, "",
                new OnHttpRequestListener<String>() {
                    @Override
                    public void onResult(int code, String message, String response) {
                        // The server's message is shown whatever the code; only code 200 starts
                        // the countdown.
                        ToastUtils.showShort(activity, message, Gravity.CENTER);
                        if (code == 200) {
                            // time is set before TimeSerVice starts, and tickCountdown then reads
                            // it once a second, e.g. 60 shows (60s), then (59s) as it falls.
                            MyApplication.time = 60;
                            activity.startService(new Intent(activity, TimeSerVice.class));
                            tickCountdown();
                        }
                    }
                });
    }

    private void tickCountdown() {
        // Clears any pending tick first so repeated calls (at creation and after a code is sent)
        // never leave two tick chains running.
        countdown.removeCallbacksAndMessages(null);
        // Stops once the view is gone or the fragment is detached, when getString would throw and
        // the view is no longer shown.
        if (tv_get_code == null || !isAdded()) {
            return;
        }
        if (MyApplication.time > 0) {
            tv_get_code.setEnabled(false);
            // Shows the seconds left, e.g. time 42 gives the reget label followed by (42s).
            tv_get_code.setText(getString(R.string.login_reget) + "(" + MyApplication.time + "s)");
            // Redraws a second later; this fragment only reads time and never lowers it.
            countdown.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tickCountdown();
                }
            }, 1000);
        } else {
            // At 0 the button is enabled again and shows the get-code label.
            tv_get_code.setEnabled(true);
            tv_get_code.setText(R.string.login_get_verification_code);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the pending tick so no redraw runs after the view is destroyed.
        countdown.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
