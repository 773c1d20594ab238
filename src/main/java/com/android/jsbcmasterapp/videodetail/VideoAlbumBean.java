/*
 * Stores the item's globalId under "videoalbum_id" in the launch parameters, then lets
 * NewsListBean add the rest.
 */
package com.android.jsbcmasterapp.videodetail;

import android.os.Bundle;

import com.android.jsbcmasterapp.model.NewsListBean;

public class VideoAlbumBean extends NewsListBean
{

    public String shareThumbnail;
    @Override
    public void setParams(Bundle params, NewsListBean bean)
    {
        params.putString("videoalbum_id", bean.globalId);
        super.setParams(params, bean);
    }

}
