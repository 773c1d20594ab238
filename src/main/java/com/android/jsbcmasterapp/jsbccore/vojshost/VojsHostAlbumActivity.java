/*
 * Hosts one VojsHostAlbumFragment in the content container, handing it the intent's
 * globalId_string extra as its "id" argument. initData reuses a fragment the FragmentManager
 * already holds there, and otherwise creates, stores and adds a new one.
 */
package com.android.jsbcmasterapp.jsbccore.vojshost;

import android.os.Bundle;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.jsbccore.R;

public class VojsHostAlbumActivity extends BaseCompatActivity {
    private VojsHostAlbumFragment vojsHostAlbumFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
        // getStringExtra returns null when the extra is absent, and that null is stored as the
        // "id" argument.
        String id = getIntent().getStringExtra("globalId_string");
        // On recreation the restored fragment is found here and reused instead of being added
        // twice.
        Object existing = getSupportFragmentManager().findFragmentById(Res.getWidgetID("content"));
        if (existing instanceof VojsHostAlbumFragment) {
            vojsHostAlbumFragment = (VojsHostAlbumFragment) existing;
            baseFragment = vojsHostAlbumFragment;
            return;
        }
        vojsHostAlbumFragment = new VojsHostAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        vojsHostAlbumFragment.setArguments(bundle);
        baseFragment = vojsHostAlbumFragment;
        getSupportFragmentManager().beginTransaction().add(Res.getWidgetID("content"), vojsHostAlbumFragment).commit();
    }

    @Override
    protected void initListener() {

    }
}
