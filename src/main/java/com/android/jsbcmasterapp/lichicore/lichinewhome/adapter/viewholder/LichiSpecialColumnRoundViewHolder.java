/*
 * Feed row showing a special-column carousel: a publisher background image, a dot indicator, a
 * "more" button, and a Banner of LichiFeatureColumnItem pages. refreshUi sizes the dots to the
 * page count and installs a new MyBannerAdapter with rounded corners and auto-loop off. A
 * page-change listener keeps the highlighted dot in step with the visible page. The "more" button
 * routes to the row bean with its feed position recorded, and each page routes to its own bean.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.LichiFeatureColumnItem;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.ViewPagerDot;
import com.android.jsbcmasterapp.litchicore.R;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

public class LichiSpecialColumnRoundViewHolder extends BaseViewHolder {

    private LinearLayout ll_more;
    private ViewPagerDot view_pager_dot;
    private ItemGifColorFilterImageView image_bg;

    private Banner special_banner;

    public LichiSpecialColumnRoundViewHolder(Context ctx, View item) {
        super(ctx, item);
        image_bg = (ItemGifColorFilterImageView) getView(item, Res.getWidgetID("image_bg"));
        special_banner = (Banner) getView(item, Res.getWidgetID("special_banner"));
        view_pager_dot = (ViewPagerDot) getView(item, Res.getWidgetID("view_pager_dot"));
        ll_more = (LinearLayout) getView(item, Res.getWidgetID("ll_more"));
    }

    @Override
    public void refreshUi(final int position, BaseBean data) {
        final NewsListBean bean = (NewsListBean) data;

        // The background is set only when a publisher exists; otherwise the image keeps whatever
        // an earlier bind set.
        if (bean != null && bean.publisher != null) {
            NewsHolderUtil.showImage(context, image_bg, bean.publisher.backgroundImage);
        }
        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setPosInList(position).Route(context, bean);
            }
        });

        // Without an extra list, the banner and dots are left as an earlier bind set them.
        if (bean != null && bean.extraJsonBean != null && bean.extraJsonBean.list != null) {
            // One dot per carousel page.
            view_pager_dot.setOvalLayout(bean.extraJsonBean.list.size());

            // Auto-loop is off, so the 3000 ms loop interval takes effect only if looping is
            // turned on; corners are rounded by 5 dp.
            special_banner.setAdapter(new MyBannerAdapter(bean.extraJsonBean.list, context),true)
                    .isAutoLoop(false)
                    .setLoopTime(3000)
                    .setBannerRound(Utils.dip2px(context, 5));

            special_banner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The selected page index is passed straight to the dot view.
                    view_pager_dot.chooseedCurrentPage(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Keeps its own reference to the page list so onBindView can look beans up by position.
     */
    class MyBannerAdapter extends BannerAdapter {
        public List<NewsListBean> list;

        public MyBannerAdapter(List list, Context context) {
            super(list);
            this.list = list;
        }

        @Override
        public int getRealPosition(int position) {
            return super.getRealPosition(position);
        }

        @Override
        public Object onCreateHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(LichiSpecialColumnRoundViewHolder.this.context).inflate(Res.getLayoutID("lichi_special_column_round_view_holder"), null);
            // Inflating with a null parent drops the layout's root params, so match-parent params
            // are set here to make each page fill the banner.
            inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BannerViewHolder(inflate);
        }

        @Override
        public void onBindView(Object holder, Object data, int position, int pos) {
            // Null entries are skipped, leaving that page's view unbound.
            if (list.get(position) != null) {
                ((BannerViewHolder) holder).refreshUI(list.get(position));
            }
        }

        class BannerViewHolder extends RecyclerView.ViewHolder {
            LichiFeatureColumnItem special_column;

            public BannerViewHolder(View itemView) {
                super(itemView);
                special_column = itemView.findViewById(R.id.special_column);
            }

            public void refreshUI(final NewsListBean bean) {
                special_column.setData(bean);
                // Each page is the screen width minus 93 dp wide.
                special_column.setWidth(MyApplication.width - Utils.dip2px(LichiSpecialColumnRoundViewHolder.this.context, 93.0F));
                special_column.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the "more" button, a page tap routes without recording a list
                        // position.
                        bean.Route(LichiSpecialColumnRoundViewHolder.this.context, bean);
                    }
                });
            }
        }
    }
}
