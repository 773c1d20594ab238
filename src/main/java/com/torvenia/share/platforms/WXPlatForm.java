/*
 * Sends shares, mini-program launches and logins to WeChat through its OpenSDK. initAppId builds
 * and registers the IWXAPI, and share, openMiniProgram and login each check that WeChat is
 * reachable before sending a request through it. share builds a WXMediaMessage from the content
 * fields of the shared base class, so those fields must be set first. It moves to a new thread
 * when the image has to be downloaded. Failures found here go to the listener through notifyError.
 * Later results come in through shareResult, or through getAccessToken, which fills the user
 * fields from the userinfo JSON.
 */
package com.torvenia.share.platforms;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.torvenia.share.JSBCSharePlatform;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * WeChat through the WeChat OpenSDK: shares to a chat ("Wechat") or to Moments
 * ("WechatMoments"), shares and opens mini programs, and signs in. WeChat answers in
 * JSBCWXEntryActivity, which hands the outcome back through shareResult and getAccessToken.
 */
public class WXPlatForm extends JSBCPlatForm {

    /**
     * Longest side, in pixels, of a generated thumbnail; thumbOf scales larger images down to it
     * and leaves smaller ones at their size.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Connect and read timeout, in milliseconds, for downloading imageUrl.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Built and registered by initAppId; it stays null until an app id and a context have been
     * given, and checkWeChat reports that as an error.
     */
    private IWXAPI iwxapi;
    /**
     * Original id of the app's own mini program, used when no wxId is given.
     */
    private String userName;
    private String wxAppSecret;

    @Override
    public void initAppId(Context context, String appId) {
        // changed is worked out before super.initAppId overwrites appId, so the API is rebuilt
        // only on the first call or when the id differs; calling again with the same id keeps the
        // registered instance.
        boolean changed = iwxapi == null || !TextUtils.equals(this.appId, appId);
        super.initAppId(context, appId);
        // Uses this.context, which super set to the application context when there is one; a null
        // context or an empty id leaves iwxapi as it was, possibly null.
        if (changed && this.context != null && !TextUtils.isEmpty(appId)) {
            iwxapi = WXAPIFactory.createWXAPI(this.context, appId, true);
            iwxapi.registerApp(appId);
        }
    }

