package com.android.jsbcmasterapp.policy.bean;

/**
 * A department in the reply ranking (parsed with Gson).
 */
public class RankingBean extends DepartmentBean {
}
