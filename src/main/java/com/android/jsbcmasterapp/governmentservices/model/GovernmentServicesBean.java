/*
 * Acts as the news-list entry for government services. initConfig turns on the Hanweb SDK only
 * when the module list names this module, and Route opens GovernmentServicesActivity for a tapped
 * item.
 */
package com.android.jsbcmasterapp.governmentservices.model;

import android.content.Context;
import android.content.Intent;

import com.android.jsbcmasterapp.governmentservices.GovernmentServicesActivity;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ModuleConfig;

/**
 *
 * Description:政务服务Bean
 */

public class GovernmentServicesBean extends NewsListBean {

    @Override
    public void initConfig(Context context) {
        super.initConfig(context);
        try {
            boolean isSetup = false;
            // A null module bean or an empty list leaves isSetup false, so the SDK is not
            // initialized; the scan stops at the first module named governmentservices.
            if (ModuleConfig.moduleBean != null && ModuleConfig.moduleBean.modules != null && ModuleConfig.moduleBean.modules.size() > 0) {
                for (int i = 0; i < ModuleConfig.moduleBean.modules.size(); i++) {
                    if ("governmentservices".equals(ModuleConfig.moduleBean.modules.get(i).moduleName)) {
                        isSetup = true;
                        break;
                    }
                }
            }
            if (isSetup) {
                new GovernmentServicesSetup().setup(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Route(Context context, NewsListBean bean) {
        // The whole bean travels to the activity as the data extra.
        context.startActivity(new Intent(context, GovernmentServicesActivity.class).putExtra("data", bean));
    }

}
