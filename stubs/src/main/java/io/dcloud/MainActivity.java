// Stand-in for the DCloud SDK's host activity (io.dcloud.MainActivity), a host program that is
// not part of this app. It keeps the app id of the intent it was started with; launch only keeps
// the start-up callback, since there is no host runtime to start.
package io.dcloud;

import android.app.Activity;
import android.content.Intent;

public class MainActivity extends Activity {
    public Activity that = this;
    public String appId;
    public String logTag;
    StartupCallback startupCallback;

    public void processIntent(Intent intent) {
        if (intent != null && intent.getStringExtra("appid") != null) {
            appId = intent.getStringExtra("appid");
        }
    }

    public void launch(StartupCallback callback) {
        startupCallback = callback;
    }
}
