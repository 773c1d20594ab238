/*
 * Serves the page's JS-SDK calls. The WebView calls the @JavascriptInterface methods on its own
 * background thread, so any work that touches views, dialogs or activities goes through runOnUi,
 * and callBack always evaluates the answer script on the main thread. Calls that need another page
 * or a permission set a waiting field, start it through the activity, and are answered later when
 * the activity forwards the result to onActivityResult or onRequestPermissionsResult. Player calls
 * go to the listener through player(), and the listener reports player events back through the
 * call* methods, which reach the page through the same callback function.
 */
package com.android.jsbcmasterapp.activity.common;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.jsbcoss.OssUploadBiz;
import com.android.jsbcmasterapp.model.JsSdkUrlBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.me.UserInfoBean;
import com.android.jsbcmasterapp.utils.ClassPathUtils;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.JSsdkConfig;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.TypeUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.bdsynth.BDSynthUtils;
import com.android.jsbcmasterapp.utils.retrofit.token.TokenUtils;
import com.android.jsbcmasterapp.view.GetUserInfoDialog;
import com.android.jsbcmasterapp.view.X5WebView;
import com.android.jsbcmasterapp.view.webvideo.interfaces.WebJsAssistListener;
import com.android.jsbcmasterapp.view.webvideo.model.JsDanMu;
import com.android.jsbcmasterapp.view.webvideo.model.PlayerMenu;
import com.android.jsbcmasterapp.view.webvideo.model.Seat;
import com.android.jsbcmasterapp.view.webvideo.model.WebPlayer;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The app's JS-SDK: the object registered in a web page under ConstData.WEB_JS ("jsbcJSSDK").
 * The page calls {@code jsbcJSSDK.<name>(params)}, params being a JSON object (text, may be
 * empty); the methods are those allowed by JSsdkConfig. Each call is answered by calling the
 * page's {@code window.jsbcJSSDKCallBack(name, result)}, result being a JSON object whose
 * {@code errMsg} is "name:ok" (with the call's data) or "name:fail reason". The same function gets
 * the events: onVoiceRecordEnd, onVoicePlayEnd and the players' events (playerScreenChanged,
 * playerStateChanged, playerGetInfo, resolutionSelect, subScreenSelect, linesChange, leftImage,
 * rightImage).
 * <p>
 * Players mounted in the page (addPlayer, setMenu...) are handled by the WebJsAssistListener of
 * the page; without one, those calls fail. Payment and QR scanning are not available in this app
 * and always fail.
 * <p>
 * The page must forward onActivityResult and onRequestPermissionsResult.
 */
public class WebJsAssist {

    /**
     * The answer script calls the page's window.jsbcJSSDKCallBack only when it exists, so a page
     * without it gets no error.
     */
    public static final String JS_CALLBACK = "jsbcJSSDKCallBack";

    /**
     * The host activity must pass results for these codes here. WebJSActivity keeps its own
     * chooser code (8201) apart from them.
     */
    public static final int REQUEST_LOGIN = 8101;
    public static final int REQUEST_VERIFY_ID = 8102;
    public static final int REQUEST_CHOOSE_IMAGE = 8103;
    public static final int REQUEST_CHOOSE_VIDEO = 8104;
    public static final int REQUEST_RECORD_PERMISSION = 8105;
    public static final int REQUEST_LOCATION_PERMISSION = 8106;

    /**
     * Longest voice recording (ms); onVoiceRecordEnd then tells the page.
     */
    private static final long MAX_RECORD_TIME = 60 * 1000;

    private final Activity activity;
    private final X5WebView webView;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * Null until setWebJsAssistListener. While it is null, every player() call fails with "no
     * player".
     */
    private WebJsAssistListener webJsAssistListener;

    /**
     * Share data set by the page (updateAppMessageShareData, onMenuShare*...), used by the page's
     * share button.
     */
    public String shareTitle;
    public String shareDesc;
    public String shareLink;
    public String shareImg;
    /**
     * The page asked for a close button (needShowClosePage).
     */
    public boolean showClosePage;

    /**
     * Text the page gave to be read aloud (parseWebText).
     */
    private String articleText;

    // calls waiting for a result of another page or a permission
    private boolean waitingUserInfoForce;
    private boolean waitingUserInfoSecret;
    private boolean waitingVerifyId;
    private String waitingChooseName;
    private boolean waitingRecord;
    private boolean waitingLocation;

    /**
     * At most one recording exists at a time. recorder is non-null only between a successful start
     * and finishRecord.
     */
    private MediaRecorder recorder;
    private File recordFile;
    private boolean notifyRecordEnd;
    /**
     * At most one voice plays at a time. playingLocalId is the localId of the current player and
     * lets playVoice resume it instead of reloading it.
     */
    private MediaPlayer voicePlayer;
    private String playingLocalId;
    private boolean notifyPlayEnd;
    /**
     * Tags whose playerStateChanged events are forwarded. Entries are added and removed on the
     * main thread, through runOnUi and player().
     */
    private final Set<String> stateListenedPlayers = new HashSet<>();

    /**
     * Runs on the main thread when a recording reaches MAX_RECORD_TIME. The recording is always
     * finished, but the page hears onVoiceRecordEnd only if it registered for it. A later
     * stopRecord then fails with "not recording", because the recorder is already gone.
     */
    private final Runnable recordTimeout = new Runnable() {
        @Override
        public void run() {
            String localId = finishRecord();
            if (localId != null && notifyRecordEnd) {
                callBack("onVoiceRecordEnd", ok("onVoiceRecordEnd", put(new JSONObject(), "localId", localId)));
            }
        }
    };

