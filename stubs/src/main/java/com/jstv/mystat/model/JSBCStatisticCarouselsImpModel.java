// Stand-in for the JSBC statistics SDK (com.jstv.mystat): impression event of a carousel/banner page.
package com.jstv.mystat.model;

public class JSBCStatisticCarouselsImpModel extends UserBehaviorBaseBean {
    public int articleType;
    public String carouselName;
    public int carouselPos;
    public String collectionName;
    public String collectionType;
    public String curChannel;
    public String curTab;
    public String docFrom;
    public String globalId;
    public int likes;
    public String pageName;
    public String reporterChannel;
    public String title;
    public String topic;
    public int views;
}
