// Stand-in for the JSBC statistics SDK (com.jstv.mystat): app launch event.
package com.jstv.mystat.model;

public class JSBCStatisticAppLaunchModel extends UserBehaviorBaseBean {
    public int firstOpen;
    public String launchType;
    public String marketChannel;
}
