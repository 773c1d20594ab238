/*
 * Hosts GDCloudFragment in gdcloud_content. It passes the launching intent's extras (title and
 * globalId from GDCloudBean.Route) to the fragment as its arguments, and forwards activity results
 * and back presses to it.
 */
package com.android.jsbcmasterapp.guangdianyun;

import android.content.Intent;
import android.os.Bundle;

import com.android.jsbcmasterapp.base.BaseCompatActivity;

public class GDCloudMainActivity extends BaseCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isImageTranslucentTheme = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViews() {
        return R.layout.gdcloud_main_layout;
    }

    GDCloudFragment cloudFragment;

    @Override
    protected void initData() {
        // After recreation the FragmentManager has already restored the fragment, so it is reused
        // instead of adding a second copy on top.
        if (getSupportFragmentManager().findFragmentById(R.id.gdcloud_content) instanceof GDCloudFragment) {
            cloudFragment = (GDCloudFragment) getSupportFragmentManager().findFragmentById(R.id.gdcloud_content);
            return;
        }
        cloudFragment = new GDCloudFragment();
        cloudFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.gdcloud_content,cloudFragment).commit();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result for request code 1009 reaches the fragment this way; the base handling runs
        // only when no fragment exists.
        if (cloudFragment != null) {
            cloudFragment.onActivityResult(requestCode, resultCode, data);
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (cloudFragment != null) {
            cloudFragment.onBackPress();
        } else {
            super.onBackPressed();
        }
    }
}
