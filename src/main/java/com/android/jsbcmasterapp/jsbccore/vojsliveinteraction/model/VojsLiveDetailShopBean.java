/*
 * Serializable bean for one product entry of a live program's shop list: integer flags and ids,
 * audit strings, and the nested product frame. Being Serializable, it can be put into a Bundle or
 * an Intent.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model;

import java.io.Serializable;

public class VojsLiveDetailShopBean implements Serializable {
    public int id;
    public int programId;
    public int productId;
    public int isExplain;
    public int isDeckLink;
    public int delStatus;
    public int status;
    public int sort;
    public String remark;
    public String searchValue;
    public String createBy;
    public String createTime;
    public String updateBy;
    public String updateTime;
    public String createInfo;
    public String modifyInfo;
    public String createDate;
    public String lastModifyDate;

    public VojsProductKitchenFrame bizProductKitchenFrame;
}
