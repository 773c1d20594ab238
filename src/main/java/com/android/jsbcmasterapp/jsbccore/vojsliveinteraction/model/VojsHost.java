/*
 * Host record with an id, name and header picture. The empty constructor leaves all three null,
 * and the two-argument constructor leaves presenterId null.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model;

import com.android.jsbcmasterapp.model.BaseBean;

import java.io.Serializable;

/**
 * <p>
 * Description: 主播
 * </p>
 */

public class VojsHost extends BaseBean implements Serializable {
    public String presenterId;//ID
    public String name;
    public String headerPic;

    public VojsHost() {

    }

    public VojsHost(String name, String headerPic) {
        this.name = name;
        this.headerPic = headerPic;
    }
}
