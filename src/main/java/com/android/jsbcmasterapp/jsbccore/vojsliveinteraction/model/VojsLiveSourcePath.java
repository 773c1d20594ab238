/*
 * Media entry extending the image bean with a type, a duration, a thumbnail and a moreSize count.
 * Each constructor fills the inherited url plus a different subset of these fields.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model;

import com.android.jsbcmasterapp.model.BaseImagesBean;

public class VojsLiveSourcePath extends BaseImagesBean {
    public String type;
    public long duration;
    public String thumb;
    public int moreSize;
    /**
     * Fields that a constructor does not set keep Java defaults: null strings and zero for
     * duration and moreSize.
     */
    public VojsLiveSourcePath(String url, String thumb, long duration) {
        this.url = url;
        this.thumb = thumb;
        this.duration = duration;
    }

    public VojsLiveSourcePath() {
    }

    public VojsLiveSourcePath(String url, String type) {
        this.url = url;
        this.type = type;
    }

    public VojsLiveSourcePath(String url, String type, long duration, String thumb) {
        this.url = url;
        this.type = type;
        this.duration = duration;
        this.thumb = thumb;
    }
}
