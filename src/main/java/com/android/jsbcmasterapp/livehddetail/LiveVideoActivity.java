/*
 * Hosts one LiveVideoDetailFragment that does the real work of the live room screen. initData
 * copies globalId, roomId, liveShowType and isWindowClick from the launching intent into the
 * fragment's arguments and adds it to the "content" container. Back presses and network changes
 * are passed to that fragment rather than handled here.
 */
package com.android.jsbcmasterapp.livehddetail;

import android.os.Bundle;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseLiveActivity;
import com.android.jsbcmasterapp.utils.NetTools;

public class LiveVideoActivity extends BaseLiveActivity {
    private LiveVideoDetailFragment detailFragment;
    private String roomId;
    public boolean isWindowClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected int getContentViews() {
        return Res.getLayoutID("fragment_layout");
    }

    @Override
    protected void initAssist() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initViews() {
        // Network changes are registered for here; netChangeResult reacts only once the fragment
        // exists.
        registerNetChangeReceiver();
    }

    @Override
    public void netChangeResult() {
        if (detailFragment != null) {
            int type = NetTools.getInstance().getNetworkState(this);
            if (3 == type) {
                // When NetTools reports state 3, the fragment's onPause is called directly,
                // outside the normal fragment lifecycle.
                detailFragment.onPause();
            }
        }
    }

    @Override
    protected void initData() {
        // The intent extra "globalId_string" is passed on under the argument key "id", which the
        // fragment reads as its globalId.
        String id = this.getIntent().getStringExtra("globalId_string");
        roomId = this.getIntent().getStringExtra("roomId");
        isWindowClick = this.getIntent().getBooleanExtra("isWindowClick", false);


        detailFragment = new LiveVideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("roomId", roomId);
       
        // always read 0 and the portrait, slow and text-and-image rooms were never shown.
        bundle.putInt("liveShowType", this.getIntent().getIntExtra("liveShowType", 0));
        bundle.putBoolean("isWindowClick", isWindowClick);
        detailFragment.setArguments(bundle);
        // Stored as baseFragment so onBackPressed can reach it.
        this.baseFragment = detailFragment;
        getSupportFragmentManager().beginTransaction()
                .add(Res.getWidgetID("content"), detailFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the activity closes only if the fragment's back handling
        // closes it; with no fragment, back does nothing.
        if (baseFragment != null) {
            baseFragment.onBackPress();
        }
    }


}
