/*
 * Shows a row of channel images from a list of NewsListBean and fades each one by its distance
 * from a chosen index, counting round the ends as if the list were a ring. setData stores the list
 * and rebinds. setPosition or setTransparency stores the chosen index and rebinds every row, so
 * each holder's refreshUi works out its alpha again from the new index. Each image is the bean's
 * first thumbnail, shown through NewsHolderUtil.showBannerImage.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.litchicore.R;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;

import java.util.List;

public class LichiHomeChannelAdapter extends BaseViewHolderAdapter {

    List<NewsListBean> list;

    /**
     * Index of the chosen item, 0 until setPosition or setTransparency is called; every holder
     * reads it in refreshUi to pick its alpha.
     */
    private int choose_index;

    public LichiHomeChannelAdapter(Context context) {
        super(context);
    }

    public interface ChoosePositionListener {
        void choosePosition(int position);
    }

    public ChoosePositionListener choosePositionListener;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new LichiHomeChannelHolder(context, View.inflate(context, R.layout.lichi_home_channel_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {


        // Position stays below getItemCount, which is list.size(), so the modulo returns position
        // itself; the size check keeps an empty list from dividing by zero.
        if (list.size() > 0) {
            holder.refreshUi(position, list.get(position % list.size()));
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setData(List<NewsListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class LichiHomeChannelHolder extends BaseViewHolder {
        public String imageUrl;
        private View itemView;
        private ItemGifColorFilterImageView vojs_item_channel;

        public LichiHomeChannelHolder(Context context, View itemView) {
            super(context, itemView);
            this.itemView = itemView;
            vojs_item_channel = itemView.findViewById(R.id.vojs_item_channel);
        }

        @Override
        public void refreshUi(int position, BaseBean baseBean) {
            NewsListBean bean = (NewsListBean) baseBean;

            // Without thumbnails the URL is the empty string, which is still passed to
            // showBannerImage.
            if (bean.thumbnailsJson != null && bean.thumbnailsJson.size() > 0) {
                imageUrl = bean.thumbnailsJson.get(0);
            } else {
                imageUrl = "";
            }
            if (bean != null) {
                NewsHolderUtil.showBannerImage(context, vojs_item_channel, imageUrl, true, false, "");
            }

            //按与选中项的距离设置透明度,首尾相接
            vojs_item_channel.setAlpha(1f);
            // Middle range: rows at distance 2 get 0.5 and rows at distance 3 get 0.2, found by
            // plain subtraction and addition. With 10 items and index 7, rows 5 and 9 get 0.5 and
            // row 4 gets 0.2; 7 + 3 wraps to row 0, which the check below sets to 0.2.
            if (choose_index >= 3 && choose_index <= list.size() - 3) {
                if (position == choose_index - 2 || position == choose_index + 2) {
                    vojs_item_channel.setAlpha(0.5f);
                }

                if (position == choose_index - 3 || position == choose_index + 3) {

                    vojs_item_channel.setAlpha(0.2f);
                }


                if (choose_index == list.size() - 3) {
                    if (position == 0) {
                        vojs_item_channel.setAlpha(0.2f);
                    }
                }
            } else if (choose_index < 3) {

                if (position == choose_index + 2) {
                    vojs_item_channel.setAlpha(0.5f);
                }
                if (position == choose_index + 3) {
                    vojs_item_channel.setAlpha(0.2f);
                }

                if (choose_index == 0) {
                    if (position == list.size() - 2) {
                        vojs_item_channel.setAlpha(0.5f);
                    }
                    if (position == list.size() - 3) {

                        vojs_item_channel.setAlpha(0.2f);
                    }
                }

                if (choose_index == 1) {
                    if (position == list.size() - 1) {
                        vojs_item_channel.setAlpha(0.5f);
                    }
                    if (position == list.size() - 2) {

                        vojs_item_channel.setAlpha(0.2f);
                    }
                }

                if (choose_index == 2) {
                    if (position == 0) {
                        vojs_item_channel.setAlpha(0.5f);
                    }
                    if (position == list.size() - 1) {

                        vojs_item_channel.setAlpha(0.2f);
                    }
                }
            } else if (choose_index > list.size() - 3) {

                if (position == choose_index - 2) {
                    vojs_item_channel.setAlpha(0.5f);
                }
                if (position == choose_index - 3) {

                    vojs_item_channel.setAlpha(0.2f);
                }

                if (choose_index == list.size() - 1) {
                    if (position == 1) {
                        vojs_item_channel.setAlpha(0.5f);
                    }
                    if (position == 2) {

                        vojs_item_channel.setAlpha(0.2f);
                    }
                }

                if (choose_index == list.size() - 2) {
                    if (position == 0) {
                        vojs_item_channel.setAlpha(0.5f);
                    }
                    if (position == 1) {

                        vojs_item_channel.setAlpha(0.2f);
                    }
                }

                if (choose_index == list.size() - 3) {
                    if (position == list.size() - 1) {
                        vojs_item_channel.setAlpha(0.5f);
                    }
                    if (position == 0) {

                        vojs_item_channel.setAlpha(0.2f);
                    }
                }
            }

        }


    }

    /**
     * Every row is rebound because rows round both the old and the new index change alpha.
     */
    public void setPosition(int position) {
        choose_index = position;

        notifyDataSetChanged();
    }

    public void setChoosePosition(ChoosePositionListener choosePositionListener) {

        this.choosePositionListener = choosePositionListener;
    }

    /**
     * Same effect as setPosition: it stores the index and rebinds every row.
     */
    public void setTransparency(int position) {

        choose_index = position;

        notifyDataSetChanged();
    }
}
