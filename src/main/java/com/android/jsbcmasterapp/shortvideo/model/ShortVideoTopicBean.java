/*
 * Plain data holder for a topic tagged on a short video post.
 */
package com.android.jsbcmasterapp.shortvideo.model;

import com.android.jsbcmasterapp.model.BaseBean;

public class ShortVideoTopicBean extends BaseBean {
    public int topicId;
    public String globalId;
    public String title;
    public int id;
}
