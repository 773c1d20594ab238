/*
 * Hosts the foreign "me" page and hands view building and refreshing to ForeignMeDefaultAssist.
 * From view creation until destroy it listens for local broadcasts and keeps
 * MyApplication.canReceiverRefreshUserBroadcast in step with that registration. A USER_REFRESH
 * broadcast or an OK result from the login or personal info screens refreshes both the header and
 * the menu. Resume and fragmentReShow refresh only the menu. clearCache shows the confirmation
 * dialog used by the cache row.
 */
package com.android.jsbcmasterapp.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.utils.ConstData;
import com.android.jsbcmasterapp.utils.LocalBroadcastAction;
import com.android.jsbcmasterapp.utils.ModuleConfig;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;

import java.io.File;

public class ForeignUserFragment extends BaseFragment implements View.OnClickListener {
    private ForeignMeDefaultAssist assist;

    public ForeignUserFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to the "user" module, which must exist in modulesMap. style is read, but the
        // default assist is built in every case.
        if (TextUtils.isEmpty(moduleName)) {
            moduleName = "user";
        }
        style = ModuleConfig.modulesMap.get(moduleName).getStyle();
        assist = new ForeignMeDefaultAssist(this);

        return assist.onCreateView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroy, with the static flag set and cleared
        // alongside.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(localReceiver, new IntentFilter(
                "com.android.jsbcmasterapp.localbroadcast_action"));
        MyApplication.canReceiverRefreshUserBroadcast = true;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(localReceiver);
        MyApplication.canReceiverRefreshUserBroadcast = false;
        super.onDestroy();
    }

    BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only USER_REFRESH triggers both the header and the menu refresh; every other action
            // value is ignored.
            switch (intent.getIntExtra("action", 0)) {
                case LocalBroadcastAction.USER_REFRESH:
                    if (assist != null) {
                        assist.refreshData();
                        assist.refreshListDown();

                    }
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 0 (login) and 1 (personal info) come from the header clicks and are
        // handled the same way; cancelled results leave the page as it is.
        if (resultCode == Activity.RESULT_OK) { //返回成功标识为返回刷新
            switch (requestCode) {
                case 0://登陆界面
                    assist.refreshData();
                    assist.refreshListDown();

                    break;
                case 1://个人信息页面
                    assist.refreshData();
                    assist.refreshListDown();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Updates the cache size and version rows each time the fragment resumes.
        assist.refreshListDown();

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void fragmentReShow() {
        super.fragmentReShow();
        // Same menu refresh as onResume, for when the fragment is shown again.
        assist.refreshListDown();

    }

    public void clearCache() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(Res.getStringID("notice")).setMessage(Res.getStringID("clear_cache_tips")).setCancelable(true);
        builder.setPositiveButton(Res.getStringID("confirm_text"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLoading(getActivity(), Res.getStringID("checking"));
                // The folder size is measured before deletion, so the toast reports the amount
                // removed.
                ToastUtils.showShort(getActivity(),
                        getString(Res.getStringID("clear_cache_success_content")) +
                                (Utils.formetFileSize(Utils.getFileSizes(new File(ConstData.CACHE_FOlDER)))) +
                                Res.getString("clear_cache_success_content1"));
                // Deletion runs synchronously inside the click handler, then the menu is refreshed
                // so the cache row shows the new size before the loading view is dismissed.
                Utils.deleteFolderFile(ConstData.CACHE_FOlDER, false);
                assist.refreshListDown();

                dismissLoading();
            }
        }).setNegativeButton(Res.getStringID("cancel"), null).show();
    }
}
