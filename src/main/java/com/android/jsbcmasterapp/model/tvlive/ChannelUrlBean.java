/*
 * Data holder for one channel stream line: its live and replay URLs, CDN id and description, with
 * the default-line flag held both as a boolean and as an int.
 */
package com.android.jsbcmasterapp.model.tvlive;

import com.android.jsbcmasterapp.model.BaseBean;

public class ChannelUrlBean extends BaseBean {
    public String id;
    public String url;
    public String lineName;
    public String type;
    public String cdnId;
    public String description;
    public String replayUrl;
    public boolean defaultLine;
    public int isDefaultLine;
}
