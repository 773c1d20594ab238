package com.android.jsbcmasterapp.lichicore;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.jsbcmasterapp.adapter.holder.ViewHolderUtils;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.WosuForetellOverlayAdapter;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.BaseLinearLayout;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.LichiBroadcastRollerSkatingItem;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.LichiChangeDataItem;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.LichiHeaderViewPageItem;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.LichiHotListItem;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.LichiPinnedTextItem;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.LichiRightImageNewsItem;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.LichiShowTypeChildrenReaderItem;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.LichiShowTypeTopVideoBottomTextItem;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.LichiSlideThreeTopicItem;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.WosuHorseListItem;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.YogaViewPager;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NavInfoBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the Lichi cards (BaseLinearLayout items) of the news lists from the showType of a list
 * item, hands each card its data (lichiShowTypeCommonBean, navInfo, articles, position, width) and
 * keeps the short-video list a card opened.
 * <p>
 * A list item of a card type is either an article shown as a card (it routes itself), or a block:
 * its articles in extraJsonBean.list and the id of the channel node they come from in
 * extraJsonBean.id (toChildList turns it into the ChildListBean the block cards read).
 * registerHolders() makes the news list (ViewHolderUtils) show the registered card types with
 * LichiFlexViewHolder, and the registered holder types with their own holder (created by class
 * name, as VojsSearchResultItemAdapter.initLichiViewHolder does) on their layout.
 */
public class LichiFlexManager {

    /** An article, title left and picture right (LichiRightImageNewsItem). */
    public static final int SHOW_TYPE_RIGHT_IMAGE = 23101;
    /** A block whose article titles scroll by one after the other (LichiPinnedTextItem). */
    public static final int SHOW_TYPE_PINNED_TEXT = 23102;
    /** A block of article rows with a "swap batch" bar loading the next ones (LichiChangeDataItem). */
    public static final int SHOW_TYPE_CHANGE_DATA = 23103;
    /** A block of coming lives as stacked cards, each with a booking toggle (WosuForetellOverlayAdapter). */
    public static final int SHOW_TYPE_LIVE_FORETELL = 23104;
    /** A block shown as the card carousel of the page top, turning by itself when bannerAutoPlay is 1 (LichiHeaderViewPageItem). */
    public static final int SHOW_TYPE_HEADER_CAROUSEL = 23105;
    /** A block of topics in a circle carousel, the centred topic's articles listed below it (LichiSlideThreeTopicItem). */
    public static final int SHOW_TYPE_THREE_TOPIC = 23106;

    /** A live card with its state badge (LichiLiveItem in LichiLiveViewHolder). */
    public static final int SHOW_TYPE_LIVE = 23107;
    /** A big-picture card with a tag before its title (LichiFieldViewItem in LichiFieldViewHolder). */
    public static final int SHOW_TYPE_FIELD_VIEW = 23108;
    /** An article with three pictures, like and share (LichiThreeImageItem in LichiThreeImageViewHolder). */
    public static final int SHOW_TYPE_THREE_IMAGE = 23109;
    /** A topic: its title and first three articles (LichiTopicViewHolder). */
    public static final int SHOW_TYPE_TOPIC = 23110;
    /** A multi-picture card carousel of extraJsonBean.list and a "more" link (LichiSpecialColumnPictureViewHolder). */
    public static final int SHOW_TYPE_SPECIAL_COLUMN_PICTURE = 23111;
    /** A banner of column cards of extraJsonBean.list with dots and a "more" link (LichiSpecialColumnRoundViewHolder). */
    public static final int SHOW_TYPE_SPECIAL_COLUMN_ROUND = 23112;
    /** A block whose article titles flip up one after the other (LichiHotListItem). */
    public static final int SHOW_TYPE_HOT_LIST = 23113;
    /** A block whose article titles flip up one after the other, Wosu style (WosuHorseListItem). */
    public static final int SHOW_TYPE_HORSE_LIST = 23114;
    /** A block of radio channels in a circle carousel, the centred one playable (LichiBroadcastRollerSkatingItem). */
    public static final int SHOW_TYPE_BROADCAST = 23115;
    /** A video article played in the card, with like and share (LichiShowTypeTopVideoBottomTextItem). */
    public static final int SHOW_TYPE_TOP_VIDEO = 23116;
    /** A children's book with its tags (LichiShowTypeChildrenReaderItem). */
    public static final int SHOW_TYPE_CHILDREN_READER = 23117;
    /** A big picture with its title below (LichiTopVideoBottomTextItem in LichiBigPictureViewHolder). */
    public static final int SHOW_TYPE_BIG_PICTURE = 23118;
    /** A header picture (bannerImage) over a big picture card (LichiBigPictureShowViewHolder). */
    public static final int SHOW_TYPE_BIG_PICTURE_SHOW = 23119;
    /** A topic: its header picture over its first article as a big picture (LichiTopicBigPictureShowViewHolder). */
    public static final int SHOW_TYPE_TOPIC_BIG_PICTURE = 23120;
    /*
     * Two cards side by side: ItemFragment pairs two adjacent items of one of these types
     * (ChildListBean.setNewRefreshData), the second one in multiNewsListBeanArr.
     */
    public static final int SHOW_TYPE_TWO_VIDEO = 23010;
    public static final int SHOW_TYPE_TWO_BG_PICTURE = 23011;
    public static final int SHOW_TYPE_TWO_QUALITY_COURSE = 23012;
    public static final int SHOW_TYPE_TWO_GRID = 23013;

