/*
 * Runs the phone-number registration screen: it wires the input fields, a consent toggle and two
 * clickable policy links, then sends a verification-code request and a register request through
 * UserBiz. The get-code button is enabled only while MyApplication.time is 0 and the phone passes
 * Utils.isMobile. After a successful code request, a Handler ticks a per-second countdown on that
 * button and TimeSerVice is started. A captcha helper class is loaded by reflection and is called
 * instead of the direct SMS request when the stored validateCodeType is 2. Registration validates
 * the input locally first and, on a 200 result, hands the phone number back to the calling
 * activity.
 */
package com.android.jsbcmasterapp.user.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.WebJSActivity;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.service.TimeSerVice;
import com.android.jsbcmasterapp.user.UserBiz;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.NoDoubleListener;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.SpanTextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on BaseFragment for tv_title, view_line, the addBar helpers and checkPageCanFinish.
 */
public class RegisterFragment extends BaseFragment {
    private ImageView agree_btn;
    private EditText et_phone,et_pwd,et_code,et_invite;
    private ImageView iv_back;
    private TextView tv_get_code,tv_submit;
    private SpanTextView tv_content;
    /**
     * Seconds left in the resend countdown shown on tv_get_code. The handler counts it down and
     * resets it to 60, and initData seeds it from MyApplication.time when a countdown is already
     * running.
     */
    private int time = 60;
    /**
     * Consent flag toggled by agree_btn. It starts false, so both getting a code and registering
     * are blocked until the user taps the toggle once.
     */
    private boolean isAgree;
    /**
     * Reflectively loaded captcha helper class and its instance. If loading fails they stay null,
     * and every later invokeGeetest call then throws inside its try block and is only printed.
     */
    private Class geetestClazz;
    private Object gt3GeetestUtils;


