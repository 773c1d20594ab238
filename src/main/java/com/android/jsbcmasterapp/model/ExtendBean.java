package com.android.jsbcmasterapp.model;

/**
 * Extra information of a module or tab of the configuration (ModuleBean.extend).
 */
public class ExtendBean extends BaseBean {
    public String globalId; //板块（频道）的 id
}