    /** Package of the holders registered by simple class name. */
    public static final String HOLDER_PACKAGE = "com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder.";

    /** Layout of LichiFlexViewHolder. */
    public static final String HOLDER_LAYOUT = "lichi_flex_item";

    private static final Map<Integer, Class<? extends BaseLinearLayout>> itemTypes = new LinkedHashMap<>();
    private static final List<Integer> blockTypes = new ArrayList<>();
    private static final Map<Integer, String[]> holderTypes = new LinkedHashMap<>();

    private static List<NewsListBean> shortVideos;

    static {
        registerItem(SHOW_TYPE_RIGHT_IMAGE, LichiRightImageNewsItem.class, false);
        registerItem(SHOW_TYPE_PINNED_TEXT, LichiPinnedTextItem.class, true);
        registerItem(SHOW_TYPE_HEADER_CAROUSEL, LichiHeaderViewPageItem.class, true);
        registerItem(SHOW_TYPE_THREE_TOPIC, LichiSlideThreeTopicItem.class, true);
        registerItem(SHOW_TYPE_HOT_LIST, LichiHotListItem.class, true);
        registerItem(SHOW_TYPE_HORSE_LIST, WosuHorseListItem.class, true);
        registerItem(SHOW_TYPE_BROADCAST, LichiBroadcastRollerSkatingItem.class, true);
        registerItem(SHOW_TYPE_TOP_VIDEO, LichiShowTypeTopVideoBottomTextItem.class, false);
        registerItem(SHOW_TYPE_CHILDREN_READER, LichiShowTypeChildrenReaderItem.class, false);
        blockTypes.add(SHOW_TYPE_CHANGE_DATA);
        blockTypes.add(SHOW_TYPE_LIVE_FORETELL);
        registerHolder(SHOW_TYPE_LIVE, "LichiLiveViewHolder", "lichi_live_view_holder");
        registerHolder(SHOW_TYPE_FIELD_VIEW, "LichiFieldViewHolder", "lichi_field_view_holder");
        registerHolder(SHOW_TYPE_THREE_IMAGE, "LichiThreeImageViewHolder", "lichi_three_image_view_holder");
        registerHolder(SHOW_TYPE_TOPIC, "LichiTopicViewHolder", "lichi_topic_view_holder");
        registerHolder(SHOW_TYPE_SPECIAL_COLUMN_PICTURE, "LichiSpecialColumnPictureViewHolder", "lichi_special_column_picture_view_holder");
        registerHolder(SHOW_TYPE_SPECIAL_COLUMN_ROUND, "LichiSpecialColumnRoundViewHolder", "lichi_special_column_round_holder");
        registerHolder(SHOW_TYPE_BIG_PICTURE, "LichiBigPictureViewHolder", "lichi_big_picture_view_holder");
        registerHolder(SHOW_TYPE_BIG_PICTURE_SHOW, "LichiBigPictureShowViewHolder", "lichi_big_picture_show_view_holder");
        registerHolder(SHOW_TYPE_TOPIC_BIG_PICTURE, "LichiTopicBigPictureShowViewHolder", "lichi_topic_big_picture_show_view_holder");
        registerHolder(SHOW_TYPE_TWO_VIDEO, "WosuRecommdVideoTwoSlideViewHolder", "wosu_recommd_video_two_slide_view_holder");
        registerHolder(SHOW_TYPE_TWO_BG_PICTURE, "LichiGridBgTwoSlideViewHolder", "lichi_grid_bg_two_slide_view_holder");
        registerHolder(SHOW_TYPE_TWO_QUALITY_COURSE, "LichiQualityCourseTwoSlideViewHolder", "lichi_quality_course_two_slide_view_holder");
        registerHolder(SHOW_TYPE_TWO_GRID, "LichiGridTwoSlideViewHolder", "lichi_grid_two_slide_view_holder");
    }

