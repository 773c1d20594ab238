/*
 * Binds a horizontal strip of news cards for a column recommendation, each showing the item title
 * and a rounded image sized from the screen width. The owning holder builds it with the column's
 * list and then sets columnTitle, which appears only on the first card. A tap on a card records
 * its position on the bean and routes to that item.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.holder.ViewHolderUtils;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.lichicore.lichinewhome.utils.LichiUtils;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 栏目重点推荐
 */

public class LichiColumnExclusiveSlidingAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public String imageUrl;
    public String title;
    /**
     * The constructor copies the given items into this list, while initData swaps in the caller's
     * own list object.
     */
    public ArrayList<NewsListBean> list = new ArrayList<>();
    /**
     * Read on every bind, so it must be set before the adapter is attached for the first card to
     * show the heading.
     */
    public String columnTitle;
    /**
     * 工具
     */
    ViewHolderUtils viewHolderUtils = new ViewHolderUtils();

    private Context context;


    public LichiColumnExclusiveSlidingAdapter(Context context, List<NewsListBean> noticeBeanList, String imageUrl, String title) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.title = title;
        // A null input leaves the list empty, giving zero cards.
        if (noticeBeanList != null) {
            this.list.addAll(noticeBeanList);
        }
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LichiColumnExclusiveSlidingAdapterItem(context, LayoutInflater.from(context)
                .inflate(Res.getLayoutID("lichi_coumn_exclusive_sliding_adapter_item"),null));
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position, list.get(position));
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * Replaces the list reference without copying and refreshes everything; a null argument gives
     * zero items through getItemCount.
     */
    public void initData(ArrayList<NewsListBean> newsListBeens) {
        this.list = newsListBeens;
        notifyDataSetChanged();
    }

    public class LichiColumnExclusiveSlidingAdapterItem extends BaseViewHolder {
        private TextView tv_title, tv_summary;
        private ItemGifColorFilterImageView news_image;
        private RelativeLayout rl_news_image;

        public LichiColumnExclusiveSlidingAdapterItem(Context ctx, View item) {
            super(ctx, item);
            tv_title = (TextView) getView(item, Res.getWidgetID("tv_title"));
            tv_summary = (TextView) getView(item, Res.getWidgetID("tv_summary"));
            news_image = (ItemGifColorFilterImageView) getView(item, Res.getWidgetID("news_image"));
            rl_news_image = (RelativeLayout) getView(item, Res.getWidgetID("rl_news_image"));
        }

        @Override
        public void refreshUi(final int position, BaseBean data) {
            final NewsListBean newsListBean = (NewsListBean) data;

            // The heading goes only on position 0, and other positions set it GONE so a recycled
            // view does not keep a stale heading.
            if (!TextUtils.isEmpty(columnTitle) && position == 0) {
                tv_title.setText(columnTitle);
                tv_title.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.GONE);
            }
            tv_summary.setText(newsListBean.title);
            ViewGroup.LayoutParams layoutParams = rl_news_image.getLayoutParams();
            // The image box is 580/750 of the screen width with a 580:326 aspect ratio. On a 1080
            // px screen the width is 835 and the height is 835·326/580 = 469.
            layoutParams.width = (int) (MyApplication.width * 580 * 1.0 / 750.0);
            layoutParams.height = (int) (layoutParams.width * 326 * 1.0 / 580.0);
            rl_news_image.setLayoutParams(layoutParams);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setPosInList returns the bean, so the position is stored on it before Route
                    // runs.
                    newsListBean.setPosInList(position).Route(context, newsListBean);
                }
            });
            // The column image is preferred when non-empty; otherwise the first thumbnail is used,
            // with the corner radius converted from LichiUtils.corner dp to px.
            NewsHolderUtil.showCircleImage(context, news_image, !TextUtils.isEmpty(newsListBean.columnImage)? newsListBean.columnImage : newsListBean.getThumbnailsJson(0), Utils.dip2px(context, LichiUtils.corner));
        }
    }
}
