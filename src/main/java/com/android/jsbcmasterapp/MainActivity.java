/*
 * Hosts the bottom-tab TabFragment and hands content to RedirectUtil.pushData from three sources:
 * the launching or new intent (its shortcut or "pushdata" extras), a local broadcast with the
 * package's ".wx_2_app" action, and the system broadcast sent when a push notification is clicked.
 * A local receiver also recreates the activity on a locale change and turns tab-choice requests
 * into TAB_CHANGESTYLE broadcasts. onCreate registers both receivers and onDestroy unregisters
 * them. The back key goes to the fragment first.
 */
package com.android.jsbcmasterapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.application.BaseApplication;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.locale.LocaleConfigs;
import com.android.jsbcmasterapp.tab.TabFragment;
import com.android.jsbcmasterapp.utils.LocalBroadcastAction;
import com.android.jsbcmasterapp.utils.RedirectUtil;
import com.android.jsbcmasterapp.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面：承载底部tab（TabFragment），分发推送、快捷方式与微信拉起的内容
 */
public class MainActivity extends BaseCompatActivity {

    /**
     * After a recreation this holds the fragment the fragment manager restored; otherwise it holds
     * the one onCreate added.
     */
    private TabFragment tabFragment;

    /**
     * 微信拉起、切换语言、切换tab
     */
    private final BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each comparison calls equals on the constant side, so an intent with a null action
            // matches no branch and is ignored.
            String action = intent.getAction();
            if ((getPackageName() + ".wx_2_app").equals(action)) {
                // The "pushdata" extra is the same JSON text that handleIntent passes on, and it
                // goes to RedirectUtil.pushData unchanged.
                RedirectUtil.pushData(MainActivity.this, intent.getStringExtra("pushdata"));
            } else if ((getPackageName() + ".changelocale").equals(action)) {
                // The new locale is applied first and recreate then rebuilds the activity, so its
                // views load text in the new language. onDestroy and onCreate run again, which
                // unregisters and then registers both receivers once more.
                LocaleConfigs.changeLocale(MainActivity.this);
                recreate();
            } else if (LocalBroadcastAction.JSBC_LOCALBROADCAST_ACTION_CHOOSE_INDEX.equals(action)
                    && intent.getIntExtra("action", 0) == LocalBroadcastAction.INDEX_SETCURRENTITEM) {
                // Only requests whose "action" extra equals INDEX_SETCURRENTITEM are forwarded, as
                // a TAB_CHANGESTYLE broadcast. For example index 2 becomes tab_index 2, and a
                // missing index becomes 0.
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                        new Intent(LocalBroadcastAction.JSBC_LOCALBROADCAST_ACTION)
                                .putExtra("action", LocalBroadcastAction.TAB_CHANGESTYLE)
                                .putExtra("tab_index", intent.getIntExtra("index", 0)));
            }
        }
    };

    /**
     * 点击推送通知
     */
    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The clicked notification's content comes in the "value" extra, not "pushdata".
            RedirectUtil.pushData(MainActivity.this, intent.getStringExtra("value"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A shared static flag that is true while this activity exists; onDestroy clears it.
        Utils.isActive = true;
        BaseApplication.getScreenSize(this);
        setContentView(Res.getLayoutID("activity_main"));
        // After a recreation the fragment manager has already restored the fragment into
        // main_content. Looking it up first keeps a second TabFragment from being added on top of
        // it.
        tabFragment = (TabFragment) getSupportFragmentManager().findFragmentById(Res.getWidgetID("main_content"));
        if (tabFragment == null) {
            tabFragment = new TabFragment();
            // commitNow adds the fragment synchronously, so it is attached before handleIntent
            // below routes any content.
            getSupportFragmentManager().beginTransaction().add(Res.getWidgetID("main_content"), tabFragment).commitNow();
        }

        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction(getPackageName() + ".wx_2_app");
        localFilter.addAction(getPackageName() + ".changelocale");
        localFilter.addAction(LocalBroadcastAction.JSBC_LOCALBROADCAST_ACTION_CHOOSE_INDEX);
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, localFilter);
        // A system (not local) receiver. Only senders holding the permission named by the package
        // plus ".receiver" can reach it, and RECEIVER_EXPORTED lets broadcasts from other apps in.
        // A null scheduler runs onReceive on the main thread.
        registerReceiver(pushReceiver, new IntentFilter(getPackageName() + ".push.dispatchClickMsg"),
                getPackageName() + ".receiver", null, Context.RECEIVER_EXPORTED);

        handleIntent(getIntent());
        // This is sent on every onCreate, including the recreation after a locale change.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(getPackageName() + ".uploadLaunch"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent instead of the one the activity was
        // first started with.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * 推送内容与快捷方式
     */
    private void handleIntent(Intent intent) {
        // The extra is removed so that handling the same Intent object again does not reopen the
        // content. The static MyApplication fields keep the shortcut state for code outside this
        // activity.
        if (intent.getBooleanExtra("isShortCut", false)) {
            intent.removeExtra("isShortCut");
            MyApplication.isShortCut = true;
            MyApplication.shortCutArticleType = intent.getIntExtra("articleType", 0);
            MyApplication.intent = intent;
            // 快捷方式打开对应内容，与推送、外链同一路径
            try {
                // Builds {"data":{"articleType":t,"globalId":id}}. For example a shortcut with
                // articleType 3 and id "a1" gives {"data":{"articleType":3,"globalId":"a1"}}.
                JSONObject data = new JSONObject().put("articleType", MyApplication.shortCutArticleType)
                        .put("globalId", intent.getStringExtra("id"));
                RedirectUtil.pushData(this, new JSONObject().put("data", data).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Welcome.openMain puts the start-image content here. Removing the extra keeps a repeat
        // call on the same intent from opening it twice.
        String pushData = intent.getStringExtra("pushdata");
        if (!TextUtils.isEmpty(pushData)) {
            intent.removeExtra("pushdata");
            RedirectUtil.pushData(this, pushData);
        }
    }

    @Override
    public void onBackPressed() {
        // When dispatchBackEvent returns true, the fragment has consumed the back press and the
        // activity stays.
        if (tabFragment != null && tabFragment.dispatchBackEvent()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        Utils.isActive = false;
        // Each receiver is unregistered through the same manager that registered it:
        // LocalBroadcastManager for the local receiver and the Context for the push receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
        unregisterReceiver(pushReceiver);
        super.onDestroy();
    }
}
