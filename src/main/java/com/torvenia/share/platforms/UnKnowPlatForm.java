package com.torvenia.share.platforms;

import android.app.Activity;
import android.content.Context;

/**
 * The platform of a name that is empty, unknown or not registered: every share, login or
 * mini-program request reports an error to the listener.
 */
public class UnKnowPlatForm extends JSBCPlatForm {

    public UnKnowPlatForm(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    @Override
    public void share() {
        notifyError(ACTION_SHARE, unknown());
    }

    @Override
    public void login(Activity activity) {
        setActivity(activity);
        notifyError(ACTION_AUTHORIZING, unknown());
    }

    @Override
    public void openMiniProgram() {
        notifyError(ACTION_SHARE, unknown());
    }

    private Throwable unknown() {
        return new IllegalStateException("share platform not registered: " + getName());
    }
}
