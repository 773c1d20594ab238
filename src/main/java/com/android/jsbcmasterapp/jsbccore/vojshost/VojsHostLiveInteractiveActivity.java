/*
 * Hosts a single live-interaction fragment in the content container and hands it the id read from
 * the launching intent.
 */
package com.android.jsbcmasterapp.jsbccore.vojshost;

import android.content.Intent;
import android.os.Bundle;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.jsbccore.R;

public class VojsHostLiveInteractiveActivity extends BaseCompatActivity {

    private VojsHostLiveInteractiveFragment vojsHostLiveInteractiveFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees the flag during its own
        // onCreate.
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
    protected void initListener() {
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, in which case the fragment
        // receives a null id argument.
        String globalId_string = intent.getStringExtra("globalId_string");
        // After recreation the fragment manager restores the earlier fragment into the container.
        // Reusing it here avoids stacking a second copy, and baseFragment still points at the live
        // instance.
        Object existing = getSupportFragmentManager().findFragmentById(Res.getWidgetID("content"));
        if (existing instanceof VojsHostLiveInteractiveFragment) {
            vojsHostLiveInteractiveFragment = (VojsHostLiveInteractiveFragment) existing;
            baseFragment = vojsHostLiveInteractiveFragment;
            return;
        }
        vojsHostLiveInteractiveFragment = new VojsHostLiveInteractiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", globalId_string);
        vojsHostLiveInteractiveFragment.setArguments(bundle);
        baseFragment = vojsHostLiveInteractiveFragment;
        // add is used because the check above found no fragment in the container; baseFragment is
        // assigned before the commit.
        getSupportFragmentManager().beginTransaction().add(Res.getWidgetID("content"), vojsHostLiveInteractiveFragment).commit();
    }
}
