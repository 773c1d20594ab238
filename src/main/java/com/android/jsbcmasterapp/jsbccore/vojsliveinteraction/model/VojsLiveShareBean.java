/*
 * Serializable share payload holding a title plus mpPath and mpPathImage strings, on top of the
 * shared BaseBean.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model;

import com.android.jsbcmasterapp.model.BaseBean;

import java.io.Serializable;

public class VojsLiveShareBean extends BaseBean implements Serializable{
    public String title;
    public String mpPath;
    public String mpPathImage;
}
