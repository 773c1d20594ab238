/*
 * Shows one image vote option in one of two states chosen by the public hasPick flag. Before
 * voting, the button reads "投票" (vote) and reports taps to voteItemSelected. After voting, the
 * button shows the option's count followed by "票" (votes), and the result mark appears only on the
 * chosen option. Callers set hasPick and voteItemSelected, and refreshUi reads them on each bind.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes;

import android.content.Context;
import android.view.View;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.PostVoteAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsVoteOptions;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.view.baseview.CImageView;
import com.android.jsbcmasterapp.view.baseview.CTextView;

public class PostVoteImageHolder extends BaseViewHolder {

    public PostVoteAdapter.OnVoteItemSelected voteItemSelected;
    /**
     * True once the user has voted. The default false shows the votable state.
     */
    public boolean hasPick = false;
    private ItemGifColorFilterImageView post_vote_image;
    private CTextView post_vote_name;
    private CTextView post_vote;
    private CImageView post_vote_result;

    public PostVoteImageHolder(Context context, View itemView) {
        super(context, itemView);

        post_vote_image = (ItemGifColorFilterImageView) getView(itemView, Res.getWidgetID("post_vote_image"));
        post_vote_name = (CTextView) getView(itemView, Res.getWidgetID("post_vote_name"));
        post_vote = (CTextView) getView(itemView, Res.getWidgetID("post_vote"));
        post_vote_result = (CImageView) getView(itemView, Res.getWidgetID("post_vote_result"));
    }


    @Override
    public void refreshUi(final int position, BaseBean bean) {
        if (bean instanceof VojsVoteOptions) {
            final VojsVoteOptions vote = (VojsVoteOptions) bean;

            post_vote_name.setText(vote.name);
            NewsHolderUtil.showImage(context, post_vote_image, vote.pic, true, false);

            // Each branch sets both the result mark's visibility and the button's listener, so a
            // recycled row never keeps the other state's mark or click handler.
            if (hasPick) {
                if (vote.voteSelected) {
                    post_vote_result.setVisibility(View.VISIBLE);
                } else {
                    post_vote_result.setVisibility(View.GONE);
                }
                // Removing the listener means tapping the count after voting does nothing.
                post_vote.setOnClickListener(null);
                // For example, a voteResult of 12 shows "12票".
                post_vote.setText(String.valueOf(vote.voteResult) + "票");
            } else {
                post_vote_result.setVisibility(View.GONE);
                post_vote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (voteItemSelected != null) {
                            // Reports the bound option and its position at bind time. Nothing
                            // happens if no listener is set.
                            voteItemSelected.onItem(vote, position);
                        }
                    }
                });
                post_vote.setText("投票");

            }
        }
    }
}
