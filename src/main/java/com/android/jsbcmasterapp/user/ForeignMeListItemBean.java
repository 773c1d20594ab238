/*
 * Holds one menu row: type is its position, icon and name are resource ids, and des is an optional
 * description.
 */
package com.android.jsbcmasterapp.user;

public class ForeignMeListItemBean {
    public int type;
    public Integer icon;
    public Integer name;
    public String des;

    public ForeignMeListItemBean(int type, Integer icon, Integer name, String des) {
        this.type = type;
        this.icon = icon;
        this.name = name;
        this.des = des;
    }
}
