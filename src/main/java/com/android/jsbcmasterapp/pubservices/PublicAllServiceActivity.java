/*
 * Shows the full A-Z service list by placing one AllServiceListFragment into the single "content"
 * container, passing the intent extras on as the fragment's arguments.
 */
package com.android.jsbcmasterapp.pubservices;

import android.os.Bundle;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.pubservices.fragments.AllServiceListFragment;

/**
 * Hosts the A-Z list of all services (AllServiceListFragment).
 */
public class PublicAllServiceActivity extends BaseCompatActivity {

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("fragment_layout");
    }

    @Override
    protected void initViews() {
        // When the fragment manager already holds the list fragment in the container, that
        // fragment is reused instead of adding a second copy on top.
        Object existing = getSupportFragmentManager().findFragmentById(Res.getWidgetID("content"));
        if (existing instanceof AllServiceListFragment) {
            baseFragment = (AllServiceListFragment) existing;
            return;
        }
        AllServiceListFragment fragment = new AllServiceListFragment();
        Bundle args = getIntent().getExtras();
        // A missing extras Bundle is replaced by an empty one, so the fragment never receives null
        // arguments.
        fragment.setArguments(args == null ? new Bundle() : args);
        baseFragment = fragment;
        getSupportFragmentManager().beginTransaction().add(Res.getWidgetID("content"), fragment).commit();
    }
}
