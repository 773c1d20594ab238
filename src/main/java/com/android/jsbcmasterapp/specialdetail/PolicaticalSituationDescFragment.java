/*
 * Shows a topic's summary either as HTML in an X5WebView or as plain text in a TextView, chosen by
 * isWebDesc. Callers may set isWebDesc and Summary before the view exists; onCreateView applies
 * them, and setWebDesc and setSummary update the widgets once they exist. In web mode a chrome
 * client resets the web view height as loading progresses. A view client loads tapped links in
 * place and scrolls back to the top when a page finishes. WebJsAssist is exposed to page script
 * under ConstData.WEB_JS.
 */
package com.android.jsbcmasterapp.specialdetail;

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

/**
 * 专题详情简介
 */

public class PolicaticalSituationDescFragment extends BaseFragment {

	TextView desctitle_tv,desc_tv;
	private RelativeLayout desc_content;

	/**
	 * Defaults to web mode; after onCreateView, setWebDesc switches which widget is visible, but
	 * new content is loaded only by setSummary.
	 */
	public boolean isWebDesc = true;
	public String Summary;
	NestedScrollView nestedScrollView;
	X5WebView webview;
	public WebJsAssist webJsAssist;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view= inflater.inflate(Res.getLayoutID("policaticalsituation_desc_layout"), container, false);

		nestedScrollView = (NestedScrollView)getView(view,Res.getWidgetID("nestedScrollView"));
		desc_content = (RelativeLayout) getView(view,Res.getWidgetID("desc_content"));

		desctitle_tv = (TextView)getView(view,Res.getWidgetID("desctitle_tv"));
		desc_tv = (TextView)getView(view,Res.getWidgetID("desc_tv"));

		// The web view is built in code and added to desc_content, so it exists only after
		// onCreateView; setWebDesc and setSummary guard for that.
		webview=new X5WebView(getActivity());
		desc_content.addView(webview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		desctitle_tv.setVisibility(View.GONE);
		desc_tv.setVisibility(isWebDesc?View.GONE:View.VISIBLE);
		webview.setVisibility(isWebDesc?View.VISIBLE:View.GONE);
		webview.setScrollBarSize(0);

		if (isWebDesc) {
			webview.setWebChromeClient(new VideoEnabledWebChromeClient(getActivity(), desc_content, null, null, webview){
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					System.out.println("onProgressChanged:"+newProgress);
					// From 10% progress on, each progress callback sets the height back to
					// wrap_content so the page can grow inside the NestedScrollView.
					if(newProgress >= 10) {
						reserWebViewSize(false);
					}
					super.onProgressChanged(view, newProgress);
				}
			});

			webview.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
					handler.cancel();
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
					// Only user-tapped navigations are loaded; since true is returned in both
					// branches, other navigations are not loaded at all.
					if (request.hasGesture()) {
						nestedScrollView.invalidate();
						nestedScrollView.requestLayout();
						reserWebViewSize(false);
						// The bridge is removed before a tapped link loads, so the linked page
						// cannot reach WebJsAssist; setSummary adds it back.
						view.removeJavascriptInterface(ConstData.WEB_JS);
						view.loadUrl(request.getUrl().toString());
					}
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					view.getSettings().setBlockNetworkImage(false);
					if (!view.getSettings().getLoadsImagesAutomatically()) {
						view.getSettings().setLoadsImagesAutomatically(true);
					}
					// Invokes the page's loadFinish() script function after each finished load.
					webview.loadUrl("javascript:loadFinish()");
					super.onPageFinished(view, url);
					// Posted so the scroll runs after pending layout work, leaving the container
					// at the top once the content height has changed.
					nestedScrollView.post(new Runnable() {
						@Override
						public void run() {
							nestedScrollView.scrollTo(0,0);
						}
					});
				}
			});
			webJsAssist=new WebJsAssist(getActivity(),webview);
			webview.addJavascriptInterface(webJsAssist, ConstData.WEB_JS);
			// Summary is wrapped between ConstData.top() and ConstData.botton; a null Summary
			// becomes the text "null" through string concatenation.
			String stringBuffer = ConstData.top()+Summary+ConstData.botton;
			webview.loadDataWithBaseURL("",stringBuffer, "text/html", "utf-8",null);
		} else {
			desc_tv.setText(Summary);
		}
		// Arguments take precedence over the field: with dateType 1 and non-empty data, setSummary
		// reloads the content from data.
		if (getArguments()!=null) {
			String data= getArguments().getString("data");
			int dateType= getArguments().getInt("dateType");
			if (1== dateType) {
				if (!TextUtils.isEmpty(data)) {
					setSummary(data);
				}
			}
		}
		return view;
	}

	private void reserWebViewSize(boolean isFull) {
		ViewGroup.LayoutParams layoutParams = webview.getLayoutParams();
		if(isFull){
			// isFull true would use half of MyApplication.height, but both callers shown pass
			// false.
			layoutParams.height = MyApplication.height/2;
		}else {
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		webview.setLayoutParams(layoutParams);
	}

	public void setWebDesc(boolean isWebDesc) {
		this.isWebDesc = isWebDesc;
		// desctitle_tv is null before onCreateView, so only the flag is stored at that point and
		// onCreateView applies it later.
		if(null != desctitle_tv) {
			desctitle_tv.setVisibility(View.GONE);
			desc_tv.setVisibility(isWebDesc?View.GONE:View.VISIBLE);
			webview.setVisibility(isWebDesc?View.VISIBLE:View.GONE);
		}
	}

	public void setSummary(String summary) {
		Summary = summary;
		if (isWebDesc) {
			if (null != webview) {
				if (null != webJsAssist) {
					// Re-adds the bridge that a tapped link navigation removed.
					webview.addJavascriptInterface(webJsAssist, ConstData.WEB_JS);
				}
				String stringBuffer = ConstData.top()+Summary+ConstData.botton;
				webview.loadDataWithBaseURL("",stringBuffer, "text/html", "utf-8",null);
			}
		} else {
			if (null != desc_tv) {
				desc_tv.setText(summary);
			}
		}
	}
}