    /**
     * List items of showType are shown by the holder holderClassName (a simple name is taken in
     * HOLDER_PACKAGE; it needs a (Context, View) constructor) on layout layoutName.
     */
    public static void registerHolder(int showType, String holderClassName, String layoutName) {
        String className = holderClassName.indexOf('.') == -1 ? HOLDER_PACKAGE + holderClassName : holderClassName;
        holderTypes.put(showType, new String[]{className, layoutName});
    }

    /**
     * List items of showType are shown by a new itemClass (it needs a (Context) constructor); a
     * block item gets its data as a ChildListBean.
     */
    public static void registerItem(int showType, Class<? extends BaseLinearLayout> itemClass, boolean block) {
        itemTypes.put(showType, itemClass);
        if (block && !blockTypes.contains(showType)) {
            blockTypes.add(showType);
        }
    }

    /**
     * Makes the news lists show every card type with LichiFlexViewHolder.
     */
    public static void registerHolders() {
        for (Integer showType : itemTypes.keySet()) {
            ViewHolderUtils.addViewHolder(showType, LichiFlexViewHolder.class, HOLDER_LAYOUT);
        }
        for (Integer showType : blockTypes) {
            ViewHolderUtils.addViewHolder(showType, LichiFlexViewHolder.class, HOLDER_LAYOUT);
        }
        for (Map.Entry<Integer, String[]> type : holderTypes.entrySet()) {
            try {
                ViewHolderUtils.addViewHolder(type.getKey(),
                        Class.forName(type.getValue()[0]).asSubclass(BaseViewHolder.class), type.getValue()[1]);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("no holder " + type.getValue()[0], e);
            }
        }
    }

    /**
     * The videos of the card last opened in the short-video player (the list the player pages
     * through).
     */
    public static void setShortVideos(List<NewsListBean> videos) {
        shortVideos = videos;
    }

    /**
     * The block of a list item: the item itself when it is one, else a ChildListBean with its
     * fields, its extraJsonBean.list as articles and a navInfo for the node extraJsonBean.id.
     */
    public static ChildListBean toChildList(NewsListBean bean) {
        if (bean instanceof ChildListBean) {
            return (ChildListBean) bean;
        }
        ChildListBean block = HomBiz.gson.fromJson(HomBiz.gson.toJson(bean), ChildListBean.class);
        block.articles = new ArrayList<>();
        NavInfoBean navInfo = new NavInfoBean();
        navInfo.nodeName = bean.title;
        navInfo.bannerAutoPlay = bean.bannerAutoPlay;
        if (bean.extraJsonBean != null) {
            if (bean.extraJsonBean.list != null) {
                block.articles.addAll(bean.extraJsonBean.list);
            }
            navInfo.articleType = bean.extraJsonBean.articleType;
            navInfo.nodeType = bean.extraJsonBean.nodeType;
            if (!TextUtils.isEmpty(bean.extraJsonBean.id)) {
                try {
                    navInfo.id = Integer.parseInt(bean.extraJsonBean.id.trim());
                } catch (NumberFormatException e) {
                    navInfo.id = 0;
                }
            }
        }
        block.navInfo = navInfo;
        return block;
    }

    /**
     * Settings of the cards of a block: its banners turn by themselves when the item or its node
     * says bannerAutoPlay 1, every 3 s.
     */
    public static LichiShowTypeCommonBean getCommonBean(NewsListBean bean, NavInfoBean navInfo) {
        LichiShowTypeCommonBean common = new LichiShowTypeCommonBean();
        common.showType = bean.showType;
        common.isAutoScroll = bean.bannerAutoPlay == 1 || (navInfo != null && navInfo.bannerAutoPlay == 1) ? 1 : 0;
        return common;
    }

    /**
     * A new card of the showType's item class; null when the type has none.
     */
    public static BaseLinearLayout createItem(Context context, int showType) {
        Class<? extends BaseLinearLayout> itemClass = itemTypes.get(showType);
        if (itemClass == null) {
            return null;
        }
        try {
            Constructor<? extends BaseLinearLayout> constructor = itemClass.getConstructor(Context.class);
            return constructor.newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create card " + itemClass.getName(), e);
        }
    }

