// Stand-in for the JSBC statistics SDK (com.jstv.mystat): app exit event; times in seconds.
package com.jstv.mystat.model;

public class JSBCStatisticAppExitModel extends UserBehaviorBaseBean {
    public long exitTimestamp;
    public long launchTimestamp;
    public int usedTime;
}
