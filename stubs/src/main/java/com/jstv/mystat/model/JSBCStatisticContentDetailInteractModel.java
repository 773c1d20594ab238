// Stand-in for the JSBC statistics SDK (com.jstv.mystat): interaction event on a content detail
// page (share, praise, collect, media action, page close).
package com.jstv.mystat.model;

public class JSBCStatisticContentDetailInteractModel extends UserBehaviorBaseBean {
    public final JSBCUserBehavior behavior;

    public int articleType;
    public int behaviorDuration;
    public String collectionName;
    public String collectionType;
    public int comments;
    public String contentFinish;
    public String curChannel;
    public String curCol;
    public String curTab;
    public String docFrom;
    public String globalId;
    public String interactionName;
    public int likes;
    public int mediaAction;
    public int mediaDuration;
    public String mediaEnd;
    public String mediaFinish;
    public String mediaStart;
    public int mediaType;
    public int playDuration;
    public int pos;
    public String recommend;
    public String reporterChannel;
    public String sharePlatform;
    public String shareUid;
    public String shareUrl;
    public String title;
    public String topic;
    public int views;

    public JSBCStatisticContentDetailInteractModel(JSBCUserBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public String eventName() {
        return behavior != null ? behavior.name() : super.eventName();
    }
}
