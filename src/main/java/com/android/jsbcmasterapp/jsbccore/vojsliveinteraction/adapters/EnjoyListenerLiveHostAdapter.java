/*
 * Adapter for live host items, showing at most six, each bound to a BroadCastLiveHostHolder. The
 * type given to setType reaches a holder only when that holder is created, so it has to be set
 * before the list first lays out. setEnjoys keeps the caller's list by reference and redraws
 * everything.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes.BroadCastLiveHostHolder;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.List;

public class EnjoyListenerLiveHostAdapter extends BaseViewHolderAdapter {

    private int width;
    private int height;
    private boolean showName;
    private int type;
    public int maxSize = -1;

    public EnjoyListenerLiveHostAdapter(Context context) {
        super(context);
    }

    public EnjoyListenerLiveHostAdapter setType(int type) {
        this.type = type;
        return this;
    }

    private List<NewsListBean> enjoys;

    public void setEnjoys(List<NewsListBean> enjoys) {
        this.enjoys = enjoys;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_live_interaction_item_js_broadcast_live_host"), null);
        BroadCastLiveHostHolder holder = new BroadCastLiveHostHolder(context, view);
        holder.setType(type);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        // No binds happen while the list is null, because getItemCount returns 0 then.
        baseViewHolder.refreshUi(i, enjoys.get(i));
    }


    @Override
    public int getItemCount() {
        // Caps the row count at 6; for example, nine hosts show as six.
        return enjoys == null ? 0 : enjoys.size() > 6 ? 6 : enjoys.size();
    }

    /**
     * @param type 0：竖屏时  1：滑动时  2：全屏时
     */
    public void setItemSize(int type) {
        // Splits the screen width, minus a dp margin, into seven cells: 94 dp for type 0, 157 dp
        // for type 1, or a fixed 30 dp for any other type. Integer division rounds each result
        // down.
        if (type == 0) {
            width = height = (MyApplication.width - ren.solid.library.utils.ViewUtils
                    .dp2px(context, 94)) / 7;
            showName = true;
        } else if (type == 1) {
            width = height = (MyApplication.width - ren.solid.library.utils.ViewUtils
                    .dp2px(context, 157)) / 7;
            showName = false;
        } else {
            width = height = ren.solid.library.utils.ViewUtils.dp2px(context, 30);
            showName = true;
        }
    }
}
