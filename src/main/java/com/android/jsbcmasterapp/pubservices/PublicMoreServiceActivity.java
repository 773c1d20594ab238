/*
 * Shows every service of one section by hosting a PublicServiceTypeMoreFragment in the "content"
 * container. The intent extras go to the fragment unchanged, so whatever the caller put there is
 * what the fragment reads.
 */
package com.android.jsbcmasterapp.pubservices;

import android.os.Bundle;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.pubservices.fragments.PublicServiceTypeMoreFragment;

/**
 * Hosts all services of one section (PublicServiceTypeMoreFragment), the section bean passed as extra "bean".
 */
public class PublicMoreServiceActivity extends BaseCompatActivity {

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("fragment_layout");
    }

    @Override
    protected void initViews() {
        // When the fragment manager already holds this fragment in the container, that fragment is
        // kept and no second copy is added.
        Object existing = getSupportFragmentManager().findFragmentById(Res.getWidgetID("content"));
        if (existing instanceof PublicServiceTypeMoreFragment) {
            baseFragment = (PublicServiceTypeMoreFragment) existing;
            return;
        }
        PublicServiceTypeMoreFragment fragment = new PublicServiceTypeMoreFragment();
        Bundle args = getIntent().getExtras();
        // An empty Bundle stands in for missing extras, so the fragment's arguments are never
        // null.
        fragment.setArguments(args == null ? new Bundle() : args);
        baseFragment = fragment;
        getSupportFragmentManager().beginTransaction().add(Res.getWidgetID("content"), fragment).commit();
    }
}