    public IWXAPI getIwxapi() {
        return iwxapi;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWxAppSecret(String wxAppSecret) {
        this.wxAppSecret = wxAppSecret;
    }

    public String getWxAppSecret() {
        return wxAppSecret;
    }

    /**
     * Reports an error for action and returns false when WeChat cannot be reached.
     */
    private boolean checkWeChat(int action) {
        // Checked first, because isWXAppInstalled is called on this object.
        if (iwxapi == null) {
            notifyError(action, new IllegalStateException("WeChat app id is not set"));
            return false;
        }
        if (!iwxapi.isWXAppInstalled()) {
            notifyError(action, new IllegalStateException("WeChat is not installed"));
            return false;
        }
        return true;
    }

    @Override
    public void share() {
        // With OPEN_WXMINIPROGRAM, share launches the mini program instead of sending a message;
        // openMiniProgram does its own WeChat check and reports under ACTION_SHARE.
        if (shareType == OPEN_WXMINIPROGRAM) {
            openMiniProgram();
            return;
        }
        if (!checkWeChat(ACTION_SHARE)) {
            return;
        }
        // An image that has to be downloaded is fetched off the main thread.
        if (imageBitmap == null && thumbData == null && !TextUtils.isEmpty(imageUrl) && shareType != SHARE_TEXT) {
            // The thread is used only when loadImage may have to reach imageUrl: neither a bitmap
            // nor thumb data is set and the type needs a picture. sendMessage, including its
            // notifyError calls, then runs on that thread, and the notify methods post the
            // listener calls to the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sendMessage();
                }
            }).start();
        } else {
            // Without a download, the message is built and sent on the caller's thread.
            sendMessage();
        }
    }

    /**
     * Builds the message for shareType and hands it to WeChat. Any exception while building or
     * sending, such as a failed decode, is caught and reported as a share error, so it does not
     * escape the background thread.
     */
    private void sendMessage() {
        try {
            WXMediaMessage msg = new WXMediaMessage();
            // A name equal to JSBCSharePlatform.SHARE_WX_FRIEND selects the timeline scene, and
            // any other name the chat session; a null name also gives the session, because equals
            // is called on the constant.
            int scene = JSBCSharePlatform.SHARE_WX_FRIEND.equals(getName())
                    ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            String type;
            switch (shareType) {
                case SHARE_TEXT:
                    type = "text";
                    msg.mediaObject = new WXTextObject(text);
                    // The text object carries the whole text; only the preview description is cut
                    // to the SDK's length limit.
                    msg.description = limit(text, WXMediaMessage.DESCRIPTION_LENGTH_LIMIT);
                    break;
                case SHARE_IMAGE: {
                    type = "img";
                    // An image share needs a bitmap, and loadImage may download it here, which is
                    // why share runs this case off the caller's thread when only a url is set.
                    Bitmap bitmap = loadImage();
                    if (bitmap == null) {
                        notifyError(ACTION_SHARE, new IllegalArgumentException("no image to share"));
                        return;
                    }
                    msg.mediaObject = new WXImageObject(bitmap);
                    // The thumbnail comes from the same bitmap, scaled to THUMB_SIZE and
                    // compressed towards the SDK's thumb byte limit.
                    msg.thumbData = thumbOf(bitmap, WXMediaMessage.THUMB_LENGTH_LIMIT);
                    break;
                }
                case SHARE_WXMINIPROGRAM: {
                    type = "miniProgram";
                    WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                    miniProgram.webpageUrl = url;
                    // An empty or null wxId falls back to the userName given to setUserName.
                    miniProgram.userName = !TextUtils.isEmpty(wxId) ? wxId : userName;
                    miniProgram.path = wxPager;
                    miniProgram.withShareTicket = withShareTicket;
                    // Always targets the released mini program.
                    miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                    msg.mediaObject = miniProgram;
                    msg.title = limit(title, WXMediaMessage.TITLE_LENGTH_LIMIT);
                    msg.description = limit(text, WXMediaMessage.DESCRIPTION_LENGTH_LIMIT);
                    // thumbData given by the caller is used as it is; otherwise a thumbnail is
                    // made from loadImage under the mini-program byte limit, and it is null when
                    // there is no image.
                    msg.thumbData = thumbData != null ? thumbData
                            : thumbOf(loadImage(), WXMediaMessage.MINI_PROGRAM__THUMB_LENGHT);
                    // Mini programs can only be sent to a chat.
                    scene = SendMessageToWX.Req.WXSceneSession;
                    break;
                }
                // Every other type, SHARE_WEBPAGE included, and also 0 after reset, is sent as a
                // webpage of url.
                default: {
                    type = "webpage";
                    msg.mediaObject = new WXWebpageObject(url);
                    msg.title = limit(title, WXMediaMessage.TITLE_LENGTH_LIMIT);
                    msg.description = limit(text, WXMediaMessage.DESCRIPTION_LENGTH_LIMIT);
                    msg.thumbData = thumbData != null ? thumbData
                            : thumbOf(loadImage(), WXMediaMessage.THUMB_LENGTH_LIMIT);
                    break;
                }
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // transaction joins the type name and the current time in milliseconds, giving each
            // request its own label.
            req.transaction = type + System.currentTimeMillis();
            req.message = msg;
            req.scene = scene;
            // A false return means the request did not go out; this method never reports success
            // itself.
            if (!iwxapi.sendReq(req)) {
                notifyError(ACTION_SHARE, new IllegalStateException("WeChat refused the share"));
            }
        } catch (Exception e) {
            notifyError(ACTION_SHARE, e);
        }
    }

    /**
     * Replaces the base error. It checks WeChat, then asks it to open the released mini program at
     * wxPager, using wxId or else userName as the id, and reports failures under ACTION_SHARE.
     */
    @Override
    public void openMiniProgram() {
        if (!checkWeChat(ACTION_SHARE)) {
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = !TextUtils.isEmpty(wxId) ? wxId : userName;
        req.path = wxPager;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        if (!iwxapi.sendReq(req)) {
            notifyError(ACTION_SHARE, new IllegalStateException("WeChat refused to open the mini program"));
        }
    }

    @Override
    public void login(Activity activity) {
        // The activity is stored before the checks, so it is set even when login fails at once.
        setActivity(activity);
        if (!checkWeChat(ACTION_AUTHORIZING)) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // Requests the userinfo scope; the outcome is handed back later through getAccessToken.
        req.scope = "snsapi_userinfo";
        // state is a label made of a fixed prefix and the time in milliseconds, so each request
        // differs.
        req.state = "jsbc_wx_login_" + System.currentTimeMillis();
        if (!iwxapi.sendReq(req)) {
            notifyError(ACTION_AUTHORIZING, new IllegalStateException("WeChat refused the login"));
        }
    }

    /**
     * End of a WeChat login: response is the userinfo JSON (openid, nickname, headimgurl,
     * unionid) when code is 0; otherwise code is the WeChat error code (cancel, denied) or -1 when
     * the token or user information could not be fetched.
     */
    public void getAccessToken(String response, int code) {
        // A user cancel goes to onCancel, not onError; any other code that is not ERR_OK, such as
        // -1, becomes an error whose message carries the code.
        if (code == BaseResp.ErrCode.ERR_USER_CANCEL) {
            notifyCancel(ACTION_AUTHORIZING);
            return;
        }
        if (code != BaseResp.ErrCode.ERR_OK) {
            notifyError(ACTION_AUTHORIZING, new Exception("WeChat login failed: " + code));
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A reply with errcode is a failure even though code was ERR_OK, and its code and
            // message go into the error.
            if (jsonObject.has("errcode")) {
                notifyError(ACTION_AUTHORIZING, new Exception("WeChat login failed: "
                        + jsonObject.optInt("errcode") + " " + jsonObject.optString("errmsg")));
                return;
            }
            // optString turns a missing key into its default string rather than null, so a reply
            // without unionid still completes.
            userId = jsonObject.optString("openid");
            nickname = jsonObject.optString("nickname");
            userImage = jsonObject.optString("headimgurl");
            unionid = jsonObject.optString("unionid");
            HashMap<String, Object> res = new HashMap<>();
            // Every key of the reply is copied into the result map for the listener, with values
            // as org.json parsed them.
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                res.put(key, jsonObject.opt(key));
            }
            notifyComplete(ACTION_AUTHORIZING, res);
        } catch (Exception e) {
            // A response that does not parse, null included, ends here as an authorising error.
            notifyError(ACTION_AUTHORIZING, e);
        }
    }

    /**
     * The image to share: the bitmap, else the file, else the downloaded url; null if none.
     */
    private Bitmap loadImage() {
        // Order of preference: the bitmap, then an existing file, then imageUrl; a path to a
        // missing file falls through to the url.
        if (imageBitmap != null) {
            return imageBitmap;
        }
        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
            // decodeFile gives null for a file that is not an image, and callers treat that as no
            // image.
            return BitmapFactory.decodeFile(imagePath);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            HttpURLConnection connection = null;
            try {
                // Runs on whatever thread called sendMessage; share moves that call off the
                // caller's thread only when imageBitmap and thumbData are both null.
                connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                connection.setConnectTimeout(TIMEOUT);
                connection.setReadTimeout(TIMEOUT);
                InputStream is = connection.getInputStream();
                // decodeStream gives null for data that is not an image; disconnect in finally
                // closes the connection on both paths.
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                return bitmap;
            } catch (Exception e) {
                // A failed download is only logged, and loadImage then returns null.
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return null;
    }

    /**
     * JPEG thumbnail of at most THUMB_SIZE pixels a side and maxBytes bytes; null without bitmap.
     */
    private static byte[] thumbOf(Bitmap bitmap, int maxBytes) {
        // A missing or empty bitmap gives null thumb data, so the message is sent without a
        // thumbnail.
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        // scale is capped at 1 so small images are not enlarged: 600x300 gives 150/600 = 0.25 and
        // a 150x75 thumb, while 100x80 keeps scale 1.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // Math.max keeps a thin image from rounding a side to 0: 3000x5 gives scale 0.05, and 5 x
        // 0.05 = 0.25 rounds to 0, which is raised to 1.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, width, height, true);
        byte[] data;
        // Quality starts at 90 and drops by 10 while the data exceeds maxBytes, for at most 9
        // tries (90 down to 10); if quality 10 is still too large, that last array is returned
        // anyway.
        int quality = 90;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            data = out.toByteArray();
            quality -= 10;
        } while (data.length > maxBytes && quality > 0);
        return data;
    }

    /**
     * Cuts value to its first max chars; null and shorter values pass through unchanged.
     */
    private static String limit(String value, int max) {
        if (value == null || value.length() <= max) {
            return value;
        }
        return value.substring(0, max);
    }
}
