/*
 * Fragment for the public-service page that reads its arguments, picks an assist for the
 * configured module style, hands the arguments to it and returns the view it builds. The top bar
 * stays hidden during creation and is shown afterwards only when isShowTop is set.
 */
package com.android.jsbcmasterapp.pubservices;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.utils.ModuleConfig;

public class PublicServiceFragment extends BaseFragment {

    private String id;//栏目id
    private boolean isShowTop;//是否显示顶部栏
    private String title;//标题

    private boolean isFromActivity;

    public boolean isDalanjing;
    private PublicServiceAllAssist assist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An arguments Bundle is required. Missing keys give null strings and false flags.
        Bundle args = getArguments();
        id = args.getString("id");
        isShowTop = args.getBoolean("isShowTop");
        isFromActivity = args.getBoolean("isFromActivity");
        isDalanjing = args.getBoolean("isDalanjing");
        title = args.getString("title");

        if (TextUtils.isEmpty(moduleName))
            moduleName = "pubservices";


        if (linear_bar != null)
            linear_bar.setVisibility(View.GONE);
        // The style comes from the "pubservices" module when no moduleName is set. "sidenav"
        // selects the colour assist, and any other value selects the default assist.
        style = ModuleConfig.modulesMap.get(moduleName).getStyle();
        switch (style) {
            case "sidenav":
                assist = new PublicServiceColorAssist(this);
                break;
            case "default":
                assist = new PublicServiceDefaultAssist(this);
                break;
            default:
                assist = new PublicServiceDefaultAssist(this);
                break;
        }

        assist.setData(id, isShowTop, title, isFromActivity, isDalanjing);

        return assist.onCreateView(inflater, container);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (linear_bar != null) {
            if (isShowTop) {
                linear_bar.setVisibility(View.VISIBLE);
            } else {
                linear_bar.setVisibility(View.GONE);
            }
        }
    }
}
