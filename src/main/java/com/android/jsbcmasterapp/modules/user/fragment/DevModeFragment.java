/*
 * Offers developer switches that toggle three static flags in Configs: WebView dev mode, preview
 * mode and log printing. Each switch starts from the flag's current value, and each click inverts
 * the flag. WebView dev mode is also copied into StatConst. Preview mode stores a timestamp in
 * saved settings. The log flag lives only in memory.
 */
package com.android.jsbcmasterapp.modules.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.Utils;
import com.jstv.mystat.StatConst;

public class DevModeFragment extends BaseFragment {

    private Switch webview_dev_switch;
    private Switch preview_mode_switch;
    private Switch printlog_switch;

    @Override
    protected int getLayoutId() {
        addLeftBackCenterTitle();
        standToolBarCenter();
        // Sets the title to a fixed literal, not a resource string as the other fragments do.
        tv_title.setText("设置");
        return R.layout.devmode_fragment_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webview_dev_switch = (Switch) getView(view, R.id.webview_dev_switch);
        preview_mode_switch = (Switch) getView(view, R.id.preview_mode_switch);
        printlog_switch = (Switch) getView(view, R.id.printlog_switch);

        // Switches start from the flags, so each one's state matches its flag before the first
        // click.
        webview_dev_switch.setChecked(Configs.WEBVIEW_DEV_MODE_OPEN);
        preview_mode_switch.setChecked(Configs.PREVIEW_MODE_OPEN);
        printlog_switch.setChecked(Configs.PRINTLOG_OPEN);

        // Click listeners flip the flag rather than read isChecked, so switch and flag stay
        // matched only because both start equal and each click toggles both.
        webview_dev_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWebViewDevMode();
            }
        });

        preview_mode_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPreviewMode();
            }
        });

        printlog_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPrintLog();
            }
        });

    }

    private void setWebViewDevMode() {
        Configs.WEBVIEW_DEV_MODE_OPEN = !Configs.WEBVIEW_DEV_MODE_OPEN;
        // The stats module gets the same value, so both always hold the same setting after a
        // toggle.
        StatConst.isWebviewDevMode = Configs.WEBVIEW_DEV_MODE_OPEN;
    }

    private void setPreviewMode() {
        Configs.PREVIEW_MODE_OPEN = !Configs.PREVIEW_MODE_OPEN;
        // Turning the mode on stores the current time in milliseconds; turning it off stores 0.
        Utils.saveLongData(getActivity(), "preview_mode_timestamp", Configs.PREVIEW_MODE_OPEN ? System.currentTimeMillis() : 0);
    }

    private void setPrintLog() {
        // Only the in-memory flag changes, so it resets to Configs' initial value when the process
        // restarts.
        Configs.PRINTLOG_OPEN = !Configs.PRINTLOG_OPEN;
    }
}
