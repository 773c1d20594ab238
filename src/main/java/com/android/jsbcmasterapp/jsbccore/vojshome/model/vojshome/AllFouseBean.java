/*
 * Holds one followed-feed item (media, text, publisher, live state and anchors) and can open its
 * detail fragment inside CommonActivity.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome;

import android.content.Context;
import android.content.Intent;

import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.IntentCheckRepeatClickUtil;
import com.android.jsbcmasterapp.model.BaseImagesBean;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.List;

public class AllFouseBean extends NewsListBean {



    public String id;

    public String appId;

    public String userAvatar;

    public List<BaseImagesBean> images;

    public String videoUrl;

    public String content;

    public String publishTime;

    public String contentSubTitle;

    public int articleShowType;

    public String publisherId;

    public String followId;

    public int liveStatus;//0表示未开始，1表示关播，2表示正在直播

    /**
     * Starts as an empty string rather than null, so it can be read or concatenated before any
     * value is set.
     */
    public String allName = "";

    public List<AnchorNamesBean> anchorNames;

    public String articleGlobalId;





    /**
     * Builds the intent from the bean argument, not from this object: the id extra is that bean's
     * articleGlobalId, and a bean of any other type opens the fragment with no id extra. The
     * launch goes through IntentCheckRepeatClickUtil instead of context.startActivity.
     */
    @Override
    public void Route(Context context, NewsListBean bean){
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("fragment_path", "com.vojs.host.HostMomentDetailFragment");
        if (bean instanceof AllFouseBean) {
            intent.putExtra("id", ((AllFouseBean) bean).articleGlobalId);
        }
        IntentCheckRepeatClickUtil.startActivity(context, intent);

    }

}
