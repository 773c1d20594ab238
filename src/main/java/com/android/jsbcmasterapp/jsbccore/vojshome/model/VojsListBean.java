package com.android.jsbcmasterapp.jsbccore.vojshome.model;

import com.android.jsbcmasterapp.model.BaseBean;

/**
 * One section of a presenter's page; type says which kind of section (and so which holder) it is.
 */
public class VojsListBean extends BaseBean {
    public int type;

    public VojsListBean(int type) {
        this.type = type;
    }
}
