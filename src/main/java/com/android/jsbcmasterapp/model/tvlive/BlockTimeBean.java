/*
 * Data holder for a block of time, given as start and end strings, a type number and the program
 * names inside it.
 */
package com.android.jsbcmasterapp.model.tvlive;

import com.android.jsbcmasterapp.model.BaseBean;

import java.util.List;

public class BlockTimeBean extends BaseBean {
    public String startTime;
    public String endTime;
    public int blockType;
    public List<String> programNames;
}
