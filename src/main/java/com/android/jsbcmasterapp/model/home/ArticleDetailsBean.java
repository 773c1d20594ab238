/*
 * Extends a news list item with article detail fields and builds a full HTML page string for an
 * article. getContent chooses a font-size stylesheet from articlesType and adds the custom font
 * block from getMyfontStyle. It then wraps the escaped title and the tags in a fixed head and
 * style shell whose stylesheet and script links are built on ConstData.WEB_HOST. setParams puts an
 * extra flag into the bundle before handing it to the parent class.
 */
package com.android.jsbcmasterapp.model.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.jsbcmasterapp.activity.mediaorder.model.PubLishBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.ConstData;

import java.util.List;

public class ArticleDetailsBean extends NewsListBean{
    public int isLiked;
    public String url;
    public List<NewsListBean> recommendArticles;
    public List<NewsListBean> ads;
    public String tag;
    public String shareThumbnail;

    /**
     * Applies an asset font to elements with class title. getMyfontStyle builds a similar block,
     * but for body and from the configured font name.
     */
    private static final String MYFONT_STYLE = "<style type=\"text/css\">\n" +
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
        }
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

    public String getContent(Context context, String articleId, String title, int articlesType, String tags, PubLishBean pubLishBean, String summary, String leadBody) {
        // This initial value also covers any articlesType outside 0 to 3. For example, 5 gets the
        // same stylesheet as 1.
        String fontSizeCssName = "news-part-fontsize.css";
        switch (articlesType){
            case 0:
                fontSizeCssName = "news-part-fontsize-s.css";
                break;
            case 1:
                fontSizeCssName = "news-part-fontsize.css";
                break;
            case 2:
                fontSizeCssName = "news-part-fontsize-b.css";
                break;
            case 3:
                fontSizeCssName = "news-part-fontsize-sb.css";
                break;
        }
        String description;
        // Keeps the first 20 characters of leadBody: a 25-character leadBody gives its first 20.
        // Text of 20 characters or fewer, an empty string and null all pass through unchanged. The
        // isEmpty check comes first, so null never reaches length().
        if (!TextUtils.isEmpty(leadBody) && leadBody.length() > 20) {
            description = leadBody.substring(0, 20);
        } else {
            description = leadBody;
        }
        String html = "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
                "\n" +
                "<head>\n" +
                "    <meta name=\"viewport\"\n" +
                "        content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />\n" +
                "    <meta name=\"format-detection\" content=\"telphone=no, email=no\" />\n" +
                "<title>" + TextUtils.htmlEncode(String.valueOf(title)) + "</title>" +
                "    <link rel=\"stylesheet\" href=\"" + ConstData.WEB_HOST + "common/news-part.css\" type=\"text/css\" />\n" +
                "    <link href=\"" + ConstData.WEB_HOST + "common/" + fontSizeCssName + "\" rel=\"stylesheet\" type=\"text/css\">\n" +
                getMyfontStyle() +
                " <script src=\"" + ConstData.WEB_HOST + "common/news-part.js\"></script>\n" +
                "</head>\n" +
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
                "</style><body>\n" +
                "    <div class=\"content\" id=\"app_news_content\">";
        // Unlike the title, tags is appended as raw markup after two non-breaking spaces. A null
        // tags adds the text null.
        html += "&nbsp&nbsp" + tags;
        html += "</body></html>";
        return html;
    }

    @Override
    public void setParams(Bundle params, NewsListBean listBean) {
        // The flag is set before delegating, so the parent setParams receives a bundle that
        // already carries it.
        params.putBoolean("isImageTranslucentTheme",true);
        super.setParams(params, listBean);
    }

}
