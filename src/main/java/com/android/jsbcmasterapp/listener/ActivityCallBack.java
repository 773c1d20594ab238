/*
 * Callback contract that passes an activity's result and permission-result events on, together
 * with the activity that received them.
 */
package com.android.jsbcmasterapp.listener;

import android.app.Activity;
import android.content.Intent;

public interface ActivityCallBack {

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

}
