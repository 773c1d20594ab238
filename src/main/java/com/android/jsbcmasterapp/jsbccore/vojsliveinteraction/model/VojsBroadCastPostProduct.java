/*
 * Broadcast interaction data on top of BaseBean: one VojsLJBean list for kitchen-frame products
 * and one for user posts.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model;

import com.android.jsbcmasterapp.model.BaseBean;

import java.util.List;

/**
 * <p>
 * Description:
 * 广播互动数据
 * </p>
 */

public class VojsBroadCastPostProduct extends BaseBean {

    public List<VojsLJBean> bizProgramKitchenFrameList; //商品
    public List<VojsLJBean> bizProgramInteractUserPostList;
}
