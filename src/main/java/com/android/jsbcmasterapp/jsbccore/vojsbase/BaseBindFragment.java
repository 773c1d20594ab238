/*
 * Base fragment that inflates its layout through data binding, then calls the subclass's init once
 * the view exists. It also offers shared helpers for the status bar, back handling, toasts and
 * login and network checks. It switches between no-data, no-network and content states by toggling
 * three views that subclasses supply. The showNoNet retry click calls loadData(true), which
 * subclasses override to reload and then pick a state.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommonDetailActivity;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.jsbccore.vojsbase.util.Util;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.ToastUtils;

public abstract class BaseBindFragment<ViewBinding extends ViewDataBinding> extends BaseFragment {

    protected final String TAG = getClass().getSimpleName();

    protected ViewBinding mViewBinding;
    protected View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false keeps the layout from being attached to the container, because the
        // fragment system adds the returned root view itself.
        mViewBinding = DataBindingUtil.inflate(inflater, getFragmentLayoutId(), container, false);
        mRootView = mViewBinding.getRoot();
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs after onCreateView, so subclasses can rely on mViewBinding and mRootView being
        // set there.
        init();
    }

    protected abstract void init();

    protected abstract int getFragmentLayoutId();

    protected void setStatusBarColor(int color) {
        Context context = getContext();
        if (context != null) {
            // color must be a color resource id, not a color value, because it is resolved through
            // getResources().getColor.
            StatusBarUtil.setStatusBarColor(getActivity(), context.getResources().getColor(color));
        }
    }

    protected void setImmersiveStatusBar(View rootView) {
        if (rootView != null) {
            // This replaces any top padding the layout had with the status bar height and keeps
            // the other three sides.
            rootView.setPadding(
                    rootView.getPaddingStart(),
                    Util.getStatusBarHeight(getResources()),
                    rootView.getPaddingEnd(),
                    rootView.getPaddingBottom());
        }
    }

    protected void setDarkStatusBarTextColor() {
        if (getActivity() == null || getActivity().getWindow() == null) {
            return;
        }
        // This compares against the whole visibility flag value, not single bits. Only an exact
        // match takes the padding branch; any other value asks for dark status bar text.
        if (getActivity().getWindow().getDecorView().getSystemUiVisibility() == 9216) {
            setImmersiveStatusBar(view);
        } else {
            Util.setAndroidNativeLightStatusBar(getActivity(), true);
        }
    }

    @Override
    public void onBackPress() {
        super.onBackPress();
        if (getActivity() != null) {
            // CommonDetailActivity goes through its OnBackPressedDispatcher so that registered
            // back callbacks run; other activities use their plain onBackPressed.
            if (getActivity() instanceof CommonDetailActivity) {
                getActivity().getOnBackPressedDispatcher().onBackPressed();
            } else {
                getActivity().onBackPressed();
            }
        }
    }

    public void loadData(boolean isRetry) {
        // By default this just shows the content view; subclasses that fetch data override it.
        showContent();
    }

    protected View getNoDataView() {
        // The three view getters return null by default, and each state switch skips null views,
        // so a subclass can supply only the views it has.
        return null;
    }

    protected View getNoNetView() {
        return null;
    }

    protected View getContentView() {
        return null;
    }

    protected void showNoData() {
        if (getNoDataView() != null) {
            getNoDataView().setVisibility(View.VISIBLE);
        }
        if (getNoNetView() != null) {
            getNoNetView().setVisibility(View.GONE);
        }
        if (getContentView() != null) {
            getContentView().setVisibility(View.GONE);
        }
    }

    protected void showNoNet() {
        if (getNoDataView() != null) {
            getNoDataView().setVisibility(View.GONE);
        }
        if (getNoNetView() != null) {
            getNoNetView().setVisibility(View.VISIBLE);
            // The retry listener is set again each time this state is shown; a tap reloads with
            // isRetry true.
            getNoNetView().setOnClickListener((v) -> loadData(true));
        }
        if (getContentView() != null) {
            getContentView().setVisibility(View.GONE);
        }
    }

    protected void showContent() {
        if (getNoDataView() != null) {
            getNoDataView().setVisibility(View.GONE);
        }
        if (getNoNetView() != null) {
            getNoNetView().setVisibility(View.GONE);
        }
        if (getContentView() != null) {
            getContentView().setVisibility(View.VISIBLE);
        }
    }

    protected void showEmptyView() {
        // A network check decides which empty state to show. It uses hasNet, a different NetTools
        // call from the one isNetAvailable uses.
        if (NetTools.getInstance().hasNet(getContext())) {
            showNoData();
        } else {
            showNoNet();
        }
    }

    protected boolean loginCheck() {
        return VojsUserBiz.get().checkIsLogin(getContext());
    }

    protected boolean isNetAvailable() {
        boolean hasNet = NetTools.getInstance().isNetworkAvailable(getActivity());
        if (!hasNet) {
            // When there is no network it shows a toast as a side effect and still returns false,
            // so callers need not warn again.
            showToastShort(getResources().getString(Res.getStringID("no_net")));
        }
        return hasNet;
    }

    protected void showToastShort(String msg) {
        if (getContext() != null) {
            // String.valueOf turns a null message into the text "null" instead of throwing.
            ToastUtils.showShort(getContext(), String.valueOf(msg));
        } else {
            Log.i(TAG, "showToastShort: context is null, msg: " + msg);
        }
    }
}
