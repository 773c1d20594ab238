/*
 * Response wrapper with an error message, an error code and a data_1 payload. The payload holds
 * one user post, a list of program posts, a shop item and a post type. A name-matching mapper
 * reads the data_1 key straight into the field of that name.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VojsDeckLinkBean implements Serializable {
    public String errorMsg;
    public int errorCode;
    public Data1Bean data_1;


    public static class Data1Bean implements Serializable {
        public BizProgramInteractUserPostBean bizProgramInteractUserPostBean;
        public ArrayList<BizProgramInteractUserPostBean> bizLiveProgramPostList;
        public VojsLiveDetailShopBean bizProgramKitchenFrame;
        public int postType;
    }
}
