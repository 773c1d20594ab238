/*
 * Data holder for one program guide entry: its id, start and end time strings, and the program
 * name.
 */
package com.android.jsbcmasterapp.model.tvlive;

import com.android.jsbcmasterapp.model.BaseBean;

/**
 * 电视直播epg数据bean
 */
public class BlockTimeEPGDetailBean extends BaseBean {
    public String id;
    public String startTime;
    public String endTime;
    public String programName;
}
