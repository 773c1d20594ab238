/*
 * Shows or hides a small dot image by comparing the latest timestamp fetched from BaseUserBiz for
 * ArticleType.VOJS_HOST_COMMENT with one stored under NEW_REPLY_TIMESTAMP. Attaching the view to a
 * window triggers one fetch and registers a receiver on a package-scoped local broadcast, and
 * detaching unregisters it. notifyNewReplyChange tells every attached dot to hide (0), show (1) or
 * fetch again (2). Its action string is a static field that init sets, so the call needs at least
 * one dot to have been constructed first.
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

import com.android.jsbcmasterapp.biz.BaseUserBiz;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.Utils;

import demo.android.com.devlib.utils.DevConfig;

public class NewReplyDot extends ImageView {
    public static final String DOT_ACTION = "dot_action";
    public static final String NEW_REPLY_TIMESTAMP = "new_reply_timestamp";
    /**
     * This is shared by all instances and reset by each init to the package name plus
     * ".newreply_timestamp_action".
     */
    public static String broadcast_action;


    public NewReplyDot(Context context) {
        super(context);
        init(context);

    }

    public NewReplyDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewReplyDot(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * An action outside 0 to 2 reaches the receivers but changes nothing.
     */
    public static void notifyNewReplyChange(Context context, int action){
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent(broadcast_action).putExtra(DOT_ACTION, action));
    }
    private void init(Context context){
        broadcast_action = context.getPackageName() + ".newreply_timestamp_action";
        // The background is chosen once, from the static flag, when the dot is constructed.
        if (DevConfig.isFilter) {
            setBackgroundResource(R.drawable.circle_grey_shape);
        } else {
            setBackgroundResource(R.drawable.bg_reporter_follow);
        }
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                refreshMsgTimeStamp();
                // The anonymous listener captures the context passed to init, because this class
                // keeps no context field.
                LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(broadcast_action));
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Unregistering here keeps each attach from stacking another registration of the
                // same receiver.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            }
        });
    }
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null){
                // A missing extra reads as 0 and hides the dot.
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
        // When offline, nothing is requested and visibility is left as it is.
        if (NetTools.getInstance().hasNet(getContext())) {
            BaseUserBiz.getLatestMseeageTimestamp(getContext(), ArticleType.VOJS_HOST_COMMENT, new OnHttpRequestListener<Long>() {
                @Override
                public void onResult(int ret, String msg, Long latestTimestamp) {
                    if (latestTimestamp != null) {
                        // A saved value that is absent counts as 0; for example latest 900 against
                        // stored 0 shows the dot, and against stored 900 hides it.
                        long replyTimestamp = Utils.obtainLongData(getContext(), NEW_REPLY_TIMESTAMP, 0);
                        setVisibility(latestTimestamp <= replyTimestamp ? View.GONE : View.VISIBLE);
                    }
                }
            });
        }
    }
}
