/*
 * Holds a speech URL with its voice image and name.
 */
package com.android.jsbcmasterapp.newsdetail.model;

import com.android.jsbcmasterapp.model.BaseBean;

public class VoiceDetailBean extends BaseBean {
    public String speechUrl;
    public String voiceImage;
    public String voiceName;
}
