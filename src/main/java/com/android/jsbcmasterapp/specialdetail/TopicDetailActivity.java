/*
 * Hosts TopicDetailFragment in the fragment_layout content container, passing the
 * "globalId_string" extra as its "id" argument, and lets that fragment see back presses first.
 */
package com.android.jsbcmasterapp.specialdetail;

import android.os.Bundle;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;

/**
 * 专题详情界面: hosts TopicDetailFragment for the topic of the "globalId_string" extra.
 */
public class TopicDetailActivity extends BaseCompatActivity {

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("fragment_layout");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        isImageTranslucentTheme = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        Object existing = getSupportFragmentManager().findFragmentById(Res.getWidgetID("content"));
        // After a recreation the fragment manager restores the fragment; reusing it avoids adding
        // a second copy.
        if (existing instanceof TopicDetailFragment) {
            baseFragment = (TopicDetailFragment) existing;
            return;
        }
        TopicDetailFragment fragment = new TopicDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", getIntent().getStringExtra("globalId_string"));
        fragment.setArguments(bundle);
        baseFragment = fragment;
        getSupportFragmentManager().beginTransaction().add(Res.getWidgetID("content"), fragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (baseFragment != null) {
            // The fragment is told first, and then the default back handling always runs as well.
            baseFragment.onBackPress();
        }
        super.onBackPressed();
    }
}
