package com.android.jsbcmasterapp.user.activity;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;

/**
 * "预约" of the "me" menu (MeRedirectUtil code 8). The app has no reservation service to read
 * (no such address in Urls), so the page shows the empty state.
 */
public class MyOrderActivity extends BaseCompatActivity {

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("layout_jsbc_no_data");
    }
}
