/*
 * Hosts a single fragment chosen from the ChannelItem in the intent, under the title the intent
 * supplies. initData asks RedirectUtil for the fragment, adds display arguments to its existing
 * ones, and places it in the "content" container. If the fragment manager already holds a fragment
 * there, that one is reused. Back in landscape returns the player to small screen; in portrait a
 * BaseFragment handles back itself. Activity results are forwarded to the hosted fragment, and the
 * shared player is released when the activity pauses.
 */
package com.android.jsbcmasterapp.activity.common;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.fragment.NotFoundFragment;
import com.android.jsbcmasterapp.model.ChannelItem;
import com.android.jsbcmasterapp.utils.PlayerUtils;
import com.android.jsbcmasterapp.utils.RedirectUtil;
import com.android.jsbcmasterapp.utils.ViewTool;

/**
 * 模板显示 频道模板以及一级栏目
 */

public class ItemActivity extends BaseCompatActivity{

    private String title;
    private Fragment fragment;
    /**
     * May be null when the intent has no "channel" extra; the ratio argument then falls back to 0.
     */
    private ChannelItem channelItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //是否使用图片主题，图片主题，字体颜色保持白色
        isImageTranslucentTheme=getIntent().getBooleanExtra("isImageTranslucentTheme",true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViews() {
        return  Res.getLayoutID("nodes_page_layout");
    }

    @Override
    protected void initViews() {
        title=getIntent().getStringExtra("title");
        channelItem=(ChannelItem) getIntent().getSerializableExtra("channel");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the shared player whenever the activity leaves the foreground.
        PlayerUtils.getInstance().release();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only shrinks the player and never closes the activity.
        if (!ViewTool.isPortraitScreen(this)){
            PlayerUtils.getInstance().changeSmallScreen(this);
        }else {
            // A BaseFragment fully owns back handling, so super is skipped and the activity does
            // not finish by itself.
            if(fragment!=null&&fragment instanceof BaseFragment){
                ((BaseFragment)fragment).onBackPress();
                return;
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void initData() {
        // After recreation the fragment manager restores the earlier fragment, so a second one is
        // not added on top.
        fragment = getSupportFragmentManager().findFragmentById(Res.getWidgetID("content"));
        if (fragment != null) {
            return;
        }
        fragment= RedirectUtil.redirectFromNode(channelItem);
        // Arguments set by RedirectUtil are kept, and the display flags are added to them.
        Bundle bundle=fragment.getArguments();
        if (bundle==null){
            bundle=new Bundle();
        }
        bundle.putString("title",title);
        bundle.putDouble("ratio",channelItem!=null?channelItem.ratio:0);
        bundle.putBoolean("isFromActivity",true);
        bundle.putBoolean("isShowTop",true);
        bundle.putBoolean("isHideSearch",true);
        //未找到栏目使用公共栏目，因此需要让fits生效。
        bundle.putBoolean("isCancelFitsSystemWindows",!(fragment instanceof NotFoundFragment));
        bundle.putInt("isNeedParent",1);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(Res.getWidgetID("content"),fragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded by hand so the hosted fragment sees results for requests this activity
        // started.
        if (this.fragment!=null){
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
