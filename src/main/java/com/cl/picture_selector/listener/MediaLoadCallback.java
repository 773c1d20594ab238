package com.cl.picture_selector.listener;

import com.cl.picture_selector.data.MediaFolder;

import java.util.List;

/**
 * 媒体加载回调: called on the loading thread with the folders found.
 */
public interface MediaLoadCallback {

    void loadMediaSuccess(List<MediaFolder> mediaFolder);
}
