/*
 * Hosts one fragment for a video live page. The activity reads the "globalId_string" extra from
 * its launching intent and passes it to a new VojsHostVideoLiveFragment under the argument key
 * "id". The fragment is added to the container found by Res.getWidgetID("content") inside the
 * R.layout.fragment_layout content view.
 */
package com.android.jsbcmasterapp.jsbccore.vojshost;

import android.os.Bundle;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.jsbccore.R;

/**
 * 视频直播界面
 */
public class VojsHostVideoLiveActivity extends BaseCompatActivity {

    private VojsHostVideoLiveFragment vojsHostVideoLiveFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned ahead of super.onCreate, so the flag already holds true while the base class's
        // onCreate runs.
        isImageTranslucentTheme = true;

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
        // Null when the extra is absent; the null is passed on unchanged as the fragment's "id"
        // argument.
        String globalId_string = getIntent().getStringExtra("globalId_string");
        vojsHostVideoLiveFragment = new VojsHostVideoLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id",globalId_string);
        vojsHostVideoLiveFragment.setArguments(bundle);
        // Kept in the inherited baseFragment field as well as being committed below.
        baseFragment = vojsHostVideoLiveFragment;
        getSupportFragmentManager()
                .beginTransaction()
                .add(Res.getWidgetID("content"), vojsHostVideoLiveFragment)
                .commit();
    }

    @Override
    protected void initListener() {

    }
}
