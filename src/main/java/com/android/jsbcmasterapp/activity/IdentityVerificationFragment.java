/*
 * Collects a real name and an ID number, checks them locally, submits them to the server, then
 * refreshes the user profile and reports the outcome to the caller. onViewCreated marks the window
 * secure, binds and sizes the views, and wires the clicks. initData then either prefills the form
 * from the server, when the shared user bean is already marked valid, or shows a consent prompt. A
 * submission shows the server's message, and confirming it triggers getUserInfo, which sets the
 * activity result, sends the local broadcast and finishes. Every network callback first checks
 * that the host activity still exists and is not finishing.
 */
package com.android.jsbcmasterapp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.BaseApplication;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.model.me.MeBiz;
import com.android.jsbcmasterapp.model.me.UserInfoBean;
import com.android.jsbcmasterapp.modules.user.IdentityInfoBean;
import com.android.jsbcmasterapp.utils.ClassPathUtils;
import com.android.jsbcmasterapp.utils.ColorFilterImageView;
import com.android.jsbcmasterapp.utils.IDCard;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.GeneralNoticeSingleDialog;

import java.text.ParseException;

public class IdentityVerificationFragment extends BaseFragment{

    /**
     * Must match the action used by IdentityVerificationActivity so that both back paths and the
     * success path send the same broadcast.
     */
    private static final String GOVERMENT_REQUEST_FLAG = "government_request_flag";
    private ColorFilterImageView back_btn;
    private EditText et_name;
    private EditText et_identity;
    private TextView tv_submit;
    private ColorFilterImageView iv_identity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Res.getLayoutID("activity_identity_verification"), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays; it is
        // set on the host activity's window, so it covers the whole activity, not just this
        // fragment.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // initViews must run before initListener, because initListener dereferences tv_submit and
        // back_btn.
        initViews(view);
        initListener();
        initData();
    }

    private void initViews(View view) {
        back_btn = (ColorFilterImageView) view.findViewById(Res.getWidgetID("back_btn"));
        iv_identity = (ColorFilterImageView) view.findViewById(Res.getWidgetID("iv_identity"));
        et_name = (EditText) view.findViewById(Res.getWidgetID("et_name"));
        et_identity = (EditText) view.findViewById(Res.getWidgetID("et_identity"));
        tv_submit = (TextView) view.findViewById(Res.getWidgetID("tv_submit"));

        // The cast requires iv_identity's parent to be a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_identity.getLayoutParams();
        layoutParams.width = BaseApplication.width - Utils.dip2px(getActivity(), 60);
        // Keeps a 606:375 width-to-height ratio with a 60 dp total margin. For example, a 1080 px
        // screen at density 3 gives a width of 1080 - 180 = 900 and a height of 900 * 375 / 606 =
        // 556 after integer division. Multiplying before dividing avoids losing precision early.
        layoutParams.height = (BaseApplication.width - Utils.dip2px(getActivity(), 60)) * 375/606;
        iv_identity.setLayoutParams(layoutParams);
    }

    private void initData() {
        // Requires MyApplication.userInfoBean to be non-null when the view is created.
        if (MyApplication.userInfoBean.isIDNumberValid) {
            HomBiz.getInstance().getIdentityInfo(getActivity(), new OnHttpRequestListener<IdentityInfoBean>() {
                @Override
                public void onResult(int code, String message, IdentityInfoBean bean) {
                    // The reply can arrive after the fragment is detached, when getActivity() is
                    // null, or while the activity is finishing; touching views or showing a dialog
                    // then would fail.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (code == 200) {
                        et_name.setText(bean.realName);
                        et_identity.setText(bean.idNumber);
                    } else {
                        // Any non-200 code skips the prefill and falls back to the same consent
                        // prompt used for users who are not yet verified.
                        showConfirmDialog();
                    }
                }
            });
        } else {
            showConfirmDialog();
        }
    }

    /**
     * The prompt cannot be cancelled. "继续" only dismisses it and leaves the user on the form. "取消"
     * goes through the host's onBackPressed, which in IdentityVerificationActivity reports a
     * failed result and finishes.
     */
    private void showConfirmDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setCancelable(false);
        alert.setTitle("提示")
                .setMessage("使用当前应用服务需要您进行身份认证")
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().onBackPressed();
                    }
                }).show();
    }

    /**
     * 获取当前应用的包名
     *
     * @param context
     * @return
     */
    public String getPackageName(Context context) {
        // Stays null if the package lookup throws, so callers must handle a null result.
        String packageName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    private void initListener() {

        // When ClassPathUtils.isDLJ returns true, the submit button's background is recoloured.
        // The cast assumes the background is a GradientDrawable and throws ClassCastException
        // otherwise.
        if(ClassPathUtils.isDLJ(getActivity())){
            ((GradientDrawable)(tv_submit.getBackground())).setColor(Color.parseColor("#0063D5"));
        }

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports failure the same way as the activity's back key: a broadcast with flag
                // false plus a result with isIDNumberValid=false.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(GOVERMENT_REQUEST_FLAG).putExtra("flag", false));
                Intent intent = new Intent();
                intent.putExtra("isIDNumberValid", false);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
    }

    private void submitData() {
        // Both fields are trimmed, so whitespace-only input counts as empty and is rejected below.
        String name = et_name.getText().toString().trim();
        String identity = et_identity.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showLong(getActivity(), "请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(identity)) {
            ToastUtils.showLong(getActivity(), "请输入身份证号");
            return;
        }

        // A ParseException from IDCardValidate is only logged, and execution then falls through to
        // the submission below.
        try {
            if (!IDCard.IDCardValidate(identity)) {
                ToastUtils.showLong(getActivity(), "请输入正确的身份证号码");
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The server message is shown for every reply code. Only after the user confirms does
        // getUserInfo run, and it decides the outcome from the refreshed profile, not from this
        // code.
        HomBiz.getInstance().submitIdentity(getActivity(), name, identity, new OnHttpRequestListener<String>() {
            @Override
            public void onResult(int code, String message, String result) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                GeneralNoticeSingleDialog dialog = new GeneralNoticeSingleDialog(getActivity(), message);
                dialog.onSureClickListener = new GeneralNoticeSingleDialog.OnSureClickListener() {
                    @Override
                    public void onSure() {
                        getUserInfo();
                    }
                };
                dialog.show();
            }
        });
    }

    /**
     * On code 200 the outcome is read from the shared MyApplication.userInfoBean rather than from
     * the result argument, so it reflects whatever that bean holds when the callback runs. Any
     * other code reports false, even if the submission itself succeeded.
     */
    public void getUserInfo(){
        MeBiz.getInstance().getUserInfo(getActivity(),new OnHttpRequestListener<UserInfoBean>(){
            @Override
            public void onResult(int code, String message, UserInfoBean result) {
                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                if(code == 200){
                    Intent intent = new Intent();
                    intent.putExtra("isIDNumberValid", MyApplication.userInfoBean.isIDNumberValid);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(GOVERMENT_REQUEST_FLAG).putExtra("flag", MyApplication.userInfoBean.isIDNumberValid));
                    getActivity().finish();
                }else{
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(GOVERMENT_REQUEST_FLAG).putExtra("flag", false));
                    Intent intent = new Intent();
                    intent.putExtra("isIDNumberValid", false);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
    }
}
