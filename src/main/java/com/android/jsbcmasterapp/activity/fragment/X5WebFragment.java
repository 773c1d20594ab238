package com.android.jsbcmasterapp.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.activity.common.WebJsAssist;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.model.type.WebBean;
import com.android.jsbcmasterapp.utils.ConstData;
import com.android.jsbcmasterapp.utils.InstanceOfUtils;
import com.android.jsbcmasterapp.view.X5WebView;
import com.android.jsbcmasterapp.view.share.ShareDialog;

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
    private ProgressBar progressBar;
    private WebJsAssist webJsAssist;
    private String url;
    private String globalId;
    private String linkTitle;
    private String linkSummary;
    private String linkImage;

    @Override
    protected int getLayoutId() {
        return R.layout.x5_web_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        url = arguments.getString("url");
        globalId = arguments.getString("id");
        if (isForceShowHeader || !InstanceOfUtils.isInstanceOfMain(getActivity())) {
            addLeftBackCenterTitle();
            tv_title.setText(arguments.getString("title", ""));
            if (arguments.getBoolean("showShare", false)) {
                TextView share = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.x5_web_share, null);
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share();
                    }
                });
                addBarRight(share);
            }
        } else {
            hiddenToolBar(false);
        }
        progressBar = getView(view, R.id.x5_web_progress);
        webView = getView(view, R.id.x5_web_view);
        webJsAssist = new WebJsAssist(getActivity(), webView);
        webView.addJavascriptInterface(webJsAssist, ConstData.WEB_JS);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return openOutside(request.getUrl());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                webView.pageFinished();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (tv_title != null && TextUtils.isEmpty(tv_title.getText())
                        && !TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    tv_title.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }
        });
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (!TextUtils.isEmpty(globalId)) {
            HomBiz.getInstance().obtainLink(getActivity(), globalId, new OnHttpRequestListener<WebBean>() {
                @Override
                public void onResult(int code, String message, WebBean data) {
                    if (!isAdded() || webView == null || data == null) {
                        return;
                    }
                    url = !TextUtils.isEmpty(data.href) ? data.href : data.url;
                    linkTitle = data.title;
                    linkSummary = data.summary;
                    linkImage = data.shareThumbnail;
                    if (tv_title != null && TextUtils.isEmpty(tv_title.getText()) && !TextUtils.isEmpty(data.title)) {
                        tv_title.setText(data.title);
                    }
                    if (!TextUtils.isEmpty(url)) {
                        webView.loadUrl(url);
                    }
                }
            });
        }
    }

    /**
     * The web view of the page (null before the view is made).
     */
    public X5WebView getWebView() {
        return webView;
    }

    /**
     * Links the web view cannot show (tel:, mailto:, other apps' schemes) go to the app that
     * handles them.
     */
    private boolean openOutside(Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void share() {
        String title = firstOf(webJsAssist.shareTitle, linkTitle, webView.getTitle());
        String desc = firstOf(webJsAssist.shareDesc, linkSummary, title);
        String link = firstOf(webJsAssist.shareLink, url, webView.getUrl());
        String image = firstOf(webJsAssist.shareImg, linkImage, null);
        ShareDialog shareDialog = new ShareDialog(getActivity(), false, title, desc, image, link);
        shareDialog.filterPlatform = new int[]{26, 27, 30};
        shareDialog.globalId = globalId;
        shareDialog.show();
    }

    private static String firstOf(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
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
