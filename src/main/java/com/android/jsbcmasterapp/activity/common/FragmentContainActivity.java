/*
 * Shows a titled page whose body is the module fragment configured for the second tab of
 * ModuleConfig.moduleBean, created by reflection from its class name. The title comes from the
 * NewsListBean in the "data" extra. If the module configuration is missing or the class cannot be
 * found, a NotFoundFragment is shown instead.
 */
package com.android.jsbcmasterapp.activity.common;

import android.os.Bundle;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.fragment.NotFoundFragment;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ModuleConfig;

public class FragmentContainActivity extends BaseCompatActivity {

    private NewsListBean newsListBean;
    private BaseFragment moduleFragment;
    private TextView tv_title;

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("activity_fragment_contain");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initViews() {
        tv_title = (TextView) findViewById(Res.getWidgetID("tv_title"));
        // Precondition: the "data" extra must be a non-null NewsListBean, or setting the title
        // throws.
        newsListBean = (NewsListBean) getIntent().getSerializableExtra("data");
        tv_title.setText(newsListBean.title);
    }

    @Override
    protected void initData() {
        try {
            // At least two tabs are required because index 1 is read. A missing configuration is
            // thrown as ClassNotFoundException so it shares the NotFoundFragment fallback below.
            if(ModuleConfig.modulesMap == null || ModuleConfig.modulesMap.size() <= 0
                    ||ModuleConfig.moduleBean == null || ModuleConfig.moduleBean.tabs == null || ModuleConfig.moduleBean.tabs.size() <= 1){
                throw new ClassNotFoundException();
            }
            // Looks up the second tab's moduleName in modulesMap and instantiates its vcClassName,
            // which must be a BaseFragment with a public no-argument constructor.
            moduleFragment = (BaseFragment) Class.forName(ModuleConfig.modulesMap.get(ModuleConfig.moduleBean.tabs.get(1).moduleName).vcClassName).newInstance();
            moduleFragment.is_need_height = false;
            Bundle b = new Bundle();
            b.putBoolean("isShowTopLine", false);
            b.putString("id",ModuleConfig.moduleBean.tabs.get(1).extend.globalId);
            moduleFragment.setArguments(b);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            moduleFragment = new NotFoundFragment();
        }
        getSupportFragmentManager().beginTransaction().add(Res.getWidgetID("content"), moduleFragment).commit();
    }
}
