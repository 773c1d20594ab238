package com.android.jsbcmasterapp.newsdetail.model;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.WebJsAssist;
import com.android.jsbcmasterapp.biz.NewsBiz;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.newsdetail.listeners.IFunctionDialog;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.ConstData;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.bdsynth.BDSynthUtils;
import com.android.jsbcmasterapp.view.TextSizeSetDialog;
import com.android.jsbcmasterapp.view.X5WebView;
import com.android.jsbcmasterapp.view.share.ShareConfig;
import com.android.jsbcmasterapp.view.share.ShareDialog;

/**
 * Article detail with its actions in the top bar (publisher, listen, share): loads the article by
 * id with NewsBiz.obtainNewsDetail and shows the page NewsDetailBean.getContent builds in the
 * WebView. The share panel carries favourite and text size; a new text size rebuilds the page.
 */
public class NewsTopBarAssist extends NewsDetailAssist implements IFunctionDialog {

    public String id;
    public NewsDetailBean detailBean;
    protected X5WebView webView;

    public NewsTopBarAssist(AppCompatActivity context, String id) {
        super(context);
        this.id = id;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public int getContentView() {
        return Res.getLayoutID("news_detail_assist_layout");
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onViewCreated(View view) {
        webView = (X5WebView) view.findViewById(Res.getWidgetID("news_webview"));
        webJsAssist = new WebJsAssist(context, webView);
        loadData();
    }

    /**
     * Asks the server for the article; the page is shown when it answers with one.
     */
    public void loadData() {
        NewsBiz.getInstance().obtainNewsDetail(context, id, new OnHttpRequestListener<NewsDetailBean>() {
            @Override
            public void onResult(int code, String msg, NewsDetailBean data) {
                if (baseFragment == null || data == null) {
                    if (data == null && msg != null) {
                        ToastUtils.showToast(context, msg);
                    }
                    return;
                }
                detailBean = data;
                showDetail();
            }
        });
    }

    /**
     * Publisher header, top logo, then the article page.
     */
    protected void showDetail() {
        showTopLogo();
        if (detailBean.publisher != null) {
            if (getPublishInforMationListener != null) {
                getPublishInforMationListener.getPublish(detailBean.publisher, detailBean.publishTime);
            }
            if (showReportListener != null) {
                showReportListener.showReport(1);
            }
        }
        if (showLineListener != null) {
            showLineListener.showLine();
        }
        loadWebContent();
    }

    /**
     * The four steps of the text-size setting (pref "textprogress", 0..100, default 33) as the
     * index of the page's font-size stylesheet: 0-16 small, 17-50 normal, 51-88 big, above big.
     */
    public static int fontIndex(int progress) {
        if (progress <= 16) {
            return 0;
        } else if (progress <= 50) {
            return 1;
        } else if (progress <= 88) {
            return 2;
        }
        return 3;
    }

    @Override
    public void loadWebContent() {
        if (detailBean == null || webView == null) {
            return;
        }
        int progress = Utils.obtainIntData(context, "textprogress", 33);
        String time = Utils.changeTimestamp2Date(String.valueOf(detailBean.publishTime), "yyyy/MM/dd HH:mm");
        String html = detailBean.getContent(context, String.valueOf(detailBean.nodeType), detailBean.title,
                fontIndex(progress), detailBean.htmlContent, detailBean.publisher, time, detailBean.articleFrom);
        webView.loadDataWithBaseURL(ConstData.WEB_HOST, html, "text/html", "utf-8", null);
    }

    @Override
    public void scollToTop() {
        if (webView != null) {
            webView.scrollTo(0, 0);
        }
    }

    /**
     * Adds the article to the user's favourites (login first).
     */
    @Override
    public void favNews() {
        if (detailBean == null || !Configs.isLogin(context, 1000)) {
            return;
        }
        HomBiz.getInstance().collection(context, detailBean.globalId, 0, new OnHttpRequestListener<BaseBean>() {
            @Override
            public void onResult(int code, String msg, BaseBean data) {
                if (code == 200) {
                    detailBean.isFavourite = 1;
                }
                ToastUtils.showToast(context, msg);
            }
        });
    }

    /**
     * Reads the article's text aloud with the speech engine.
     */
    @Override
    public void playNews() {
        if (detailBean == null) {
            return;
        }
        String text = android.text.Html.fromHtml(detailBean.htmlContent == null ? "" : detailBean.htmlContent).toString();
        BDSynthUtils.getInstance().speak(detailBean.title + "\n" + text);
    }

    @Override
    public void radioPlay() {
        playNews();
    }

    /**
     * The share panel; its favourite and text-size items act on this article.
     */
    @Override
    public void baseShare() {
        if (detailBean == null) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(context, false, detailBean.title, detailBean.summary,
                detailBean.shareThumbnail != null && detailBean.shareThumbnail.length() > 0 ? detailBean.shareThumbnail : detailBean.articleCover,
                detailBean.href);
        shareDialog.globalId = detailBean.globalId;
        shareDialog.docFrom = detailBean.articleFrom;
        shareDialog.IsFavourited = detailBean.isFavourite;
        shareDialog.onItemClickListener = new ShareDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                if (position == ShareConfig.SHARE_PLATFORM_FONTSIZE) {
                    showTextSizeDialog();
                } else if (position == ShareConfig.SHARE_PLATFORM_COLLECT) {
                    detailBean.isFavourite = detailBean.isFavourite == 1 ? 0 : 1;
                }
            }
        };
        shareDialog.show();
    }

    /**
     * The text-size picker; a new size rebuilds the page.
     */
    public TextSizeSetDialog showTextSizeDialog() {
        TextSizeSetDialog dialog = new TextSizeSetDialog(context);
        dialog.onTextSizeChangeListener = new TextSizeSetDialog.OnTextSizeChangeListener() {
            @Override
            public void onTextSizeChange(String size) {
                loadWebContent();
            }
        };
        dialog.show();
        return dialog;
    }

    /**
     * The publisher's page (reporter or subscription account), through the publisher's Route.
     */
    @Override
    public void jumpPublish() {
        if (detailBean != null && detailBean.publisher != null) {
            detailBean.publisher.Route(context, detailBean.publisher);
        }
    }
}
