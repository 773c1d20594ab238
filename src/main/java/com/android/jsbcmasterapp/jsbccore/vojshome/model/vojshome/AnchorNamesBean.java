/*
 * Holds one presenter's id, display name and header picture.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome;

import com.android.jsbcmasterapp.model.BaseBean;

public class AnchorNamesBean extends BaseBean {

    public String presenterId;
    public String name;
    public String headerPic;
}
