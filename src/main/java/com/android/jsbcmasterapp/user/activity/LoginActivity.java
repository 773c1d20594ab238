/*
 * Hosts LoginFragment in the content container and forwards activity results to it through
 * baseFragment. Unlike its sibling hosts, it sets the fragment up in initData, while initViews and
 * initListener stay empty. Pressing back always returns RESULT_OK with "no_login" set to false.
 */
package com.android.jsbcmasterapp.user.activity;

import android.content.Intent;
import android.os.Bundle;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.user.fragment.LoginFragment;

public class LoginActivity extends BaseCompatActivity {
    private LoginFragment loginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isImageTranslucentTheme = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("fragment_layout");
    }

    @Override
    protected void initData() {
        // Reuses a fragment already in the container, as after recreation; a null or different
        // fragment leads to a new LoginFragment being added.
        Object existing = getSupportFragmentManager().findFragmentById(Res.getWidgetID("content"));
        if (existing instanceof LoginFragment) {
            loginFragment = (LoginFragment) existing;
            baseFragment = loginFragment;
            return;
        }
        loginFragment = new LoginFragment();
        baseFragment = loginFragment;
        getSupportFragmentManager().beginTransaction().add(Res.getWidgetID("content"), loginFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Skipped when baseFragment is null; otherwise the fragment sees the result before the
        // base activity does.
        if (baseFragment != null) {
            baseFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The caller receives RESULT_OK with "no_login" false on back; setting it before finish is
        // what lets it reach the caller, and super.onBackPressed still runs afterwards.
        Intent intent = new Intent();
        intent.putExtra("no_login", false);
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }
}
