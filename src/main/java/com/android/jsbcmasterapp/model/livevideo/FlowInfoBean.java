package com.android.jsbcmasterapp.model.livevideo;

import com.android.jsbcmasterapp.model.BaseBean;

/**
 * A line (camera / stream) of a live room (VideoLiveBean.lineInfos).
 */
public class FlowInfoBean extends BaseBean {
    public String title;
    public String liveImgHref;
    public String liveUrlHls;
    public String replayUrl;
}
