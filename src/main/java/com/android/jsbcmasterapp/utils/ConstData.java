package com.android.jsbcmasterapp.utils;

import com.android.jsbcmasterapp.model.Const;

import java.util.HashMap;
import java.util.Map;

/**
 * Folders, the web resource host and the HTML frame of the app's web pages.
 */
public class ConstData {

    /**
     * Cache folder (ends with "/"); set by BaseApplication.initSetting.
     */
    public static String CACHE_FOlDER = "";

    /**
     * Root folder of the app's files; MyApplication sets it to getFilesDir() on API 24+.
     */
    public static String DEFAULT_FILE_FOLDER = Const.APP_FILE_ROOT;

    /**
     * Host of the shared web resources (common/news-part.css, news-part.js...): the "javascript"
     * server of the configuration, ending with "/".
     */
    public static String WEB_HOST = webHost();

    /**
     * Name under which WebJsAssist is added to the page's window object.
     */
    public static final String WEB_JS = "jsbcJSSDK";

    /**
     * Extra HTTP headers sent with video requests (none by default).
     */
    public static final Map<String, String> HEADERS = new HashMap<>();

    /**
     * Tail of the page that top() opens.
     */
    public static String botton = "</div>\n</body>\n</html>";

    private static String webHost() {
        Object host = Urls.serverMap == null ? null : Urls.serverMap.get("javascript");
        return host == null ? "" : String.valueOf(host);
    }

    /**
     * Head of a page showing an HTML fragment (a summary, a description) with the app's article
     * style; close it with botton.
     */
    public static String top() {
        return "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "    <meta charset=\"utf-8\" />\n" +
                "    <meta name=\"viewport\"\n" +
                "        content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />\n" +
                "    <meta name=\"format-detection\" content=\"telphone=no, email=no\" />\n" +
                "    <link rel=\"stylesheet\" href=\"" + WEB_HOST + "common/news-part.css\" type=\"text/css\" />\n" +
                "    <style>\n" +
                "        body { margin: 0; padding: 0; word-wrap: break-word; }\n" +
                "        img, video { max-width: 100%; height: auto; }\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<div class=\"content\">\n";
    }
}
