/*
 * Hosts WatchTVDetailFragment in the "content" container. It copies the intent's channelId,
 * globalId_string and articletype into fragment arguments named extraId, globalId and articletype.
 * It also registers the fragment as baseFragment, so back presses are handed to it.
 */
package com.android.jsbcmasterapp.tvdetail;

import android.os.Bundle;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseLiveActivity;

/**
 * TV channel page opened on its own (e.g. from a programme reminder): extras "channelId" (the
 * channel) and "globalId_string" (the programme), shown by WatchTVDetailFragment.
 */
public class WatchTVDetailActivity extends BaseLiveActivity {

    private WatchTVDetailFragment detailFragment;

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("fragment_layout");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        isImageTranslucentTheme = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        Bundle args = new Bundle();
        args.putString("extraId", getIntent().getStringExtra("channelId"));
        args.putString("globalId", getIntent().getStringExtra("globalId_string"));
        // articletype is 0 when the intent carries none.
        args.putInt("articletype", getIntent().getIntExtra("articletype", 0));
        detailFragment = new WatchTVDetailFragment();
        detailFragment.setArguments(args);
        baseFragment = detailFragment;
        // commit is asynchronous, so the fragment is attached after initData returns.
        getSupportFragmentManager().beginTransaction().add(Res.getWidgetID("content"), detailFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Whenever a fragment is set, the default back handling is skipped entirely and the
        // fragment decides what happens.
        if (baseFragment != null) baseFragment.onBackPress();
        else super.onBackPressed();
    }
}
