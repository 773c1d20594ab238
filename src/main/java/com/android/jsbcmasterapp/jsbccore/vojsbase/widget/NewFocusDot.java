/*
 * Shows or hides a small dot image by comparing a timestamp fetched through VojsHomBiz with one
 * stored locally under NEW_FOCUS_TIMESTAMP. While attached to a window, each dot fetches that
 * timestamp once and listens on a local broadcast scoped to the app package. Other code calls
 * notifyNewFocusChange to hide the dot (0), show it (1) or make it fetch again (2). The broadcast
 * action is a static field that init sets, so notifyNewFocusChange needs at least one dot to have
 * been constructed first.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.VojsHomBiz;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.Utils;

import demo.android.com.devlib.utils.DevConfig;

public class NewFocusDot extends ImageView {
    public static final String DOT_ACTION = "dot_action";
    public static final String NEW_FOCUS_TIMESTAMP = "new_focus_timestamp";
    /**
     * This is shared by all instances, and each init writes the same package-based value, for
     * example "a.b.newfocus_timestamp_action" for package "a.b".
     */
    public static String broadcast_action;

    Context context;
    public NewFocusDot(Context context) {
        super(context);
        init(context);

    }

    public NewFocusDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewFocusDot(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every attached NewFocusDot receives this broadcast, and the receiver ignores any action
     * other than 0, 1 or 2.
     */
    public static void notifyNewFocusChange(Context context, int action){
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent(broadcast_action).putExtra(DOT_ACTION, action));
    }
    private void init(Context context){
        this.context = context;
        broadcast_action = context.getPackageName() + ".newfocus_timestamp_action";
        // The background is picked once, at construction, from the static flag and never
        // rechecked.
        if (DevConfig.isFilter) {
            setBackgroundResource(R.drawable.circle_grey_shape);
        } else {
            setBackgroundResource(R.drawable.bg_reporter_follow);
        }
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // Refreshing on each attach lets a dot that is added back to a window pick up
                // changes it missed while detached.
                refreshMsgTimeStamp();
                LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(broadcast_action));
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // This pairs with the registration on attach, so a dot that is attached and
                // detached repeatedly holds at most one registration.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            }
        });
    }
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null){
                // If the intent has no extra, the value defaults to 0, which hides the dot.
                int action = intent.getIntExtra(DOT_ACTION, 0);
                switch (action){
                    case 0:
                        setVisibility(View.GONE);
                        break;
                    case 1:
                        setVisibility(View.VISIBLE);

                        break;

                    case 2:
                        refreshMsgTimeStamp();
                        break;


                }
            }
        }
    };

    private void refreshMsgTimeStamp(){
        // When there is no network, no request is sent and the current visibility stays as it is.
        if (NetTools.getInstance().hasNet(getContext())) {
            VojsHomBiz.getInstance().getFocusLatestMseeageTimestamp(getContext(), new OnHttpRequestListener<Long>() {
                @Override
                public void onResult(int ret, String msg, Long latestTimestamp) {
                    // A null result leaves visibility unchanged.
                    if (latestTimestamp != null) {
                        // The stored value defaults to 0 when nothing was saved, so any positive
                        // latest timestamp shows the dot; for example latest 1500 against stored
                        // 1200 gives VISIBLE, and against 1500 gives GONE.
                        long storageTimestamp = Utils.obtainLongData(getContext(), NEW_FOCUS_TIMESTAMP, 0);
                        setVisibility(latestTimestamp <= storageTimestamp ? View.GONE : View.VISIBLE);
                    }
                }
            });
        }
    }
}
