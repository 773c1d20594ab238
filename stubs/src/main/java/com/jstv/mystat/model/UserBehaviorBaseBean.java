// Stand-in for the JSBC statistics SDK (com.jstv.mystat): base of every behaviour event. Its public
// fields, and those of subclasses, are what JStatService records locally for the event.
package com.jstv.mystat.model;

public class UserBehaviorBaseBean {
    public boolean isLogin;
    public String loginUserId;

    /**
     * Name under which the event is recorded: the behaviour for interaction events, else the
     * model's class name.
     */
    public String eventName() {
        return getClass().getSimpleName();
    }
}
