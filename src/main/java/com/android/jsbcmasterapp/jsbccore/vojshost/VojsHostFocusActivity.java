/*
 * Opens the follow page only for a logged-in user. initData asks VojsUserBiz whether the user is
 * logged in, and if not it finishes the activity without adding any fragment. When the user is
 * logged in, it reuses a VojsFocusFragment already in the content container or adds a new one
 * carrying the intent's globalId_string extra as its "id" argument.
 */
package com.android.jsbcmasterapp.jsbccore.vojshost;

import android.os.Bundle;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojsbase.VojsUserBiz;
import com.android.jsbcmasterapp.jsbccore.vojshome.VojsFocusFragment;

/**
 *  @describe 关注（需登录）
 */

public class VojsHostFocusActivity extends BaseCompatActivity {
    private VojsFocusFragment vojsHostFocusFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already set when the base setup runs.
        this.isImageTranslucentTheme = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViews() {
        return R.layout.fragment_layout;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        if (VojsUserBiz.get().checkIsLogin(this)) {
            String id = getIntent().getStringExtra("globalId_string");
            Object existing = getSupportFragmentManager().findFragmentById(Res.getWidgetID("content"));
            // Recreation restores the fragment in this container, so reusing it avoids adding a
            // duplicate.
            if (existing instanceof VojsFocusFragment) {
                vojsHostFocusFragment = (VojsFocusFragment) existing;
                baseFragment = vojsHostFocusFragment;
                return;
            }
            vojsHostFocusFragment = new VojsFocusFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            vojsHostFocusFragment.setArguments(bundle);
            baseFragment = vojsHostFocusFragment;
            getSupportFragmentManager().beginTransaction().add(Res.getWidgetID("content"), vojsHostFocusFragment).commit();
        }else{
            finish();
        }

    }

    @Override
    protected void initListener() {

    }
}
