// Stand-in for the JSBC statistics SDK (com.jstv.mystat): event of a switch between audio/video
// channels.
package com.jstv.mystat.model;

public class JSBCStatisticAudioVideoChannelSwitchModel extends UserBehaviorBaseBean {
    public String curChannel;
    public int curChannelPos;
    public String curTab;
    public String toChannel;
    public int toChannelPos;
}
