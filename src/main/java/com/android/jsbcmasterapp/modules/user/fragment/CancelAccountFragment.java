/*
 * Runs account cancellation as a three-page flow inside one layout: agree to the terms, enter an
 * SMS code, then a success page. currentPageState picks the page, and updatePageView shows the
 * matching Group, sets the title and sets the button text. The "next step" button moves the state
 * forward, but the step from code entry to success happens only when the server's cancel call
 * returns status 200. The button's background drawable is shared by the checkbox, text and click
 * handlers to show it gray or active. Tokens and cached user data are cleared on success, and
 * again when the success page is closed, along with login and refresh broadcasts.
 */
package com.android.jsbcmasterapp.modules.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.modules.user.UserBaseBiz;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.LocalBroadcastAction;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.retrofit.token.TokenUtils;

public class CancelAccountFragment extends BaseFragment {
    /**
     * The three page states go in order 1, 2, 3; onClickNextStep relies on this when it moves from
     * the agreement page with currentPageState++.
     */
    private static final int STATE_CANCEL_AGREEMENT = 1;
    private static final int STATE_AUTH_CODE = 2;
    private static final int STATE_CANCEL_SUCCESS = 3;

    /**
     * Every page starts on the agreement state.
     */
    private int currentPageState = STATE_CANCEL_AGREEMENT;
    private Group agree_cancel_agreement_group;
    private Group auth_code_group;
    private Group success_tip_group;
    private TextView next_step;
    private CheckBox agree_cancel_agreement;
    private EditText et_auth_code;
    private TextView send_code;
    /**
     * Created on each tap of the send-code button, and cancelled on finish and in onDestroyView.
     */
    private CountDownTimer countDownTimer;
    private TextView tv_title;

    /**
     * Path of the agreement page, relative to the server URL stored under the "javascript" key.
     */
    private static final String KEY_CANCEL_AGREEMENT_URL = "info/logout/index.html";
    private static final String TAG = "CancelAccountFragment";

    @Override
    protected int getLayoutId() {
        // Replaces the default toolbar title with a custom centered view, so tv_title is this
        // fragment's own field and setTitle writes into it.
        standToolBarCenter();
        View customizedView = LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("title_layout"), null);
        tv_title = customizedView.findViewById(Res.getWidgetID("tv_title"));
        setTitle(Res.getString("account_cancellation_notice_title"));
        addBarCenter(customizedView);
        return Res.getLayoutID("fragment_cancel_account");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        next_step = view.findViewById(getId("next_step"));
        TextView cancel_agreement = view.findViewById(getId("cancel_agreement"));
        agree_cancel_agreement = view.findViewById(getId("agree_cancel_agreement"));
        agree_cancel_agreement_group = view.findViewById(getId("agree_cancel_agreement_group"));
        auth_code_group = view.findViewById(getId("auth_code_group"));
        success_tip_group = view.findViewById(getId("success_tip_group"));
        et_auth_code = view.findViewById(getId("et_auth_code"));
        send_code = view.findViewById(getId("send_code"));
        next_step.setOnClickListener(this);
        cancel_agreement.setOnClickListener(this);
        send_code.setOnClickListener(this);
        success_tip_group.setOnClickListener(this);

