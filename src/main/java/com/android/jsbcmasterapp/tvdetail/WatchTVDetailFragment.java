/*
 * Shows a TV detail screen by handing its layout and lifecycle to a helper assist object.
 * onCreateView reads the item ids and article type from the arguments, builds the assist (every
 * configured style gets the default one), gives it this fragment and the article type, and
 * inflates the layout id it reports. The later callbacks (view created, resume, pause, back,
 * destroy, visibility and network change) are passed on to that assist. The assist must therefore
 * exist before any of them fire.
 */
package com.android.jsbcmasterapp.tvdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.android.jsbcmasterapp.base.BaseLiveFragment;
import com.android.jsbcmasterapp.tvdetail.model.WatchTVDetailDefaultAssist;
import com.android.jsbcmasterapp.tvdetail.model.WatchTvDetailAssist;
import com.android.jsbcmasterapp.utils.ModuleConfig;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.RadioPlayManager;

public class WatchTVDetailFragment extends BaseLiveFragment {
    public final static String TAG = "tvdetail";
    public WatchTvDetailAssist assist;
    private String id;
    private String globalId;
    private int articletype;
    protected boolean isVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be created with an arguments Bundle, because it is read without a null
        // check; a missing articletype becomes 0 from Bundle.getInt.
        Bundle bundle = getArguments();
        id = bundle.getString("extraId");
        globalId = bundle.getString("globalId");
        articletype = bundle.getInt("articletype");
        // modulesMap must hold a "tvdetail" entry with a non-null style, since switching on a null
        // String throws NullPointerException.
        String style = ModuleConfig.modulesMap.get("tvdetail").getStyle();
        // Every style currently uses the default assist
        switch (style) {
            case "default":
            default:
                assist = new WatchTVDetailDefaultAssist((AppCompatActivity) getActivity(), id, globalId);
                break;
        }

        // The assist gets its back-reference and the article type before its content view id is
        // used to inflate the layout.
        assist.setFragment(this);
        assist.articletype=articletype;
        return inflater.inflate(assist.getContentView(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here lets network changes reach netChangeResult while the view exists.
        registerNetChangeReceiver();
        //关闭收音机
        RadioPlayManager.getInstance().pausePlay();
        if (assist != null) {
            assist.onViewCreated(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (assist != null) {
            assist.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (assist != null) {
            assist.onPause();
        }
    }

    @Override
    public void netChangeResult() {
        // When NetTools reports state 3, the assist is paused first and the base class then
        // handles the change.
        if (3 == NetTools.getInstance().getNetworkState(getActivity())) {
            assist.onPause();
        }
        super.netChangeResult();
    }

    @Override
    public void onBackPress() {
        // Back is consumed by the assist when one exists; the base handler runs only when there is
        // no assist.
        if (assist != null) {
            assist.onBackPressed();
        } else
            super.onBackPress();
    }

    @Override
    public void onDestroy() {
        // The assist is torn down before the base class finishes destroying the fragment.
        if (assist != null) {
            assist.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible mirrors the fragment's current hint, and the same value is forwarded to the
        // assist.
        if (getUserVisibleHint()) {
            isVisible = true;
        } else {
            isVisible = false;
        }
        if (assist != null) {
            assist.setUserVisibleHint(isVisible);
        }
    }
}
