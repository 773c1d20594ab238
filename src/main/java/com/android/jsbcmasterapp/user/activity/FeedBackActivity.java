/*
 * Hosts FeedBackFragment in the content container and forwards activity results and permission
 * results to it through baseFragment. initViews reuses a fragment already in the container, as
 * after recreation, or adds a new one. Either way baseFragment points at the displayed fragment,
 * so the forwarding reaches it.
 */
package com.android.jsbcmasterapp.user.activity;

import android.content.Intent;
import android.os.Bundle;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.user.fragment.FeedBackFragment;

public class FeedBackActivity extends BaseCompatActivity {
    private FeedBackFragment feedBackFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isImageTranslucentTheme = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        Object existing = getSupportFragmentManager().findFragmentById(Res.getWidgetID("content"));
        // instanceof is false for null, so a first launch with an empty container falls through
        // and adds a new fragment.
        if (existing instanceof FeedBackFragment) {
            feedBackFragment = (FeedBackFragment) existing;
            // The return skips the add, so a restored fragment is not duplicated, while
            // baseFragment still receives the forwarded callbacks.
            baseFragment = feedBackFragment;
            return;
        }
        feedBackFragment = new FeedBackFragment();
        baseFragment = feedBackFragment;
        getSupportFragmentManager().beginTransaction().add(Res.getWidgetID("content"),
                feedBackFragment).commit();
    }

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("fragment_layout");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment sees the result before the base activity handling runs.
        if (baseFragment != null) {
            baseFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (baseFragment != null) {
            baseFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void initListener() {

    }
}
