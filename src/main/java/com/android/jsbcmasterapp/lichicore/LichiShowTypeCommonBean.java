package com.android.jsbcmasterapp.lichicore;

import com.android.jsbcmasterapp.model.BaseBean;

/**
 * Settings shared by the cards of one show type, handed to each card by LichiFlexManager
 * (BaseLinearLayout.lichiShowTypeCommonBean): whether its banner pages turn by themselves and how
 * often.
 */
public class LichiShowTypeCommonBean extends BaseBean {

    /** The show type these settings belong to. */
    public int showType;
    /** 1: the banner pages turn by themselves. */
    public int isAutoScroll;
    /** Seconds between two automatic page turns, e.g. "3" or "2.5". */
    public String autoInterval = "3";
}
