package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model;

/**
 * One media file of a live-interaction post (an image, an audio or a video): url, type and
 * duration, the same record as VojsLiveSourcePath.
 */
public class VojsSourcePath extends VojsLiveSourcePath {

    public VojsSourcePath(String url, String type) {
        super(url, type);
    }

    public VojsSourcePath(String url, String type, long duration) {
        super(url, type, duration, null);
    }

    public VojsSourcePath(String url, String type, long duration, String thumb) {
        super(url, type, duration, thumb);
    }
}
