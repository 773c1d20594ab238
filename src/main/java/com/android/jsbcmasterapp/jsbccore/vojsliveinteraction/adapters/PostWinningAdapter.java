/*
 * Shows either prize-winner rows or official lucky-audience rows, chosen by showWinning when
 * holders are created. Rows are capped at 4 unless setShowAll(true) is called. The click listener
 * and the flags are copied into each holder at creation; only showLocation is pushed again on each
 * bind.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes.PostOfficialLuckyAudienceHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes.PostWinningHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;

import java.util.List;

public class PostWinningAdapter extends BaseViewHolderAdapter
{

    public boolean showLocation = false; // 是否显示获奖地区 true:显示地区 false:不显示地区
    public OnUserItemClickListener onUserItemClickListener; // 点击事件
    public boolean showWinning = true; //true:中奖用户
    private boolean isShowAll;

    public boolean fromComment = false; //来自于评论时的加载

    private List<VojsLJBean> winnings;

    public PostWinningAdapter(Context context){
        super(context);
    }

    public void setWinnings(List<VojsLJBean> winnings) {
        this.winnings = winnings;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // showWinning, the listener and fromComment are read only here, so changing them after
        // holders exist does not reach those holders.
        if (showWinning){
            PostWinningHolder holder = new PostWinningHolder(context,LayoutInflater.from(context).inflate(Res.getLayoutID("item_post_winning_prize"),null));
            holder.itemClickListener = onUserItemClickListener;
            holder.showLocation = showLocation;
            return holder;
        }else{
            PostOfficialLuckyAudienceHolder officialLuckyAudienceHolder = new PostOfficialLuckyAudienceHolder(context,LayoutInflater.from(context).inflate(Res.getLayoutID("item_postofficial_reply"),null));
            officialLuckyAudienceHolder.itemClickListener = onUserItemClickListener;
            officialLuckyAudienceHolder.fromComment = fromComment;
            return officialLuckyAudienceHolder;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i)
    {
        if (baseViewHolder instanceof PostWinningHolder){
            ((PostWinningHolder) baseViewHolder).showLocation = showLocation;
        }
        baseViewHolder.refreshUi(i,winnings.get(i));
    }

    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        if (winnings == null){
            return 0;
        }else {
            // For example, 7 winners with isShowAll false gives 4 rows, 3 winners gives 3, and
            // isShowAll true with 7 gives 7.
            return isShowAll ? winnings.size() : (winnings.size() > 4 ? 4 : winnings.size());
        }
    }

    public interface OnUserItemClickListener{
        void onItem(VojsLJBean ljBean,int type);
    }
}
