package com.android.jsbcmasterapp.policy.bean;

import java.io.Serializable;

/**
 * A government department questions are asked of (parsed with Gson from the department list).
 */
public class DepartmentBean implements Serializable {
    public String id;
    public String name;
}
