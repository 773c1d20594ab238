/*
 * Hosts the identity-verification fragment in the "content" container of a generic fragment layout
 * and routes activity results and the back key around it. initViews reuses a fragment the fragment
 * manager already restored into the container, for example after the activity is recreated,
 * instead of adding a second one. It stores that fragment in baseFragment, and onActivityResult
 * forwards results to it before calling super. Pressing back reports a negative outcome both as an
 * activity result and as a local broadcast, then finishes.
 */
package com.android.jsbcmasterapp.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;

public class IdentityVerificationActivity extends BaseCompatActivity{

    /**
     * Action name of the local broadcast that carries the verification outcome; the fragment uses
     * the same string, so the two must stay equal.
     */
    private static final String GOVERMENT_REQUEST_FLAG = "government_request_flag";
    private IdentityVerificationFragment identityVerificationFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("fragment_layout");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        Object existing = getSupportFragmentManager().findFragmentById(Res.getWidgetID("content"));
        if (existing instanceof IdentityVerificationFragment) {
            identityVerificationFragment = (IdentityVerificationFragment) existing;
            baseFragment = identityVerificationFragment;
            return;
        }
        identityVerificationFragment = new IdentityVerificationFragment();
        baseFragment = identityVerificationFragment;

        getSupportFragmentManager().beginTransaction().add(Res.getWidgetID("content"), identityVerificationFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (baseFragment != null) {
            baseFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The failure is reported with RESULT_OK, so a caller must read the isIDNumberValid extra,
        // not the result code, to learn that verification did not succeed.
        Intent intent = new Intent();
        intent.putExtra("isIDNumberValid", false);
        setResult(RESULT_OK, intent);
        finish();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(GOVERMENT_REQUEST_FLAG).putExtra("flag", false));
        super.onBackPressed();
    }
}
