package com.android.jsbcmasterapp.base;

import android.app.Application;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.jsbcmasterapp.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the app's activities. onCreate runs prepareOnCreate(), sets up the status bar from
 * isImageTranslucentTheme, sets the layout from getContentViews() (when not 0) and then calls
 * initViews(), initListener() and initData() in that order. The window has no action bar; pages
 * draw their own bars.
 */
public class BaseCompatActivity extends AppCompatActivity {

    /**
     * Image theme: the page draws under a transparent status bar whose text stays white.
     * Otherwise the status bar is white with dark text. Set it before super.onCreate (or in
     * prepareOnCreate).
     */
    public boolean isImageTranslucentTheme;
    /**
     * Fragment shown by the page (changeContent), and the same when it is a BaseFragment.
     */
    public Fragment fragment;
    public BaseFragment baseFragment;
    /**
     * Id of the content shown by the page (intent extra "globalId_string"), used for statistics.
     */
    public String baseId;
    public Bundle savedInstanceState;
    public Application application;
    public ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        prepareOnCreate();
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        application = getApplication();
        imageLoader = ImageLoader.getInstance();
        if (getIntent() != null) {
            baseId = getIntent().getStringExtra("globalId_string");
        }
        initStatusBar();
        int layoutId = getContentViews();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initViews();
        initListener();
        initData();
    }

    /**
     * Runs first in onCreate, before the window is set up.
     */
    public void prepareOnCreate() {
    }

    /**
     * Layout of the page, 0 when the subclass sets its content itself.
     */
    protected int getContentViews() {
        return 0;
    }

    protected void initViews() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        if (isImageTranslucentTheme) {
            window.setStatusBarColor(Color.TRANSPARENT);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.WHITE);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.setStatusBarColor(Color.BLACK);
        }
    }

    /**
     * Shows fragment in containerId, replacing what was there.
     */
    public void changeContent(Fragment fragment, int containerId) {
        if (fragment == null) {
            return;
        }
        this.fragment = fragment;
        if (fragment instanceof BaseFragment) {
            baseFragment = (BaseFragment) fragment;
        }
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    public <T extends View> T getView(View v, int id) {
        return (T) v.findViewById(id);
    }

    /**
     * Request (e.g. from a web page) to hide (flag 0) or show the top bar, passed to the page's
     * fragment.
     */
    public void hideNavBar(int flag, int position, String title) {
        if (baseFragment != null) {
            baseFragment.hideNavBar(flag, position, title);
        }
    }

    /**
     * Closes the page, sliding it out to the right.
     */
    public void closePage() {
        finish();
        overridePendingTransition(0, R.anim.right_slide_out);
    }
}
