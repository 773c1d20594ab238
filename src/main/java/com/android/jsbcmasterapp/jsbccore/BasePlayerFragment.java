/*
 * Fragment base for players; its only override, onResume, just calls BaseFragment's version.
 */
package com.android.jsbcmasterapp.jsbccore;

import com.android.jsbcmasterapp.base.BaseFragment;

/**
 * 播放器Fragment基类
 */
public class BasePlayerFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
    }
}
