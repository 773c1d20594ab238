// Stand-in for the JSBC statistics SDK (com.jstv.mystat): event of a switch between tabs.
package com.jstv.mystat.model;

public class JSBCStatisticTabSwitchModel extends UserBehaviorBaseBean {
    public String curTab;
    public String entrance;
    public String sameTab;
    public int tabLvl;
    public String toTab;
}
