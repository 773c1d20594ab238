/*
 * Abstract FrameLayout base for list item views that bind a NewsListBean and, when tapped, route
 * through the bean's own Route method. Subclasses implement setData(bean) and may override the
 * no-op setters. setRoute installs the click handler. goRoute applies a short-video override when
 * the injected navInfo asks for it; otherwise it stamps the item's list position before routing.
 */
package com.android.jsbcmasterapp.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.NavInfoBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.Utils;

public abstract class UserBaseLinearLayout extends FrameLayout {
    /**
     * Position of the bound item in its list. It is set through the chainable setDataIndex and
     * passed to the bean before routing.
     */
    protected int dataIndex;
    public int index;
    public boolean isHomeRecommend;
    private NavInfoBean navInfo;

    public abstract void setData(NewsListBean newsListBean);

    public UserBaseLinearLayout(Context context) {
        super(context);
    }

    public UserBaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserBaseLinearLayout setDataIndex(int dataIndex) {
        this.dataIndex = dataIndex;
        return this;
    }

    public UserBaseLinearLayout setNavInfo(NavInfoBean navInfo) {
        this.navInfo = navInfo;
        return this;
    }

    /**
     * No-op hooks that subclasses override only as needed.
     */
    public void setDataSize(int size) {
    }

    public void setTextColor(String txt_color) {
    }

    public void setWidth(int width) {
    }

    public void setWidthHeight(int width, int height) {
    }

    public void setData(final NewsListBean bean, int listSize) {
    }

    protected void setRoute(final Context context, final NewsListBean bean) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goRoute(context, bean);
            }
        });
    }

    /**
     * Runs only when Utils.isNotFastClick allows it. For a short-video channel, the bean's type is
     * forced to short video, the channel's type goes into a Bundle, and the early return skips the
     * rest. Otherwise channelId is cleared. For article type 3030, the bean is also stored in
     * MyApplication and a local broadcast with the update_book_shelf_data_action action is sent
     * before routing.
     */
    public void goRoute(Context context, NewsListBean bookShelfList) {
        String className = String.valueOf(getClass().getName());
        Log.i("BaseLinearLayout", className);
        if (Utils.isNotFastClick()) {
            NavInfoBean navInfoBean = this.navInfo;
            if (navInfoBean != null && navInfoBean.articleType == ArticleType.LITCHINEWSSHORTVIDEO) {
                bookShelfList.articleType = ArticleType.LITCHINEWSSHORTVIDEO;
                Bundle bd = new Bundle();
                bd.putInt("navInfo_articleType", this.navInfo.articleType);
                bookShelfList.Route(context, bookShelfList, bd);
                return;
            }
            bookShelfList.channelId = null;
            if (bookShelfList.articleType == 3030) {
                MyApplication.bookShelfList = bookShelfList;
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.android.jsbcmasterapp.fragment.update_book_shelf_data_action"));
            }
            bookShelfList.setPosInList(this.dataIndex).Route(context, bookShelfList);
        }
    }
}
