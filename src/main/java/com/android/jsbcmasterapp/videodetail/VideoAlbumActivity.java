/*
 * Hosts a VideoAlbumFragment, which is built in initData with the launching intent's extras as its
 * arguments and added to the "content" container. Back presses, resume and pause are forwarded to
 * it through baseFragment.
 */
package com.android.jsbcmasterapp.videodetail;

import android.os.Bundle;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseLiveActivity;

/*****
 * Description 专题
 */
public class VideoAlbumActivity extends BaseLiveActivity {

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("fragment_layout");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity does not finish here by itself; what
        // happens on back is left entirely to the fragment.
        if (baseFragment!=null)baseFragment.onBackPress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any use of it during the base class's onCreate
        // already sees false.
        isImageTranslucentTheme=false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListener() {

    }
    private VideoAlbumFragment albumFragment;

    @Override
    protected void initData() {
        albumFragment = new VideoAlbumFragment();
        albumFragment.setArguments(getIntent().getExtras());
        // baseFragment is set before the transaction commits, so the forwarding in onBackPressed,
        // onResume and onPause reaches this fragment.
        baseFragment =albumFragment;
        getSupportFragmentManager().beginTransaction().add(Res.getWidgetID("content"),albumFragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (baseFragment!=null)baseFragment.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (baseFragment!=null)baseFragment.onPause();
    }

}
