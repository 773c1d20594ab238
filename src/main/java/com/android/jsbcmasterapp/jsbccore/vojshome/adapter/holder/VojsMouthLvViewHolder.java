/*
 * Renders a titled section of image articles in one of two shapes, chosen by article count. An
 * even count puts every article in a two-column grid RecyclerView. An odd count shows one large
 * left image and up to two stacked right images sized from navInfo.ratio, with any articles past
 * the third in the grid below. The header comes from navInfo, and tapping the enter row opens
 * either the public-service page or a common section page.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.BaseApplication;
import com.android.jsbcmasterapp.base.VojsBaseViewHolder;
import com.android.jsbcmasterapp.core.adapter.TwoColumnImageAdapter;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojsbase.FragmentDisplayActivity;
import com.android.jsbcmasterapp.jsbccore.vojsbase.FragmentSearchDisplayActivity;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.ChildListBean;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;

import demo.android.com.devlib.utils.DevConfig;

public class VojsMouthLvViewHolder extends VojsBaseViewHolder {
    private TwoColumnImageAdapter twoColumnImageAdapter;

    private TextView vojs_tv_title;
    private RelativeLayout vojs_rl_enter;
    private TextView image_enter;
    private RecyclerView vojs_hot_activity_recyclerView;
    private ViewGroup grid_imgs;
    private ItemGifColorFilterImageView iv_image_left;
    private ItemColorFilterImageView iv_image_right_top;
    private ItemColorFilterImageView iv_image_right_bottom;
    private View rightimages;

    /**
     * This isVisible only picks the more-text and arrow icon: true sets the text, false clears it
     * and uses the grey arrow. refreshUi uses the inherited isVisible field instead.
     */
    public VojsMouthLvViewHolder(Context context, View convertView, boolean isVisible) {
        super(context, convertView);
        iv_image_right_bottom = (ItemColorFilterImageView) getView(convertView, R.id.iv_image_right_bottom);
        iv_image_right_top = (ItemColorFilterImageView) getView(convertView, R.id.iv_image_right_top);
        rightimages = getView(convertView, R.id.rightimages);
        iv_image_left = (ItemGifColorFilterImageView) getView(convertView, R.id.iv_image_left);

        grid_imgs = (ViewGroup) getView(convertView, R.id.grid_imgs);
        vojs_tv_title = (TextView) getView(convertView, R.id.vojs_tv_title);
        image_enter = (TextView) getView(convertView, R.id.image_enter);
        vojs_rl_enter = (RelativeLayout) getView(convertView, R.id.vojs_rl_enter);
        vojs_hot_activity_recyclerView = (RecyclerView) getView(convertView, R.id.vojs_hot_activity_recyclerView);
        ViewTool.setListviewStyleVertical(context, vojs_hot_activity_recyclerView);
        // Keeps the inner grid from scrolling on its own inside the outer list.
        vojs_hot_activity_recyclerView.setNestedScrollingEnabled(false);
        image_enter.setText(isVisible ? "更多" : null);
        Utils.setDrawable(context, 2, image_enter, Res.getMipMapID(isVisible ? "enter_anchor_arrow" : "vojs_arrow_grey"));
    }

    @Override
    public void refreshUi(int position, BaseBean data) {
        super.refreshUi(position, data);
        final ChildListBean bean = (ChildListBean) data;
        if (bean.navInfo != null) {
            vojs_tv_title.setText(bean.navInfo.nodeName);
            // A hideTitle of 1 hides the enter row, and any other value shows it. Without navInfo,
            // the title and row keep what an earlier bind set.
            if (bean.navInfo.hideTitle == 1) {
                vojs_rl_enter.setVisibility(View.GONE);
            } else {
                vojs_rl_enter.setVisibility(View.VISIBLE);
            }
        }

        // The title's background strip takes its width from Utils.getSize on the title view. It is
        // recomputed each bind because the title text changes.
        ViewGroup.LayoutParams lp = vojs_view_bg.getLayoutParams();
        lp.width = Utils.getSize(vojs_tv_title, 0);
        vojs_view_bg.setLayoutParams(lp);
        if (DevConfig.isFilter) {
            vojs_view_bg.setBackgroundResource(R.drawable.bg_view_gray);
        }
        // Only when the inherited isVisible is false is the more-text shown. Its tap forwards
        // through performClick, so it shares the enter row's handler.
        if (!isVisible) {
            image_enter.setVisibility(View.VISIBLE);
            image_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vojs_rl_enter.performClick();
                }
            });
            vojs_rl_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    if (bean.navInfo != null) {
                        // Public-service sections open PublicServiceFragment with a fixed id,
                        // flags and the section name as title. Other types pass the whole navInfo
                        // as "data" to VojsCommonFragment. Without navInfo the tap does nothing.
                        if (bean.navInfo.articleType == ArticleType.PublicService) {
                            bundle.putString("id", "6559");
                            bundle.putBoolean("isShowTop", true);
                            bundle.putBoolean("isFromActivity", false);
                            bundle.putBoolean("isDalanjing", true);
                            bundle.putString("title", bean.navInfo.nodeName);
                            FragmentDisplayActivity.start(context, "com.android.jsbcmasterapp.pubservices.PublicServiceFragment", bundle, true);
                        } else {
                            bundle.putSerializable("data", bean.navInfo);
                            FragmentSearchDisplayActivity.start(context, "com.vojs.home.VojsCommonFragment", bundle, true);
                        }
                    }
                }
            });
        } else {
            image_enter.setVisibility(View.GONE);
        }
        // Both containers start hidden so each bind begins from the same state. bean.articles must
        // not be null.
        grid_imgs.setVisibility(View.GONE);
        vojs_hot_activity_recyclerView.setVisibility(View.GONE);
        int size = bean.articles.size();
        // Zero counts as even, so an empty section shows an empty grid. A new adapter is built on
        // every bind.
        if (size % 2 == 0) {// 是偶数;
            vojs_hot_activity_recyclerView.setVisibility(View.VISIBLE);
            grid_imgs.setVisibility(View.GONE);
            vojs_hot_activity_recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            twoColumnImageAdapter = new TwoColumnImageAdapter(context, bean.articles);
            vojs_hot_activity_recyclerView.setAdapter(twoColumnImageAdapter);
        } else {// 是奇数
            grid_imgs.setVisibility(View.VISIBLE);
            // With 5 articles, index 0 goes left, 1 right top and 2 right bottom. subList(3, 5)
            // holds the last two for the grid.
            if (size > 0) {
                NewsHolderUtil.showGifImage(context, iv_image_left, bean.articles.get(0), true);
                addImageClick(iv_image_left, bean.articles.get(0));
            }
            rightimages.setVisibility(size == 1 ? View.GONE : View.VISIBLE);
            if (bean.articles.size() == 1 && bean.navInfo != null) {
                // With one article the left image spans the row. On a 1080 px screen where 30 dp
                // is 90 px, a ratio of 0.5 gives a height of 990 × 0.5 = 495 px.
                iv_image_left.getLayoutParams().height = (int) ((BaseApplication.width - Utils.dip2px(context, 30)) * bean.navInfo.ratio);
            }
            if (bean.articles.size() > 1) {
                iv_image_right_top.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams param = iv_image_right_top.getLayoutParams();
                if (bean.navInfo != null) {
                    // Each right image gets half the width times the ratio, and the block holds
                    // two plus a 10 dp gap. With 990 px and ratio 0.5, that is about 247 px each
                    // and 247 × 2 + 30 = 524 px.
                    param.height = (int) (((BaseApplication.width - Utils.dip2px(context, 30)) / 2) * bean.navInfo.ratio);
                    grid_imgs.getLayoutParams().height = param.height * 2 + Utils.dip2px(context, 10);
                }
                iv_image_right_top.setLayoutParams(param);
                NewsHolderUtil.showGifImage(context, iv_image_right_top, bean.articles.get(1), true);
                addImageClick(iv_image_right_top, bean.articles.get(1));
            }
            if (bean.articles.size() > 2) {
                iv_image_right_bottom.setVisibility(View.VISIBLE);
                if (bean.navInfo != null) {
                    iv_image_right_bottom.getLayoutParams().height = (int) (((BaseApplication.width - Utils.dip2px(context, 30)) / 2) * bean.navInfo.ratio);
                }
                NewsHolderUtil.showGifImage(context, iv_image_right_bottom, bean.articles.get(2), true);
                addImageClick(iv_image_right_bottom, bean.articles.get(2));

            }
            // Past three articles the bottom padding is dropped because the grid follows.
            // Otherwise 20 dp of padding closes the block.
            if (bean.articles.size() > 3) {
                grid_imgs.setPadding(Utils.dip2px(context, 10), 0, Utils.dip2px(context, 10), 0);
                vojs_hot_activity_recyclerView.setVisibility(View.VISIBLE);
                vojs_hot_activity_recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                twoColumnImageAdapter = new TwoColumnImageAdapter(context, bean.articles.subList(3, bean.articles.size()));
                vojs_hot_activity_recyclerView.setAdapter(twoColumnImageAdapter);
            } else {
                grid_imgs.setPadding(Utils.dip2px(context, 10), 0, Utils.dip2px(context, 10), Utils.dip2px(context, 20));
            }
        }

    }

    /**
     * Each image gets its own listener bound to its article, so a tap routes that article.
     */
    private void addImageClick(View imageView, final NewsListBean news) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                news.Route(context, news);
            }
        });
    }

}
