package com.android.jsbcmasterapp.model.home;

import com.android.jsbcmasterapp.model.BaseBean;

/**
 * An entry of the user centre list.
 */
public class columnBean extends BaseBean {
    public String imageUrl;
    public String title;
    public int type;
}
