package com.android.jsbcmasterapp.policy.bean;

/**
 * A department in the reply ranking (parsed with Gson): how many questions it was asked, how
 * many it replied to, its reply rate and the average score of its answers.
 */
public class RankingBean extends DepartmentBean {
    public int questionCount;
    public int replyCount;
    public double replyRate;
    public double score;
}
