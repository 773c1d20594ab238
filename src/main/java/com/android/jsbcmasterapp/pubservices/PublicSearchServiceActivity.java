/*
 * Hosts the service search fragment in the "content" container and forwards the intent extras to
 * it. The service list lives in a static field rather than in the extras, so it is shared by every
 * instance of this activity.
 */
package com.android.jsbcmasterapp.pubservices;

import android.os.Bundle;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.pubservices.fragments.PublicSearchServiceFragment;

import java.util.ArrayList;

/**
 * Hosts the service search (PublicSearchServiceFragment); allDatas is every service of the last loaded services page, set by the page assists.
 */
public class PublicSearchServiceActivity extends BaseCompatActivity {

    /**
     * Because the field is static, it outlives any single activity instance and holds whatever
     * list was assigned last. It stays null until something assigns it, so readers must allow for
     * null.
     */
    public static ArrayList<NewsListBean> allDatas;

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("fragment_layout");
    }

    @Override
    protected void initViews() {
        // When the fragment manager already holds the search fragment in the container, that
        // fragment is reused rather than added again.
        Object existing = getSupportFragmentManager().findFragmentById(Res.getWidgetID("content"));
        if (existing instanceof PublicSearchServiceFragment) {
            baseFragment = (PublicSearchServiceFragment) existing;
            return;
        }
        PublicSearchServiceFragment fragment = new PublicSearchServiceFragment();
        Bundle args = getIntent().getExtras();
        // The fragment always gets an arguments Bundle, empty when the intent carries no extras.
        fragment.setArguments(args == null ? new Bundle() : args);
        baseFragment = fragment;
        getSupportFragmentManager().beginTransaction().add(Res.getWidgetID("content"), fragment).commit();
    }
}
