/*
 * LitePal-stored row linking an id, uid and title to a URL.
 */
package com.android.jsbcmasterapp.model;

import org.litepal.crud.LitePalSupport;

/**
 * 原生和桥接的map
 */
public class JsSdkUrlBean extends LitePalSupport {
    public int id;
    public String uid;
    public String title;
    public String url;
}
