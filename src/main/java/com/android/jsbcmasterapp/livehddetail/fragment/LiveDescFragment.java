/*
 * Shows a live broadcast's summary either as HTML in a WebView built at runtime or as plain text
 * in a TextView, chosen by isWebDesc. The flag and Summary are read in onCreateView, so they must
 * be set before the view is created to affect the first display; setWebDesc and setSummary update
 * an existing view later and skip views that do not exist yet. In web mode the summary is wrapped
 * between ConstData.top() and ConstData.botton, loaded as HTML and given a JavaScript bridge named
 * ConstData.WEB_JS. The two web clients resize the WebView to wrap its content and scroll the
 * enclosing NestedScrollView back to the top after each page load.
 */
package com.android.jsbcmasterapp.livehddetail.fragment;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.WebJsAssist;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.utils.ConstData;
import com.android.jsbcmasterapp.utils.web.VideoEnabledWebChromeClient;
import com.android.jsbcmasterapp.view.X5WebView;

public class LiveDescFragment extends BaseFragment
{
    NestedScrollView nestedScrollView;
    private RelativeLayout desc_content;
    TextView desc_tv;
    /**
     * Defaults to web mode; onCreateView reads it once, and setWebDesc changes it afterwards.
     */
    public boolean isWebDesc = true;
    X5WebView webview;
    public WebJsAssist webJsAssist;
    TextView desctitle_tv;
    /**
     * Content shown by onCreateView; setSummary replaces it and reloads whichever view is active.
     */
    public String Summary;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(Res.getLayoutID("livedesc_layout"), container, false);
        nestedScrollView = getView(view, Res.getWidgetID("nestedScrollView"));
        desc_content = getView(view, Res.getWidgetID("desc_content"));
        desctitle_tv = getView(view, Res.getWidgetID("desctitle_tv"));
        desc_tv = getView(view, Res.getWidgetID("desc_tv"));
        // The WebView is created in code and first fills desc_content, and reserWebViewSize later
        // replaces its height with WRAP_CONTENT.
        webview = new X5WebView(getActivity());
        desc_content.addView(webview, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        desctitle_tv.setVisibility(isWebDesc ? View.GONE : View.GONE);
        // In web mode only the WebView is visible, in text mode only desc_tv, and the title view
        // stays hidden in both.
        desc_tv.setVisibility(isWebDesc ? View.GONE : View.VISIBLE);
        webview.setVisibility(isWebDesc ? View.VISIBLE : View.GONE);
        // 设置ScrollBar大小为0
        webview.setScrollBarSize(0);
        if (isWebDesc)
        {
            webview.setWebChromeClient(new VideoEnabledWebChromeClient(getActivity(), desc_content, null, null, webview)
            {
                @Override
                public void onProgressChanged(WebView view, int newProgress)
                {
                    System.out.println("onProgressChanged:" + newProgress);
                    // From 10 percent onward the height is switched to WRAP_CONTENT so the page
                    // grows inside the NestedScrollView, and each later progress callback sets the
                    // same value again.
                    if (newProgress >= 10)
                    {
                        reserWebViewSize(false);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
            // 设置webview的参数
            webview.setWebViewClient(new WebViewClient()
            {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // 证书校验失败时停止加载
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
                {
                    // Only navigations the user started by a gesture are loaded, through loadUrl
                    // and after the JS bridge is removed (setSummary adds it back). Redirects and
                    // script navigations are dropped, because this method always returns true.
                    if (request.hasGesture())
                    {
                        // Before a tapped link loads, the scroll container is laid out again and
                        // the WebView height reset to WRAP_CONTENT so the new page sizes itself.
                        nestedScrollView.invalidate();
                        nestedScrollView.requestLayout();
                        reserWebViewSize(false);
                        view.removeJavascriptInterface(ConstData.WEB_JS);
                        view.loadUrl(request.getUrl().toString());
                    }
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url)
                {
                    // Once loading ends, network images are unblocked and automatic image loading
                    // is turned on if a setting had it off.
                    view.getSettings().setBlockNetworkImage(false);
                    if (!view.getSettings().getLoadsImagesAutomatically())
                    {
                        view.getSettings().setLoadsImagesAutomatically(true);
                    }
                    // Calls a loadFinish() function inside the loaded page, so it only has an
                    // effect when the wrapped HTML defines one.
                    webview.loadUrl("javascript:loadFinish()");
                    super.onPageFinished(view, url);
                    // Posting defers the scroll until after pending UI work such as the height
                    // change, so the view is left at the top.
                    nestedScrollView.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // 滚动到顶部
                            nestedScrollView.scrollTo(0, 0);
                        }
                    });
                }

            });
            // 注册供网页调用的JS接口
            webJsAssist = new WebJsAssist(getActivity(), webview);
            // The WebJsAssist is kept in a field so setSummary can register it again after
            // shouldOverrideUrlLoading removes it.
            webview.addJavascriptInterface(webJsAssist, ConstData.WEB_JS);
            String summary = ConstData.top() + Summary + ConstData.botton;
            // The HTML is given an empty base URL and no history URL.
            webview.loadDataWithBaseURL("", summary, "text/html", "utf-8",
                    null);
        } else
        {
            desc_tv.setText(Summary);
        }
        if (getArguments() != null) {
            String summary = getArguments().getString("data");
            int date = getArguments().getInt("dateType");
            // With arguments data = "abc" and dateType = 1, setSummary("abc") loads again and
            // replaces what was just loaded from Summary; other dateType values or an empty data
            // string leave it unchanged.
            if (1 == date && !TextUtils.isEmpty(summary)) {
                setSummary(summary);
            }
        }
        return view;
    }

    /**
     * 处理webview宽高
     *
     * @param isDetail 为true时设置webview高度为屏幕高度一半，否则自适应内容
     */
    private void reserWebViewSize(boolean isDetail) {
        ViewGroup.LayoutParams layoutParams = webview.getLayoutParams();
        if (isDetail) {
            // For example, a MyApplication.height of 1920 gives 960. In the code shown this method
            // is only called with false.
            layoutParams.height = MyApplication.height / 2;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        webview.setLayoutParams(layoutParams);
    }

    /**
     * 设置Desc样式
     */
    public void setWebDesc(boolean is_webDesc)
    {
        isWebDesc = is_webDesc;
        // desctitle_tv is null until onCreateView runs, and then only the flag is stored and
        // onCreateView applies it.
        if (null != desctitle_tv)
        {
            desctitle_tv.setVisibility(isWebDesc ? View.GONE : View.GONE);
            desc_tv.setVisibility(isWebDesc ? View.GONE : View.VISIBLE);
            webview.setVisibility(isWebDesc ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 更新简介的数据
     */
    public void setSummary(String summary)
    {
        // Stored even when no view exists yet, so a later onCreateView displays it.
        Summary = summary;
        if (isWebDesc)
        {
            if (null != webview)
            {
                // webJsAssist exists only if onCreateView ran in web mode, and adding it again
                // restores the bridge removed by a link navigation.
                if (null != webJsAssist)
                {
                    webview.addJavascriptInterface(webJsAssist, ConstData.WEB_JS);
                }
                String web_summary = ConstData.top() + Summary + ConstData.botton;
                webview.loadDataWithBaseURL("", web_summary, "text/html", "utf-8",
                        null);
            }
        } else
        {
            if (null != desc_tv)
            {
                desc_tv.setText(summary);
            }
        }
    }
}
