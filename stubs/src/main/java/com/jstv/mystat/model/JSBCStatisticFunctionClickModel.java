// Stand-in for the JSBC statistics SDK (com.jstv.mystat): event of a use of an app function and
// its result.
package com.jstv.mystat.model;

public class JSBCStatisticFunctionClickModel extends UserBehaviorBaseBean {
    public String fucName;
    public String result;
    public String retInfo;
}
