package com.android.jsbcmasterapp.navitems;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.jsbcmasterapp.activity.common.ItemActivity;
import com.android.jsbcmasterapp.model.ChannelItem;
import com.android.jsbcmasterapp.model.NewsListBean;

/**
 * A list item of article type 100: a channel (node). Its id is extraId (or globalId); a tap opens
 * the channel's page in ItemActivity, chosen by the node type like a channel of the channel bar.
 */
public class NodeBean extends NewsListBean {

    private static final long serialVersionUID = 1L;

    /** Node type of the channel (ChannelItem.nodeType); 1, an article channel, when not sent. */
    public int nodeType;

    /**
     * The channel this item stands for.
     */
    public ChannelItem getChannelItem() {
        ChannelItem item = new ChannelItem();
        String channelId = !TextUtils.isEmpty(extraId) ? extraId : getGlobalId();
        try {
            item.id = Integer.parseInt(channelId.trim());
        } catch (Exception e) {
            item.id = 0;
        }
        item.setNodeType(nodeType > 0 ? nodeType : 1);
        item.setArticleType(-1);
        item.setName(title);
        item.nodeName = title;
        item.ratio = ratio;
        return item;
    }

    @Override
    public void setParams(Bundle bundle, NewsListBean bean) {
        if (bundle == null || bean == null) {
            return;
        }
        ChannelItem item = bean instanceof NodeBean ? ((NodeBean) bean).getChannelItem() : getChannelItem();
        bundle.putSerializable("channel", item);
        bundle.putString("title", bean.title);
    }

    @Override
    protected void initIntent(Context context, Intent intent, Bundle bundle) {
        intent.setClassName(context, ItemActivity.class.getName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
    }
}
