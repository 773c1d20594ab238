package com.android.jsbcmasterapp.model.home;

import com.android.jsbcmasterapp.model.BaseBean;

import java.util.ArrayList;

/**
 * Which entries the user centre shows: the types of the top row and of the list below.
 */
public class UserCenterBean extends BaseBean {
    public ArrayList<Integer> row;
    public ArrayList<Integer> column;
}
