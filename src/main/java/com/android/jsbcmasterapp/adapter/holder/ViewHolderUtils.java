package com.android.jsbcmasterapp.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates the list item holders. A list item's showType chooses a holder class (a BaseViewHolder
 * with a (Context, View) constructor) and the layout inflated for it:
 * <ul>
 * <li>0 text only, 11 one image on the left, 12 (and 999, a lone side-by-side item) one image on
 * the right, 80 several images (HomBiz.changeShowType);</li>
 * <li>40 / 50 big picture, 210 two news side by side, 90001 "more" row of a topic, 90002 /
 * 90003 picture groups (NewDetailRecommdAdapter.getType);</li>
 * <li>others registered with addViewHolder (e.g. the short video recommendation row).</li>
 * </ul>
 * A showType without holder, or whose layout is not in the app, gets the one-image item.
 */
public class ViewHolderUtils {

    private static final String HOLDER_PACKAGE = "com.android.jsbcmasterapp.core.holder.";

    /**
     * List type of a channel's section (a ChildListBean of NavChildBean.childList, see
     * NewsAdapter.getType): shown by SectionHolder.
     */
    public static final int SECTION_TYPE = 90004;

    private static final class HolderType {
        final String className;
        final String layoutName;

        HolderType(String className, String layoutName) {
            this.className = className;
            this.layoutName = layoutName;
        }
    }

    private static final HolderType DEFAULT_TYPE = new HolderType(HOLDER_PACKAGE + "NormalImageHolder", "item_news_rightpic");
    private static final Map<Integer, HolderType> holderTypes = new HashMap<>();

    static {
        put(0, "NormalNoImageHolder", "item_news_text");
        put(11, "NormalImageHolder", "item_news_leftpic");
        put(12, "NormalImageHolder", "item_news_rightpic");
        put(999, "NormalImageHolder", "item_news_rightpic");
        put(80, "ImagesHolder", "item_news_images");
        put(40, "ImageMiddleHolder", "item_news_bigpic");
        put(50, "ImageMiddleHolder", "item_news_bigpic");
        put(210, "TwoSideNewsHolder", "item_news_two_side");
        put(90001, "TopicNewsMoreHolder", "item_news_topic_more");
        put(90002, "ImagesHolder", "item_news_images");
        put(90003, "MixImagesHolder", "item_news_mix_images");
        put(SECTION_TYPE, "SectionHolder", "item_section");
        // inline playback: 60 video card with likes and comments, 61 video cover, 70 TV channel card
        put(60, "VideoHolder", "item_news_video");
        put(61, "VideoImageHolder", "item_news_video_image");
        put(70, "TVLiveHolder", "item_news_tv_live");
        com.android.jsbcmasterapp.lichicore.LichiFlexManager.registerHolders();
    }

    private static void put(int showType, String holderSimpleName, String layoutName) {
        holderTypes.put(showType, new HolderType(HOLDER_PACKAGE + holderSimpleName, layoutName));
    }

    /**
     * Items of showType are shown by holderClass with layout layoutName.
     */
    public static void addViewHolder(int showType, Class<? extends BaseViewHolder> holderClass, String layoutName) {
        holderTypes.put(showType, new HolderType(holderClass.getName(), layoutName));
    }

    /**
     * Holder for list items of showType viewType, its layout inflated in parent.
     */
    public BaseViewHolder getViewHolderByViewType(Context context, ViewGroup parent, int viewType) {
        HolderType type = holderTypes.get(viewType);
        if (type == null || Res.getLayoutID(type.layoutName) == 0) {
            type = DEFAULT_TYPE;
        }
        BaseViewHolder holder = create(context, parent, type.className, type.layoutName);
        if (holder == null && type != DEFAULT_TYPE) {
            holder = create(context, parent, DEFAULT_TYPE.className, DEFAULT_TYPE.layoutName);
        }
        if (holder == null) {
            throw new IllegalStateException("no list item holder for showType " + viewType);
        }
        return holder;
    }

    /**
     * Holder com.android.jsbcmasterapp.core.holder.holderSimpleName on layout layoutName; null when
     * either does not exist.
     */
    public static BaseViewHolder initViewHolder(Context context, String holderSimpleName, String layoutName) {
        return create(context, null, HOLDER_PACKAGE + holderSimpleName, layoutName);
    }

    private static BaseViewHolder create(Context context, ViewGroup parent, String className, String layoutName) {
        int layoutId = Res.getLayoutID(layoutName);
        if (layoutId == 0) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName(className);
            Constructor<?> constructor = clazz.getConstructor(Context.class, View.class);
            View view = parent == null ? LayoutInflater.from(context).inflate(layoutId, null)
                    : LayoutInflater.from(context).inflate(layoutId, parent, false);
            return (BaseViewHolder) constructor.newInstance(context, view);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
