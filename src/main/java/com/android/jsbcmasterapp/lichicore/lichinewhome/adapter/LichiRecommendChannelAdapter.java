/*
 * Lists channel icons and tracks one selected channel. Each row holds a normal icon and a selected
 * icon and shows only one of them, chosen by comparing its position with chooseIndex. Both icons
 * load as rounded images with the LichiUtils.corner radius in dp, and setViewSize sizes them from
 * the screen width. Tapping a row makes it the selected one and rebinds the whole list so the old
 * selection reverts. It then reports the position to the OnClickItemListener if one is set.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.lichicore.lichinewhome.utils.LichiUtils;
import com.android.jsbcmasterapp.litchicore.R;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.ChannelNodeExtendBean;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;

import java.util.List;

/**
 * 频道适配器
 */
public class LichiRecommendChannelAdapter extends BaseViewHolderAdapter {

    public List<NewsListBean> list;

    /**
     * Starts at 0, so the first row shows its selected icon until another row is tapped; rows only
     * reflect a change after a rebind.
     */
    public int chooseIndex = 0;

    public LichiRecommendChannelAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        return new RecyclerviewChannelAdapterViewHolder(context, LayoutInflater.from(context).inflate(R.layout.lichi_recommend_channel_adapter_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // getItemCount returns 0 while the list is null, so binding is reached only after setData
        // has supplied a list.
        holder.refreshUi(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setData(List<NewsListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    class RecyclerviewChannelAdapterViewHolder extends BaseViewHolder {

        ItemColorFilterImageView image_channel_bg;

        ItemColorFilterImageView image_channel_bg_choose;

        public RecyclerviewChannelAdapterViewHolder(Context context, View itemView) {
            super(context, itemView);
            image_channel_bg = getView(itemView, Res.getWidgetID("image_channel_bg"));
            image_channel_bg_choose = getView(itemView, Res.getWidgetID("image_channel_bg_choose"));

        }

        @Override
        public void refreshUi(int position, BaseBean baseBean) {
            ChildListBean bean = (ChildListBean) baseBean;
            ChannelNodeExtendBean channelNodeExtendBean;
            // A bean without navInfo or nodeExtend falls back to an empty ChannelNodeExtendBean,
            // whose icon getters are still passed to the image loader.
            if (bean.navInfo != null && bean.navInfo.nodeExtend != null) {
                channelNodeExtendBean = bean.navInfo.nodeExtend;
            } else {
                channelNodeExtendBean = new ChannelNodeExtendBean();
            }
            // INVISIBLE rather than GONE keeps the hidden icon in layout, so changing the
            // selection does not change the space it takes up.
            image_channel_bg_choose.setVisibility(position == chooseIndex ? View.VISIBLE : View.INVISIBLE);
            image_channel_bg.setVisibility(position == chooseIndex ? View.INVISIBLE : View.VISIBLE);

            NewsHolderUtil.showCircleImage(context, image_channel_bg, channelNodeExtendBean.getNodePicIcon(), Utils.dip2px(context, LichiUtils.corner));
            NewsHolderUtil.showCircleImage(context, image_channel_bg_choose, channelNodeExtendBean.getNodePicIconSelected(), Utils.dip2px(context, LichiUtils.corner));

            setViewSize(image_channel_bg, chooseIndex == position);
            setViewSize(image_channel_bg_choose, chooseIndex == position);

            // The listener captures this bind's position; setting a new one on every bind replaces
            // the listener left from the holder's previous position.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    chooseIndex = position;

                    notifyDataSetChanged();

                    if (listener != null) {
                        listener.clickItem(position);
                    }

                }
            });
        }
    }

    /**
     * Width is the screen width scaled by 88/375, and height keeps an 88:72.6 ratio. For a screen
     * width of 1080, 1080*88/375 = 253.44, which truncates to 253, and 253*72.6/88 = 208.7, which
     * truncates to 208.
     */
    public void setViewSize(View view, boolean ischoose) {
        ViewGroup.LayoutParams imagelp = view.getLayoutParams();

        int itemWidth = 88;
        imagelp.width = (int) (MyApplication.width * itemWidth * 1.0 / 375);
        imagelp.height = (int) (imagelp.width * 72.6 * 1.0 / itemWidth);
        view.setLayoutParams(imagelp);
    }


    public interface OnClickItemListener {
        public void clickItem(int position);
    }

    private OnClickItemListener listener;

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }
}
