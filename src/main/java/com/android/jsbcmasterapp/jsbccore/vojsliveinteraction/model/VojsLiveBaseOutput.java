/*
 * Gson response envelope with an integer error code, an error message and an untyped payload read
 * from the data_1 key.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model;

import com.google.gson.annotations.SerializedName;

public class VojsLiveBaseOutput {
    @SerializedName("errorCode")
    public int errorCode;
    @SerializedName("errorMsg")
    public String errorMsg;
    @SerializedName("data_1")
    public Object data1;
}
