/*
 * Binds an interactive live entry to a full-width cover with a title, a viewer count and a status
 * icon. The constructor sizes the cover image and its background view to the same dimensions once.
 * refreshUi fills the text, selection checkbox and cover, picks the status icon from
 * extraJsonBean.roomStatus, and installs a click that routes through the bean.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.NoDoubleListener;

public class InteractiveLiveHolder extends BaseViewHolder {
    private CheckBox cb_select;
    private TextView tv_title;
    private ItemGifColorFilterImageView iv_image;
    private TextView tv_watch_num;
    private ItemColorFilterImageView iv_type;
    private View bg_view;

    public InteractiveLiveHolder(Context context, View view) {
        super(context, view);
        cb_select = view.findViewById(Res.getWidgetID("cb_select"));
        tv_title = view.findViewById(Res.getWidgetID("tv_title"));
        iv_image = view.findViewById(Res.getWidgetID("iv_image"));
        tv_watch_num = view.findViewById(Res.getWidgetID("tv_watch_num"));
        iv_type = view.findViewById(Res.getWidgetID("iv_type"));
        bg_view = view.findViewById(Res.getWidgetID("bg_view"));
        setViewSize(iv_image);
        setViewSize(bg_view);
    }

    private void setViewSize(View view) {
        ViewGroup.LayoutParams para = view.getLayoutParams();
        // Both views span the full screen width with a 0.56 height ratio truncated to int; for a
        // 1080px screen the height is 604.8, giving 604.
        para.width = MyApplication.width;
        para.height = (int) (MyApplication.width * 0.56);
        view.setLayoutParams(para);
    }

    @Override
    public void refreshUi(final int datas_pos, BaseBean baseBeanParam) {
        final NewsListBean bean = (NewsListBean) baseBeanParam;
        tv_title.setText(bean.title);
        NewsHolderUtil.setCheckedLogic(cb_select, bean, checkAllChooseListener);
        // The last argument here is false, whereas ImageMiddleHolder passes true to the same call.
        NewsHolderUtil.showGifImage(context, iv_image, bean, false);
        // viewCount is turned into text with String.valueOf, and a fixed one-character suffix is
        // appended.
        tv_watch_num.setText(String.valueOf(bean.viewCount) + "\u4eba");
        if (bean.extraJsonBean != null) {
            //直播状态（1预览  2直播  3回看）
            if (bean.extraJsonBean.roomStatus == 1) {
                iv_type.setImageResource(Res.getMipMapID("icon_preview"));
                iv_type.setVisibility(View.VISIBLE);
            } else if (bean.extraJsonBean.roomStatus == 2) {
                iv_type.setImageResource(Res.getMipMapID("icon_live"));
                iv_type.setVisibility(View.VISIBLE);
            } else if (bean.extraJsonBean.roomStatus == 3) {
                iv_type.setImageResource(Res.getMipMapID("icon_review"));
                iv_type.setVisibility(View.VISIBLE);
            } else {
                // Any roomStatus outside 1 to 3, like a missing extraJsonBean below, hides the
                // icon so a recycled view does not keep the previous item's badge.
                iv_type.setVisibility(View.GONE);
            }
        } else {
            iv_type.setVisibility(View.GONE);
        }

        item.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                bean.setPosInList(datas_pos).Route(context, bean);
            }
        });
    }

}
