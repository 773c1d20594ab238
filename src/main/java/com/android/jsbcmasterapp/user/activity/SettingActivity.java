/*
 * Shows the settings page, whose delete-account and log-out entries share one visibility.
 * showState sets that visibility from Configs.isLogin on every resume and right after a logout, so
 * it follows the current login state without leaving the page.
 */
package com.android.jsbcmasterapp.user.activity;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.modules.user.activity.CancelAccountActivity;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.LocalBroadcastAction;
import com.android.jsbcmasterapp.utils.retrofit.token.TokenUtils;

/**
 * Settings of the "me" menu (MeRedirectUtil code 11): for a logged-in user, log out and delete
 * the account (CancelAccountActivity). Logging out ends the passport token and tells the app as
 * the account deletion does ("userlogin" broadcast, local actions 109 and 112).
 */
public class SettingActivity extends BaseCompatActivity {

    @Override
    protected int getContentViews() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tv_cancel_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The deletion page opens only when this two-argument login check passes;
                // otherwise the tap does nothing here.
                if (Configs.isLogin(SettingActivity.this, 0)) {
                    startActivity(new Intent(SettingActivity.this, CancelAccountActivity.class));
                }
            }
        });
        findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token, the push alias and the cached profile are all cleared before the
                // change is announced by the broadcasts below.
                TokenUtils.getInstance().clearToken(SettingActivity.this);
                MyApplication.setUserAlias(null);
                MyApplication.userInfoBean = null;
                // The login broadcast goes through the application context and the refresh
                // broadcasts through the activity; LocalBroadcastManager.getInstance returns the
                // same per-process instance either way.
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.android.jsbcmasterapp.userlogin.action"));
                LocalBroadcastManager.getInstance(SettingActivity.this).sendBroadcast(new Intent("com.android.jsbcmasterapp.localbroadcast_action").putExtra("action", LocalBroadcastAction.FOCUS_REFRESH));
                LocalBroadcastManager.getInstance(SettingActivity.this).sendBroadcast(new Intent("com.android.jsbcmasterapp.localbroadcast_action").putExtra("action", LocalBroadcastAction.USER_REFRESH));
                // Re-reads the login state so both entries disappear while the user stays on this
                // page.
                showState();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the page, e.g. after CancelAccountActivity closes, so the
        // entries match whatever login state now holds.
        showState();
    }

    private void showState() {
        // Both entries get one value: VISIBLE when the one-argument isLogin is true, GONE
        // otherwise.
        int visibility = Configs.isLogin(this) ? View.VISIBLE : View.GONE;
        findViewById(R.id.tv_cancel_account).setVisibility(visibility);
        findViewById(R.id.tv_logout).setVisibility(visibility);
    }
}