    public WebJsAssist(Activity activity, X5WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Handler of the players mounted in the page.
     */
    public void setWebJsAssistListener(WebJsAssistListener listener) {
        this.webJsAssistListener = listener;
    }

    // ================================================================ answers

    private void callBack(final String name, final JSONObject result) {
        // evaluateJavascript is a WebView method and must run on the main thread.
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    return;
                }
                // For example getNetworkType on Wi-Fi produces
                // window.jsbcJSSDKCallBack&&window.jsbcJSSDKCallBack("getNetworkType",{"networkType":"wifi","errMsg":"getNetworkType:ok"}).
                // quote escapes the name, and the JSON text is a valid JavaScript object literal.
                String script = "window." + JS_CALLBACK + "&&window." + JS_CALLBACK + "("
                        + JSONObject.quote(name) + "," + result.toString() + ")";
                webView.evaluateJavascript(script, null);
            }
        });
    }

    private static JSONObject ok(String name, JSONObject data) {
        // The given object is changed in place and returned with errMsg added, so callers pass a
        // fresh object.
        JSONObject result = data == null ? new JSONObject() : data;
        put(result, "errMsg", name + ":ok");
        return result;
    }

    private void success(String name, JSONObject data) {
        callBack(name, ok(name, data));
    }

    private void success(String name) {
        success(name, null);
    }

    private void fail(String name, String reason) {
        // A failure carries only errMsg, for example {"errMsg":"startRecord:fail permission
        // denied"}.
        callBack(name, put(new JSONObject(), "errMsg", name + ":fail " + reason));
    }

    private static JSONObject put(JSONObject object, String key, Object value) {
        try {
            // JSONObject.put throws for a null key or a NaN or infinite number. The exception is
            // logged and the key is left out, so the answer is still sent.
            object.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    private static JSONObject parse(String params) {
        // Empty or malformed params both become {}, so every opt* call falls back to its default.
        // For example "abc" gives chooseImage a count of 9.
        if (TextUtils.isEmpty(params)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(params);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private void runOnUi(Runnable runnable) {
        // On the main thread the work runs at once, so answers and other work keep their order.
        // Any other thread, such as the WebView's bridge thread, posts it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler.post(runnable);
        }
    }

    private boolean hasPermission(String permission) {
        // Below API 23 (M), permissions are granted at install, so no runtime check is made.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // ================================================================ sdk and device

    @JavascriptInterface
    public void jsbcJSSDKCanIUse(String params) {
        String schema = parse(params).optString("schema");
        success("jsbcJSSDKCanIUse", put(new JSONObject(), "checkResult", JSsdkConfig.canIUse(schema)));
    }

    @JavascriptInterface
    public void getSystemInfo(String params) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        JSONObject data = new JSONObject();
        put(data, "brand", Build.BRAND);
        put(data, "model", Build.MODEL);
        put(data, "system", "Android " + Build.VERSION.RELEASE);
        put(data, "platform", "android");
        put(data, "version", Utils.obtainCurrentVersion(activity));
        put(data, "language", Locale.getDefault().getLanguage());
        put(data, "screenWidth", metrics.widthPixels);
        put(data, "screenHeight", metrics.heightPixels);
        // density is dpi/160, for example 3.0 on a 480 dpi screen. screenWidth and screenHeight
        // are in pixels, not in density units.
        put(data, "pixelRatio", metrics.density);
        success("getSystemInfo", data);
    }

    @JavascriptInterface
    public void getNetworkType(String params) {
        String type;
        // Only states 0, 1 and 3 get names; any other value NetTools returns is reported as
        // "unknown".
        switch (NetTools.getInstance().getNetworkState(activity)) {
            case 0:
                type = "none";
                break;
            case 1:
                type = "wifi";
                break;
            case 3:
                type = "mobile";
                break;
            default:
                type = "unknown";
                break;
        }
        success("getNetworkType", put(new JSONObject(), "networkType", type));
    }

    // ================================================================ user

    /**
     * The logged-in user's profile, once the user has allowed this page to read it; showSecret
     * (1/true) adds the phone number, birthday and address.
     */
    @JavascriptInterface
    public void getUserInfo(final String params) {
        // Runs on the main thread because authorizeUserInfo may show a dialog.
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (!isLoggedIn()) {
                    fail("getUserInfo", "not login");
                    return;
                }
                authorizeUserInfo("getUserInfo", isSecret(parse(params)));
            }
        });
    }

    /**
     * As getUserInfo; when no user is logged in, the login page opens first.
     */
    @JavascriptInterface
    public void getUserInfoForce(final String params) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                boolean secret = isSecret(parse(params));
                if (isLoggedIn()) {
                    authorizeUserInfo("getUserInfoForce", secret);
                    return;
                }
                // The login page's result comes back through onActivityResult with REQUEST_LOGIN,
                // which checks the login again and continues with the saved secret flag. A second
                // call before then overwrites that flag.
                waitingUserInfoForce = true;
                waitingUserInfoSecret = secret;
                Configs.isLogin(activity, REQUEST_LOGIN);
            }
        });
    }

    /**
     * A user is logged in and their profile is loaded.
     */
    private boolean isLoggedIn() {
        // Both the login flag and the loaded profile are required, because the answers read fields
        // of MyApplication.userInfoBean.
        return Configs.isLogin(activity) && MyApplication.userInfoBean != null;
    }

    private static boolean isSecret(JSONObject params) {
        Object value = params.opt("showSecret");
        // For example true, 1, "1" and "true" count as secret. "yes" does not, and a missing key
        // gives "null", which does not either.
        return Boolean.TRUE.equals(value) || "1".equals(String.valueOf(value)) || "true".equals(String.valueOf(value));
    }

    private void authorizeUserInfo(final String name, final boolean secret) {
        final String uid = MyApplication.getUid("0");
        final String url = webView.getUrl();
        final String title = webView.getTitle();
        // A grant is one LitePal JsSdkUrlBean row per user id and page URL, with "0" as the id
        // when getUid has none. It does not depend on the method name or showSecret, so one row
        // answers getUserInfo, getUserInfoForce and getUserMobile for that URL without a dialog.
        List<JsSdkUrlBean> granted = LitePal.where("uid=? and url=?", uid, url == null ? "" : url).find(JsSdkUrlBean.class);
        if (granted != null && !granted.isEmpty()) {
            success(name, answerData(name, secret));
            return;
        }
        UserInfoBean user = MyApplication.userInfoBean;
        GetUserInfoDialog dialog = new GetUserInfoDialog(activity);
        dialog.name = user.userName;
        dialog.imageUrl = user.userPortrait;
        dialog.setClickSure(new GetUserInfoDialog.OnClickIsSureListener() {
            @Override
            public void isClick(int flag) {
                // Only flag 2 counts as consent: it stores the grant and answers. Any other flag
                // answers "auth deny" and stores nothing, so the dialog appears again next time.
                if (flag == 2) {
                    JsSdkUrlBean bean = new JsSdkUrlBean();
                    bean.uid = uid;
                    bean.title = title;
                    bean.url = url;
                    bean.save();
                    success(name, answerData(name, secret));
                } else {
                    fail(name, "auth deny");
                }
            }
        });
        dialog.show();
    }

    private JSONObject answerData(String name, boolean secret) {
        // getUserMobile gets only the phone number; every other caller gets the profile built by
        // userInfo.
        if ("getUserMobile".equals(name)) {
            return put(new JSONObject(), "mobile", MyApplication.userInfoBean.phone);
        }
        return userInfo(secret);
    }

    private JSONObject userInfo(boolean secret) {
        UserInfoBean user = MyApplication.userInfoBean;
        JSONObject data = new JSONObject();
        put(data, "uid", user.uid);
        put(data, "userName", user.userName);
        put(data, "userPortrait", user.userPortrait);
        put(data, "gender", user.gender);
        put(data, "isV", user.isV);
        put(data, "isIDNumberValid", user.isIDNumberValid);
        // Phone, birthday and address are added only when secret is true; the other fields are
        // always sent.
        if (secret) {
            put(data, "phone", user.phone);
            put(data, "birthday", user.birthday);
            put(data, "address", user.address);
        }
        return data;
    }

    /**
     * Whether the user's identity (ID card) is verified; if not, the verification page opens and
     * the answer comes when it closes.
     */
    @JavascriptInterface
    public void verifyIDCard(String params) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (!isLoggedIn()) {
                    fail("verifyIDCard", "not login");
                    return;
                }
                // An already verified user is answered at once, without opening any page.
                if (MyApplication.userInfoBean.isIDNumberValid) {
                    success("verifyIDCard", put(new JSONObject(), "isValid", true));
                    return;
                }
                // The answer comes in onActivityResult with REQUEST_VERIFY_ID. It is then a
                // success whose isValid re-reads the profile, whatever the result code.
                waitingVerifyId = true;
                Intent intent = new Intent().setClassName(activity.getPackageName(),
                        "com.android.jsbcmasterapp.activity.IdentityVerificationActivity");
                activity.startActivityForResult(intent, REQUEST_VERIFY_ID);
            }
        });
    }

    @JavascriptInterface
    public void getUserMobile(String params) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (!isLoggedIn()) {
                    fail("getUserMobile", "not login");
                    return;
                }
                // The secret value has no effect here, because answerData sends only the mobile
                // number for this name.
                authorizeUserInfo("getUserMobile", true);
            }
        });
    }

    @JavascriptInterface
    public void getWebToken(String params) {
        // Runs on the bridge thread without runOnUi. It checks only the login flag, not a loaded
        // profile. A missing stored token is sent as "".
        if (!Configs.isLogin(activity)) {
            fail("getWebToken", "not login");
            return;
        }
        success("getWebToken", put(new JSONObject(), "token", Utils.obtainData(activity, TokenUtils.KEY_TOKEN, "")));
    }

    // ================================================================ share

    private void setShareData(String name, String params) {
        // A key the page leaves out keeps its earlier value. For example {"title":"A","link":"L"}
        // followed by {"title":"B"} leaves title B and link L. All six share methods write the
        // same four fields, so the latest call wins for every target.
        JSONObject p = parse(params);
        shareTitle = p.optString("title", shareTitle);
        shareDesc = p.optString("desc", shareDesc);
        shareLink = p.optString("link", shareLink);
        shareImg = p.optString("imgUrl", shareImg);
        if (webJsAssistListener != null) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    webJsAssistListener.shareDataUpdate(shareTitle, shareDesc, shareLink, shareImg);
                }
            });
        }
        success(name);
    }

    @JavascriptInterface
    public void updateTimelineShareData(String params) {
        setShareData("updateTimelineShareData", params);
    }

    @JavascriptInterface
    public void updateAppMessageShareData(String params) {
        setShareData("updateAppMessageShareData", params);
    }

    @JavascriptInterface
    public void onMenuShareTimeline(String params) {
        setShareData("onMenuShareTimeline", params);
    }

    @JavascriptInterface
    public void onMenuShareAppMessage(String params) {
        setShareData("onMenuShareAppMessage", params);
    }

    @JavascriptInterface
    public void onMenuShareSina(String params) {
        setShareData("onMenuShareSina", params);
    }

    @JavascriptInterface
    public void onMenuShareQQ(String params) {
        setShareData("onMenuShareQQ", params);
    }

    // ================================================================ media

    /**
     * Picks pictures from the gallery; answers localIds (content uris).
     */
    @JavascriptInterface
    public void chooseImage(String params) {
        // The count only decides between single and multiple selection (1 versus more than 1); it
        // does not cap how many pictures come back.
        final int count = parse(params).optInt("count", 9);
        runOnUi(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
                startChooser("chooseImage", intent, REQUEST_CHOOSE_IMAGE);
            }
        });
    }

    /**
     * Picks a video from the gallery; answers its localId (content uri).
     */
    @JavascriptInterface
    public void chooseVideo(String params) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*").addCategory(Intent.CATEGORY_OPENABLE);
                startChooser("chooseVideo", intent, REQUEST_CHOOSE_VIDEO);
            }
        });
    }

    private void startChooser(String name, Intent intent, int requestCode) {
        try {
            // The name is set before the picker starts so answerChoose knows which call to answer.
            // Only one choose call can wait at a time; a second one replaces the name of the
            // first.
            waitingChooseName = name;
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            waitingChooseName = null;
            fail(name, "no picker");
        }
    }

    /**
     * Shows the pictures urls full screen, from current.
     */
    @JavascriptInterface
    public void previewImage(String params) {
        JSONObject p = parse(params);
        JSONArray urls = p.optJSONArray("urls");
        final ArrayList<String> images = new ArrayList<>();
        if (urls != null) {
            for (int i = 0; i < urls.length(); i++) {
                images.add(urls.optString(i));
            }
        }
        String current = p.optString("current");
        if (images.isEmpty() && !TextUtils.isEmpty(current)) {
            images.add(current);
        }
        if (images.isEmpty()) {
            fail("previewImage", "no image");
            return;
        }
        // For example urls [a,b,c] with current b open at index 1. A current value not in the list
        // gives -1, which becomes 0.
        final int index = Math.max(images.indexOf(current), 0);
        runOnUi(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent().setClassName(activity.getPackageName(),
                        "com.android.jsbcmasterapp.activity.common.FullImagesActivity");
                intent.putExtra("images", images);
                intent.putExtra("select_index", index);
                activity.startActivity(intent);
                success("previewImage");
            }
        });
    }

    @JavascriptInterface
    public void startRecord(String params) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (!hasPermission(Manifest.permission.RECORD_AUDIO)) {
                    // The recording starts later, in onRequestPermissionsResult, if any of the
                    // requested permissions is granted.
                    waitingRecord = true;
                    activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_PERMISSION);
                    return;
                }
                doStartRecord();
            }
        });
    }

    private void doStartRecord() {
        // Any recording still running is finished first. Its file stays in the cache but is not
        // reported to the page.
        finishRecord();
        try {
            // The jsbc_voice_ prefix in the cache directory is what isUploadable accepts for a
            // file URI inside the app's data directory.
            recordFile = new File(activity.getCacheDir(), "jsbc_voice_" + System.currentTimeMillis() + ".m4a");
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, format, encoder, output file, prepare, then
            // start. Setting them in a different order throws IllegalStateException, which ends in
            // "record error".
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            uiHandler.postDelayed(recordTimeout, MAX_RECORD_TIME);
            success("startRecord");
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            fail("startRecord", "record error");
        }
    }

    /**
     * Stops the recording; null when nothing was recorded.
     */
    private String finishRecord() {
        // The timeout is removed first, so a recording that was stopped early cannot be finished a
        // second time by it.
        uiHandler.removeCallbacks(recordTimeout);
        if (recorder == null) {
            return null;
        }
        String localId = null;
        try {
            // stop throws when no valid audio was captured, for example when stopped right after
            // starting. localId then stays null and the recorder is still released.
            recorder.stop();
            localId = Uri.fromFile(recordFile).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        releaseRecorder();
        return localId;
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @JavascriptInterface
    public void stopRecord(String params) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                String localId = finishRecord();
                if (localId == null) {
                    fail("stopRecord", "not recording");
                } else {
                    success("stopRecord", put(new JSONObject(), "localId", localId));
                }
            }
        });
    }

    /**
     * The page wants onVoiceRecordEnd when a recording stops by itself (after 60 s).
     */
    @JavascriptInterface
    public void onVoiceRecordEnd(String params) {
        // Once set, the flag stays on for the life of this object; no call clears it.
        notifyRecordEnd = true;
    }

    @JavascriptInterface
    public void playVoice(final String params) {
        // optString gives "" for a missing localId, so the equals check below cannot meet null.
        final String localId = parse(params).optString("localId");
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // The same localId while a player exists resumes it, for example after pauseVoice,
                // without loading the file again.
                if (voicePlayer != null && localId.equals(playingLocalId)) {
                    voicePlayer.start();
                    success("playVoice");
                    return;
                }
                stopVoicePlayer();
                try {
                    voicePlayer = new MediaPlayer();
                    // Given the activity context, this accepts both the file: URIs of stopRecord
                    // and the content: URIs of chooseImage or chooseVideo.
                    voicePlayer.setDataSource(activity, Uri.parse(localId));
                    voicePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // The id is read before stopVoicePlayer clears playingLocalId, so the
                            // event can still name the voice that ended.
                            String ended = playingLocalId;
                            stopVoicePlayer();
                            if (notifyPlayEnd) {
                                callBack("onVoicePlayEnd", ok("onVoicePlayEnd", put(new JSONObject(), "localId", ended)));
                            }
                        }
                    });
                    voicePlayer.prepare();
                    voicePlayer.start();
                    // Set only after start succeeded, so a failed load never leaves a stale id for
                    // the resume check.
                    playingLocalId = localId;
                    success("playVoice");
                } catch (Exception e) {
                    e.printStackTrace();
                    stopVoicePlayer();
                    fail("playVoice", "play error");
                }
            }
        });
    }

    @JavascriptInterface
    public void pauseVoice(String params) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (voicePlayer != null && voicePlayer.isPlaying()) {
                    voicePlayer.pause();
                }
                // Answers ok even when nothing is playing.
                success("pauseVoice");
            }
        });
    }

    @JavascriptInterface
    public void stopVoice(String params) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                stopVoicePlayer();
                success("stopVoice");
            }
        });
    }

    /**
     * The page wants onVoicePlayEnd when a voice finishes playing.
     */
    @JavascriptInterface
    public void onVoicePlayEnd(String params) {
        notifyPlayEnd = true;
    }

    private void stopVoicePlayer() {
        if (voicePlayer != null) {
            try {
                // stop can throw when the player never became prepared. The exception is logged so
                // release still runs.
                voicePlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            voicePlayer.release();
            voicePlayer = null;
        }
        playingLocalId = null;
    }

    @JavascriptInterface
    public void uploadImage(String params) {
        upload("uploadImage", params);
    }

    @JavascriptInterface
    public void uploadVideo(String params) {
        upload("uploadVideo", params);
    }

    @JavascriptInterface
    public void uploadVoice(String params) {
        upload("uploadVoice", params);
    }

    /**
     * Uploads the file localId (a content or file uri from choose* / stopRecord) to the app's
     * storage; answers serverId, the url of the uploaded file.
     */
    private void upload(final String name, String params) {
        final String localId = parse(params).optString("localId");
        if (TextUtils.isEmpty(localId)) {
            fail(name, "no localId");
            return;
        }
        // Reading and copying the file is disk and content-provider I/O, so it runs on a new
        // thread. Only the upload start returns to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = toFile(Uri.parse(localId));
                if (file == null) {
                    fail(name, "file not found");
                    return;
                }
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // Only OSS_UPLOAD_SUCCESS, whose Bundle holds "fileUrl", and OSS_ERROR
                        // answer the page. Any other message leaves the call unanswered.
                        Handler handler = new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                if (msg.what == OssUploadBiz.OSS_UPLOAD_SUCCESS) {
                                    success(name, put(new JSONObject(), "serverId", msg.getData().getString("fileUrl")));
                                } else if (msg.what == OssUploadBiz.OSS_ERROR) {
                                    fail(name, "upload error");
                                }
                            }
                        };
                        new OssUploadBiz().ossUpload(activity, file.getName(), file.getAbsolutePath(), handler);
                    }
                });
            }
        }).start();
    }

    /**
     * A file uri may name an app-private file only when it is a recording of this bridge.
     */
    private boolean isUploadable(File file) {
        try {
            // getCanonicalFile resolves "..", "." and symbolic links before the prefix test. For
            // example <dataDir>/cache/../shared_prefs/x.xml is tested as
            // <dataDir>/shared_prefs/x.xml.
            File canonical = file.getCanonicalFile();
            String dataDir = new File(activity.getApplicationInfo().dataDir).getCanonicalPath();
            // A path outside the data directory is accepted. The separator is appended so that a
            // sibling directory whose name merely starts with the data directory's name does not
            // count as inside it.
            if (!canonical.getPath().startsWith(dataDir + File.separator)) {
                return true;
            }
            File parent = canonical.getParentFile();
            // Inside the data directory only <cacheDir>/jsbc_voice_* passes, which is the file
            // name doStartRecord uses. Any error in resolving the paths rejects the file.
            return parent != null && parent.equals(activity.getCacheDir().getCanonicalFile())
                    && canonical.getName().startsWith("jsbc_voice_");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A local file with the content of uri (content uris are copied to the cache); null when it
     * cannot be read.
     */
    private File toFile(Uri uri) {
        // A file: URI is used in place after the isUploadable check; no copy is made.
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            if (!isUploadable(file)) {
                return null;
            }
            return file.exists() ? file : null;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            String type = activity.getContentResolver().getType(uri);
            // The MIME subtype becomes the suffix, for example "image/jpeg" gives ".jpeg". A
            // provider that reports no type gives a file without a suffix.
            String suffix = type == null ? "" : "." + type.substring(type.indexOf('/') + 1);
            // Copies are named jsbc_upload_, not jsbc_voice_, so a later file: URI pointing at one
            // of them does not pass isUploadable. Nothing here deletes them.
            File file = new File(activity.getCacheDir(), "jsbc_upload_" + System.currentTimeMillis() + suffix);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    // ================================================================ location

    /**
     * Last known position of the device (latitude, longitude, accuracy in m).
     */
    @JavascriptInterface
    public void getLocation(String params) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Either permission is enough, and the request asks for both together.
                if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        && !hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    waitingLocation = true;
                    activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
                    return;
                }
                answerLocation();
            }
        });
    }

    @SuppressWarnings("MissingPermission")
    private void answerLocation() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            // getProviders(true) lists only enabled providers. No new fix is requested, so the
            // newest cached fix by timestamp is answered, and a device with none fails.
            for (String provider : manager.getProviders(true)) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
        if (best == null) {
            fail("getLocation", "location unavailable");
            return;
        }
        JSONObject data = new JSONObject();
        put(data, "latitude", best.getLatitude());
        put(data, "longitude", best.getLongitude());
        put(data, "accuracy", best.getAccuracy());
        success("getLocation", data);
    }

    /**
     * Shows the place (latitude, longitude, name; scale the zoom, 15 when not given) on the app's
     * map page.
     */
    @JavascriptInterface
    public void openLocation(String params) {
        JSONObject p = parse(params);
        final Intent intent = new Intent(activity, MapActivity.class);
        intent.putExtra("lat", p.optDouble("latitude", 0));
        intent.putExtra("lon", p.optDouble("longitude", 0));
        // The name falls back to "address", then to "". Missing coordinates become 0.
        intent.putExtra("name", p.optString("name", p.optString("address", "")));
        intent.putExtra("scale", (float) p.optDouble("scale", 15));
        runOnUi(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
                success("openLocation");
            }
        });
    }

    // ================================================================ navigation

    /**
     * Opens another app by its url scheme.
     */
    @JavascriptInterface
    public void openAPP(String params) {
        String scheme = parse(params).optString("urlSchemes");
        if (TextUtils.isEmpty(scheme)) {
            fail("openAPP", "no urlSchemes");
            return;
        }
        startView("openAPP", Uri.parse(scheme));
    }

    private void startView(final String name, final Uri uri) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    success(name);
                } catch (ActivityNotFoundException e) {
                    fail(name, "app not installed");
                }
            }
        });
    }

    /**
     * Opens the app's content sourceid of article type type.
     */
    @JavascriptInterface
    public void openArticle(String params) {
        JSONObject p = parse(params);
        // A missing type becomes -1. TypeUtils.getBean returns null for types it does not know,
        // which fails with "unknown type".
        final int type = p.optInt("type", -1);
        final String sourceId = p.optString("sourceid");
        if (TextUtils.isEmpty(sourceId)) {
            fail("openArticle", "no sourceid");
            return;
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                NewsListBean bean = TypeUtils.getBean(type, false);
                if (bean == null) {
                    fail("openArticle", "unknown type");
                    return;
                }
                bean.articleType = type;
                bean.globalId = sourceId;
                bean.Route(activity, bean);
                success("openArticle");
            }
        });
    }

    /**
     * Opens the app's publishing page (take and publish a short video); needs a logged-in user.
     */
    @JavascriptInterface
    public void jumpPublish(String params) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // When nobody is logged in the call fails at once. The login page's later result
                // is ignored in onActivityResult, so the page must call jumpPublish again.
                if (!Configs.isLogin(activity, REQUEST_LOGIN)) {
                    fail("jumpPublish", "not login");
                    return;
                }
                Intent intent = new Intent().setClassName(activity.getPackageName(), ClassPathUtils.COMMON_PATH)
                        .putExtra("fragment_path", "com.android.jsbcmasterapp.shortvideo.ShortVideoTakeFragment")
                        .putExtra("finish_direction", CommonActivity.FINISH_DIRECTION_TTB);
                activity.startActivity(intent);
                success("jumpPublish");
            }
        });
    }

    /**
     * The parameters the page was opened with (the extras of its activity).
     */
    @JavascriptInterface
    public void getCommand(String params) {
        JSONObject data = new JSONObject();
        Bundle extras = activity.getIntent() == null ? null : activity.getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Only String, Number and Boolean extras are copied; Parcelables, arrays and
                // bundles are left out. For example WebJSActivity's "url" and "showShare" appear
                // here when they were set.
                if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                    put(data, key, value);
                }
            }
        }
        success("getCommand", put(new JSONObject(), "command", data));
    }

    /**
     * The page gives the text to read aloud (params "text").
     */
    @JavascriptInterface
    public void parseWebText(String params) {
        // A missing "text" gives null, so readArticle falls back to the page text. The given text
        // is kept for later readArticle calls until it is replaced.
        articleText = parse(params).optString("text", null);
        success("parseWebText");
    }

    /**
     * Reads aloud the text given by parseWebText, or else the text of the page.
     */
    @JavascriptInterface
    public void readArticle(String params) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(articleText)) {
                    speak(articleText);
                    return;
                }
                webView.evaluateJavascript("document.body?document.body.innerText:''", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        String text = null;
                        try {
                            // evaluateJavascript returns the value JSON-encoded, so a string
                            // arrives quoted and escaped. Wrapping it in [] and reading item 0
                            // decodes it; for example "\"a\\nb\"" becomes a, newline, b.
                            text = new JSONArray("[" + value + "]").optString(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        speak(text);
                    }
                });
            }
        });
    }

    private void speak(String text) {
        // Fails with "speech unavailable" for empty text or when BDSynthUtils.speak returns false.
        if (!TextUtils.isEmpty(text) && BDSynthUtils.getInstance().speak(text)) {
            success("readArticle");
        } else {
            fail("readArticle", "speech unavailable");
        }
    }

    @JavascriptInterface
    public void closePage(String params) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // No answer is sent, because the page goes away with the activity.
                activity.finish();
            }
        });
    }

    /**
     * The page wants a close button next to the back button.
     */
    @JavascriptInterface
    public void needShowClosePage(String params) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // The flag stays set. WebJSActivity.onBackPressed reads it to show the close
                // button again after going back in the page history.
                showClosePage = true;
                if (activity instanceof WebJSActivity) {
                    ((WebJSActivity) activity).showCloseButton();
                }
                success("needShowClosePage");
            }
        });
    }

    /**
     * Shows (isShow 1) or hides (0) the page's top bar.
     */
    @JavascriptInterface
    public void needShowNavBar(String params) {
        // The value goes to hideNavBar as its flag, where 0 hides the bar and any other value
        // shows it; the default 1 shows it.
        final int show = parse(params).optInt("isShow", 1);
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (webJsAssistListener != null) {
                    webJsAssistListener.needShowNavBar(show);
                }
                if (activity instanceof BaseCompatActivity) {
                    ((BaseCompatActivity) activity).hideNavBar(show, 0, null);
                }
                success("needShowNavBar");
            }
        });
    }

    @JavascriptInterface
    public void goToMainPage(String params) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // CLEAR_TOP together with SINGLE_TOP brings an existing main activity to the front
                // and finishes the activities above it. That instance receives onNewIntent instead
                // of being recreated, and this intent carries no extras for it to handle.
                Intent intent = new Intent().setClassName(activity.getPackageName(), ClassPathUtils.MAIN_ACTIVITY_PATH)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                activity.finish();
            }
        });
    }

    // ================================================================ not available

    @JavascriptInterface
    public void jsbcPay(String params) {
        fail("jsbcPay", "payment not supported");
    }

    @JavascriptInterface
    public void pushToGovPay(String params) {
        fail("pushToGovPay", "payment not supported");
    }

    @JavascriptInterface
    public void scanQRCode(String params) {
        fail("scanQRCode", "scan not supported");
    }

    // ================================================================ players of the page

    private boolean noPlayer(String name) {
        // Checked on the calling thread, before anything is parsed or posted.
        if (webJsAssistListener == null) {
            fail(name, "no player");
            return true;
        }
        return false;
    }

    private interface PlayerCall {
        void call(WebJsAssistListener listener, JSONObject params);
    }

    /**
     * The page is answered ok as soon as the listener call returns. Data the listener reports
     * later, such as playerGetInfo, comes as a separate event through the call* methods.
     */
    private void player(final String name, String params, final PlayerCall call) {
        if (noPlayer(name)) {
            return;
        }
        final JSONObject p = parse(params);
        runOnUi(new Runnable() {
            @Override
            public void run() {
                call.call(webJsAssistListener, p);
                success(name);
            }
        });
    }

    @JavascriptInterface
    public void addPlayer(final String params) {
        // All params are mapped with Gson onto WebPlayer, so any keys it lacks are dropped.
        player("addPlayer", params, (listener, p) -> listener.addPlayer(gson.fromJson(p.toString(), WebPlayer.class)));
    }

    @JavascriptInterface
    public void removePlayer(String params) {
        player("removePlayer", params, (listener, p) -> {
            // The state subscription is removed too, so a new player with the same tag sends no
            // playerStateChanged events until setPlayerStateListener is called again.
            stateListenedPlayers.remove(p.optString("tag"));
            listener.removePlay(p.optString("tag"));
        });
    }

    @JavascriptInterface
    public void playerSetUrl(String params) {
        player("playerSetUrl", params, (listener, p) -> listener.playerSetUrl(p.optString("tag"), p.optString("url")));
    }

    @JavascriptInterface
    public void playerSetVol(String params) {
        // A missing vol becomes 1.
        player("playerSetVol", params, (listener, p) -> listener.playerSetVol(p.optString("tag"), p.optInt("vol", 1)));
    }

    @JavascriptInterface
    public void playerGetInfo(String params) {
        player("playerGetInfo", params, (listener, p) -> listener.playerGetInfo(p.optString("tag")));
    }

    @JavascriptInterface
    public void playerPlay(String params) {
        player("playerPlay", params, (listener, p) -> listener.playerPlay(p.optString("tag")));
    }

    @JavascriptInterface
    public void playerSetScreenMode(String params) {
        player("playerSetScreenMode", params,
                (listener, p) -> listener.playerSetScreenMode(p.optString("tag"), p.optInt("screenMode")));
    }

    @JavascriptInterface
    public void playerStop(String params) {
        player("playerStop", params, (listener, p) -> listener.playerStop(p.optString("tag")));
    }

    /**
     * The page asks for the current state of player tag (answered by a playerStateChanged event).
     */
    @JavascriptInterface
    public void playerStateChanged(String params) {
        player("playerStateChanged", params, (listener, p) -> listener.playerStateChanged(p.optString("tag")));
    }

    /**
     * The page wants the playerStateChanged events of player tag.
     */
    @JavascriptInterface
    public void setPlayerStateListener(String params) {
        // Unlike the other player calls this one does not need the listener, and a missing tag
        // subscribes "".
        final String tag = parse(params).optString("tag");
        runOnUi(new Runnable() {
            @Override
            public void run() {
                stateListenedPlayers.add(tag);
                success("setPlayerStateListener");
            }
        });
    }

    @JavascriptInterface
    public void setMenu(String params) {
        player("setMenu", params, (listener, p) -> listener.setMenu(gson.fromJson(p.toString(), PlayerMenu.class)));
    }

    @JavascriptInterface
    public void addDanmaku(String params) {
        player("addDanmaku", params, (listener, p) -> listener.addDanmaku(gson.fromJson(p.toString(), JsDanMu.class)));
    }

    @JavascriptInterface
    public void setHalfScreenTopItems(String params) {
        player("setHalfScreenTopItems", params, (listener, p) -> listener.setHalfScreenTopItems(p.optString("tag"),
                p.optString("leftImage"), p.optString("rightImage")));
    }

    // ---------------------------------------------------------------- player events to the page

    /**
     * Player tag went full screen (mode 1) or back to its place (2).
     */
    public void callPlayerScreenChanged(String tag, int mode) {
        JSONObject data = new JSONObject();
        put(data, "tag", tag);
        put(data, "screenMode", mode);
        success("playerScreenChanged", data);
    }

    public void callPlayerStateChanged(String tag, String url, long duration, int currentTime, int state) {
        // Events for tags that were never subscribed are dropped silently.
        if (!stateListenedPlayers.contains(tag)) {
            return;
        }
        JSONObject data = new JSONObject();
        put(data, "tag", tag);
        put(data, "url", url);
        put(data, "duration", duration);
        put(data, "currentTime", currentTime);
        put(data, "state", state);
        success("playerStateChanged", data);
    }

    public void callBackPlayerGetInfo(String tag, String type, String url, long duration, int currentTime, String isAutoPlay) {
        JSONObject data = new JSONObject();
        put(data, "tag", tag);
        put(data, "type", type);
        put(data, "url", url);
        put(data, "duration", duration);
        put(data, "currentTime", currentTime);
        put(data, "isAutoPlay", isAutoPlay);
        success("playerGetInfo", data);
    }

    public void callbackResolutionSelect(String resolutionSelect, String tag, String resolution) {
        JSONObject data = new JSONObject();
        put(data, "tag", tag);
        put(data, "resolutionSelect", resolutionSelect);
        put(data, "resolution", resolution);
        success("resolutionSelect", data);
    }

    public void callBackSubScreenSelect(String subScreenSelect, String tag, Seat seat) {
        JSONObject data = new JSONObject();
        put(data, "tag", tag);
        put(data, "subScreenSelect", subScreenSelect);
        // A null seat leaves out the subScreen key, so the page gets only the tag and
        // subScreenSelect.
        if (seat != null) {
            JSONObject seatJson = new JSONObject();
            put(seatJson, "title", seat.title);
            put(seatJson, "thumb", seat.thumb);
            put(seatJson, "url", seat.url);
            put(seatJson, "isNeedLogin", seat.isNeedLogin);
            put(data, "subScreen", seatJson);
        }
        success("subScreenSelect", data);
    }

    public void callBackLinesChange(String line) {
        success("linesChange", put(new JSONObject(), "line", line));
    }

    public void callBackLeftImage() {
        success("leftImage");
    }

    public void callBackRightImage() {
        success("rightImage");
    }

    // ================================================================ results of the page

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_LOGIN:
                // The re-check after login decides the answer, whatever result code the login page
                // returned.
                if (waitingUserInfoForce) {
                    waitingUserInfoForce = false;
                    if (isLoggedIn()) {
                        authorizeUserInfo("getUserInfoForce", waitingUserInfoSecret);
                    } else {
                        fail("getUserInfoForce", "not login");
                    }
                }
                break;
            case REQUEST_VERIFY_ID:
                if (waitingVerifyId) {
                    waitingVerifyId = false;
                    boolean valid = MyApplication.userInfoBean != null && MyApplication.userInfoBean.isIDNumberValid;
                    success("verifyIDCard", put(new JSONObject(), "isValid", valid));
                }
                break;
            case REQUEST_CHOOSE_IMAGE:
            case REQUEST_CHOOSE_VIDEO:
                answerChoose(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    private void answerChoose(int requestCode, int resultCode, Intent data) {
        String name = waitingChooseName;
        // The name is cleared before anything else, so one picker result answers its call exactly
        // once, and a result with no waiting call is ignored.
        waitingChooseName = null;
        if (name == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            fail(name, "cancel");
            return;
        }
        List<String> ids = new ArrayList<>();
        // A multiple selection comes as ClipData; a single pick can come only as getData.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                ids.add(data.getClipData().getItemAt(i).getUri().toString());
            }
        } else if (data.getData() != null) {
            ids.add(data.getData().toString());
        }
        if (ids.isEmpty()) {
            fail(name, "cancel");
            return;
        }
        if (requestCode == REQUEST_CHOOSE_VIDEO) {
            // A video answers with the first URI only; pictures answer with all of them as the
            // localIds array.
            success(name, put(new JSONObject(), "localId", ids.get(0)));
        } else {
            success(name, put(new JSONObject(), "localIds", new JSONArray(ids)));
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A single granted entry is enough. For example fine location denied with coarse granted
        // still answers the location. An empty grantResults, as for a cancelled request, counts as
        // denied.
        boolean granted = false;
        if (grantResults != null) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                    break;
                }
            }
        }
        if (requestCode == REQUEST_RECORD_PERMISSION && waitingRecord) {
            waitingRecord = false;
            if (granted) {
                doStartRecord();
            } else {
                fail("startRecord", "permission denied");
            }
        } else if (requestCode == REQUEST_LOCATION_PERMISSION && waitingLocation) {
            waitingLocation = false;
            if (granted) {
                answerLocation();
            } else {
                fail("getLocation", "permission denied");
            }
        }
    }

    /**
     * The page is closing: recording and voice playing stop.
     */
    public void onDestroy() {
        // The timeout goes with the recording, so it cannot fire after the page closes, and an
        // unfinished recording is not reported to the page.
        finishRecord();
        stopVoicePlayer();
    }
}
