/*
 * Holds a row's image URL, title, type code and circle-display flag.
 */
package com.android.jsbcmasterapp.model.home;

import com.android.jsbcmasterapp.model.BaseBean;

public class rowBean extends BaseBean{
    public String imageUrl;
    public String title;
    public int type;
    public boolean isShowCircle;
}