    @Override
    protected int getLayoutId() {
        // Besides returning the content layout id, this adds the title layout and the back layout
        // to the bar through BaseFragment.
        addBarCenter(LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("title_layout"), null));
        addBarRight(LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("default_back_layout"), null));
        return Res.getLayoutID("activity_register");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews assigns the widgets that initListener and initData use next, so
        // swapping these calls would dereference null fields.
        initViews(view);
        initListener();
        initData();
    }

    private void initViews(View view) {
        iv_back = view.findViewById(Res.getWidgetID("iv_back"));
        et_phone = view.findViewById(Res.getWidgetID("et_phone"));
        et_code = view.findViewById(Res.getWidgetID("et_code"));
        tv_get_code = view.findViewById(Res.getWidgetID("tv_get_code"));
        et_pwd = view.findViewById(Res.getWidgetID("et_pwd"));
        et_invite = view.findViewById(Res.getWidgetID("et_invite"));
        tv_submit = view.findViewById(Res.getWidgetID("tv_submit"));
        tv_content = view.findViewById(Res.getWidgetID("tv_content"));

        tv_title.setText(Res.getString("login_register"));
        tv_title.setTextSize(20);
        tv_title.setTextColor(Res.getColor("list_news_title_light"));
        // Shows the bar divider and sets its height to 10dp, converted to pixels for the current
        // screen.
        view_line.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view_line.getLayoutParams();
        params.height = Utils.dip2px(getActivity(), 10);
        view_line.setLayoutParams(params);

        agree_btn = (ImageView) getView(view, Res.getWidgetID("agree_btn"));
        agree_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips consent and swaps the icon to match, so the image always mirrors isAgree.
                isAgree = !isAgree;
                agree_btn.setBackgroundResource(Res.getDrawableID(isAgree ? "icon_login_agree" : "icon_login_unagree"));
            }
        });

        tv_content.setText(createSpanTexts(), new SpanTextView.SpanClickListener() {
            @Override
            public void OnClickListener(int position) {
                // The handled positions match the clickable entries at indices 1 and 3 of
                // createSpanTexts (privacy policy, then license). The plain-text pieces at 0 and 2
                // hit no case and do nothing.
                switch (position) {
                    case 1: {
                        getActivity().startActivity(new Intent(getActivity(), WebJSActivity.class)
                                .putExtra("url", Urls.serverMap.get("javascript") + "info/privacy/index.html"));
                        break;
                    }
                    case 3: {
                        getActivity().startActivity(new Intent(getActivity(), WebJSActivity.class)
                                .putExtra("url", Urls.serverMap.get("javascript") + "info/agreement/index.html"));
                        break;
                    }
                }
            }
        });
        // Runs last, once the views exist; it passes the activity to the helper's initSdk.
        initSdk();
    }

    /**
     * Builds the consent sentence as four pieces in a fixed order: text, privacy link, joining
     * text, license link. The click switch depends on this order, so reordering or inserting
     * pieces shifts the indices it handles.
     */
    private List<SpanTextView.BaseSpanModel> createSpanTexts() {
        List<SpanTextView.BaseSpanModel> list = new ArrayList<>();
        SpanTextView.TextSpanModel startModel = new SpanTextView.TextSpanModel();
        startModel.setContent(Res.getString("login_agreement_register"));
        list.add(startModel);
        SpanTextView.ClickSpanModel clickSpanModel = new SpanTextView.ClickSpanModel();
        clickSpanModel.setContent(Res.getString("privacy_policy"));
        list.add(clickSpanModel);
        SpanTextView.TextSpanModel centerModel = new SpanTextView.TextSpanModel();
        centerModel.setContent(Res.getString("personal_information_and"));
        list.add(centerModel);
        SpanTextView.ClickSpanModel signDeal = new SpanTextView.ClickSpanModel();
        signDeal.setContent(Res.getString("software_license_agreement"));
        list.add(signDeal);
        return list;
    }

    /**
     * Returns the consent flag and, when it is false, also shows a centered toast asking the user
     * to agree. Callers simply return on false.
     */
    private boolean checkAgress() {
        if (!isAgree) {
            ToastUtils.showShort(getActivity(), Res.getString("login_please_agree_to_register_agreement"), Gravity.CENTER);
        }
        return isAgree;
    }

    /**
     * Loads the helper class by name, creates it with its no-argument constructor and calls its
     * initSdk(Context). Any failure, such as the class being absent, is only printed.
     */
    private void initSdk() {
        try {
            geetestClazz = Class.forName("com.android.jsbcmasterapp.geetest.GeetestUtils");
            gt3GeetestUtils = geetestClazz.newInstance();
            invokeGeetest("initSdk", new Class[]{Context.class}, new Object[]{getActivity()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up a public method on the helper class by name and exact parameter types, then invokes
     * it on the stored instance. If the types do not match the signature, getMethod throws and the
     * call is skipped after the stack trace is printed.
     */
    private void invokeGeetest(String methodName, Class[] types, Object[] values) {
        try {
            Method method = geetestClazz.getMethod(methodName, types);
            method.invoke(gt3GeetestUtils, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow uses the same checkPageCanFinish path that runs after a
                // successful registration.
                checkPageCanFinish();
            }
        });

        tv_get_code.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Checks run in this order: consent, then connectivity, then which verification
                // flow the stored setting selects (default 1).
                if (!checkAgress()) return;
                if (!NetTools.getInstance().isNetworkAvailable(getActivity())) {
                    ToastUtils.showLong(getActivity().getApplicationContext(), getString(Res.getStringID("no_net")), Gravity.CENTER);
                } else {
                    // A value of 2 runs the helper's customVerity with the trimmed phone and this
                    // fragment's handler, whose case 1 restarts the countdown. Any other value
                    // requests the SMS code directly through getCode.
                    if (Utils.obtainIntData(getActivity(), "validateCodeType", 1) == 2) {
                        // 2是极验
                        invokeGeetest("customVerity", new Class[]{Context.class, String.class,
                                        String.class, String.class, String.class, Handler.class},
                                new Object[]{getActivity(), "", Urls.SMS_CODE,
                                        et_phone.getText().toString().trim(), "1", handler});
                    } else {
                        getCode();
                    }
                }
            }
        });

        tv_submit.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                registerUser();
            }
        });

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While idle (MyApplication.time is 0), the button is enabled only for an
                // 11-character string that passes Utils.isMobile. For example, typing the 11th
                // digit of a valid number enables it, and deleting one digit disables it again.
                // While a countdown runs, the button is left as the countdown set it.
                if (s.toString().length() == 11) {
                    if (Utils.isMobile(s.toString()) && MyApplication.time == 0) {
                        tv_get_code.setText(Res.getString("login_get_verification_code"));
                        tv_get_code.setBackgroundResource(Res.getDrawableID("get_code_able"));
                        tv_get_code.setEnabled(true);
                    } else if (MyApplication.time == 0) {
                        tv_get_code.setText(Res.getString("login_get_verification_code"));
                        tv_get_code.setBackgroundResource(Res.getDrawableID("get_code_unable"));
                        tv_get_code.setEnabled(false);
                    }
                } else {
                    if (MyApplication.time == 0) {
                        tv_get_code.setText(Res.getString("login_get_verification_code"));
                        tv_get_code.setBackgroundResource(Res.getDrawableID("get_code_unable"));
                        tv_get_code.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initData() {
        // If a countdown is still running from an earlier visit, it resumes from that value by
        // starting the handler loop. Otherwise the button shows the idle label, disabled until the
        // phone watcher enables it.
        if (MyApplication.time > 0 && getActivity() != null && !getActivity().isFinishing()) {
            time = MyApplication.time;
            tv_get_code.setText(Res.getString("login_reget") + "(" + time + ")");
            tv_get_code.setBackgroundResource(Res.getDrawableID("get_code_unable"));
            tv_get_code.setEnabled(false);
            handler.sendEmptyMessage(0);
        } else {
            tv_get_code.setText(Res.getString("login_get_verification_code"));
            tv_get_code.setBackgroundResource(Res.getDrawableID("get_code_unable"));
            tv_get_code.setEnabled(false);
        }
    }

    private void getCode() {
        // Requests the SMS code for the trimmed phone; the other literal arguments are passed as
        // they stand. The message of every result is toasted. The null-activity check ignores
        // callbacks that arrive after the fragment is detached.
        UserBiz.getInstance().obtainGeetestCode(getActivity(), "", Urls.SMS_CODE,
                0, 1, et_phone.getText().toString().trim(), null,
                "", new OnHttpRequestListener<String>() {
                    @Override
                    public void onResult(int code, String message, String response) {
                        if (getActivity() == null) return;
                        ToastUtils.showLong(getActivity(), message, Gravity.CENTER);
                        if (code == 200) {
                            // On success the countdown restarts from 60 and TimeSerVice is started
                            // alongside it.
                            time = 60;
                            handler.sendEmptyMessage(0);
                            getActivity().startService(new Intent(getActivity(), TimeSerVice.class));
                        }
                    }
                });
    }

    /**
     * Validates in order and stops at the first failure with a toast: phone format, non-empty
     * code, trimmed password length of 8 to 16 inclusive, no inner spaces, then consent. For
     * example, "abc 12345" is 9 characters, so it passes the length check but is rejected for its
     * space. The invitation code may be empty.
     */
    private void registerUser() {
        String phone = et_phone.getText().toString().trim();
        String sms_code = et_code.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        String invitationCode = et_invite.getText().toString().trim();
        if (!Utils.isMobile(phone)) {
            ToastUtils.showLong(getActivity(), Res.getString("login_phone_count_error"));
            return;
        }
        if (TextUtils.isEmpty(sms_code)) {
            ToastUtils.showLong(getActivity(), Res.getString("please_enter_passcode"), Gravity.CENTER);
            return;
        }
        if (pwd.length() < 8 || pwd.length() > 16) {
            ToastUtils.showLong(getActivity(), Res.getString("login_password_count_error"), Gravity.CENTER);
            return;
        }
        if (pwd.contains(" ")) {
            ToastUtils.showLong(getActivity(), Res.getString("login_password_space_error"), Gravity.CENTER);
            return;
        }
        if (!checkAgress()) {
            return;
        }
        UserBiz.getInstance().register(getActivity(), 1, phone, pwd, "",
                sms_code, "", invitationCode,
                new OnHttpRequestListener<String>() {
                    @Override
                    public void onResult(int code, String message, String response) {
                        if (getActivity() == null) return;
                        ToastUtils.showShort(getActivity(), message, Gravity.CENTER);
                        if (code == 200) {
                            // On a 200 result the phone is returned to the hosting activity as the
                            // "phone" extra with RESULT_OK, then the page closes.
                            Intent intent = new Intent();
                            intent.putExtra("phone", phone);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            checkPageCanFinish();
                        }
                    }
                });
    }

    /**
     * Drives the resend countdown on the looper of the thread that created the fragment. Message 0
     * is one tick: while time is above 0 and the activity is alive, it shows the remaining
     * seconds, decrements time and reposts itself after 1000 ms. Starting from 60, the label runs
     * 60s, 59s and so on down to 1s over about a minute. Message 1 resets time to 60 and starts
     * ticking.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (time > 0 && getActivity() != null && !getActivity().isFinishing()) {
                        tv_get_code.setText(Res.getString("login_reget") + "(" + time + "s)");
                        tv_get_code.setBackgroundResource(Res.getDrawableID("get_code_unable"));
                        tv_get_code.setEnabled(false);
                        time--;
                        this.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        // Once the countdown ends, or the activity is gone, no further tick is
                        // posted. Time is reset for the next request, and the button re-enables
                        // only if the current phone text passes Utils.isMobile.
                        time = 60;
                        if (TextUtils.isEmpty(et_phone.getText().toString()) || !Utils.isMobile(et_phone.getText().toString())) {
                            tv_get_code.setText(Res.getString("login_get_verification_code"));
                            tv_get_code.setBackgroundResource(Res.getDrawableID("get_code_unable"));
                            tv_get_code.setEnabled(false);
                        } else {
                            tv_get_code.setText(Res.getString("login_get_verification_code"));
                            tv_get_code.setBackgroundResource(Res.getDrawableID("get_code_able"));
                            tv_get_code.setEnabled(true);
                        }
                    }
                    break;
                case 1:
                    time = 60;
                    this.sendEmptyMessage(0);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onDestroy() {
        // Tells the helper to release itself before the fragment is destroyed. The name and empty
        // signature must match the helper's method, or the lookup fails quietly.
        invokeGeetest("destory", new Class[]{}, new Object[]{});
        super.onDestroy();
    }
}
