package com.android.jsbcmasterapp.user;

/**
 * One cell of the "me" page's top menu: the menu type code (1-based, see UserFragment.titles)
 * and whether the cell shows the red dot.
 */
public class MeColunmBean {
    public int pos;
    public boolean isShowCircle;
}
