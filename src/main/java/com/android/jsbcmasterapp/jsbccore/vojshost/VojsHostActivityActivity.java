/*
 * Hosts one VojsHostActivityFragment in the content container, handing it the intent's
 * globalId_string extra as its "id" argument. initData reuses a fragment the FragmentManager
 * already holds there, and otherwise creates, stores and adds a new one.
 */
package com.android.jsbcmasterapp.jsbccore.vojshost;

import android.os.Bundle;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.jsbccore.R;

public class VojsHostActivityActivity extends BaseCompatActivity {
    private VojsHostActivityFragment vojsHostActivityFragment;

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
        String id = getIntent().getStringExtra("globalId_string");
        // After recreation the FragmentManager restores the earlier fragment here, and reusing it
        // keeps a second copy from being added on top.
        Object existing = getSupportFragmentManager().findFragmentById(Res.getWidgetID("content"));
        if (existing instanceof VojsHostActivityFragment) {
            vojsHostActivityFragment = (VojsHostActivityFragment) existing;
            baseFragment = vojsHostActivityFragment;
            return;
        }
        vojsHostActivityFragment = new VojsHostActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        vojsHostActivityFragment.setArguments(bundle);
        baseFragment = vojsHostActivityFragment;
        getSupportFragmentManager().beginTransaction().add(Res.getWidgetID("content"), vojsHostActivityFragment).commit();
    }

    @Override
    protected void initListener() {

    }
}
