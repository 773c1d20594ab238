/*
 * Hosts a RadioLiveDetailFragment in the content frame and fills it with the channel details that
 * RadioBiz fetches. A fragment already held by the fragment manager, as after a restore, is
 * reused. A new one is committed synchronously, so it is attached before the request goes out.
 * Missing ids are sent as empty strings, and a failed load shows the returned message as a toast.
 */
package com.android.jsbcmasterapp.audio;

import android.os.Bundle;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.audio.model.RadioBiz;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.tvlive.ChannelDetailBean;
import com.android.jsbcmasterapp.utils.ToastUtils;

/**
 * Radio channel page (e.g. from a programme reminder): loads the channel (extras "channelId",
 * "extraId") and shows its programme guide with RadioLiveDetailFragment, which starts the live
 * programme here.
 */
public class RadioDetailActivity extends BaseCompatActivity {

    private RadioLiveDetailFragment detailFragment;

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("fragment_layout");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be set before super.onCreate because the base class reads it there; false gives the
        // opaque status bar.
        isImageTranslucentTheme = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        int contentId = Res.getWidgetID("content");
        // After recreation the fragment manager has already restored the fragment, so reusing it
        // avoids a second copy in the same frame.
        if (getSupportFragmentManager().findFragmentById(contentId) instanceof RadioLiveDetailFragment) {
            detailFragment = (RadioLiveDetailFragment) getSupportFragmentManager().findFragmentById(contentId);
        } else {
            detailFragment = new RadioLiveDetailFragment();
        }
        // Set on every creation, including a restored fragment.
        detailFragment.articletype = getIntent().getIntExtra("articletype", 0);
        // Lets hideNavBar requests from the base activity reach this fragment.
        baseFragment = detailFragment;
        if (!detailFragment.isAdded()) {
            // commitNow attaches the fragment at once, unlike commit, which runs later.
            getSupportFragmentManager().beginTransaction().add(contentId, detailFragment).commitNow();
        }
        String channelId = getIntent().getStringExtra("channelId");
        String extraId = getIntent().getStringExtra("extraId");
        RadioBiz.getInstance().obtainAudioInfo(this, channelId == null ? "" : channelId, extraId == null ? "" : extraId, "1",
                new OnHttpRequestListener<ChannelDetailBean>() {
                    @Override
                    public void onResult(int code, String message, ChannelDetailBean data) {
                        // The answer may arrive after the page is closing or the fragment's view
                        // is gone, and then there is nothing to fill.
                        if (isFinishing() || detailFragment.getView() == null) {
                            return;
                        }
                        // A null result is treated as a failure, and the message says why.
                        if (data == null) {
                            ToastUtils.showToast(RadioDetailActivity.this, message);
                            return;
                        }
                        detailFragment.setData(data);
                    }
                });
    }
}
