// Stand-in for the JSBC statistics SDK (com.jstv.mystat): impression event of a tab.
package com.jstv.mystat.model;

public class JSBCStatisticTabImpModel extends UserBehaviorBaseBean {
    public String curTab;
    public String fromTab;
    public int tabLvl;
}
