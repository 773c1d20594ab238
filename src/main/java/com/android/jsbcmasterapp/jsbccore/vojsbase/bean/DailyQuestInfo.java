package com.android.jsbcmasterapp.jsbccore.vojsbase.bean;

import com.android.jsbcmasterapp.model.BaseBean;

/**
 * The "dailyQuestInfo" object of the user info (daily tasks); the app reads none of its fields.
 */
public class DailyQuestInfo extends BaseBean {
}
