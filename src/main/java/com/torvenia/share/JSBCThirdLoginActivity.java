/*
 * Runs a third-party login for the platform named in the PLATFORM_NAME extra and returns the
 * outcome to the caller as an activity result. onCreate looks the platform up in
 * JSBCSharePlatform, attaches a listener and starts the login. Each listener callback builds the
 * result Intent and finishes the activity. Platforms that answer through onActivityResult have
 * those results passed on to the registry's instance.
 */
package com.torvenia.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.torvenia.share.platforms.JSBCPlatForm;

import java.util.HashMap;

public class JSBCThirdLoginActivity extends AppCompatActivity {

    /**
     * 登录结果 - 授权登录是否成功
     */
    public static final String LOGIN_SUCCESS = "login_success";
    /**
     * 登录结果 - 登录平台 Name
     */
    public static final String PLATFORM_NAME = "platFormName";
    /**
     * 登录结果 - 用户 ID
     */
    public static final String THIRD_USER_ID = "user_id";
    /**
     * 登录结果 - 用户头像
     */
    public static final String THIRD_USER_HEADER_IMAGE = "user_header_image";
    /**
     * 登录结果 - 用户昵称
     */
    public static final String THIRD_USER_NICK_NAME = "user_nick_name";
    /**
     * 登录结果 - 用户unionid
     */
    public static final String THIRD_USER_UNIONID = "user_unionid";

    /**
     * Read in onCreate and used again in onActivityResult to pick which platform receives the
     * result.
     */
    private String platName;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        platName = getIntent().getStringExtra(PLATFORM_NAME);
        thirdLogin(platName);
    }

    /**
     * 第三方登录
     */
    private void thirdLogin(String platFormName) {
        //第三方登录 通用方法
        JSBCPlatForm platForm = JSBCSharePlatform.getInstance().getPlatForm(platFormName);
        // Error and cancel are both reported as a failed login; the action code, throwable and res
        // map are not passed on.
        platForm.setPlatformActionListener(new JSBCPlatformActionListener() {
            @Override
            public void onComplete(JSBCPlatForm platform, int action, HashMap<String, Object> res) {
                thirdLoginInfo(true, platform);
            }

            @Override
            public void onError(JSBCPlatForm platform, int action, Throwable t) {
                thirdLoginInfo(false, platform);
            }

            @Override
            public void onCancel(JSBCPlatForm platform, int action) {
                thirdLoginInfo(false, platform);
            }
        });
        platForm.login(this);
    }

    /**
     * 第三方登录信息
     */
    private void thirdLoginInfo(boolean isSuccess, JSBCPlatForm platform) {
        // The result code is always RESULT_OK, so callers must read LOGIN_SUCCESS to tell success
        // from failure; the user fields are present only when it is true.
        Intent intent = new Intent();
        intent.putExtra(LOGIN_SUCCESS, isSuccess);
        intent.putExtra(PLATFORM_NAME, platform.getName());
        if (isSuccess) {
            intent.putExtra(THIRD_USER_ID, platform.getUserId());
            intent.putExtra(THIRD_USER_HEADER_IMAGE, platform.getUserImage());
            intent.putExtra(THIRD_USER_NICK_NAME, platform.getNickname());
            intent.putExtra(THIRD_USER_UNIONID, platform.getUnionid());
        }
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (platName.equals(JSBCSharePlatform.SHARE_QQ)) {
            // For QQ, only request code 11101 is passed on, while Weibo gets every result. Both go
            // through getPlatForm, which resets and renames the registry instance before it
            // handles the result.
            if (requestCode == 11101) {//qq登录onActivityResult请求回调
                JSBCSharePlatform.getInstance().getPlatForm(JSBCSharePlatform.SHARE_QQ)
                        .onActivityResult(requestCode, resultCode, data);
            }
        }else if (platName.equals(JSBCSharePlatform.SHARE_SINA_WB)) {
            JSBCSharePlatform.getInstance().getPlatForm(JSBCSharePlatform.SHARE_SINA_WB)
                    .onActivityResult(requestCode, resultCode, data);
        }
    }
}
