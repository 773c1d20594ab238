/*
 * Hosts a collection list in the shared fragment_layout container. It reads a "type" extra that
 * defaults to 3 and passes it to both fragment candidates as an argument. Only one is added:
 * WosuCollectFragment when ClassPathUtils.isWS is true and type is not 2, otherwise
 * CollectFragment.
 */
package com.android.jsbcmasterapp.user.activity;

import android.os.Bundle;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.user.fragment.CollectFragment;
import com.android.jsbcmasterapp.utils.ClassPathUtils;

public class CollectActivity extends BaseCompatActivity{

    private CollectFragment collectFragment;
    private WosuCollectFragment wosuCollectFragment;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class sets up.
        isImageTranslucentTheme = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("fragment_layout");
    }

    @Override
    protected void initViews() {
        type = getIntent().getIntExtra("type", 3);
        collectFragment = new CollectFragment();
        Bundle args = new Bundle();
        args.putInt("type",type);
        collectFragment.setArguments(args);
        wosuCollectFragment = new WosuCollectFragment();
        wosuCollectFragment.setArguments(args);
        // Adds only when the container is empty, so a recreated activity keeps the fragment the
        // manager restored instead of stacking a second one.
        if (getSupportFragmentManager().findFragmentById(Res.getWidgetID("content")) == null) {
            getSupportFragmentManager().beginTransaction().add(Res.getWidgetID("content"),
                    ClassPathUtils.isWS(this) && type != 2 ? wosuCollectFragment : collectFragment).commit();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
