/*
 * Feed row that hands a single video bean and its position to a LichiVideoProgramAutoItem and
 * sizes its image to the screen width minus 30 dp. getView and getData let callers outside the
 * holder reach the bound view and bean.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.LichiVideoProgramAutoItem;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.Utils;

public class LichiProgramVideoAutoPLayHolder extends BaseViewHolder {
    private LichiVideoProgramAutoItem lichi_program_video_auto_item;
    private NewsListBean bean;
    private int index;

    public LichiProgramVideoAutoPLayHolder(Context ctx, View item) {
        super(ctx, item);
        lichi_program_video_auto_item = (LichiVideoProgramAutoItem) item.findViewById(Res.getWidgetID("lichi_program_video_auto_item"));
    }

    @Override
    public void refreshUi(int position, BaseBean data) {
        if (data instanceof ChildListBean){
            // For a ChildListBean only the first article is shown; articles must be non-empty or
            // get(0) throws.
            bean = ((ChildListBean)data).articles.get(0);
        }else {
            bean = (NewsListBean) data;
        }
        // The position is kept with the bean so the item view knows where it sits in the feed.
        index = position;
        lichi_program_video_auto_item.setData(bean, index);
        lichi_program_video_auto_item.setImagewidth(MyApplication.width - Utils.dip2px(context, 30));
    }

    public LichiVideoProgramAutoItem getView(){
        return lichi_program_video_auto_item;
    }

    public NewsListBean getData(){
        return bean;
    }
}
