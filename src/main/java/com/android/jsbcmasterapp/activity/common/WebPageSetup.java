package com.android.jsbcmasterapp.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.model.type.WebBean;
import com.android.jsbcmasterapp.utils.ConstData;
import com.android.jsbcmasterapp.view.X5WebView;
import com.android.jsbcmasterapp.view.share.ShareDialog;

/**
 * What the app's web pages (WebJSActivity, X5WebFragment) do alike with their web view: the
 * JS-SDK (the given WebJsAssist under ConstData.WEB_JS), links the web view cannot show opened
 * outside, the progress bar, loading the page from its address or from the link of the app
 * content, and sharing it. The page says how it shows a title, when it is gone, and whether it
 * picks files for the web page.
 */
public abstract class WebPageSetup {

    private final Activity activity;
    private final X5WebView webView;
    private final ProgressBar progressBar;
    private final WebJsAssist webJsAssist;

    private String url;
    private String globalId;
    /**
     * Share data of the content (from its link), used when the page sets none.
     */
    private String linkTitle;
    private String linkSummary;
    private String linkImage;

    public WebPageSetup(Activity activity, X5WebView webView, ProgressBar progressBar, WebJsAssist webJsAssist) {
        this.activity = activity;
        this.webView = webView;
        this.progressBar = progressBar;
        this.webJsAssist = webJsAssist;
        webView.addJavascriptInterface(webJsAssist, ConstData.WEB_JS);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return openOutside(request.getUrl());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                WebPageSetup.this.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebPageSetup.this.progressBar.setVisibility(View.GONE);
                WebPageSetup.this.webView.pageFinished();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    showTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                WebPageSetup.this.progressBar.setProgress(newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                return showFileChooser(callback, params);
            }
        });
    }

    /**
     * A title for the page's bar: the web page's own (not an address), or the content's.
     */
    protected abstract void showTitle(String title);

    /**
     * The page is closed (or its view destroyed): a link that arrives now is dropped.
     */
    protected abstract boolean isGone();

    /**
     * The web page asks for files; false (the default) when the page does not pick them.
     */
    protected boolean showFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        return false;
    }

    /**
     * Loads url, or without one the address of the app content globalId (fetched).
     */
    public void load(String url, String globalId) {
        this.url = url;
        this.globalId = globalId;
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (!TextUtils.isEmpty(globalId)) {
            HomBiz.getInstance().obtainLink(activity, globalId, new OnHttpRequestListener<WebBean>() {
                @Override
                public void onResult(int code, String message, WebBean data) {
                    if (isGone() || data == null) {
                        return;
                    }
                    WebPageSetup.this.url = !TextUtils.isEmpty(data.href) ? data.href : data.url;
                    linkTitle = data.title;
                    linkSummary = data.summary;
                    linkImage = data.shareThumbnail;
                    if (!TextUtils.isEmpty(data.title)) {
                        showTitle(data.title);
                    }
                    if (!TextUtils.isEmpty(WebPageSetup.this.url)) {
                        webView.loadUrl(WebPageSetup.this.url);
                    }
                }
            });
        }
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
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Shares the data the page set through the JS-SDK, or else the content's, or else the web
     * page's title and address.
     */
    public void share() {
        String title = firstOf(webJsAssist.shareTitle, linkTitle, webView.getTitle());
        String desc = firstOf(webJsAssist.shareDesc, linkSummary, title);
        String link = firstOf(webJsAssist.shareLink, url, webView.getUrl());
        String image = firstOf(webJsAssist.shareImg, linkImage, null);
        ShareDialog shareDialog = new ShareDialog(activity, false, title, desc, image, link);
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
}
