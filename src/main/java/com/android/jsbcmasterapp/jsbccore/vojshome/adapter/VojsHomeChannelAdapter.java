/*
 * Shows a row of channel images in which the selected index, choose_index, and its direct
 * neighbours stay opaque, while images two steps away fade to half opacity and three steps away to
 * one fifth. Distances wrap around the ends of the list, so near the first or last index the faded
 * images appear at the opposite end. Callers fill the row with setData and move the selection with
 * setPosition or setTransparency; each of these rebinds every row so all alphas are worked out
 * again.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;

import java.util.List;

public class VojsHomeChannelAdapter extends BaseViewHolderAdapter {

    /**
     * Null until setData runs; getItemCount then returns 0, so binding is not reached.
     */
    List<NewsListBean> list;

    public VojsHomeChannelAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VojsHomeChannelHolder(context, View.inflate(context, R.layout.vojs_home_channel_item, null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The size check keeps an empty list away from the modulo, which would divide by zero.
        if (list.size() > 0) {
            holder.refreshUi(position, list.get(position % list.size()));
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setData(List<NewsListBean> newsChoose) {
        this.list = newsChoose;
        notifyDataSetChanged();
    }

    private int choose_index;

    /**
     * Same effect as setTransparency: stores the selected index and rebinds all rows.
     */
    public void setPosition(int choose_index) {
        this.choose_index = choose_index;
        notifyDataSetChanged();
    }

    public void setChoosePosition(ChoosePositionListener choosePositionListener) {
        this.choosePositionListener = choosePositionListener;
    }

    public interface ChoosePositionListener {
        void choosePosition(int position);
    }

    public ChoosePositionListener choosePositionListener;

    public void setTransparency(int choose_index) {
        this.choose_index = choose_index;
        notifyDataSetChanged();
    }

    public class VojsHomeChannelHolder extends BaseViewHolder {
        private View itemView;
        private ItemGifColorFilterImageView vojs_item_channel;
        private View vojs_image_choose_bg;
        public String imageUrl;

        public VojsHomeChannelHolder(Context context, View itemView) {
            super(context, itemView);
            this.itemView = itemView;
            vojs_item_channel = itemView.findViewById(R.id.vojs_item_channel);
            vojs_image_choose_bg = getView(itemView,R.id.vojs_image_choose_bg);
        }

        @Override
        public void refreshUi(final int position, BaseBean bean) {
            NewsListBean newsListBean = (NewsListBean) bean;
            // Only the first thumbnail is used; with none an empty URL is passed so a reused
            // holder does not keep the old URL.
            if (newsListBean.thumbnailsJson != null && newsListBean.thumbnailsJson.size() > 0) {
                imageUrl = newsListBean.thumbnailsJson.get(0);
            }else {
                imageUrl = "";
            }
            if (newsListBean != null) {
                NewsHolderUtil.showBannerImage(context, vojs_item_channel, imageUrl, true, false, "");
            }
            // Resets to opaque first because holders are reused; without it an image faded for an
            // earlier position would stay faded.
            vojs_item_channel.setAlpha(1.0f);
            // Middle case: for a list of 10 this covers choose_index 3 to 7, where items two and
            // three steps away on both sides need no wrapping.
            if (choose_index >= 3 && choose_index <= list.size() - 3) {
                if (position == choose_index - 2 || position == choose_index + 2) {
                    vojs_item_channel.setAlpha(0.5f);
                }
                if (position == choose_index - 3 || position == choose_index + 3) {
                    vojs_item_channel.setAlpha(0.2f);
                }
                // At choose_index 7 of 10, the item three steps to the right would be index 10,
                // which wraps to position 0.
                if (choose_index == list.size() - 3) {
                    if (position == 0) {
                        vojs_item_channel.setAlpha(0.2f);
                    }
                }
            } else {
                // Here the left-side items wrap to the tail: for size 10 and choose_index 1,
                // positions 3 and 9 get 0.5 and positions 4 and 8 get 0.2.
                if (choose_index < 3) {
                    if (position == choose_index + 2) {
                        vojs_item_channel.setAlpha(0.5f);
                    }
                    if (position == choose_index + 3) {
                        vojs_item_channel.setAlpha(0.2f);
                    }
                    if (choose_index == 0) {
                        // For size 10 and choose_index 0, positions 2 and 8 get 0.5 and positions
                        // 3 and 7 get 0.2.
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
                    // Here choose_index is one of the last two indices, so the right-side items
                    // wrap to the head: for size 10 and choose_index 9, positions 7 and 1 get 0.5
                    // and positions 6 and 2 get 0.2.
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
                        // For size 10 and choose_index 8, positions 6 and 0 get 0.5 and positions
                        // 5 and 1 get 0.2.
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
    }
}
