/*
 * Adapter for host avatars, showing at most seven. setType has to be called before holders are
 * created, because onCreateViewHolder hands the type to each holder. setItemSize has to run before
 * binding, because onBindViewHolder passes its width, height and name flag to each holder together
 * with maxSize. Until then these stay 0, 0 and false.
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
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes.BroadCastHostHolder;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.List;

public class EnjoyListenerHostAdapter extends BaseViewHolderAdapter {

    private int width;
    private int height;
    private boolean showName;
    private int type;
    /**
     * Passed to each holder as playIndex; -1 until a caller sets it.
     */
    public int maxSize = -1;

    public EnjoyListenerHostAdapter(Context context) {
        super(context);
    }

    public EnjoyListenerHostAdapter setType(int type){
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
        View view = LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_live_interaction_item_js_broadcast_host"), null);
        BroadCastHostHolder holder = new BroadCastHostHolder(context, view);
        holder.setType(type);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        baseViewHolder.playIndex = maxSize;
        ((BroadCastHostHolder)baseViewHolder).setHostSize(width,height,showName);
        baseViewHolder.refreshUi(i, enjoys.get(i));
    }


    @Override
    public int getItemCount() {
        // Caps the row count at 7; for example, ten hosts show as seven.
        return enjoys == null ? 0 : enjoys.size() > 7 ? 7 : enjoys.size();
    }

    /**
     *
     * @param type 0：竖屏时  1：滑动时  2：全屏时
     */
    public void setItemSize(int type) {
        // Screen width minus a dp margin, split into seven equal square cells, rounded down by
        // integer division. For example, at 1080 px and density 3: type 0 gives (1080 - 282) / 7 =
        // 114 px with names, type 1 gives (1080 - 471) / 7 = 87 px without names, and any other
        // type gives a fixed 30 dp, which is 90 px.
        if (type == 0) {
            width = height = (MyApplication.width - ren.solid.library.utils.ViewUtils
                    .dp2px(context, 94)) / 7;
            showName = true;
        } else if (type == 1) {
            width = height = (MyApplication.width - ren.solid.library.utils.ViewUtils
                    .dp2px(context, 157)) / 7;
            showName = false;
        }else {
            width = height = ren.solid.library.utils.ViewUtils.dp2px(context, 30);
            showName = true;
        }
    }
}
