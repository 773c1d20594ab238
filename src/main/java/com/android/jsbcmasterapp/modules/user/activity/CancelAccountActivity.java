/*
 * Hosts CancelAccountFragment as a full-screen page with the image-translucent theme flag set. The
 * fragment holds all of the cancellation flow.
 */
package com.android.jsbcmasterapp.modules.user.activity;

import android.os.Bundle;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.modules.user.fragment.CancelAccountFragment;

public class CancelAccountActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the flag is already true while the base class's
        // onCreate runs.
        isImageTranslucentTheme = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("fragment_layout");
    }

    @Override
    protected void initViews() {
        // After re-creation the fragment manager restores the existing fragment, so this check
        // avoids stacking a second copy in the container.
        if (getSupportFragmentManager().findFragmentById(Res.getWidgetID("content")) == null) {
            getSupportFragmentManager().beginTransaction().add(Res.getWidgetID("content"), new CancelAccountFragment()).commit();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
