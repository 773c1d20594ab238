/*
 * Gates entry to a web-based government service page behind login, ID verification and a service
 * token. When the view is created it registers a local broadcast receiver, reads the NewsListBean
 * argument, and either continues or starts the login screen with request code 1000. With a
 * logged-in user it either asks for identity verification (request code 5) or fetches a token. On
 * success it passes the user's details to the JS SDK, opens the web activity at the item's appUrl
 * and finishes the host activity. Broadcasts on GOVERMENT_REQUEST_FLAG either retry the token
 * fetch or defer to checkPageCanFinish.
 */
package com.android.jsbcmasterapp.governmentservices;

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
import com.android.jsbcmasterapp.governmentservices.model.GovernMentServicesBiz;
import com.android.jsbcmasterapp.governmentservices.model.GovernmentServicesTokenBean;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ClassPathUtils;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.hanweb.android.jssdklib.intent.WebviewCountActivity;
import com.hanweb.android.utils.Constant;
import com.hanweb.android.utils.HanwebJSSDKUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GovernmentServicesFragment extends BaseFragment {
    /**
     * onActivityResult has no branch for this code, so a successful return from verification only
     * reaches super.
     */
    private static final int REQUEST_CODE_VERIFYIDCARD = 5;
    private NewsListBean newsListBean;
    /**
     * This action string is the one the receiver is registered for; senders put a boolean extra
     * named "flag".
     */
    private static final String GOVERMENT_REQUEST_FLAG = "government_request_flag";

    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A missing extra reads as false, so it takes the checkPageCanFinish path.
                boolean flag = intent.getBooleanExtra("flag", false);
                if (flag) {
                    getToken();
                } else {
                    checkPageCanFinish();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Res.getLayoutID("government_service"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The registration is paired with the unregister in onDestroy; both get
        // LocalBroadcastManager from the host activity.
        LocalBroadcastManager.getInstance(getActivity() ).registerReceiver(updateReceiver, new IntentFilter(GOVERMENT_REQUEST_FLAG));
        // Arguments must exist or this throws; a missing or null "data" entry is tolerated later,
        // because the web page is then just not opened.
        newsListBean = (NewsListBean) getArguments().getSerializable("data");
        //页面第一次进入，判断用户信息是否存在
        if (MyApplication.userInfoBean != null) {
            goToWebview();
        } else {
            //去登录
            Intent examIntent = new Intent();
            examIntent.setClassName(getActivity(), ClassPathUtils.LOGIN_PATH);
            startActivityForResult(examIntent, 1000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed login result defers to checkPageCanFinish; any other failed result
        // returns early and the page stays open.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 1000) {
                checkPageCanFinish();
            }
            return;
        }
        if (requestCode == 1000) {//去登录
            if (MyApplication.userInfoBean != null) {
                goToWebview();
            } else {
                checkPageCanFinish();
            }
        }
        // Only results with RESULT_OK reach this call.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void goToWebview() {
        // This needs a non-null userInfoBean, which both callers check before calling.
        if (MyApplication.userInfoBean.isIDNumberValid) {
            getToken();
        } else {
            Intent schemeIntent = new Intent().setClassName(getActivity().getPackageName(),
                    "com.android.jsbcmasterapp.activity.IdentityVerificationActivity");
            startActivityForResult(schemeIntent, REQUEST_CODE_VERIFYIDCARD);
        }
    }

    private void getToken(){
        ToastUtils.toast(getActivity(),"正在加载");
        GovernMentServicesBiz.getInstance().getGovernmentServicesToken(getActivity(),
                new OnHttpRequestListener<GovernmentServicesTokenBean>() {
                    @Override
                    public void onResult(int code, String msg, GovernmentServicesTokenBean object) {
                        // A 200 result is assumed to carry a non-null token bean.
                        if (code == 200) {
                            try {
                                JSONObject userinfojson = new JSONObject();
                                userinfojson.put("realname",object.realName);
                                userinfojson.put("token",object.token);
                                userinfojson.put("age",DateGetAge.getAge(DateGetAge.changeTimeToDate(MyApplication.userInfoBean.birthday)));
                                userinfojson.put("mobile",MyApplication.userInfoBean.phone);
                                userinfojson.put("location",MyApplication.userInfoBean.address);
                                // A gender of "女" maps to 1; empty, null or any other value maps
                                // to 0, so "男" gives 0.
                                userinfojson .put("sex", TextUtils.isEmpty(MyApplication.userInfoBean.gender) ? 0 :
                                        (MyApplication.userInfoBean.gender.equals("女")) ? 1 : 0);
                                userinfojson.put("userType","1");
                                HanwebJSSDKUtil.TransmittingUserInfo(userinfojson.toString(),1);
                                Constant.init("YOUR_HANWEB_APP_ID", "YOUR_HANWEB_APP_SECRET");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Without a NewsListBean or its extra JSON there is no URL, so the
                            // activity only finishes; a JSONException above still reaches this
                            // step.
                            if (newsListBean != null && newsListBean.extraJsonBean != null) {
                                WebviewCountActivity.intentActivity(getActivity(), newsListBean.extraJsonBean.appUrl, "",
                                        MyApplication.imei, "0",
                                        "0", "hanweb");
                            }
                        } else {
                            ToastUtils.toast(getActivity(), msg);
                        }
                        // The host activity finishes after every result, success or failure; the
                        // null check covers a fragment detached before the callback arrives.
                        if (getActivity()!=null) {
                            getActivity().finish();
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
    }
}
