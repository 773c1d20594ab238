package com.android.jsbcmasterapp.policy.bean;

import java.io.Serializable;

/**
 * A photo of a politics question: its size and address.
 */
public class PhotoBean implements Serializable {
    public int height;
    public int width;
    public String url;
}
