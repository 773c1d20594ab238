/*
 * Builds the rows of a search result list that mixes videos, audio, interactions, articles,
 * activities and a load-more row. Each bean's articleType serves directly as the view type, and
 * onCreateViewHolder maps it to a holder class and layout. Every new holder gets the current key
 * and list reference at creation time. For that reason, key should be set before rows are created,
 * and a later setData does not reach holders built earlier. The load-more row forwards its
 * callback to the listener registered through SearchLoadMore.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.base.VojsBaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsHotActivityHolder;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsLoadMoreHolder;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsSearchRadioInteractionAdapterViewHolder;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsSingleAudioHolder;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsVideoHolder;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsVideoLiveAlbumHolder;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.lang.reflect.Constructor;
import java.util.List;

public class VojsSearchResultItemAdapter extends BaseViewHolderAdapter {
    /**
     * Null until setData is called; getItemCount then returns 0, so no bind reads it.
     */
    List<NewsListBean> list;
    public VojsSearchResultItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VojsBaseViewHolder holder=null;
        // A viewType not listed here falls back to the article holder in the default case.
        switch (viewType){
            case ArticleType.Video://视频
                holder=new VojsVideoHolder(context, View.inflate(context,R.layout.vojs_video_item,null));
                break;
            case ArticleType.Audio://音频
                holder=new VojsSingleAudioHolder(context, View.inflate(context,R.layout.vojs_single_audio_item,null));
                break;
            case 81://互动
                holder = new VojsSearchRadioInteractionAdapterViewHolder(context, LayoutInflater.from(context).inflate( Res.getLayoutID("vojs_search_result_audio_interaction_item"), null));
                break;
            case 60://文章
                holder=new VojsNormalImageHolder(context, View.inflate(context,Res.getLayoutID("item_normal_leftpic"),null));
                break;
            // Types 10 and 2500 share one holder, which is created by reflection from a class name
            // and a layout name.
            case 10:
            case 2500:
                holder = initLichiViewHolder(context, "LichiLeftImageRightTextViewHolder", "lichi_show_type_news_item");
                break;
            case 220://  视频 直播 专辑
                holder = new VojsVideoLiveAlbumHolder(context, View.inflate(context, R.layout.vojs_video_live_album_item,null));
                break;
            case 20:
            case 3080:
                holder = new VojsHotActivityHolder(context, View.inflate(context, R.layout.vojs_home_hot_activity_item,null));
                break;
            // The load-more row reads loadMoreListener when it fires, not at creation, so a
            // listener registered after the row exists is still called.
            case -2:
                holder=new VojsLoadMoreHolder(context, View.inflate(context,R.layout.vojs_load_more,null),new VojsLoadMoreHolder.LoadMoreListener() {
                    @Override
                    public void loadmore() {
                        if(loadMoreListener!=null){
                            loadMoreListener.loadmore();
                        }
                    }
                });
                break;
            default:
                holder=new VojsNormalImageHolder(context, View.inflate(context,Res.getLayoutID("item_normal_leftpic"),null));
                break;
        }
        // The holder keeps the list reference it gets here. If setData later passes a different
        // list, holders created before that still point to the old one.
        holder.keyword=key;
        holder.listaudiolive=list;
        return holder;
    }

    /**
     * Takes a bare class name (one with no dot) and prefixes it with the lichi view holder
     * package. For example, "LichiLeftImageRightTextViewHolder" becomes a full name in that
     * package. The class must have a public (Context, View) constructor. Any reflection or
     * inflation exception is printed and null is returned.
     */
    public static VojsBaseViewHolder initLichiViewHolder(Context context, String className, String layout) {
        try {
            int intClassName = className.indexOf(".");
            if (intClassName == -1) {
                className = "com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder." + className;
            }
            Class aClass = Class.forName(className);
            Constructor constructor = aClass.getConstructor(new Class[]{Context.class, View.class});
            return (VojsBaseViewHolder) constructor.newInstance(context, View.inflate(context, Res.getLayoutID(layout), null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binds the bean at the same index that getItemViewType used to pick this holder.
        holder.refreshUi(position,list.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // articleType is used directly as the view type; values not among the cases in
        // onCreateViewHolder use its default holder.
        return list.get(position).articleType;
    }

    @Override
    public int getItemCount() {
        return list == null? 0 :list.size();
    }
    public String key;
    /**
     * Stores the caller's list reference without copying it and redraws every row. Later changes
     * to that list show only after another notify call.
     */
    public void setData(List<NewsListBean> list){
        this.list=list;
        notifyDataSetChanged();
    }
    /**
     * Registers the callback run by the load-more row; passing null stops forwarding.
     */
    public void SearchLoadMore(SearchLoadMoreListener loadMoreListener){
        this.loadMoreListener=loadMoreListener;
    }
    public SearchLoadMoreListener loadMoreListener;
    public interface SearchLoadMoreListener{
        void loadmore();
    }
}
