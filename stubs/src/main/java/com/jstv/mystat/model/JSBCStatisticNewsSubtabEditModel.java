// Stand-in for the JSBC statistics SDK (com.jstv.mystat): event of an edit of the news sub-tabs.
package com.jstv.mystat.model;

public class JSBCStatisticNewsSubtabEditModel extends UserBehaviorBaseBean {
    public String curChannel;
    public String interactionName;
}
