/*
 * Lists vote options, either as text rows or as image rows, picked by voteType when holders are
 * created. Any voteType other than 0 or 1 yields an EmptyHolder. Because voteType is read only at
 * creation, holders made earlier keep their kind. totalNumber, hasPicked and itemSelected are
 * copied into each holder on every bind, so changing them and calling setVotes refreshes the rows
 * with the new values.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes.EmptyHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes.PostVoteImageHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes.PostVoteTextHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsVoteOptions;

import java.util.List;

public class PostVoteAdapter extends BaseViewHolderAdapter
{

    public int voteType = 0; //0:文字投票 1:图片投票
    public int totalNumber = 0;

    public boolean hasPicked = false;

    public OnVoteItemSelected itemSelected;
    private List<VojsVoteOptions> votes;

    public PostVoteAdapter(Context context) {
        super(context);
    }

    public void setVotes(List<VojsVoteOptions> votes) {
        this.votes = votes;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // The holder kind is fixed when the holder is made; a later change to voteType affects
        // only holders created after it.
        if (voteType == 0){
            return new PostVoteTextHolder(context,LayoutInflater.from(context).inflate(Res.getLayoutID("item_post_vote_text"),null));
        }else if (voteType == 1){
            return new PostVoteImageHolder(context,LayoutInflater.from(context).inflate(Res.getLayoutID("item_post_vote_image"),null));
        }else
            return new EmptyHolder(context,null);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i)
    {
        if (baseViewHolder instanceof PostVoteTextHolder){
            PostVoteTextHolder textHolder = (PostVoteTextHolder) baseViewHolder;
            // totalNumber goes only to text holders; image holders never receive it.
            textHolder.totalNumber = totalNumber;
            textHolder.hasPick = hasPicked;
            textHolder.voteItemSelected = itemSelected;
        }else if (baseViewHolder instanceof PostVoteImageHolder){
            PostVoteImageHolder imageHolder = (PostVoteImageHolder) baseViewHolder;
            imageHolder.hasPick = hasPicked;
            imageHolder.voteItemSelected = itemSelected;
        }
        // With a count above zero, votes is non-null, so get(i) runs only on a set list.
        baseViewHolder.refreshUi(i,votes.get(i));
    }

    @Override
    public int getItemCount()
    {
        return votes == null ? 0 : votes.size();
    }

    public interface OnVoteItemSelected{
        void onItem(VojsVoteOptions vote, int position);
    }
}
