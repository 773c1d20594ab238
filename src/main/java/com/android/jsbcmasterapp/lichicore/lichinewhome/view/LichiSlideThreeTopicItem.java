/*
 * Shows a zoomed horizontal carousel of topic cards above a vertical list of the entries that
 * belong to the centred card. init connects a CarouselLayoutManager and a
 * LichiSlideThreeTopicAdapter to the banner RecyclerView, and a LichiThreeTopiclListAdapter to
 * three_topic_list. The private index field is the shared state: the centre-selection listener
 * writes it, and linkageData reads it to load the centred article's extraJsonBean.list into the
 * lower list. linkageData runs once after setData fills the carousel, and again each time the
 * CenterScrollListener callback's onState fires.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.LichiSlideThreeTopicAdapter;
import com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.LichiThreeTopiclListAdapter;
import com.android.jsbcmasterapp.lichicore.lichinewhome.scroll.CarouselLayoutManager;
import com.android.jsbcmasterapp.lichicore.lichinewhome.scroll.CarouselZoomPostLayoutListener;
import com.android.jsbcmasterapp.lichicore.lichinewhome.scroll.CenterScrollListener;
import com.android.jsbcmasterapp.lichicore.lichinewhome.scroll.OnScrollerStateCallBack;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LichiSlideThreeTopicItem extends BaseLinearLayout {
    private RelativeLayout rl_bg;
    public ChildListBean childListBean;
    public Context context;


    private LichiThreeTopiclListAdapter lichiThreeTopiclListAdapter;
    private LichiSlideThreeTopicAdapter lichiSlideThreeTopicAdapter;

    private List<NewsListBean> list = new ArrayList<>();

    private RecyclerView three_topic_list;
    private CarouselLayoutManager carouselLayoutManager;

    public RecyclerView banner;
    int currentPosition;

    public LichiSlideThreeTopicItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiSlideThreeTopicItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {

        View root = LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_slide_three_topic_item"), this);
        banner = root.findViewById(Res.getWidgetID("banner"));
        carouselLayoutManager = new CarouselLayoutManager(LinearLayoutManager.HORIZONTAL, true);
        // Card width is 260/375 of the screen width, so a 375-wide screen gives 260 and a
        // 1080-wide screen gives 748.
        carouselLayoutManager.standItemWidth = (MyApplication.width * 260) / 375;
        carouselLayoutManager.setMaxVisibleItems(1);
        carouselLayoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener(0.25f));


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // Banner height is 145.6/375 of the screen width; for example, 1080 gives (int) 419.328 =
        // 419.
        layoutParams.height = (int) ((MyApplication.width * 145.6) / 375);
        layoutParams.bottomMargin = Utils.dip2px(context, 22);
        lichiSlideThreeTopicAdapter = new LichiSlideThreeTopicAdapter(context);
        banner.setLayoutManager(carouselLayoutManager);
        banner.setHasFixedSize(true);

        banner.setAdapter(lichiSlideThreeTopicAdapter);
        carouselLayoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(int adapterPosition) {
                // Only records the centred position. The lower list is refreshed later, when
                // linkageData runs from the scroll callback.
                index = adapterPosition;
            }
        });
        banner.addOnScrollListener(new CenterScrollListener(new OnScrollerStateCallBack() {
            @Override
            public void onState(int state) {
                linkageData();
            }
        }));


        three_topic_list = (RecyclerView) root.findViewById(Res.getWidgetID("three_topic_list"));
        ViewTool.setListviewStyleVertical(context, three_topic_list);
        lichiThreeTopiclListAdapter = new LichiThreeTopiclListAdapter(context);
        three_topic_list.setAdapter(lichiThreeTopiclListAdapter);

        rl_bg = root.findViewById(Res.getWidgetID("rl_bg"));


        initListener();
    }


    @Override
    public void setWidth(int width) {
        // Only the background container is resized here. The carousel cards take their width from
        // the adapter's setWidth.
        ViewGroup.LayoutParams layoutParams1 = rl_bg.getLayoutParams();
        layoutParams1.width = width;
        rl_bg.setLayoutParams(layoutParams1);

        if (lichiSlideThreeTopicAdapter != null)
            lichiSlideThreeTopicAdapter.setWidth(width);
    }

    private int index;

    /**
     * This form does nothing, so the item shows content only through setData(data, index).
     */
    @Override
    public void setData(NewsListBean data) {
    }

    @Override
    public void setData(NewsListBean data, int index) {
        // The index argument shadows the field and is not read. The lower list follows the field,
        // which is 0 until a card is centred, so the first bind shows the first article's entries.
        // Data that is not a ChildListBean, or has empty articles, leaves the views unchanged.
        if (data instanceof ChildListBean) {
            childListBean = (ChildListBean) data;
            if (childListBean != null && childListBean.articles != null && childListBean.articles.size() > 0) {
                if (lichiSlideThreeTopicAdapter != null)
                    lichiSlideThreeTopicAdapter.setData(childListBean.articles);
                linkageData();
            }
        }
    }

    public void linkageData() {
        // Returns without touching the list when index is negative or past the end of articles, or
        // when the chosen article has no extraJsonBean or no list. Otherwise the article itself is
        // passed along with its entries.
        if (index < 0 || lichiThreeTopiclListAdapter == null || childListBean.articles == null || childListBean.articles.size() <= index || childListBean.articles.get(index).extraJsonBean == null || childListBean.articles.get(index).extraJsonBean.list == null) {
            return;
        }
        lichiThreeTopiclListAdapter.setData(childListBean.articles.get(index).extraJsonBean.list, childListBean.articles.get(index));
        three_topic_list.setAdapter(lichiThreeTopiclListAdapter);
    }

    private void initListener() {

    }


    /**
     * A banner-library adapter that inflates lichi_slide_three_topic_view_holder as a full-size
     * page, using the outer item's context. onBindView puts no data into the page.
     */
    class MyBannerAdapter extends BannerAdapter<NewsListBean, MyBannerAdapter.BannerViewHolder> {

        public MyBannerAdapter(List<NewsListBean> mData, Context context) {
            super(mData);
        }

        @Override
        public LichiSlideThreeTopicItem.MyBannerAdapter.BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_slide_three_topic_view_holder"), null);
            //通过布局文件创建View
            root.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            //通过自定义的BannerViewHolder创建ViewHolder
            return new BannerViewHolder(root);
        }

        @Override
        public void onBindView(BannerViewHolder holder, NewsListBean data, int position, int size) {
        }

        class BannerViewHolder extends RecyclerView.ViewHolder {
            View imageView;

            public BannerViewHolder(View imageView) {
                super(imageView);
                this.imageView = imageView;
            }
        }
    }


}
