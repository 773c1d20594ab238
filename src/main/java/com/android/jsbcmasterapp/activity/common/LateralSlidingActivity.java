/*
 * Shows the title of a NewsListBean passed in the "data" extra, above an ItemFragment created by
 * reflection. The fragment gets a ChannelItem built from the bean's extraId and ratio, plus a flag
 * that hides search. When the fragment class cannot be found, NotFoundFragment is shown instead.
 * Whatever fragment results is swapped into the "content" container.
 */
package com.android.jsbcmasterapp.activity.common;

import android.os.Bundle;
import android.view.WindowManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.fragment.NotFoundFragment;
import com.android.jsbcmasterapp.model.ChannelItem;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.view.baseview.CTextView;

/**
 * 横向滚动的activity
 */

public class LateralSlidingActivity extends BaseCompatActivity {
    private BaseFragment moduleFragment;
    private CTextView tv_title;
    private NewsListBean newsListBean;

    @Override
    public void prepareOnCreate() {
        super.prepareOnCreate();
        isImageTranslucentTheme = true;
        // Enables hardware acceleration for this window; the flag is set during prepareOnCreate,
        // after the base class's own preparation.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("activity_lateral_sliding_contain");
    }

    @Override
    protected void initViews() {
        tv_title = findViewById(Res.getWidgetID("tv_title"));
        newsListBean = (NewsListBean) getIntent().getSerializableExtra("data");
        // The "data" extra must be present; a missing bean throws here.
        tv_title.setText(newsListBean.title);
    }

    @Override
    protected void initData() {
        try {
            // The fragment class is looked up by name at runtime.
            moduleFragment = (BaseFragment) Class.forName("com.android.jsbcmasterapp.fragment.ItemFragment").newInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("ChannelItem", new ChannelItem(true, 1, Integer.valueOf(newsListBean.extraId), newsListBean.ratio, 0, 0, 0));
            //是否隐藏搜索按钮
            bundle.putBoolean("isHideSearch", true);
            moduleFragment.setArguments(bundle);
        } catch (IllegalAccessException e) {
            // Only ClassNotFoundException installs a fallback; after these two exceptions
            // moduleFragment is left unset.
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            //如果当前映射到客户端不支持的模板，使用NotFoundFragment。
            moduleFragment = new NotFoundFragment();
        }
        // replace swaps out any fragment already in the container instead of stacking a new one on
        // top.
        getSupportFragmentManager().beginTransaction().replace(Res.getWidgetID("content"), moduleFragment).commit();
    }

    @Override
    protected void initListener() {
    }
}
