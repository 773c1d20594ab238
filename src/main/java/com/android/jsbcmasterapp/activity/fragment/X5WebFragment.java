package com.android.jsbcmasterapp.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.activity.common.WebJsAssist;
import com.android.jsbcmasterapp.activity.common.WebPageSetup;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.utils.ConstData;
import com.android.jsbcmasterapp.utils.InstanceOfUtils;
import com.android.jsbcmasterapp.view.X5WebView;

/**
 * A web page with the app's JS-SDK (WebJsAssist) inside another screen: a tab, an ItemActivity
 * (article types 20/3080), a channel. Arguments: "url" the page, or "id" the app content (a link)
 * whose address is fetched; "title" the bar title; "showShare" (default false) a share button.
 * The top bar (back, title, share) is shown when the fragment is not a tab of the main screen, or
 * when isForceShowHeader is set. Back goes back in the page history first.
 */
public class X5WebFragment extends BaseFragment {

    /**
     * Shows the top bar even when the fragment is a tab of the main screen.
     */
    public boolean isForceShowHeader;

    private X5WebView webView;
    private WebJsAssist webJsAssist;
    private WebPageSetup webPage;

    @Override
    protected int getLayoutId() {
        return R.layout.x5_web_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        if (isForceShowHeader || !InstanceOfUtils.isInstanceOfMain(getActivity())) {
            addLeftBackCenterTitle();
            tv_title.setText(arguments.getString("title", ""));
            if (arguments.getBoolean("showShare", false)) {
                TextView share = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.x5_web_share, null);
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webPage.share();
                    }
                });
                addBarRight(share);
            }
        } else {
            hiddenToolBar(false);
        }
        ProgressBar progressBar = getView(view, R.id.x5_web_progress);
        webView = getView(view, R.id.x5_web_view);
        webJsAssist = new WebJsAssist(getActivity(), webView);
        webPage = new WebPageSetup(getActivity(), webView, progressBar, webJsAssist) {
            @Override
            protected void showTitle(String title) {
                if (tv_title != null && TextUtils.isEmpty(tv_title.getText())) {
                    tv_title.setText(title);
                }
            }

            @Override
            protected boolean isGone() {
                return !isAdded() || webView == null;
            }
        };
        webPage.load(arguments.getString("url"), arguments.getString("id"));
    }

    /**
     * The web view of the page (null before the view is made).
     */
    public X5WebView getWebView() {
        return webView;
    }

    @Override
    public boolean dispatchBackEvent() {
        return webView != null && webView.canGoBack();
    }

    @Override
    public void onBackPress() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webJsAssist != null) {
            webJsAssist.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (webJsAssist != null) {
            webJsAssist.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (webJsAssist != null) {
            webJsAssist.onDestroy();
        }
        if (webView != null) {
            webView.removeJavascriptInterface(ConstData.WEB_JS);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
