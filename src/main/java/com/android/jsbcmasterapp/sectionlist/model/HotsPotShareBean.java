/*
 * Holds the title, text, image and web link a share dialog shows.
 */
package com.android.jsbcmasterapp.sectionlist.model;

public class HotsPotShareBean {

    public String description;
    public String share_weburl;
    public String share_img;
    public String title;

}
