/*
 * Performs one share request. The JSON string in the "data" extra, built by
 * JSBCSharePlatform.share, picks a platform by platform_NAME and supplies its content fields, and
 * then share() runs with this activity attached. A listener maps complete, error and cancel to
 * result codes 0, -1 and 1 on the static callBack, and results that arrive through
 * onActivityResult go to the same platform instance.
 */
package com.torvenia.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.torvenia.share.platforms.JSBCPlatForm;
import com.torvenia.share.utils.JSBCShareResultCallBack;

import java.util.HashMap;

import org.json.JSONObject;

public class JSBCThirdShareActivity extends AppCompatActivity {

    private JSBCPlatForm platForm;
    /**
     * Static because the Intent carries only JSON; JSBCSharePlatform.share writes it just before
     * starting this activity, and it stays set until the next share.
     */
    protected static JSBCShareResultCallBack callBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity returns here without reading the Intent, so platForm stays null and
        // onActivityResult does nothing.
        if (savedInstanceState != null) {
            //恢复状态时不再重复分享
            return;
        }
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        String strData = getIntent().getStringExtra("data");
        try {
            JSONObject jsonObject = new JSONObject(strData);
            // optString and optInt turn missing keys into "" or 0, and an empty name yields
            // UnKnowPlatForm. Any exception, such as a null data extra, finishes the activity
            // without notifying callBack.
            platForm = JSBCSharePlatform.getInstance().getPlatForm(jsonObject.optString("platform_NAME"));
            platForm.setTitle(jsonObject.optString("title"));
            platForm.setImageUrl(jsonObject.optString("ImageUrl"));
            platForm.setImagePath(jsonObject.optString("ImagePath"));
            platForm.setText(jsonObject.optString("Text"));
            platForm.setShareType(jsonObject.optInt("ShareType"));
            platForm.setWxPager(jsonObject.optString("WxPager"));
            platForm.setUrl(jsonObject.optString("Url"));
            platForm.setWxId(jsonObject.optString("WxId"));
            platForm.setPlatformActionListener(platformActionListener);
            platForm.setAppName(jsonObject.optString("AppName"));
            platForm.setActivity(this);
            platForm.share();
            // finish is requested right after share() starts the platform flow; results still
            // arrive through the listener and onActivityResult.
            finish();
        } catch (Exception e) {
            finish();
        }
    }

    private JSBCPlatformActionListener platformActionListener = new JSBCPlatformActionListener() {
        @Override
        public void onComplete(JSBCPlatForm platform, int action, HashMap<String, Object> res) {
            if(callBack != null){
                callBack.onShareResult(0);
            }
            JSBCThirdShareActivity.this.finish();
        }

        @Override
        public void onError(JSBCPlatForm platform, int action, Throwable t) {
            if(callBack != null){
                callBack.onShareResult(-1);
            }
            JSBCThirdShareActivity.this.finish();
        }

        @Override
        public void onCancel(JSBCPlatForm platform, int action) {
            if(callBack != null){
                callBack.onShareResult(1);
            }
            JSBCThirdShareActivity.this.finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (platForm != null) {
            // A QQ result counts as success whatever the result codes are, while Weibo receives
            // the raw result and decides for itself.
            if (platForm.getName().equals(JSBCSharePlatform.SHARE_QQ)) {
                   platForm.shareResult(true);
            } else if (platForm.getName().equals(JSBCSharePlatform.SHARE_SINA_WB)) {
                platForm.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
