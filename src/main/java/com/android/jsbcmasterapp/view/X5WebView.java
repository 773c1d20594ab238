/*
 * Configures a JSBCWebView for in-app pages: each constructor turns on JavaScript, DOM and
 * database storage, app cache, zoom and geolocation, appends the app's user-agent suffix and syncs
 * cookies. Only the attribute-set constructor installs the WebViewClient that keeps link
 * navigation inside this view. pageFinished and highlightText inject script into whatever page is
 * currently loaded.
 */
package com.android.jsbcmasterapp.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.web.JSBCWebView;

public class X5WebView extends JSBCWebView {

    Context context;
    TextView title;

    /**
     * Loading the clicked URL in this same view and returning true stops the system from handing
     * links to another app.
     */
    private WebViewClient client = new WebViewClient() {
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            webView.loadUrl(s);
            return true;
        }
    };

    public X5WebView(Context context) {
        super(context);
        this.context = context;
        initWebViewSettings();
    }

    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        setWebViewClient(client);
        initWebViewSettings();
        this.setClickable(true);
    }

    private void initWebViewSettings() {
        // setWebContentsDebuggingEnabled is static, so the dev-mode flag affects every WebView in
        // the process, not just this one.
        this.setWebContentsDebuggingEnabled(Configs.WEBVIEW_DEV_MODE_OPEN);
        WebSettings webSetting = this.getSettings();

        // No separator is added here, so any space before the suffix must come from Utils.getUA.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + Utils.getUA(context));
        webSetting.setJavaScriptEnabled(true);

        //关闭File协议相关的访问，防止被攻击
        webSetting.setAllowFileAccess(false);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);

        webSetting.setBlockNetworkImage(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Wide viewport with overview mode lets the page's viewport meta tag set its width and
        // starts zoomed out to fit the screen.
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // Long.MAX_VALUE leaves the app-cache size uncapped.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);

        //允许加载混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources, such as images,
            // instead of blocking all of them.
            webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSetting.setAppCachePath(context.getApplicationContext().getCacheDir().getAbsolutePath() + "/webcache");
        webSetting.setGeolocationDatabasePath(context.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // createInstance must come before getInstance, which throws IllegalStateException
        // otherwise.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * In dev mode, appends a script tag to head that loads a debugging console, then constructs it
     * after 1000 ms to give the script time to download; if it has not loaded by then, the
     * evaluation's result is simply ignored.
     */
    public void pageFinished() {
        if (Configs.WEBVIEW_DEV_MODE_OPEN) {
            this.loadUrl("javascript:(function() { var parent = document.getElementsByTagName('head').item(0);var script = document.createElement('script');script.type = 'text/javascript';script.src = 'https://unpkg.com/vconsole@latest/dist/vconsole.min.js';parent.appendChild(script)})()");
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript("new VConsole()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                }
            }, 1000);
        }
    }

    /**
     * Only elements the page itself marks with class "active" are affected, and each call appends
     * another style element.
     */
    public void highlightText(){
        String js = "javascript:(function() { var style = document.createElement(\"style\");\n" +
                "style.innerHTML = \".active {background: lightblue;}\";\n" +
                "document.head.appendChild(style);" +
                "})()";//为 .active 类添加高亮背景样式
        loadUrl(js);
    }


}
