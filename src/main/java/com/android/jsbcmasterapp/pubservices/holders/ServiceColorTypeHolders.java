/*
 * Binds one cell of a service grid with five cells per row, drawing either an "add" placeholder or
 * a real entry. The three-argument setItemData sizes the cell, then calls initAddAction when
 * articleType is -1 and initItemView otherwise. The inherited isEdit and isMyApp flags decide
 * which listeners are attached and whether a badge tap reports onItemRemove or onItemAdd to the
 * shared listener. Holders are recycled, so each bind resets the visibility and listeners a
 * previous item may have changed.
 */
package com.android.jsbcmasterapp.pubservices.holders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.type.WebBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.baseview.CImageView;
import com.android.jsbcmasterapp.view.baseview.CTextView;

import ren.solid.library.utils.ViewUtils;

public class ServiceColorTypeHolders extends ServiceBaseHolder {

    private RelativeLayout relateBody;
    private CImageView civRemove;
    private CTextView ctvItemTitle;

    private LinearLayout linearAdd;
    private LinearLayout itemInfo;
    private ImageView civ_empty_image;
    private ImageView civItemImage;
    private String imageUrl;

    public ServiceColorTypeHolders(Context mContext, View itemView) {
        super(mContext, itemView);

        relateBody = (RelativeLayout) itemView.findViewById(Res.getWidgetID("relate_item"));
        civ_empty_image = itemView.findViewById(Res.getWidgetID("civ_empty_image"));
        civItemImage = itemView.findViewById(Res.getWidgetID("civ_item_image"));
        civRemove = (CImageView) itemView.findViewById(Res.getWidgetID("civ_remove"));
        ctvItemTitle = (CTextView) itemView.findViewById(Res.getWidgetID("ctv_item_title"));
        linearAdd = (LinearLayout) itemView.findViewById(Res.getWidgetID("linear_add"));
        itemInfo = (LinearLayout) itemView.findViewById(Res.getWidgetID("item_info"));
    }

    /**
     * This overload leaves the cell untouched; binding only happens through the variant that takes
     * scrollX.
     */
    @Override
    public void setItemData(BaseBean bean, final int position) {

    }

    @Override
    public void setItemData(final BaseBean bean, final int position, int scrollX) {
        //每行固定显示 5 个条目
        ViewGroup.LayoutParams params = relateBody.getLayoutParams();
        // The screen width minus a 30dp margin is split five ways. For example, on a 1080px screen
        // where dip2px returns 90px, the width is (1080 - 90) / 5 = 198px.
        params.width = ((MyApplication.width - Utils.dip2px(mContext, 30)) / 5);
        // isMyApp cells are 70dp tall and hide their title just below; other cells are 97dp tall.
        params.height = ViewUtils.dp2px(mContext, isMyApp?70:97);
        if (bean instanceof NewsListBean) {
            if (isMyApp){
                ctvItemTitle.setVisibility(View.GONE);
                // In the isMyApp grid, a status of -1 marks an empty slot, which shows the
                // placeholder image instead of the item image.
                civ_empty_image.setVisibility(((NewsListBean) bean).status == -1 ? View.VISIBLE : View.GONE);
                civItemImage.setVisibility(((NewsListBean) bean).status == -1 ? View.GONE : View.VISIBLE);
            }else {
                ctvItemTitle.setVisibility(View.VISIBLE);
                civ_empty_image.setVisibility(View.GONE);
            }
            if (((NewsListBean) bean).articleType == -1) {
                initAddAction();
            } else {
                relateBody.setOnClickListener(null);
                initItemView(((NewsListBean) bean), position, scrollX);
            }
        }
    }

    private void initItemView(final NewsListBean bean, final int position, int scrollX) {
        linearAdd.setVisibility(View.GONE);
        itemInfo.setVisibility(View.VISIBLE);
        // In edit mode the badge shows and long-press is dropped. Outside edit mode the badge
        // hides, and a long press asks the listener to enter edit mode. It returns true so the
        // press is consumed and no click follows.
        if (isEdit) {
            civRemove.setVisibility(View.VISIBLE);
            if (isMyApp){
                // This overrides the line above, so an empty slot (status -1) in the isMyApp grid
                // gets no badge.
                civRemove.setVisibility(bean.status!=-1?View.VISIBLE:View.GONE);
            }
            if (isMyApp){
                civRemove.setImageResource(Res.getDrawableID("ic_remove_color_item"));
            }else {
                civRemove.setImageResource(Res.getDrawableID("ic_add_color_new_app"));
            }
            relateBody.setOnLongClickListener(null);
        } else {
            civRemove.setVisibility(View.GONE);
            relateBody.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemEditChanged();
                    }
                    return true;
                }
            });
        }
        civRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItem(bean, position);
            }
        });
        ctvItemTitle.setText(bean.title);
        // Only the first thumbnail is used. A null or empty list falls back to an empty URL, and
        // the img_default mipmap is passed as the default image.
        if(bean.thumbnailsJson != null&&bean.thumbnailsJson.size()>0){
            imageUrl = bean.thumbnailsJson.get(0);
        }else {
            imageUrl = "";
        }
        //加载图片
        NewsHolderUtil.showImage(mContext,civItemImage, imageUrl, Res.getMipMapID("img_default"));
        //点击条目跳转
        relateBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While editing, tapping anywhere on the cell acts like tapping the badge.
                // Otherwise, WebBean entries route through their three-argument Route with false,
                // and other entries record their list position before routing.
                if (isEdit) {
                    removeItem(bean, position);
                } else {
                    if (bean instanceof WebBean){
                        (( WebBean)bean).Route(mContext,bean,false);
                    }else {
                        bean.setPosInList(position).Route(mContext, bean);
                    }
                }
            }
        });
    }

    private void initAddAction() {
        linearAdd.setVisibility(View.VISIBLE);
        itemInfo.setVisibility(View.GONE);
        civRemove.setVisibility(View.GONE);
        relateBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemEditChanged();
                }
            }
        });
    }


    /**
     * Does nothing without a listener. The same badge means remove in the isMyApp grid and add
     * elsewhere, and 0 is passed as the second argument to either callback.
     */
    private void removeItem(NewsListBean bean, int position) {
        if (listener != null) {
            if (isMyApp){
                listener.onItemRemove(bean, 0, position);
            }else {
                listener.onItemAdd(bean, 0, position);
            }
        }
    }

    @Override
    public void setEditChange(boolean isEdit) {
        super.setEditChange(isEdit);
    }
}
