/*
 * Renders a "more" entry that opens the full channel list. init inflates the layout; both setData
 * overloads go to initData, which for a ChildListBean sets a click that builds a ChannelItem from
 * the bean's navInfo and starts ItemActivity with it. Width setters are kept empty, so the layout
 * decides the size.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.ItemActivity;
import com.android.jsbcmasterapp.model.ChannelItem;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;

public class LichiMoreButtonItem extends BaseLinearLayout {

    public Context context;
    public ViewTreeObserver.OnGlobalLayoutListener listener;

    public LichiMoreButtonItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiMoreButtonItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // The layout is inflated once; data binding only sets the click handler.
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_sing_picture_item"), this);
        initListener();
    }


    private void initListener() {
    }


    @Override
    public void setWidth(int width) {

    }

    @Override
    public void setWidthHeight(int width, int imageWidth) {

    }

    @Override
    public void setData(NewsListBean bean) {
        initData(bean, 0);
    }


    @Override
    public void setData(final NewsListBean bean, int pos) {
        initData(bean, pos);

    }

    /**
     * Only a ChildListBean gets a click handler here; for other beans no listener is set, and pos
     * is not used.
     */
    public void initData(final NewsListBean bean, int pos) {
        if (bean instanceof ChildListBean) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ItemActivity.class);
                    ChannelItem channelItem = new ChannelItem();
                    if (bean != null && bean instanceof ChildListBean) {
                        // Node type, id and ratio come from navInfo and go into the ChannelItem,
                        // while navInfo's node name becomes the activity title extra.
                        channelItem.setNodeType(((ChildListBean) bean).navInfo.nodeType);
                        intent.putExtra("title", ((ChildListBean) bean).navInfo.nodeName);
                        channelItem.setId(((ChildListBean) bean).navInfo.id);
                        channelItem.setRatio(((ChildListBean) bean).navInfo.ratio);
                    } else {
                        intent.putExtra("title", bean.title);
                    }
                    // Article type -1 is set on every ChannelItem built here before it goes into
                    // the Intent as "channel".
                    channelItem.setArticleType(-1);
                    intent.putExtra("channel", channelItem);
                    context.startActivity(intent);
                }
            });
        }
    }
}
