/*
 * Opens LocalMatrixDetailFragment in the gdcloud content container for the publisher named by the
 * "extraId" extra.
 */
package com.android.jsbcmasterapp.subscription;

import android.os.Bundle;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.base.BaseCompatActivity;

/**
 * A subscription publisher's page (PubLishBean.Route, publisherType 2000; extra "extraId" = the
 * publisher id), shown by LocalMatrixDetailFragment.
 */
public class LocalMatrixDetailActivity extends BaseCompatActivity {

    @Override
    protected int getContentViews() {
        return R.layout.gdcloud_main_layout;
    }

    @Override
    protected void initData() {
        LocalMatrixDetailFragment fragment = new LocalMatrixDetailFragment();
        Bundle args = new Bundle();
        // Copied under the same key, which the fragment reads in onViewCreated.
        args.putString("extraId", getIntent().getStringExtra("extraId"));
        fragment.setArguments(args);
        changeContent(fragment, R.id.gdcloud_content);
    }
}
