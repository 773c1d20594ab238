package com.android.jsbcmasterapp.jsbccore.vojsbase;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * Base activity whose content is a data-binding layout. onCreate runs prepareOnCreate, builds the
 * layout of getLayoutId into mViewBinding, then calls init, initViews, initListener and initData
 * in that order.
 */
public abstract class BaseBindActivity<B extends ViewDataBinding> extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();

    protected B mViewBinding;

    /**
     * When true the page is laid out under a see-through status bar; set it in prepareOnCreate or
     * before super.onCreate.
     */
    protected boolean isImageTranslucentTheme = false;

    /**
     * The fragment the page shows, kept by subclasses that host one.
     */
    protected Fragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        prepareOnCreate();
        super.onCreate(savedInstanceState);
        if (isImageTranslucentTheme && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        mViewBinding = DataBindingUtil.setContentView(this, getLayoutId());
        init();
        initViews();
        initListener();
        initData();
    }

    /**
     * Runs first in onCreate, before the window and the layout are set up.
     */
    public void prepareOnCreate() {
    }

    /**
     * The data-binding layout of the page.
     */
    protected abstract int getLayoutId();

    protected abstract void init();

    /**
     * The content layout; by default the binding layout.
     */
    protected int getContentViews() {
        return getLayoutId();
    }

    protected void initViews() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewBinding != null) {
            mViewBinding.unbind();
        }
    }
}
