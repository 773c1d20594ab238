/*
 * Handles a tapped push notification: reads the message JSON from the launching intent, reports
 * the open to JPush, passes any non-empty n_extras on, then closes.
 */
package com.android.jsbcmasterapp.push;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;

public class PushActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Uri uri = getIntent().getData();
            // The intent's data URI takes precedence when present; otherwise the JSON is read from
            // the JMessageExtra extra.
            String n_extra = uri != null ? uri.toString() : getIntent().getExtras()
                    .getString("JMessageExtra");
            System.out.println("n_extras:"+n_extra);
            JSONObject json = new JSONObject(n_extra);
            // getString throws when n_extras is absent, which skips both the report and the
            // dispatch; the catch absorbs it and finish still runs.
            String n_extras = json.getString("n_extras");
            String msg_id = json.optString("msg_id");
            byte rom_type = (byte)json.optInt("rom_type");
            JPushInterface.reportNotificationOpened(getApplicationContext(), msg_id, rom_type);
            if (!TextUtils.isEmpty(n_extras)) {
                dispatchClickMsg(n_extras);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        finish();
    }

    public void dispatchClickMsg(String n_extras){
    }
}
