/*
 * Hosts one VojsHostGoodProductsRecommendationFragment in the content container, handing it the
 * intent's globalId_string extra as its "id" argument. initData reuses a fragment the
 * FragmentManager already holds there, and otherwise creates, stores and adds a new one.
 */
package com.android.jsbcmasterapp.jsbccore.vojshost;

import android.os.Bundle;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.jsbccore.R;

public class VojsHostGoodProductsRecommendationActivity extends BaseCompatActivity {
    private VojsHostGoodProductsRecommendationFragment vojsHostGoodProductsRecommendationFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already set when the base setup runs.
        this.isImageTranslucentTheme = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViews() {
        return R.layout.fragment_layout;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        String id = getIntent().getStringExtra("globalId_string");
        // After recreation the restored fragment is found in this container and reused, so no
        // duplicate is added.
        Object existing = getSupportFragmentManager().findFragmentById(Res.getWidgetID("content"));
        if (existing instanceof VojsHostGoodProductsRecommendationFragment) {
            vojsHostGoodProductsRecommendationFragment = (VojsHostGoodProductsRecommendationFragment) existing;
            baseFragment = vojsHostGoodProductsRecommendationFragment;
            return;
        }
        vojsHostGoodProductsRecommendationFragment = new VojsHostGoodProductsRecommendationFragment();
        // The arguments are attached before the add transaction is committed.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        vojsHostGoodProductsRecommendationFragment.setArguments(bundle);
        baseFragment = vojsHostGoodProductsRecommendationFragment;
        getSupportFragmentManager().beginTransaction().add(Res.getWidgetID("content"), vojsHostGoodProductsRecommendationFragment).commit();
    }

    @Override
    protected void initListener() {

    }
}
