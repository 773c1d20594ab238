/*
 * Shows a token-authenticated web page after login, inside an embedded X5 web fragment.
 * onViewCreated checks login and calls getUrl. getUrl fills GDCloudConfig.web_prefix through
 * HomBiz.obtainLink when it is empty, then asks GDCloudBiz for a token, and GDCloudBiz answers by
 * posting to handler. handler loads the page on message 0, closes the activity on 1 and shows the
 * bar with a toast on -1. Back presses go to the web fragment once one exists.
 */
package com.android.jsbcmasterapp.guangdianyun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.android.jsbcmasterapp.activity.fragment.X5WebFragment;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.guangdianyun.model.GDCloudBiz;
import com.android.jsbcmasterapp.guangdianyun.model.GDCloudConfig;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.model.type.WebBean;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.ToastUtils;

public class GDCloudFragment extends BaseFragment {
    X5WebFragment webFragment;
    GDCloudBiz gdCloudBiz;
    String globalId;

    @Override
    protected int getLayoutId() {
        return R.layout.gdcloud_main_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bar stays hidden while loading and is shown again only when the network check or the
        // token request fails.
        linear_bar.setVisibility(View.GONE);
        gdCloudBiz = new GDCloudBiz();
        globalId = getArguments().getString("globalId");
        // When this check fails, getUrl waits for onActivityResult, which retries it for request
        // code 1009 if the user is logged in by then.
        if (Configs.isLogin(getActivity(), 1009)) {
            getUrl();
        }

    }

    private void getUrl() {
        if (NetTools.getInstance().hasNet(getActivity())) {
            // An empty prefix is first fetched from the item's link. A null link response leaves
            // the page blank with no token request.
            if (TextUtils.isEmpty(GDCloudConfig.web_prefix)) {
                HomBiz.getInstance().obtainLink(getActivity(), globalId, new OnHttpRequestListener<WebBean>() {
                    @Override
                    public void onResult(int code, String msg, WebBean data) {
                        if (data != null) {
                            GDCloudConfig.web_prefix = data.href;
                            gdCloudBiz.getToken(getActivity(), handler);
                        }
                    }
                });
            } else {
                gdCloudBiz.getToken(getActivity(), handler);
            }
        } else {
            ToastUtils.showShort(getActivity(), "请检查网络连接", Gravity.CENTER);
            linear_bar.setVisibility(View.VISIBLE);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Example: prefix P?x=1 and token t give P?x=1&token=t.
                    String url = GDCloudConfig.web_prefix + "&token=" + msg.getData().getString("token");
                    loadWeb(url);
                    break;
                case 1:
                    getActivity().finish();
                    break;
                case -1:
                    // The token or login request failed: as without a network, the bar lets the user leave.
                    if (isAdded()) {
                        ToastUtils.showShort(getActivity(), "请检查网络连接", Gravity.CENTER);
                        linear_bar.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void loadWeb(String url) {
        webFragment = new X5WebFragment();
        webFragment.isForceShowHeader = true;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("showShare", true);
        bundle.putString("title", getArguments().getString("title"));
        bundle.putString("id", globalId);
        webFragment.setArguments(bundle);
        // The token arrives asynchronously, so the fragment may have been detached by then, and
        // getChildFragmentManager would throw in that case.
        if (isAdded())
            getChildFragmentManager().beginTransaction().add(R.id.gdcloud_content, webFragment).commit();
    }


    /**
     * Any result other than cancel or OK goes to the base class; an OK for another request code is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Backing out of login (Activity.RESULT_CANCELED) closes the page.
        if (resultCode == Activity.RESULT_CANCELED) {
            getActivity().finish();
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1009) {
                if (Configs.isLogin(getActivity())) {
                    getUrl();
                } else {
                    onBackPress();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Before the page loads, back closes the whole page; after that, the web fragment handles it.
     */
    @Override
    public void onBackPress() {
        if (webFragment != null)
            webFragment.onBackPress();
        else {
            ((BaseCompatActivity) getActivity()).closePage();
        }
    }
}
