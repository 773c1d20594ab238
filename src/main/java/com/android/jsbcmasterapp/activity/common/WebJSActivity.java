/*
 * A web page screen built from three helpers created in initViews. WebJsAssist is the JS-SDK
 * object. WebPlayerHost handles the page's players and is registered as WebJsAssist's listener. A
 * WebPageSetup subclass supplies the title, closing state and file chooser to the page. initData
 * loads the page from the "url" or "globalId_string" extra. Activity results and permission
 * results are forwarded to WebJsAssist, except the file-chooser result, which this class answers
 * itself. The lifecycle callbacks pause, resume and finally destroy the WebView.
 */
package com.android.jsbcmasterapp.activity.common;

import com.android.jsbcmasterapp.base.BaseCompatActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.utils.ConstData;
import com.android.jsbcmasterapp.utils.PermessionUtils;
import com.android.jsbcmasterapp.view.X5WebView;

/**
 * Web page of the app, with the app's JS-SDK (WebJsAssist under ConstData.WEB_JS). Intent extras:
 * "url" the page to open, or "globalId_string" the app content (a link) whose address is fetched;
 * "showShare" (default true) shows the share button, which shares the data the page set through
 * the JS-SDK, or else its title and address. Back goes back in the page history before closing.
 */
public class WebJSActivity extends BaseCompatActivity {

    /**
     * Lies outside WebJsAssist's 8101–8106 codes, so onActivityResult can tell the file-chooser
     * result apart before forwarding the rest.
     */
    private static final int REQUEST_FILE_CHOOSER = 8201;

    private X5WebView webView;
    private View topBar;
    private TextView titleView;
    private View closeView;
    private View shareView;
    private WebJsAssist webJsAssist;
    private WebPlayerHost webPlayerHost;
    private WebPageSetup webPage;
    /**
     * The WebView's pending file-input callback. It is non-null only while a chooser started here
     * is open.
     */
    private ValueCallback<Uri[]> filePathCallback;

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
        ProgressBar progressBar = findViewById(R.id.web_progress);
        webView = findViewById(R.id.web_view);
        webJsAssist = new WebJsAssist(this, webView);
        webPlayerHost = new WebPlayerHost(this, webView, webJsAssist);
        // Player calls from the page (addPlayer, setMenu...) reach WebPlayerHost through this
        // link. Without it WebJsAssist answers them with "no player".
        webJsAssist.setWebJsAssistListener(webPlayerHost);
        webPage = new WebPageSetup(this, webView, progressBar, webJsAssist) {
            @Override
            protected void showTitle(String title) {
                titleView.setText(title);
            }

            @Override
            protected boolean isGone() {
                return isFinishing();
            }

            @Override
            protected boolean showFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
                // An earlier callback still pending is answered with null first, so that request
                // ends before the new one replaces it.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callback;
                try {
                    startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
                } catch (ActivityNotFoundException e) {
                    // Returning false tells the WebView that no chooser was shown and that this
                    // callback will not be answered.
                    filePathCallback = null;
                    return false;
                }
                return true;
            }
        };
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
                // WebPageSetup.share uses the share data the page set through the JS-SDK.
                webPage.share();
            }
        });
    }

    @Override
    protected void initData() {
        // The share button is shown unless the intent explicitly passes "showShare" false.
        shareView.setVisibility(getIntent().getBooleanExtra("showShare", true) ? View.VISIBLE : View.GONE);
        webPage.load(getIntent().getStringExtra("url"), getIntent().getStringExtra("globalId_string"));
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
        // WebJsAssist.needShowNavBar calls this with the page's isShow value, 1 when the page gave
        // none.
        topBar.setVisibility(flag == 0 ? View.GONE : View.VISIBLE);
        if (flag != 0 && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            // After going back, the close button is shown again if the page ever asked for it, so
            // a page reached this way still offers it.
            webView.goBack();
            if (webJsAssist.showClosePage) {
                showCloseButton();
            }
            return;
        }
        // With no page history left, back closes the activity.
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (filePathCallback != null) {
                // parseResult gives null for a cancelled chooser. The callback is cleared after
                // answering so it is answered only once.
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                filePathCallback = null;
            }
            return;
        }
        // Every other request code goes to WebJsAssist, which ignores codes it did not start.
        webJsAssist.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both handlers see every permission result; WebJsAssist acts only on its own request
        // codes.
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
        // Recording and voice playback are stopped while the WebView still exists.
        webJsAssist.onDestroy();
        webPlayerHost.onDestroy();
        if (webView != null) {
            // The JS-SDK object is detached before the WebView is destroyed.
            webView.removeJavascriptInterface(ConstData.WEB_JS);
            webView.destroy();
        }
        super.onDestroy();
    }
}
