/*
 * Builds the HTML page for an article body. It links a font-size stylesheet chosen from the stored
 * "textprogress" setting and a colour stylesheet, and adds an inline @font-face rule that applies
 * a bundled heavy font to .title. The body's img tags are filtered first: they are removed when
 * the stored "nopic" setting is 1 or when their src is empty.
 */
package com.android.jsbcmasterapp.newsdetail;

import android.content.Context;

import com.android.jsbcmasterapp.newsdetail.model.NewsDetailBean;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsUtil {

    /**
     * 大字体的css
     */
    private static final java.lang.String MYFONT_STYLE = "<style type=\"text/css\">\n"
            + "@font-face {\n"
            + "    font-family: MyFont;\n"
            + "    src: url(\"file:///android_asset/SourceHanSerifCN-Heavy.otf\")\n"
            + "}\n"
            + ".title {\n"
            + "    font-family: MyFont;\n"
            + "}\n"
            + "</style>";
    /**
     * 图片正则表达式
     */
    private static final java.lang.String IMAGE_REGULAR = "<img(.*?)>";

    /**
     * Builds the article page: a font-size stylesheet, a colour stylesheet, the
     * bundled heavy font for .title, and then a body whose images have been filtered by
     * replacePic.
     */
    public String getHtmlContent(Context context, NewsDetailBean mNewsDetailBean) {
        // The page is assembled as head + chosen stylesheet URL + tail, and the tail already holds
        // the filtered body.
        String head = "<html><head>" + "<link href=\"";

        String tail = "\" rel=\"stylesheet\" type=\"text/css\">\n" +
                "<link href=\"http://cdn.app.example/ui/litchinews/css/listFontColor.css\" rel=\"stylesheet\" type=\"text/css\">" + MYFONT_STYLE + "</head><body>" + replacePic(context, mNewsDetailBean.htmlContent) + "</body></html>";
        //字体大小处理
        String fontSizeCssFile = "http://cdn.app.example/ui/wosu/article/css/listFontSize.css";
        // Index 42 is the last slash of the font-size URL. The prefix is therefore the folder
        // without its trailing slash, and cssName is "listFontSize.css", because character 42 is
        // skipped and restored as "/" below.
        String cssPath = fontSizeCssFile.substring(0, 42);
        String cssName = fontSizeCssFile.substring(43);
        String newCssName = cssName.substring(0, cssName.lastIndexOf("."));
        String changeCssName = newCssName;
        String cssExplanName = cssName.substring(cssName.lastIndexOf("."));
        // The stored setting defaults to 33, which falls in the 17–50 band and keeps the default
        // name.
        int textSize = Utils.obtainIntData(context, "textprogress", 33);
        // Bands: 0–16 adds "_s", 17–50 keeps the name, 51–88 adds "_b", 89–100 adds "_sb". For
        // example, 10 gives listFontSize_s.css and 70 gives listFontSize_b.css.
        if (textSize >= 0 && textSize <= 16) {
            changeCssName = changeCssName + "_s";
        } else if (textSize > 16 & textSize <= 50) {
            // normal size keeps the default css name
        } else if (textSize > 50 & textSize <= 88) {
            changeCssName = changeCssName + "_b";
        } else if (textSize > 88 & textSize <= 100) {
            changeCssName = changeCssName + "_sb";
        } else {
            // Values outside 0–100 clear the base name, leaving just ".css" after the folder.
            changeCssName = "";
        }
        fontSizeCssFile = head + cssPath + "/" + changeCssName
                + cssExplanName + tail;
        return fontSizeCssFile;
    }

    /**
     * 处理图片
     *
     * @param context
     * @param data
     * @return
     */
    private String replacePic(Context context, String data) {
        // The setting value 1 means every image is removed; otherwise only images with an empty
        // src are removed.
        int isNoPic = Utils.obtainIntData(context, "nopic", 0);
        if (JsonUtils.checkStringIsNull(data)) {
            Pattern mPattern = Pattern.compile(IMAGE_REGULAR);
            Matcher matcher = mPattern.matcher(data);
            // The matcher keeps scanning the original string even after data is reassigned. Each
            // replace removes every identical copy of a tag, so repeated identical tags are all
            // removed on the first match.
            while (matcher.find()) {
                String group = matcher.group();
                if (JsonUtils.checkStringIsNull(group)) {
                    if (isNoPic == 1 || group.contains("src=\"\""))
                        data = data.replace(group, "");
                }
            }
        }
        return data;
    }

    private String replaceNotPic(Context context, String data) {
        if (JsonUtils.checkStringIsNull(data)) {
            Pattern mPattern = Pattern.compile(IMAGE_REGULAR);
            Matcher matcher = mPattern.matcher(data);
            while (matcher.find()) {
                String group = matcher.group();
                if (JsonUtils.checkStringIsNull(group) && !group.contains("http://") && !group.contains("https://")) {
                    data = data.replace(group, "");
                }
            }
        }
        return data;
    }
}
