/*
 * Extends NavChildBean with a list of VojsBaseMediaBean articles, which is stored and returned as
 * the same reference, with no copying or null handling.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.bean;

import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.NavChildBean;

import java.util.List;

public class VojsNavChildBean extends NavChildBean {

    private List<VojsBaseMediaBean> vojsArticles;

    public List<VojsBaseMediaBean> getVojsArticles() {
        return vojsArticles;
    }

    public void setVojsArticles(List<VojsBaseMediaBean> vojsArticles) {
        this.vojsArticles = vojsArticles;
    }
}
