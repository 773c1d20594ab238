/*
 * Hosts RadioPlayerFragment in the content frame, passing the launching intent's extras to it as
 * arguments. On every resume it also hands itself to RadioViewUtils.addPlayView.
 */
package com.android.jsbcmasterapp.audio;

import android.os.Bundle;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.radio.model.RadioViewUtils;
import com.android.jsbcmasterapp.base.BaseCompatActivity;

/**
 * Radio player page (RadioPlayerFragment). Extras (from an audio list item): "globalId_string",
 * "from_list", "list_cover"; without them it shows what is playing.
 */
public class RadioPlayerActivity extends BaseCompatActivity {

    private RadioPlayerFragment playerFragment;

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("fragment_layout");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isImageTranslucentTheme = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // A fragment restored by the fragment manager keeps its original arguments. It is only
        // reused, so no second copy is added to the frame.
        Object existing = getSupportFragmentManager().findFragmentById(Res.getWidgetID("content"));
        if (existing instanceof RadioPlayerFragment) {
            playerFragment = (RadioPlayerFragment) existing;
            baseFragment = playerFragment;
            return;
        }
        playerFragment = new RadioPlayerFragment();
        playerFragment.setArguments(getIntent().getExtras());
        baseFragment = playerFragment;
        // commit is asynchronous, so the fragment's view is created after initData returns.
        getSupportFragmentManager().beginTransaction().add(Res.getWidgetID("content"), playerFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RadioViewUtils.getInstance().addPlayView(this);
    }
}
