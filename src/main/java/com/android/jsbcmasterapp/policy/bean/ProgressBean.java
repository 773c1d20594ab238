package com.android.jsbcmasterapp.policy.bean;

import java.io.Serializable;

/**
 * One step of the handling of a politics question (a reply or a status note) and its time.
 */
public class ProgressBean implements Serializable {
    public String content;
    public String createTime;
}
