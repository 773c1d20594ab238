/*
 * Shows one text vote option, either as a tappable option before voting or as a result bar after
 * it. When hasPick is true, the row shows the name, the count followed by "人" (people), a bar
 * whose width grows with this option's share of totalNumber, and a pick icon on the chosen option.
 * Otherwise a styled option text passes taps to voteItemSelected. Callers set hasPick, totalNumber
 * and voteItemSelected before binding.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.PostVoteAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsVoteOptions;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.baseview.CTextView;

import ren.solid.library.utils.ViewUtils;

public class PostVoteTextHolder extends BaseViewHolder {

    public PostVoteAdapter.OnVoteItemSelected voteItemSelected;
    public boolean hasPick = false;
    /**
     * The total vote count used as the divisor. It defaults to 1, and a value of 0 keeps every bar
     * at baseWidth.
     */
    public int totalNumber = 1;
    /**
     * The bar width in pixels for an option with no votes.
     */
    private int baseWidth = 100;
    private CTextView post_vote_text;
    private CTextView post_vote_name;
    private CTextView post_vote_number;
    private LinearLayout linear_post_vote_text;
    private LinearLayout linear_post_vote_result;
    private int fullWidth;

    public PostVoteTextHolder(Context context, View itemView) {
        super(context, itemView);

        linear_post_vote_text = (LinearLayout) getView(itemView, Res.getWidgetID("linear_post_vote_text"));
        linear_post_vote_result = (LinearLayout) getView(itemView, Res.getWidgetID("linear_post_vote_result"));
        post_vote_text = (CTextView) getView(itemView, Res.getWidgetID("post_vote_text"));
        post_vote_name = (CTextView) getView(itemView, Res.getWidgetID("post_vote_name"));
        post_vote_number = (CTextView) getView(itemView, Res.getWidgetID("post_vote_number"));
        // The bar width in pixels at a 100% share: the screen width minus 60dp.
        fullWidth = MyApplication.width - ViewUtils.dp2px(context, 60);
        // The unvoted option text spans fullWidth plus 28dp.
        linear_post_vote_text.getLayoutParams().width = fullWidth + ViewUtils.dp2px(context, 28);
    }

    @Override
    public void refreshUi(final int position, BaseBean bean) {
        if (bean instanceof VojsVoteOptions) {
            final VojsVoteOptions vote = (VojsVoteOptions) bean;
            // Clears any pick icon left by an earlier binding of this recycled row before the
            // selected check may add it again.
            post_vote_name.setCompoundDrawables(null, null, null, null);
            if (hasPick) {
                linear_post_vote_result.setVisibility(View.VISIBLE);
                post_vote_text.setVisibility(View.GONE);
                post_vote_name.setText(vote.name);
                post_vote_number.setText(vote.voteResult + "人");

                if (vote.voteSelected) {
                    Utils.setDrawable(context, 2, post_vote_name, Res.getMipMapID("ic_bci_vote_pick"));
                }

                int width = baseWidth;
                if (totalNumber != 0 && vote.voteResult != 0) {
                    // Scales linearly from baseWidth to fullWidth. With fullWidth 1000, 30 of 120
                    // votes gives 100 + 900 * 30 / 120 = 325. The multiplication comes before the
                    // division, so integer truncation happens only once.
                    width = baseWidth + (fullWidth - baseWidth) * vote.voteResult / totalNumber;
                }
                // Keeps the bar at least 50 px per character of the count text. For example, "3人"
                // has length 2, so the width is raised to at least 100.
                if (width < post_vote_number.getText().length() * 50) {
                    width = post_vote_number.getText().length() * 50;
                }
                // The computed width is applied to post_vote_number's layout params, and that view
                // serves as the bar.
                post_vote_number.getLayoutParams().width = width;
            } else {
                post_vote_text.setText(vote.name);
                // Styles the unpicked option with a fixed text color and the un-pick background
                // drawable.
                post_vote_text.setTextColor(Color.parseColor("#f80795"));
                post_vote_text.setBackgroundResource(Res.getDrawableID("bg_post_vote_text_un_pick"));
                post_vote_text.setVisibility(View.VISIBLE);
                post_vote_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (voteItemSelected != null) {
                            voteItemSelected.onItem(vote, position);
                        }
                    }
                });
                linear_post_vote_result.setVisibility(View.GONE);
            }
        }
    }
}
