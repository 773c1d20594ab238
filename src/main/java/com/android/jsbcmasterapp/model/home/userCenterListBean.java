package com.android.jsbcmasterapp.model.home;

import com.android.jsbcmasterapp.model.BaseBean;

import java.util.ArrayList;

/**
 * The entries of the user centre with their titles and icons: the top row and the list below.
 */
public class userCenterListBean extends BaseBean {
    public ArrayList<rowBean> row;
    public ArrayList<columnBean> column;
}
