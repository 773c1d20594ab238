// Stand-in for the JSBC statistics SDK (com.jstv.mystat): impression event of a content item.
package com.jstv.mystat.model;

public class JSBCStatisticContentDetailImpModel extends UserBehaviorBaseBean {
    public int articleType;
    public String collectionName;
    public String collectionType;
    public int comments;
    public String curChannel;
    public String curCol;
    public String curTab;
    public String docFrom;
    public String globalId;
    public int likes;
    public int pos;
    public String recommend;
    public String reporterChannel;
    public String title;
    public String topic;
    public int views;
}
