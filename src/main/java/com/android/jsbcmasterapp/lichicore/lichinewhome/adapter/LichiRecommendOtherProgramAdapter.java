/*
 * Binds recommended program items into a RecyclerView, with the cell shape set by the public
 * nodeType field. Callers set nodeType, then pass data through setData, which rebinds every row.
 * Each bind loads the item's first thumbnail with rounded corners and resizes the image container
 * and the image for the current nodeType. It then routes a click through the item's own Route
 * method. nodeType also decides whether titles show and how many items are counted.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.lichicore.lichinewhome.utils.LichiUtils;
import com.android.jsbcmasterapp.litchicore.R;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;

import java.util.List;

public class LichiRecommendOtherProgramAdapter extends BaseViewHolderAdapter {
    /**
     * Held by reference, not copied; null makes getItemCount report zero, so nothing is bound.
     */
    public List<NewsListBean> list;
    /**
     * Read on every bind and count, so a change takes effect on the next notifyDataSetChanged; 2,
     * 309, 4 and 307 get their own handling, and any other value gets the square cell.
     */
    public int nodeType;

    public LichiRecommendOtherProgramAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent. Sizing happens at bind time instead of here, so a recycled
        // holder picks up the current nodeType.
        return new LichiRecommendHotAdapterViewHolder(this.context, LayoutInflater.from(this.context).inflate(R.layout.lichi_recommend_other_program_adapter_item, null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Positions come from getItemCount, so with the four-item cap only the first four list
        // entries are ever fetched here.
        holder.refreshUi(position, this.list.get(position));
    }

    @Override
    public int getItemCount() {
        // Example: nodeType 2 with six items reports 4, nodeType 307 with six reports 6, and any
        // type with three items reports 3.
        if (this.list == null) {
            return 0;
        }
        // Node type 307 shows every item; other types show at most four
        return this.nodeType != 307 ? this.list.size() > 4 ? 4 : this.list.size() : this.list.size();

    }

    /**
     * Sizes the image container from the adapter's nodeType field; the container's layout params
     * must be LinearLayout.LayoutParams or the cast throws.
     */
    public void setViewSize(View view, int nodeType, int position) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (this.nodeType == 2 || this.nodeType == 309) {
            // Two-column cell: on a 1080px screen where 45dp is 135px, width is (1080 - 135) / 2 =
            // 472 and height is 472 * 50 / 165 = 143, a 165:50 ratio.
            layoutParams.width = (MyApplication.width - Utils.dip2px(this.context, 45.0f)) / 2;
            layoutParams.height = (int) ((1.0d * ((double) (layoutParams.width * 50))) / 165.0d);
        } else if (this.nodeType == 4) {
            // Four-across portrait cell: where 95dp is 285px, width is (1080 - 285) / 4 = 198 and
            // height is 198 * 125 / 70 = 353, a 70:125 ratio.
            layoutParams.width = (MyApplication.width - Utils.dip2px(this.context, 95.0f)) / 4;
            layoutParams.height = (int) ((1.0d * ((double) (layoutParams.width * 125))) / 70.0d);
            int dip2px;
            // The first cell gets a 25dp left margin and later cells 15dp, so the row starts with
            // a wider inset.
            if (position == 0) {
                dip2px = Utils.dip2px(this.context, 25.0f);
            } else {
                dip2px = Utils.dip2px(this.context, 15.0f);
            }
            layoutParams.setMargins(dip2px, 0, 0, 0);
        } else {
            // Square cell at 102/375 of the screen width, e.g. 1080 * 102 / 375 = 293 after
            // truncation, with a 15dp left margin on every cell.
            layoutParams.width = (int) ((1.0d * ((double) (MyApplication.width * 102))) / 375.0d);
            layoutParams.height = layoutParams.width;
            layoutParams.setMargins(Utils.dip2px(this.context, 15.0f), 0, 0, 0);
        }
        // Setting the params again makes the view request a layout pass with the new size.
        view.setLayoutParams(layoutParams);
    }

    /**
     * Gives the image the same width and height as its container in each nodeType branch, but no
     * margins, since the margins sit on the container; the image's params must be
     * RelativeLayout.LayoutParams.
     */
    public void setImgaeViewSize(View view, int nodeType, int position) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (this.nodeType == 2 || this.nodeType == 309) {
            layoutParams.width = (MyApplication.width - Utils.dip2px(this.context, 45.0f)) / 2;
            layoutParams.height = (int) ((1.0d * ((double) (layoutParams.width * 50))) / 165.0d);
        } else if (this.nodeType == 4) {
            layoutParams.width = (MyApplication.width - Utils.dip2px(this.context, 95.0f)) / 4;
            layoutParams.height = (int) ((1.0d * ((double) (layoutParams.width * 125))) / 70.0d);
        } else {
            layoutParams.width = (int) ((1.0d * ((double) (MyApplication.width * 102))) / 375.0d);
            layoutParams.height = layoutParams.width;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Stores the caller's list reference and rebinds every row.
     */
    public void setData(List<NewsListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class LichiRecommendHotAdapterViewHolder extends BaseViewHolder {
        ImageView lichi_news_image;
        RelativeLayout rl_lichi_news_image;
        TextView tv_title;

        public LichiRecommendHotAdapterViewHolder(Context context, View view) {
            super(context, view);
            // Widget ids are looked up by name at runtime through Res rather than through
            // generated R ids.
            this.lichi_news_image = (ImageView) getView(view, Res.getWidgetID("lichi_news_image"));
            this.rl_lichi_news_image = (RelativeLayout) getView(view, Res.getWidgetID("rl_lichi_news_image"));
            this.tv_title = (TextView) getView(view, Res.getWidgetID("tv_title"));
        }

        @Override
        public void refreshUi(int position, BaseBean bean) {
            final NewsListBean newsListBean = (NewsListBean) bean;
            this.tv_title.setText(newsListBean.title);
            // Only node type 4 shows titles.
            this.tv_title.setVisibility(LichiRecommendOtherProgramAdapter.this.nodeType == 4 ? View.VISIBLE : View.GONE);
            // Loads the first thumbnail with a corner radius of LichiUtils.corner dp converted to
            // pixels.
            NewsHolderUtil.showCircleImage(this.context, this.lichi_news_image, newsListBean.getThumbnailsJson(0), Utils.dip2px(this.context, LichiUtils.corner));
            // Sizing runs on every bind, so a recycled holder is reshaped for the current
            // nodeType.
            LichiRecommendOtherProgramAdapter.this.setViewSize(this.rl_lichi_news_image, LichiRecommendOtherProgramAdapter.this.nodeType, position);
            LichiRecommendOtherProgramAdapter.this.setImgaeViewSize(this.lichi_news_image, LichiRecommendOtherProgramAdapter.this.nodeType, position);
            // Each bind replaces the listener, so a click always routes the bean most recently
            // bound to this row.
            this.item.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    newsListBean.Route(LichiRecommendHotAdapterViewHolder.this.context, newsListBean);
                }
            });
        }
    }
}
