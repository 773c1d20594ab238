package com.android.jsbcmasterapp.view.webvideo.model;

/**
 * One choice of a player's sub-screen (picture-in-picture / camera seat) menu, as sent by the web
 * page in setMenu: its name, cover, stream url, and whether the user must be logged in to pick it.
 */
public class Seat {
    public String title;
    public String thumb;
    public String url;
    public boolean isNeedLogin;
}
