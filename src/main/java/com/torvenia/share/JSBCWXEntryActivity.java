/*
 * Receives callbacks from the WeChat open SDK for the WX platform: share and mini program results,
 * authorisation results, and messages sent from WeChat into the app. onCreate makes sure the
 * registry is configured, fetches the WX instance without resetting it and hands the launching
 * Intent to its IWXAPI, which calls onReq or onResp. For a granted authorisation, the code is
 * exchanged for an access token and the user info is then fetched over HTTPS; the final JSON or a
 * failure is reported through WXPlatForm.getAccessToken. Incoming show-message requests are
 * decoded and passed to the host app.
 */
package com.torvenia.share;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvenia.share.platforms.WXPlatForm;
import com.torvenia.share.utils.StringInfoTask;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class JSBCWXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * The registry's WX instance; every result in this activity is reported through it.
     */
    private WXPlatForm platForm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Needed when the SDK launches this activity in a fresh process where no init call has
        // registered WX; the cast below expects config to have produced a WXPlatForm.
        JSBCSharePlatform.getInstance().checkConfig(this);
        // getPlatFormNoReset keeps the listener and fields set for the request in progress, which
        // getPlatForm would reset.
        platForm = (WXPlatForm) JSBCSharePlatform.getInstance()
                .getPlatFormNoReset(JSBCSharePlatform.SHARE_WX);
        platForm.getIwxapi().handleIntent(getIntent(), this);
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject extendObject = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, extendObject.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Other request types fall through without finishing the activity.
        if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX
                && baseReq instanceof ShowMessageFromWX.Req) {

            ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) baseReq;
            WXMediaMessage wxMsg = showReq.message;
            try {
                // messageExt holds Base64 text. A null messageExt or a missing class or field
                // throws into the catch, which only prints, and the activity still finishes.
                String res = new String(Base64.decode(wxMsg.messageExt.getBytes(), Base64.DEFAULT));
                Log.i("jsbc_wx_onReq", res);
                // The static boolean isActive is read by reflection. When it is true, the decoded
                // text goes out as a local broadcast whose action is the package name plus
                // .wx_2_app; otherwise MainActivity starts in a new task. Both carry the text as
                // pushdata.
                Class<?> aClass = Class.forName("com.android.jsbcmasterapp.utils.Utils");
                Field isActive = aClass.getDeclaredField("isActive");
                isActive.setAccessible(true);
                Object value = isActive.get(null);
                boolean isActiveValues = (boolean) value;
                if (isActiveValues) {
                    LocalBroadcastManager.getInstance(this)
                            .sendBroadcast(
                                    new Intent(this.getPackageName() + ".wx_2_app").putExtra("pushdata", res)
                            );
                } else {
                    startActivity(
                            new Intent()
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .setClassName(this, "com.android.jsbcmasterapp.MainActivity")
                                    .putExtra("pushdata", res)
                    );
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Mini program launches and sent messages are handled alike: errCode 0 is success and any
        // other code is failure.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            if (baseResp.errCode == 0) {
                platForm.shareResult(true);
            } else {
                platForm.shareResult(false);
            }
            finish();
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            if (baseResp.errCode == 0) {
                platForm.shareResult(true);
            } else {
                platForm.shareResult(false);
            }
            finish();
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // Denied and cancelled pass their own errCode with an empty payload; other codes
            // finish without reporting anything.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    platForm.getAccessToken("", baseResp.errCode);
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    //得到授权 code
                    String code = ((SendAuth.Resp) baseResp).code;
                    // finish runs right after the async request starts; the callbacks below still
                    // report through platForm.
                    getAccessToken(code);
                    finish();
                    break;
                default:
                    finish();
                    break;
            }
        }
    }

    //获得AccessToken
    private void getAccessToken(String code) {
        StringBuffer wxWebUrlSB = new StringBuffer();
        // The app id comes from initAppId on the WX instance and the secret from setWXInfo.
        wxWebUrlSB.append("https://api.weixin.qq.com/sns/oauth2/access_token")
                .append("?appid=").append(platForm.getAppId())
                .append("&secret=").append(platForm.getWxAppSecret())
                .append("&code=").append(code)
                .append("&grant_type=authorization_code");
        //返回的 JSON 中取 access_token 与 openid
        StringInfoTask infoTask = new StringInfoTask();
        infoTask.setStringInfoCallBack((isSuccess, response) -> {
            if (isSuccess) {
                String access_token = null;
                String open_id = null;
                try {
                    // getString throws if either field is missing, as in an error reply, and that
                    // case is reported as -1.
                    JSONObject jsonObject = new JSONObject(response);
                    access_token = jsonObject.getString("access_token");
                    open_id = jsonObject.getString("openid");
                } catch (JSONException e) {
                    e.printStackTrace();
                    platForm.getAccessToken("", -1);
                    finish();
                    return;
                }
                // Success goes on to the second request, and finishing is left to its callback.
                getUserInfo(access_token, open_id);
            } else {
                platForm.getAccessToken("", -1);
                finish();
            }
        });
        infoTask.execute(wxWebUrlSB.toString());
    }

    private void getUserInfo(String access_token, String open_id) {
        String wxWebUrl = "https://api.weixin.qq.com/sns/userinfo"
                + "?access_token=" + access_token
                + "&openid=" + open_id;
        StringInfoTask infoTask = new StringInfoTask();
        infoTask.setStringInfoCallBack((isSuccess, response) -> {
            if (isSuccess) {
                // The raw userinfo JSON is handed over unparsed with code 0; each failure in the
                // chain reports an empty string with -1.
                platForm.getAccessToken(response, 0);
            } else {
                platForm.getAccessToken("", -1);
            }
            finish();
        });
        infoTask.execute(wxWebUrl);
    }


}
