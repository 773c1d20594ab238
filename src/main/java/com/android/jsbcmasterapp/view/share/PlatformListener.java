/*
 * Turns the result of a share into a short toast on the page that started it. Each of the three
 * callbacks picks one string resource and hands it to show, which posts the toast with
 * runOnUiThread so it is made on the UI thread whatever thread the callback arrives on.
 */
package com.android.jsbcmasterapp.view.share;

import android.app.Activity;
import android.widget.Toast;

import com.android.jsbcmasterapp.R;
import com.torvenia.share.JSBCPlatformActionListener;
import com.torvenia.share.platforms.JSBCPlatForm;

import java.util.HashMap;

/**
 * Result of a share started from a page: tells the user whether it was shared, failed or was
 * cancelled (on the page's UI thread).
 */
public class PlatformListener implements JSBCPlatformActionListener {

    private final Activity activity;

    public PlatformListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(JSBCPlatForm platform, int action, HashMap<String, Object> hashMap) {
        show(R.string.views_share_success);
    }

    @Override
    public void onError(JSBCPlatForm platform, int action, Throwable t) {
        if (t != null) {
            t.printStackTrace();
        }
        show(R.string.views_share_failed);
    }

    @Override
    public void onCancel(JSBCPlatForm platform, int action) {
        show(R.string.views_share_cancel);
    }

    private void show(final int textId) {
        // A null activity, or one that is finishing, gets no toast, so nothing is shown for a page
        // that is closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, textId, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