        // The next-step background is recolored in place: gray (#C4C4C4) when it can't proceed,
        // the app button color when it can.
        drawable = (GradientDrawable) next_step.getBackground();
        drawable.setColor(Color.parseColor("#C4C4C4"));
        // Shows the agreement page, since currentPageState starts at STATE_CANCEL_AGREEMENT.
        updatePageView();
        agree_cancel_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the color changes; clicks are still accepted, and onClickNextStep checks
                // the checkbox itself.
                drawable.setColor(isChecked ? AppSettingConfig.getButtonColor() : Color.parseColor("#C4C4C4"));
            }
        });
        et_auth_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Despite the variable name, this reads the SMS code field; any non-empty text
                // makes the button active.
                String phone = et_auth_code.getText().toString();
                drawable.setColor(!TextUtils.isEmpty(phone) ? AppSettingConfig.getButtonColor() : Color.parseColor("#C4C4C4"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids are looked up by name each time through Res, so the comparison works without
        // generated R constants.
        if (v.getId() == getId("next_step")) {
            onClickNextStep();
        } else if (v.getId() == getId("cancel_agreement")) {
            goToCancelAgreementWebPage();
        } else if (v.getId() == getId("send_code")) {
            onClickGetAuthCode();
        }
    }

    private void onClickGetAuthCode() {
        // The button stays disabled until onFinish, which blocks repeated requests during the
        // countdown.
        send_code.setEnabled(false);
        // The timer runs 60 s and ticks each second. The label shows whole seconds by integer
        // division, so 59400 ms remaining shows "(59s)".
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                send_code.setText(
                        String.format(Res.getString("login_reget") + "(%ds)", millisUntilFinished / 1000));
            }

            public void onFinish() {
                send_code.setEnabled(true);
                send_code.setText(Res.getString("login_get_verification_code"));
            }
        };
        countDownTimer.start();
        // The request is sent after the countdown has started, so the button is already locked
        // while the call is pending.
        sendGetAuthCodeRequest();
    }

    private void goToCancelAgreementWebPage() {
        // If the map has no "javascript" entry, serverUrl is null and string concatenation turns
        // it into the text "null".
        String serverUrl = Urls.serverMap.get("javascript");
        String url = serverUrl + KEY_CANCEL_AGREEMENT_URL;
        try {
            // The web activity is loaded by class name; if it can't be loaded or started, the
            // error is logged and no page opens.
            Class<?> aClass = Class.forName("com.android.jsbcmasterapp.activity.common.WebJSActivity");
            Intent intent = new Intent(getContext(), aClass);
            intent.putExtra("url", url);
            intent.putExtra("showShare", false);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, "goToCancelAgreementWebPage: " + e.getMessage());
        }
    }

    private void onClickNextStep() {
        // Without consent the user gets a toast and stays on the page. With consent the code falls
        // through to currentPageState++ below.
        if (currentPageState == STATE_CANCEL_AGREEMENT) {//当前页为协议页，未同意时进行提示
            boolean checked = agree_cancel_agreement.isChecked();
            if (!checked) {
                ToastUtils.showToast(getContext(), Res.getString("account_cancellation_notice_content_0"));
                return;
            }
            // The code page opens with an empty field, so the button goes back to gray until text
            // is typed.
            drawable.setColor(Color.parseColor("#C4C4C4"));
        } else if (currentPageState == STATE_AUTH_CODE) {//当前页在验证码页，无验证码不允许下一步。有验证码时请求注销
            String code = et_auth_code.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort(getContext(), Res.getString("please_enter_passcode"));
                return;
            } else {
                // Returns without changing state; only the 200 branch of authCodeAndCancelAccount
                // moves the flow to the success page.
                authCodeAndCancelAccount(code);
                return;
            }
        } else if (currentPageState == STATE_CANCEL_SUCCESS) {
            // Stops any running countdown before leaving, so its callbacks don't touch the
            // send-code button after the page closes.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                send_code.setEnabled(true);
            }
            accountCancelSuccessGoBack();
            return;
        }
        // Reached only from the agreement page, so this always moves from 1 to 2.
        currentPageState++;
        updatePageView();
    }

    private void authCodeAndCancelAccount(String code) {
        UserBaseBiz.cancelAccount(getContext(), code, new OnHttpRequestListener() {
            @Override
            public void onResult(int status, String message, Object response) {
                Log.w(TAG, "authCodeAndCancelAccount onResult: " + status + message + ", " + response);
                // Any other status, including the -1 that UserBaseBiz sends for network or parse
                // failures, only shows the message and keeps the user on the code page.
                if (status == 200) {
                    onCancelAccountSuccess();
                } else {
                    ToastUtils.showShort(getContext(), message);
                }
            }
        });
    }

    private void onCancelAccountSuccess() {
        // Logs the user out locally as soon as the server confirms, before the success page
        // appears.
        TokenUtils.getInstance().clearToken(getActivity());
        MyApplication.setUserAlias(null);
        MyApplication.userInfoBean = null;
        currentPageState = STATE_CANCEL_SUCCESS;
        updatePageView();
    }

    /**
     * Runs when "finish" is pressed on the success page. It clears the session again and then
     * broadcasts the login action plus the FOCUS_REFRESH and USER_REFRESH actions, so listeners
     * reload in the logged-out state. RESULT_OK tells the calling screen the account is gone.
     */
    private void accountCancelSuccessGoBack() {
        TokenUtils.getInstance().clearToken(getActivity());
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(new Intent("com.android.jsbcmasterapp.userlogin.action"));
        MyApplication.setUserAlias(null);
        MyApplication.userInfoBean = null;
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.android.jsbcmasterapp.localbroadcast_action").putExtra("action", LocalBroadcastAction.FOCUS_REFRESH));
        getActivity().setResult(Activity.RESULT_OK);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.android.jsbcmasterapp.localbroadcast_action").putExtra("action", LocalBroadcastAction.USER_REFRESH));
        checkPageCanFinish();
    }

    /**
     * Every reply is toasted, whether it is the server's message or the "no_net" text sent on
     * failure.
     */
    private void sendGetAuthCodeRequest() {
        UserBaseBiz.getCancelAccountSmsCheckCode(getContext(), new OnHttpRequestListener() {
            @Override
            public void onResult(int status, String message, Object response) {
                Log.w(TAG, "onResult: " + status + message + ", " + response);
                ToastUtils.showShort(getContext(), message);
            }
        });
    }

    /**
     * 更新页面view状态
     */
    private void updatePageView() {
        // Exactly one of the three groups is visible for any valid state.
        agree_cancel_agreement_group.setVisibility(currentPageState == STATE_CANCEL_AGREEMENT ? View.VISIBLE : View.GONE);
        auth_code_group.setVisibility(currentPageState == STATE_AUTH_CODE ? View.VISIBLE : View.GONE);
        success_tip_group.setVisibility(currentPageState == STATE_CANCEL_SUCCESS ? View.VISIBLE : View.GONE);
        // The agreement page has its own title; the code page and success page share the second
        // title.
        if (currentPageState == STATE_CANCEL_AGREEMENT) {
            setTitle(Res.getString("account_cancellation_notice_title"));
        } else {
            setTitle(Res.getString("account_cancellation_notice_title1"));
        }
        if (currentPageState == STATE_CANCEL_SUCCESS) {
            next_step.setText(Res.getString("finish"));
        } else {
            next_step.setText(Res.getString("next_step"));
        }
    }

    /**
     * Guards against calls before getLayoutId has set up the custom title view.
     */
    private void setTitle(String title) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    private int getId(String name) {
        return Res.getWidgetID(name);
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops ticks from updating send_code after its view is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Set in initView from next_step's background; null before that, so the listeners that use it
     * are attached only afterwards.
     */
    GradientDrawable drawable;
}
