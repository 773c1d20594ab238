package com.torvenia.share.utils;

/**
 * Outcome of a share started by JSBCSharePlatform.share: 0 complete, -1 error, 1 cancel.
 */
public interface JSBCShareResultCallBack {

    void onShareResult(int result);
}
