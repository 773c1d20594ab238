package com.android.jsbcmasterapp.view.share;

/**
 * Told the ShareConfig code of the share item tapped in SharePlatfromAdapter.
 */
public interface SharePlatformSelectListener {
    void sharePlatformSelect(int code);
}
