/*
 * Shows the detail page for the NewsListBean passed as the "bean" extra. onCreate picks the theme
 * from the article type. initData either reuses a fragment already in the container or asks
 * bean.redirectDetailByArticle for one, then fills its arguments and adds it. baseFragment then
 * receives back presses and activity results, and onDestroy calls the fragment's onDestroy
 * directly when the fragment manager does not hold it.
 */
package com.android.jsbcmasterapp.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.PermessionUtils;
import com.android.jsbcmasterapp.utils.ViewTool;

public class CommonDetailActivity extends BaseCompatActivity {

    Bundle bundle;
    public NewsListBean bean;
    Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Precondition: the intent must carry extras with a non-null "bean"; otherwise onCreate
        // throws NullPointerException before super.onCreate runs.
        bundle = getIntent().getExtras();
        bean = (NewsListBean) bundle.getSerializable("bean");
        // Video articles always get the opaque theme; other articles follow the extra, which
        // defaults to false when absent.
        if (bean.articleType == ArticleType.Video) {
            isImageTranslucentTheme = false;
        }else {
            isImageTranslucentTheme = bundle.getBoolean("isImageTranslucentTheme");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("activity_layout");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // After recreation, the fragment manager restores the previous fragment into the
        // container; reusing it avoids stacking a second copy. Only a BaseFragment counts as
        // reusable.
        Fragment existing = getSupportFragmentManager().findFragmentById(Res.getWidgetID("content"));
        if (existing instanceof BaseFragment) {
            fragment = existing;
            baseFragment = (BaseFragment) existing;
            return;
        }
        fragment = bean.redirectDetailByArticle(bean);
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The same global id is stored under both "id" and "globalId_string", so a fragment
        // reading either key finds it.
        bundle.putString("id", bean.getGlobalId());
        bundle.putString("globalId_string", bean.getGlobalId());
        bundle.putBoolean("isFromActivity", true);
        bundle.putBoolean("isShowTop", true);
        bundle.putBoolean("from_list", true);
        bundle.putBoolean("isShow", true);
        bundle.putString("channelId", bean.channelId);
        if (!TextUtils.isEmpty(bean.title)) {
            bundle.putString("title", bean.title);
        }
        bundle.putBoolean("isHideSearch", true);
        // type is 1 for AudioAlbum articles and 0 for every other type.
        bundle.putInt("type", bean.articleType == ArticleType.AudioAlbum ? 1 : 0);
        fragment.setArguments(bundle);
        // Assumes redirectDetailByArticle returns a BaseFragment; any other Fragment throws
        // ClassCastException here.
        baseFragment = (BaseFragment) fragment;
        getSupportFragmentManager().beginTransaction().add(Res.getWidgetID("content"), fragment).commit();
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void onBackPressed() {
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).dispatchBackEvent()) {
            ((BaseFragment) fragment).onBackPress();
            return;
        }
        // The fragment's onBackPress runs in both branches whenever baseFragment is set.
        // super.onBackPressed is reached only when there is no baseFragment and the screen is
        // portrait; in landscape with no fragment, back does nothing.
        if (baseFragment != null) {
            baseFragment.onBackPress();
        } else if (ViewTool.isPortraitScreen(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (baseFragment != null) {
            baseFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //权限回传
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Unlike CommonActivity, permission results are not forwarded to the fragment here.
        PermessionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The fragment's onDestroy is called directly, before the activity's own onDestroy, only
        // when the fragment manager does not hold it.
        if (baseFragment != null && !baseFragment.isAdded()) {
            baseFragment.onDestroy();
        }
        super.onDestroy();
    }
}
