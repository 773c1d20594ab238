/*
 * Puts one GovernmentServicesFragment into the "content" container of the fragment_layout page and
 * passes the "data" extra on to it as its "data" argument. Each activity result goes to that
 * fragment before the base class handles it.
 */
package com.android.jsbcmasterapp.governmentservices;

import android.content.Intent;
import android.os.Bundle;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;

/**
 * Hosts GovernmentServicesFragment for the bean handed in the "data" extra
 * (GovernmentServicesBean.Route) and forwards activity results to it (login, identity check).
 */
public class GovernmentServicesActivity extends BaseCompatActivity {

    private GovernmentServicesFragment governmentServicesFragment;

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("fragment_layout");
    }

    @Override
    protected void initViews() {
        // After recreation the fragment manager has already restored the fragment into "content",
        // so reusing it avoids stacking a second copy whose state is lost.
        Object existing = getSupportFragmentManager().findFragmentById(Res.getWidgetID("content"));
        if (existing instanceof GovernmentServicesFragment) {
            governmentServicesFragment = (GovernmentServicesFragment) existing;
            baseFragment = governmentServicesFragment;
            return;
        }
        governmentServicesFragment = new GovernmentServicesFragment();
        Bundle bundle = new Bundle();
        // The extra is passed on unchanged; when the intent carries none, the argument is null.
        bundle.putSerializable("data", getIntent().getSerializableExtra("data"));
        governmentServicesFragment.setArguments(bundle);
        baseFragment = governmentServicesFragment;
        getSupportFragmentManager().beginTransaction().add(Res.getWidgetID("content"), governmentServicesFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches of initViews set baseFragment, so the result reaches either the restored
        // fragment or the new one.
        if (baseFragment != null) {
            baseFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
