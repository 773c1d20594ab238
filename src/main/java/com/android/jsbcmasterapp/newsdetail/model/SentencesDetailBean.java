/*
 * Holds one sentence's text with its paragraph index and begin and end times.
 */
package com.android.jsbcmasterapp.newsdetail.model;

import com.android.jsbcmasterapp.model.BaseBean;

public class SentencesDetailBean extends BaseBean {
    public int    paragraphIndex;
    public String  sentenceTexts;
    public long beginTime;
    public long endTime;
}
