// Stand-in for the JSBC statistics SDK (com.jstv.mystat): interaction event on a list item
// (live, programme or news card).
package com.jstv.mystat.model;

public class JSBCStatisticLiveInteractModel extends UserBehaviorBaseBean {
    public final JSBCUserBehavior behavior;

    public int articleType;
    public String collectionId;
    public int comments;
    public String curChannel;
    public String curTab;
    public String docFrom;
    public String globalId;
    public String interactionName;
    public int likes;
    public int pos;
    public String recommend;
    public String reporterChannel;
    public String title;
    public int views;

    public JSBCStatisticLiveInteractModel(JSBCUserBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public String eventName() {
        return behavior != null ? behavior.name() : super.eventName();
    }
}
