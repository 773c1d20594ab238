/*
 * Runs MainActivity's startup work in a fixed order: it sets up device paths and image loaders,
 * reports a pull event, handles the launch intent, builds the log tag and then starts the launch.
 */
package io.dcloud;

import android.os.Bundle;

import io.dcloud.common.adapter.util.DeviceInfo;
import io.dcloud.common.adapter.util.Logger;
import io.dcloud.common.util.ImageLoaderUtil;
import io.dcloud.feature.internal.splash.SplashHelper;

class StartupRunnable implements Runnable {
  final MainActivity mainActivity;
  final Bundle bundle;

  StartupRunnable(MainActivity mainActivity, Bundle bundle) {
    this.mainActivity = mainActivity;
    this.bundle = bundle;
  }

  @Override
      public void run() {
       DeviceInfo.initPath(mainActivity.that);
       ImageLoaderUtil.initImageLoader(mainActivity.that);
       ImageLoaderUtil.initImageLoaderL(mainActivity.that);
       Analytics.report(mainActivity, null, "ba_pull", null);

       // This runs before the log tag is built, so the tag uses appId as it stands after the
       // intent is handled.
       mainActivity.processIntent(mainActivity.getIntent());
       // Log tag is derived from the current app id
       mainActivity.logTag = "Main_Path_" + mainActivity.appId;
       SplashHelper.mark("Main_App");
       Logger.d(mainActivity.logTag, "onCreate appid=" + mainActivity.appId);
       // The launch gets a callback that wraps this runnable, whose fields keep the activity and
       // bundle.
       mainActivity
           .launch(
    new StartupCallback(StartupRunnable.this));
      }
    }
