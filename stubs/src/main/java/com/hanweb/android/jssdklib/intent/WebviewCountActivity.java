// Stand-in for the Hanweb government-services JS-SDK (com.hanweb.android): the SDK's web page
// screen. Here a plain WebView (JavaScript and DOM storage on) showing the url, titled with title
// when given. Needs a manifest <activity> entry.
package com.hanweb.android.jssdklib.intent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebviewCountActivity extends Activity {
    public static final String EXTRA_URL = "webviewurl";
    public static final String EXTRA_TITLE = "title";

    private WebView webView;

    /**
     * Opens url. deviceId, option1, option2 and source are accepted for the SDK's statistics,
     * which this build does not have.
     */
    public static void intentActivity(Activity activity, String url, String title, String deviceId,
                                      String option1, String option2, String source) {
        Intent intent = new Intent(activity, WebviewCountActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
