/*
 * Plain data holder for one profession type: its numeric id, name and description.
 */
package com.android.jsbcmasterapp.model.me.model;

import com.android.jsbcmasterapp.model.BaseBean;

public class ProfessionBean extends BaseBean {
    public int professionTypeId;
    public String professionTypeName;
    public String professionTypeDesc;
}
