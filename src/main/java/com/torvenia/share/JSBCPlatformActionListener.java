package com.torvenia.share;

import com.torvenia.share.platforms.JSBCPlatForm;

import java.util.HashMap;

/**
 * Result of a share, login or mini-program action started on a platform. action is one of the
 * JSBCPlatForm.ACTION_* codes.
 */
public interface JSBCPlatformActionListener {

    void onComplete(JSBCPlatForm platform, int action, HashMap<String, Object> res);

    void onError(JSBCPlatForm platform, int action, Throwable t);

    void onCancel(JSBCPlatForm platform, int action);
}
