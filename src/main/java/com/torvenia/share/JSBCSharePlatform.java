/*
 * Holds one process-wide registry that maps share-platform names to configured JSBCPlatForm
 * instances and hands them to the share, login and WX callback activities. Instances come from the
 * init methods or from checkConfig, which reads config.json from assets and decrypts it as hex AES
 * data when it is not plain JSON. A name with no registered instance gets a fresh UnKnowPlatForm,
 * and Wechat and WechatMoments both resolve to the one instance stored under the Wechat key.
 * Sharing is handed to JSBCThirdShareActivity by turning the request map into JSON, while the
 * result callback travels through a static field.
 */
package com.torvenia.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torvenia.share.platforms.JSBCPlatForm;
import com.torvenia.share.platforms.QQPlatForm;
import com.torvenia.share.platforms.UnKnowPlatForm;
import com.torvenia.share.platforms.WXPlatForm;
import com.torvenia.share.platforms.WeiBoPlatForm;
import com.torvenia.share.utils.JSBCShareResultCallBack;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class JSBCSharePlatform {

    public static final String SHARE_WX = "Wechat";
    public static final String SHARE_WX_FRIEND = "WechatMoments";
    public static final String SHARE_SINA_WB = "SinaWeibo";
    public static final String SHARE_QQ = "QQ";

    /**
     * Keyed by the SHARE_* names; the two WX names share the single entry under SHARE_WX.
     */
    private Map<String, JSBCPlatForm> platFormMap = new HashMap<>();
    /**
     * Set by setContext and passed to every initAppId call, so it must be set before initWXAPPID,
     * initQQAPPID or initWeiBo is called directly.
     */
    private Context context;
    /**
     * Kept together with wxAppSecret so that setWXInfo can push both values to a WXPlatForm
     * created later by initWXAPPID.
     */
    private String wxUserName;
    private String wxAppSecret;

    private JSBCSharePlatform() {
    }

    public JSBCSharePlatform setContext(Context context) {
        this.context = context;
        return this;
    }

    private static JSBCSharePlatform sharePlatform;

    /**
     * Creates the single instance on first use; synchronized so that two first callers cannot each
     * create one.
     */
    public static synchronized JSBCSharePlatform getInstance() {
        if (sharePlatform == null) {
            sharePlatform = new JSBCSharePlatform();
        }
        return sharePlatform;
    }


    /**
     * Does work only while the map is empty, so after any init call it returns at once. Only
     * weiXinAppId is read; an empty value registers nothing, and any failure such as a missing
     * asset is printed and swallowed.
     */
    public void checkConfig(Context context) {
        if (!platFormMap.isEmpty()) {
            return;
        }
        try {
            String config = readAssets(context, "config.json");
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(config);
            } catch (Exception e) {
                e.printStackTrace();
                // 非明文 JSON 时按加密文件解密
                config = decryptHex(config, "REPLACE_WITH_KEY");
                // decryptHex returns null on failure, which makes this constructor throw into the
                // outer catch, leaving WX unregistered.
                jsonObject = new JSONObject(config);
            }
            String weiXinAppId = jsonObject.optString("weiXinAppId");
            if (!TextUtils.isEmpty(weiXinAppId)) {
                // setContext runs first because initWXAPPID passes the context field to initAppId.
                setContext(context).initWXAPPID(weiXinAppId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String readAssets(Context context, String fileName) throws IOException {
        InputStream is = context.getAssets().open(fileName);
        int lenght = is.available();
        byte[] buffer = new byte[lenght];
        is.read(buffer);
        is.close();
        return new String(buffer, "utf-8");
    }

    /**
     * 用 AES/ECB 解密16进制字符串，失败返回 null
     */
    public static String decryptHex(String hexStr, String keys) {
        try {
            byte[] keyb = keys.getBytes("ASCII");
            SecretKeySpec key = new SecretKeySpec(keyb, "AES");
            // NoPadding needs input that is a whole number of 16-byte blocks, and it leaves any
            // fill bytes in the decoded text; a key that is not 16, 24 or 32 ASCII bytes makes
            // init throw, and the method then returns null.
            Cipher ecipher = Cipher.getInstance("AES/ECB/NoPadding");
            ecipher.init(Cipher.DECRYPT_MODE, key);
            byte[] rs = ecipher.doFinal(hexStr2Bytes(hexStr));
            String str = new String(rs, "utf-8");
            return str;
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] hexStr2Bytes(String src) {
        //   对输入值进行规范化整理
        src = src.trim().replace(" ", "").toUpperCase(Locale.US);
        // 处理值初始化
        int m = 0, n = 0;
        // An odd-length input drops its last character, so "ABC" gives one byte.
        int l = src.length() / 2; //   计算长度
        byte[] ret = new byte[l]; //   分配存储空间

        // Each pair at i*2 is parsed as hex: " 0a ff" becomes "0AFF", and its pairs "0A" and "FF"
        // give 10 and 255, stored as (byte) -1. A non-hex pair makes Integer.decode throw
        // NumberFormatException.
        for (int i = 0; i < l; i++) {
            m = i * 2 + 1;
            n = m + 1;
            //   将hex 转换为byte   "&" 操作为了防止负数的自动扩展
            ret[i] = (byte) (Integer.decode("0x" + src.substring(i * 2, m) + src.substring(m, n)) & 0xFF);
        }
        return ret;
    }


    /**
     * 初始化微信
     */
    public JSBCSharePlatform initWXAPPID(String weixinAppKey) {
        WXPlatForm platForm;
        // Reuses an existing instance, so initialising again keeps the same object that the entry
        // activity looks up.
        if (platFormMap.get(SHARE_WX) == null) {
            platForm = new WXPlatForm();
            platFormMap.put(SHARE_WX, platForm);
        } else {
            platForm = (WXPlatForm) platFormMap.get(SHARE_WX);
        }
        // Runs after the put, so the stored user name and secret reach this instance through the
        // containsKey branch.
        setWXInfo(wxUserName, wxAppSecret);
        platForm.initAppId(context, weixinAppKey);
        return this;
    }

    /**
     * 初始化QQ
     */
    public JSBCSharePlatform initQQAPPID(String appID) {
        // An empty id registers nothing, so lookups of SHARE_QQ fall back to UnKnowPlatForm.
        if (!TextUtils.isEmpty(appID)) {
            QQPlatForm platForm;
            if (platFormMap.get(SHARE_QQ) == null) {
                platForm = new QQPlatForm();
                platFormMap.put(SHARE_QQ, platForm);
            } else {
                platForm = (QQPlatForm) platFormMap.get(SHARE_QQ);
            }
            platForm.initAppId(context, appID);
        }
        return this;
    }

    /**
     * 初始化新浪微博
     */
    public JSBCSharePlatform initWeiBo(String APPKEY, String APPSECRET, String REDIRECT_URL) {
        if (!TextUtils.isEmpty(APPKEY)) {
            // These static values are set before initAppId. Each call builds a new instance and
            // replaces any earlier one in the map.
            WeiBoPlatForm.REDIRECT_URL = REDIRECT_URL;
            WeiBoPlatForm.appSecret = APPSECRET;
            WeiBoPlatForm platForm = new WeiBoPlatForm();
            platForm.initAppId(context, APPKEY);
            platFormMap.put(SHARE_SINA_WB, platForm);
        }
        return this;
    }

    /**
     * 获得平台
     */
    public JSBCPlatForm getPlatForm(String platFromName) {
        // Same lookup as getPlatFormNoReset, then the instance's per-request state is reset;
        // JSBCWXEntryActivity uses the NoReset form to keep state set for a request in progress.
        JSBCPlatForm platForm = getPlatFormNoReset(platFromName);
        platForm.reset();//重置变量
        platForm.setName(platFromName);//名字的配置覆盖
        return platForm;
    }

    /**
     * Never returns null: an empty or unregistered name yields a new UnKnowPlatForm, which is not
     * stored. Because WechatMoments maps to the SHARE_WX instance, setName is what tells that
     * shared object which target the current request uses.
     */
    public JSBCPlatForm getPlatFormNoReset(String platFromName) {
        if (TextUtils.isEmpty(platFromName)) {
            return new UnKnowPlatForm(context);
        }
        JSBCPlatForm platForm;
        if (platFromName.equals(SHARE_WX) || platFromName.equals(SHARE_WX_FRIEND)) {
            platForm = platFormMap.get(SHARE_WX);
        } else {
            platForm = platFormMap.get(platFromName);
        }
        if (platForm == null) {
            platForm = new UnKnowPlatForm(context);
        }
        platForm.setName(platFromName);//名字的配置覆盖
        return platForm;
    }

    /**
     * 设置WXuserName和WXAppSecret
     */
    public JSBCSharePlatform setWXInfo(String wxUserName, String wxAppSecret) {
        this.wxUserName = wxUserName;
        this.wxAppSecret = wxAppSecret;
        // Only updates a platform that is already registered; otherwise the values wait in the
        // fields for initWXAPPID.
        if (platFormMap.containsKey(SHARE_WX)) {
            WXPlatForm platForm = (WXPlatForm) platFormMap.get(SHARE_WX);
            platForm.setUserName(this.wxUserName);
            platForm.setWxAppSecret(this.wxAppSecret);
        }
        return this;
    }

    /***
     *  第三方分享
     *              .put("platform_NAME",SinaWeibo)
     *              .put("ShareType",1)
     *              .put("ImageUrl",imgUrl)
     *              .put("ImagePath",filePath)
     *              .put("Text",content)
     *              .put("Url",url)
     *              .put("AppName","")
     */
    public void share(final Context activity, final Map<String, Object> objectMap) {
        share(activity, objectMap, null);
    }
    /**
     * A null map returns before the callback is stored. The callback goes into a static field
     * because the Intent carries only the JSON string, and each share call overwrites it.
     */
    public void share(final Context activity, final Map<String, Object> objectMap, JSBCShareResultCallBack shareResultCallBack) {
        if (objectMap == null) return;
        JSBCThirdShareActivity.callBack = shareResultCallBack;
        JSONObject jsonObject = new JSONObject(objectMap);
        Intent intent = new Intent(activity, JSBCThirdShareActivity.class);
        intent.putExtra("data", jsonObject.toString());
        activity.startActivity(intent);
    }


    public void openMiniProgram(String wxId, String wxPager) {
        // getPlatForm resets the WX instance before the id and page are set; if WX was never
        // initialised, this is an UnKnowPlatForm.
        JSBCPlatForm platForm = JSBCSharePlatform.getInstance().getPlatForm(SHARE_WX);
        platForm.setWxId(wxId);
        platForm.setWxPager(wxPager);
        // The empty bodies discard every result of the mini program launch.
        platForm.setPlatformActionListener(new JSBCPlatformActionListener() {
            @Override
            public void onComplete(JSBCPlatForm platform, int action,
                                   HashMap<String, Object> res) {
            }

            @Override
            public void onError(JSBCPlatForm platform, int action, Throwable t) {
            }

            @Override
            public void onCancel(JSBCPlatForm platform, int action) {

            }
        });
        platForm.openMiniProgram();
    }
}