    /**
     * Hands item its data: bean is shown at list position dataIndex, its block (navInfo,
     * articles) gives the context.
     */
    public static BaseLinearLayout bindItem(BaseLinearLayout item, NewsListBean bean, ChildListBean block, int dataIndex) {
        item.lichiShowTypeCommonBean = getCommonBean(bean, block == null ? null : block.navInfo);
        if (block != null) {
            item.setNavInfo(block.navInfo);
            item.setArticles(block.articles);
            item.setDataSize(block.articles == null ? 0 : block.articles.size());
        }
        item.setDataIndex(dataIndex);
        if (MyApplication.width > 0) {
            item.setWidth(MyApplication.width);
        }
        item.setData(bean);
        item.setData(bean, 0);
        return item;
    }

    /**
     * The card view of list item bean at list position position; null when its showType has
     * none.
     */
    public static View createView(Context context, NewsListBean bean, int position) {
        if (bean.showType == SHOW_TYPE_CHANGE_DATA) {
            return createChangeDataBlock(context, toChildList(bean), position);
        }
        if (bean.showType == SHOW_TYPE_LIVE_FORETELL) {
            return createForetellBlock(context, toChildList(bean));
        }
        BaseLinearLayout item = createItem(context, bean.showType);
        if (item == null) {
            return null;
        }
        if (blockTypes.contains(bean.showType)) {
            ChildListBean block = toChildList(bean);
            return bindItem(item, block, block, position);
        }
        return bindItem(item, bean, null, position);
    }

    /**
     * Swap-batch block: the block's articles as rows (a one-page YogaViewPager whose page shows
     * YogaViewPager.articles), and below them the LichiChangeDataItem that replaces them by the
     * node's next articles.
     */
    private static View createChangeDataBlock(final Context context, final ChildListBean block, final int position) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final YogaViewPager pager = new YogaViewPager(context);
        pager.articles = block.articles;
        pager.setAdapter(new ArticleRowsAdapter(context, pager, block, position));
        layout.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowsHeight(context, pager.articles)));
        LichiChangeDataItem changeDataItem = new LichiChangeDataItem(context);
        bindItem(changeDataItem, block, block, position);
        changeDataItem.setYogaViewPager(pager);
        layout.addView(changeDataItem, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * Live-preview block: the block's articles as stacked cards (3 visible) that page round.
     */
    private static View createForetellBlock(Context context, ChildListBean block) {
        ViewPager pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        WosuForetellOverlayAdapter adapter = new WosuForetellOverlayAdapter(context);
        adapter.setImgUrlsAndBindViewPager(pager, block.articles, 3);
        pager.setAdapter(adapter);
        int height = context.getResources().getDimensionPixelSize(
                context.getResources().getIdentifier("lichi_foretell_height", "dimen", context.getPackageName()));
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        pager.setOnTouchListener(new YogaViewTouchListener());
        return pager;
    }

    private static int rowsHeight(Context context, List<NewsListBean> articles) {
        int rowHeight = context.getResources().getDimensionPixelSize(
                context.getResources().getIdentifier("lichi_news_row_height", "dimen", context.getPackageName()));
        return rowHeight * Math.max(1, articles == null ? 0 : articles.size());
    }

    /**
     * The one page of a swap-batch block: a LichiRightImageNewsItem row per article of
     * pager.articles, rebuilt on every notifyDataSetChanged.
     */
    private static class ArticleRowsAdapter extends PagerAdapter {
        private final Context context;
        private final YogaViewPager pager;
        private final ChildListBean block;
        private final int position;

        ArticleRowsAdapter(Context context, YogaViewPager pager, ChildListBean block, int position) {
            this.context = context;
            this.pager = pager;
            this.block = block;
            this.position = position;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int page) {
            LinearLayout rows = new LinearLayout(context);
            rows.setOrientation(LinearLayout.VERTICAL);
            List<NewsListBean> articles = pager.articles == null ? new ArrayList<NewsListBean>() : pager.articles;
            for (int i = 0; i < articles.size(); i++) {
                BaseLinearLayout row = createItem(context, SHOW_TYPE_RIGHT_IMAGE);
                bindItem(row, articles.get(i), block, position);
                rows.addView(row);
            }
            container.addView(rows);
            ViewGroup.LayoutParams params = pager.getLayoutParams();
            if (params != null && params.height != rowsHeight(context, articles)) {
                params.height = rowsHeight(context, articles);
                pager.setLayoutParams(params);
            }
            return rows;
        }

        @Override
        public void destroyItem(ViewGroup container, int page, Object object) {
            container.removeView((View) object);
        }
    }
}
