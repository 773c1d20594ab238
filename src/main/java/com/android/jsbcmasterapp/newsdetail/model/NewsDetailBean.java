/*
 * Detail form of a news item that also builds the HTML page its WebView shows. getContent and
 * getVojsContent follow the same path. They escape the text they insert and pick bundled or remote
 * stylesheets from NetTools' network state and the font size index. They add an optional body font
 * face, clean the body through replacePic and the font-family removal, and close with remote
 * scripts. getVojsContent also places either a publisher block or a title header before the
 * content div. setParams adds this screen's bundle extras before the parent's.
 */
package com.android.jsbcmasterapp.newsdetail.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.jsbcmasterapp.activity.mediaorder.model.PubLishBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.ConstData;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.ModuleConfig;
import com.android.jsbcmasterapp.utils.NetTools;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsDetailBean extends NewsListBean{

    public int isLiked; //是否喜欢了
    public String url; //文章内容
    public List<NewsListBean> ads; //文章底部的广告区
    public String speechUrl;//语音url
    public List<VoiceDetailBean> speechUrls;//语音相关的链接
    public List<NewsListBean> recommendArticles; //推荐文章
    public String shareThumbnail ;//分享的封面
    public int nodeType; //类型
    public List<SentencesDetailBean> sentences;
    @Override
    public void setParams(Bundle bundle, NewsListBean newsBean) {
        // Written before super.setParams, so any value the parent puts under the same key replaces
        // these.
        bundle.putBoolean("isImageTranslucentTheme", true);
        bundle.putString("channelId", newsBean.channelId);
        super.setParams(bundle,newsBean);
    }
    private final static String MYFONT_STYLE = "<style type=\"text/css\">\n" +
            "@font-face {\n" +
            "    font-family: MyFont;\n" +
            "    src: url(\"file:///android_asset/SourceHanSerifCN-Heavy.otf\")\n" +
            "}\n" +
            ".title {\n" +
            "    font-family: MyFont;\n" +
            "}\n" +
            "</style>";

    private String getMyfontStyle() {
        if (TextUtils.isEmpty(AppSettingConfig.fontNameNormal)) {
            return "";
        } else {
            return "<style type=\"text/css\">\n" +
                    "@font-face {\n" +
                    "    font-family: MyFont;\n" +
                    "    src: url(\"file:///android_asset/" + AppSettingConfig.fontNameNormal + "\")\n" +
                    "}\n" +
                    "body {\n" +
                    "    font-family: MyFont;\n" +
                    "}\n" +
                    "</style>";
        }
    }

    /**
     * 获取文章详情内容H5
     */
    public String getContent(Context context, String nodeType, String title, int fontIndex, String bodyContent, PubLishBean publishBean, String dateTime, String cpName) {
        if (!TextUtils.isEmpty(cpName) && (cpName.length() > 20)) {
            cpName.substring(0, 20);
        }
        // Encoding turns characters such as < and & in the title into entities, so the title
        // cannot break the <title> markup. A null title prints as "null".
        title = escapeHtml(title);
        String fontSizeCss = "news-part-fontsize.css";
        // 0 picks the small sheet, 1 the default, 2 the big one and 3 the biggest. Any other index
        // keeps the default. The choice only matters when the network state is not 0, because then
        // the sheet is fetched from WEB_HOST.
        switch (fontIndex) {
            case 0:
                fontSizeCss = "news-part-fontsize-s.css";
                break;
            case 1:
                fontSizeCss = "news-part-fontsize.css";
                break;
            case 2:
                fontSizeCss = "news-part-fontsize-b.css";
                break;
            case 3:
                fontSizeCss = "news-part-fontsize-sb.css";
                break;
        }
        // The network state is read once for each stylesheet link. With state 0 both sheets come
        // from bundled assets, and fontIndex is ignored.
        String htmlStart = "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
                "\n" +
                "<head>\n" +
                "    <meta name=\"viewport\"\n" +
                "        content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />\n" +
                "    <meta name=\"format-detection\" content=\"telphone=no, email=no\" />\n" +
                "<title>" + title + "</title>    <link rel=\"stylesheet\" href=\"" + (
                NetTools.getInstance().getNetworkState(context) == 0
                        ? "file:///android_asset/news-part.css"
                        : (ConstData.WEB_HOST + "common/news-part.css")
        ) + "\" type=\"text/css\" />\n" +
                "    <link href=\"" + (
                NetTools.getInstance().getNetworkState(context) == 0
                        ? "file:///android_asset/news-part-fontsize.css"
                        : (ConstData.WEB_HOST + "common/" + fontSizeCss)
        ) + "\" rel=\"stylesheet\" type=\"text/css\" />\n" +
                getMyfontStyle() + "</head>\n" +
                "<style>\n" +
                "    * {\n" +
                "        margin: 0;\n" +
                "        padding: 0\n" +
                "    }\n" +
                "\n" +
                "    .info {\n" +
                "        display: flex;\n" +
                "        width: 100%;\n" +
                "        justify-content: flex-start;\n" +
                "        padding: 0 4%;\n" +
                "        margin:10px 0;\n" +
                "    }\n" +
                "\n" +
                "    .info img {\n" +
                "        width: 28px;\n" +
                "        height: 28px;\n" +
                "        border-radius: 100%;\n" +
                "        margin-right: 5px;\n" +
                "        margin-top: 7px;\n" +
                "    }\n" +
                "\n" +
                "    .from {\n" +
                "        overflow: hidden;\n" +
                "        flex: 1;\n" +
                "    }\n" +
                "\n" +
                "    .from p {\n" +
                "        font-size: 15px;\n" +
                "    }\n" +
                "\n" +
                "    .from-main {\n" +
                "        overflow: hidden;\n" +
                "    }\n" +
                "\n" +
                "    .from-main span {\n" +
                "        font-size: 12px;\n" +
                "        color: #ccc;\n" +
                "        margin-right: 5px;\n" +
                "    }\n" +
                ".topmargincontent {\n" +
                "        height:0px;\n" +
                "        width:100%;\n" +
                "    }\n" +
                ".bottommargincontent {\n" +
                "        height:0px;\n" +
                "        width:100%;\n" +
                "    }\n" +
                "</style>" +
                "<body>\n";
        // Top spacer plus the content div; the style block in htmlStart sets both spacers to zero
        // height.
        String contentStart = " <div id=\"topmargincontent\" class=\"topmargincontent\"></div>" +
                "   <div class=\"content\" id=\"app_news_content\">";
        // The scripts load from remote hosts whatever the network state is.
        String htmlEnd = " <script src=\"" + ConstData.WEB_HOST + "common/news-part.js\"></script>\n" +
                "<script src=\"https://sdk.news.example/highLight.js\"></script>" +
                "<div id=\"bottommargincontent\" class=\"bottommargincontent\"></div>" +
                "</body></html>";
        // A null body becomes empty. Every "font-family:" is cut out of the body, so inline styles
        // lose their font family. For example, style="font-family:SimSun;color:red" becomes
        // style="SimSun;color:red", and the page fonts apply instead.
        String bodyCnetent = bodyContent == null ? "" : bodyContent;
        bodyCnetent = replacePic(context, bodyCnetent).replace("font-family:", "");
        // Order is head, content start, two non-breaking spaces, body, then scripts.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(htmlStart);
        stringBuffer.append(contentStart);
        stringBuffer.append("&nbsp&nbsp");
        stringBuffer.append(bodyCnetent);
        stringBuffer.append(htmlEnd);

        return stringBuffer.toString();
    }

    /**
     * vojs详情获取模板
     */
    public String getVojsContent(Context context, String nodeType, String title, int fontIndex, String bodyContent, PubLishBean publishBean, String dateTime, String cpName) {
        // Names longer than 20 characters are cut; a 25-character name becomes its first 20
        // characters plus "...", 23 in all.
        if (!TextUtils.isEmpty(cpName) && (cpName.length() > 20)) {
            cpName = cpName.substring(0, 20) + "...";
        }
        // Escaping comes after the cut, so the cut never splits an entity such as "&amp;". A null
        // value stays null and prints as "null" in the page.
        title = escapeHtml(title);
        cpName = escapeHtml(cpName);
        dateTime = escapeHtml(dateTime);
        String fontSizeCss = "news-part-fontsize.css";
        switch (fontIndex) {
            case 0:
                fontSizeCss = "news-part-fontsize-s.css";
                break;
            case 1:
                fontSizeCss = "news-part-fontsize.css";
                break;
            case 2:
                fontSizeCss = "news-part-fontsize-b.css";
                break;
            case 3:
                fontSizeCss = "news-part-fontsize-sb.css";
                break;
        }
        // With a publishBean, the header shows the publisher photo and title. It also shows cpName
        // and dateTime, and taps call jumpPublish(). A play icon calling readArticle() is added
        // only when ModuleConfig.modulesMap has an "articletts" entry. Without a publishBean, the
        // header shows the title as h1 with cpName and dateTime below it. The content div opens at
        // the end of this string.
        String htmlStart = "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
                "\n" +
                "<head>\n" +
                "    <meta name=\"viewport\"\n" +
                "        content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />\n" +
                "    <meta name=\"format-detection\" content=\"telphone=no, email=no\" />\n" +
                "<title>" + title + "</title>    <link rel=\"stylesheet\" href=\"" + (
                NetTools.getInstance().getNetworkState(context) == 0
                        ? "file:///android_asset/news-part.css"
                        : (ConstData.WEB_HOST + "common/news-part.css")
        ) + "\" type=\"text/css\" />\n" +
                "    <link href=\"" + (
                NetTools.getInstance().getNetworkState(context) == 0
                        ? "file:///android_asset/news-part-fontsize.css"
                        : (ConstData.WEB_HOST + "common/" + fontSizeCss)
        ) + "\" rel=\"stylesheet\" type=\"text/css\" />\n" +
                getMyfontStyle() + "</head>\n" +
                "<style>\n" +
                "    * {\n" +
                "        margin: 0;\n" +
                "        padding: 0\n" +
                "    }\n" +
                "\n" +
                "    .info {\n" +
                "        display: flex;\n" +
                "        width: 100%;\n" +
                "        justify-content: flex-start;\n" +
                "        padding: 0 4%;\n" +
                "        margin:10px 0;\n" +
                "    }\n" +
                "\n" +
                "    .info img {\n" +
                "        width: 28px;\n" +
                "        height: 28px;\n" +
                "        border-radius: 100%;\n" +
                "        margin-right: 5px;\n" +
                "        margin-top: 7px;\n" +
                "    }\n" +
                "\n" +
                "    .from {\n" +
                "        overflow: hidden;\n" +
                "        flex: 1;\n" +
                "    }\n" +
                "\n" +
                "    .from p {\n" +
                "        font-size: 15px;\n" +
                "    }\n" +
                "\n" +
                "    .from-main {\n" +
                "        overflow: hidden;\n" +
                "    }\n" +
                "\n" +
                "    .from-main span {\n" +
                "        font-size: 12px;\n" +
                "        color: #ccc;\n" +
                "        margin-right: 5px;\n" +
                "    }\n" +
                "</style>" +
                "<body>\n" +
                (publishBean != null
                        ? "<div class=\"info\">\n" +
                        "        <img src=\"" + escapeHtml(publishBean.photo) + "\" alt=\"\" onclick=\"jumpPublish()\">\n" +
                        "        <div class=\"from\" onclick=\"jumpPublish()\">\n" +
                        "            <p>" + escapeHtml(publishBean.title) + "</p>\n" +
                        "            <div class=\"from-main\">\n" +
                        "                <span>" + cpName + "</span><span>" + dateTime + "</span>\n" +
                        "            </div>\n" +
                        "        </div>\n" +
                        (ModuleConfig.modulesMap.get("articletts") != null ?
                                "<img style=\"float: right;\" src=\"file:///android_asset/icon_detail_play.png\" widht=\"20\" height=\"20\" onclick=\"readArticle()\" />"
                                : "") +
                        "    </div>"
                        : "    <header class=\"maintitle\">\n" +
                        "        <h1 class=\"title\" style=\"padding:0 15px\">" + title + "</h1>\n" +
                        "        <section class=\"origin\" style=\"padding:0 15px\" >\n" +
                        "            <span>" + cpName + "</span>\n" +
                        "            <span>" + dateTime + "</span>\n" +
                        "        </section>\n" +
                        "    </header>\n") +
                "    <div class=\"content\" id=\"app_news_content\">";
        // Unlike getContent, no bottom spacer div is added.
        String htmlEnd = " <script src=\"" + ConstData.WEB_HOST + "common/news-part.js\"></script>\n" +
                "<script src=\"https://sdk.news.example/highLight.js\"></script>" +
                "</body></html>";
        String bodyCnetent = bodyContent == null ? "" : bodyContent;
        bodyCnetent = replacePic(context, bodyCnetent).replace("font-family:", "");
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(htmlStart);
        // No separate content start is appended, because htmlStart already opens the content div.
        stringBuffer.append("&nbsp&nbsp");
        stringBuffer.append(bodyCnetent);
        stringBuffer.append(htmlEnd);

        return stringBuffer.toString();
    }

    /**
     * Non-greedy, so each match runs from "<img" to the first ">" after it; in "<p><img
     * src=a.jpg></p>" it matches "<img src=a.jpg>".
     */
    private static final String IMAGE_REGULAR = "<img(.*?)>";

    /**
     * Passes null through unchanged; TextUtils.htmlEncode handles the rest.
     */
    private static String escapeHtml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Only with network state 0 and content that passes JsonUtils.checkStringIsNull are image tags
     * removed; in every other case the content is returned as given.
     */
    private String replacePic(Context context, String content) {
        if (NetTools.getInstance().getNetworkState(context) == 0 && JsonUtils.checkStringIsNull(content)) {
            Pattern p = Pattern.compile(IMAGE_REGULAR);
            Matcher m = p.matcher(content);
            // The matcher keeps scanning the original string while content is rebuilt.
            // String.replace removes every identical copy of a tag at once, so a later match of
            // the same tag changes nothing.
            while (m.find()) {
                String imgStr = m.group();
                if (JsonUtils.checkStringIsNull(imgStr))
                    content = content.replace(imgStr, "");
            }
        }
        return content;
    }

}
