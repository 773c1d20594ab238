package com.android.jsbcmasterapp.newsdetail.listeners;

/**
 * Host of newsdetail.views.FunctionDialog: the article screen that carries out the sheet's
 * favourite, listen and text-size actions.
 */
public interface IFunctionDialog {

    /**
     * Adds the article to the favourites, or removes it when it is already one.
     */
    void favNews();

    /**
     * Reads the article aloud.
     */
    void playNews();

    /**
     * Scrolls the article back to its top.
     */
    void scollToTop();

    /**
     * Builds the article page again (after the text size changed) and loads it.
     */
    void loadWebContent();
}
