package com.android.jsbcmasterapp.activity.common;

import com.android.jsbcmasterapp.base.BaseCompatActivity;
import android.content.ActivityNotFoundException;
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
import android.widget.TextView;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.model.type.WebBean;
import com.android.jsbcmasterapp.utils.ConstData;
import com.android.jsbcmasterapp.utils.PermessionUtils;
import com.android.jsbcmasterapp.view.X5WebView;
import com.android.jsbcmasterapp.view.share.ShareDialog;

/**
 * Web page of the app, with the app's JS-SDK (WebJsAssist under ConstData.WEB_JS). Intent extras:
 * "url" the page to open, or "globalId_string" the app content (a link) whose address is fetched;
 * "showShare" (default true) shows the share button, which shares the data the page set through
 * the JS-SDK, or else its title and address. Back goes back in the page history before closing.
 */
public class WebJSActivity extends BaseCompatActivity {

    private static final int REQUEST_FILE_CHOOSER = 8201;

    private X5WebView webView;
    private View topBar;
    private TextView titleView;
    private View closeView;
    private View shareView;
    private ProgressBar progressBar;
    private WebJsAssist webJsAssist;
    private WebPlayerHost webPlayerHost;
    private ValueCallback<Uri[]> filePathCallback;

    private String url;
    private String globalId;
    /**
     * Share data of the content (from its link), used when the page sets none.
     */
    private String linkTitle;
    private String linkSummary;
    private String linkImage;

    @Override
    protected int getContentViews() {
        return R.layout.web_js_activity;
    }

    @Override
    protected void initViews() {
        topBar = findViewById(R.id.web_top_bar);
        titleView = findViewById(R.id.web_title);
        closeView = findViewById(R.id.web_close);
        shareView = findViewById(R.id.web_share);
        progressBar = findViewById(R.id.web_progress);
        webView = findViewById(R.id.web_view);
        webJsAssist = new WebJsAssist(this, webView);
        webPlayerHost = new WebPlayerHost(this, webView, webJsAssist);
        webJsAssist.setWebJsAssistListener(webPlayerHost);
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
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    titleView.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callback;
                try {
                    startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
                } catch (ActivityNotFoundException e) {
                    filePathCallback = null;
                    return false;
                }
                return true;
            }
        });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        globalId = getIntent().getStringExtra("globalId_string");
        shareView.setVisibility(getIntent().getBooleanExtra("showShare", true) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (!TextUtils.isEmpty(globalId)) {
            HomBiz.getInstance().obtainLink(this, globalId, new OnHttpRequestListener<WebBean>() {
                @Override
                public void onResult(int code, String message, WebBean data) {
                    if (isFinishing() || data == null) {
                        return;
                    }
                    url = !TextUtils.isEmpty(data.href) ? data.href : data.url;
                    linkTitle = data.title;
                    linkSummary = data.summary;
                    linkImage = data.shareThumbnail;
                    if (!TextUtils.isEmpty(data.title)) {
                        titleView.setText(data.title);
                    }
                    if (!TextUtils.isEmpty(url)) {
                        webView.loadUrl(url);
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
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    private void share() {
        String title = firstOf(webJsAssist.shareTitle, linkTitle, webView.getTitle());
        String desc = firstOf(webJsAssist.shareDesc, linkSummary, title);
        String link = firstOf(webJsAssist.shareLink, url, webView.getUrl());
        String image = firstOf(webJsAssist.shareImg, linkImage, null);
        ShareDialog shareDialog = new ShareDialog(this, false, title, desc, image, link);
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

    /**
     * Shows the close button (asked by the page, needShowClosePage).
     */
    public void showCloseButton() {
        closeView.setVisibility(View.VISIBLE);
    }

    /**
     * flag 0 hides the top bar, any other value shows it (with title when given).
     */
    @Override
    public void hideNavBar(int flag, int position, String title) {
        topBar.setVisibility(flag == 0 ? View.GONE : View.VISIBLE);
        if (flag != 0 && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            if (webJsAssist.showClosePage) {
                showCloseButton();
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                filePathCallback = null;
            }
            return;
        }
        webJsAssist.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermessionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        webJsAssist.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        webJsAssist.onDestroy();
        webPlayerHost.onDestroy();
        if (webView != null) {
            webView.removeJavascriptInterface(ConstData.WEB_JS);
            webView.destroy();
        }
        super.onDestroy();
    }
}
