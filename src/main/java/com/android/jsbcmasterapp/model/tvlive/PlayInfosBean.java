package com.android.jsbcmasterapp.model.tvlive;

import com.android.jsbcmasterapp.model.BaseBean;

import java.util.List;

/**
 * A play option of a live channel with its lines (ChannelPlayBean.data).
 */
public class PlayInfosBean extends BaseBean {
    public List<ChannelUrlBean> playInfos;
}
