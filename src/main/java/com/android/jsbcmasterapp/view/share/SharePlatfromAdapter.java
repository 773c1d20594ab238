/*
 * Fills a list of icon-and-label cells for share targets and reports the id of the one the user
 * taps. Callers fill three parallel lists in which position i of iconRes, textRes and indexRes
 * describes one cell: a mipmap name, a label, and an id from ShareConfig stored as a numeric
 * string. The item count follows iconRes only, so the other two lists must be at least as long.
 * IsFavourited switches the collect cell to its collected icon.
 */
package com.android.jsbcmasterapp.view.share;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.BaseApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.model.BaseBean;

import java.util.List;

public class SharePlatfromAdapter extends BaseViewHolderAdapter{

    public List<String> iconRes;
    public List<String> textRes;
    public List<String> indexRes;
    public SharePlatformSelectListener sharePlatformSelectListener;

    public int IsFavourited;
    public SharePlatfromAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SharePlatfromViewHolder(context,View.inflate(context, Res.getLayoutID("share_platform_item"), null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // Passes a null bean because refreshUi reads everything from the lists by position.
        baseViewHolder.onUpdateUi(position,null);
    }

    @Override
    public int getItemCount() {
        return iconRes == null ? 0 : iconRes.size();
    }

    class SharePlatfromViewHolder extends BaseViewHolder{

        ImageView share_platform_icon;
        TextView share_platform_text;
        View sahreplatfotm_item;
        LinearLayout ll_item;

        public SharePlatfromViewHolder(Context context, View itemView) {
            super(context, itemView);
            share_platform_icon =  ((ImageView) getView(itemView,Res.getWidgetID("share_platform_icon")));
            share_platform_text =  ((TextView) getView(itemView, Res.getWidgetID("share_platform_text")));
            sahreplatfotm_item = getView(itemView,Res.getWidgetID("sahreplatfotm_item"));
            ll_item = (LinearLayout) getView(itemView,Res.getWidgetID("ll_item"));

        }

        @Override
        public void refreshUi(int position, BaseBean bean) {
            // indexRes entries are parsed as ints, so a non-numeric entry throws
            // NumberFormatException here.
            if(ShareConfig.SHARE_PLATFORM_COLLECT == Integer.parseInt(indexRes.get(position))){
                share_platform_icon.setImageResource(Res.getMipMapID(IsFavourited == 1 ? "btn_collected" : iconRes.get(position)));
            }else {
                share_platform_icon.setImageResource(Res.getMipMapID(iconRes.get(position)));
            }
            share_platform_text.setText(textRes.get(position));
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_item.getLayoutParams();
            // Divides BaseApplication.width by 5.5 and truncates the result, e.g. 1080 gives 196.
            lp.width = (int) (BaseApplication.width/5.5);
            ll_item.setLayoutParams(lp);
            // A new click listener is set on every bind and captures this position. The select
            // listener field is read only at click time, so it can be set after the cells are
            // bound.
            sahreplatfotm_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(sharePlatformSelectListener != null){
                        sharePlatformSelectListener.sharePlatformSelect(Integer.parseInt(indexRes.get(position)));
                    }
                }
            });

        }
    }
}
