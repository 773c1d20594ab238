/*
 * Binds a VojsNewBroadCastLiveItemBean as a ranking section. It shows a header title that falls
 * back to 排行榜, an enter control whose text and arrow depend on showMoreText, and a vertical list
 * whose RankingBoardAdapter gives one BoardHolder to each VoJsRankingBean in vojsrankList. Each
 * board lists its articles as numbered TextViews built in code and routes itself when tapped. The
 * enter control opens CommonActivity on the live ranking fragment through
 * IntentCheckRepeatClickUtil.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.VojsBaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojshome.utils.VojsClassPathUtils;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.IntentCheckRepeatClickUtil;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsNewBroadCastLiveItemBean;
import com.android.jsbcmasterapp.jsbccore.vojsranking.VoJsRankingBean;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜 section of the live-interaction hall (row type 4): the boards of vojsrankList, each with
 * its entries numbered in rank order. A board opens through its own Route; "更多" opens the
 * interaction ranking page.
 */
public class VojsInteractionRankingViewHolder extends VojsBaseViewHolder {
    private TextView vojs_tv_title, image_enter;
    private RelativeLayout vojs_rl_enter;
    private RecyclerView vojs_hot_activity_recyclerView;
    private RankingBoardAdapter boardAdapter;
    /**
     * Set by the creator: true shows the 更多 text with the anchor arrow, and false shows only the
     * grey arrow.
     */
    private boolean showMoreText;
    private int start;

    public VojsInteractionRankingViewHolder(final Context context, View itemView, boolean showMoreText, int start) {
        super(context, itemView);
        this.item = itemView;
        this.showMoreText = showMoreText;
        this.start = start;
        vojs_tv_title = getView(itemView, R.id.vojs_tv_title);
        image_enter = getView(itemView, R.id.image_enter);
        vojs_rl_enter = getView(itemView, R.id.vojs_rl_enter);
        vojs_hot_activity_recyclerView = getView(itemView, R.id.vojs_hot_activity_recyclerView);
        ViewTool.setListviewStyleVertical(context, vojs_hot_activity_recyclerView);
        vojs_hot_activity_recyclerView.setNestedScrollingEnabled(false);
        // One board adapter lasts for the holder's whole life. refreshUi only swaps its data and
        // never creates a new adapter.
        boardAdapter = new RankingBoardAdapter();
        vojs_hot_activity_recyclerView.setAdapter(boardAdapter);
        // The listener is set once here and not on each bind, because its target does not depend
        // on the bound bean.
        image_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentCheckRepeatClickUtil.startActivity(context, new Intent(context, CommonActivity.class)
                        .putExtra("fragment_path", VojsClassPathUtils.VOJS_LIVE_RANKING_FRAGMENT));
            }
        });
    }

    @Override
    public void refreshUi(int position, BaseBean data) {
        super.refreshUi(position, data);
        VojsNewBroadCastLiveItemBean bean = (VojsNewBroadCastLiveItemBean) data;
        vojs_tv_title.setText(bean.title == null || bean.title.isEmpty() ? "排行榜" : bean.title);
        // When showMoreText is false the text is cleared to null, so only the drawable set on the
        // next line is shown.
        image_enter.setText(showMoreText ? "更多" : null);
        Utils.setDrawable(context, 2, image_enter, Res.getMipMapID(showMoreText ? "enter_anchor_arrow" : "vojs_arrow_grey"));
        // vojs_view_bg comes from the base holder and may be missing from the layout. When it is
        // present, its width is set to what Utils.getSize returns for the title view.
        if (vojs_view_bg != null) {
            ViewGroup.LayoutParams lp = vojs_view_bg.getLayoutParams();
            lp.width = Utils.getSize(vojs_tv_title, 0);
            vojs_view_bg.setLayoutParams(lp);
        }
        // A null vojsrankList clears the boards, because setBoards adds nothing for null.
        boardAdapter.setBoards(bean.vojsrankList);
    }

    private class RankingBoardAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        /**
         * The adapter keeps its own copy of the boards. Later changes to the bean's list do not
         * reach it until the next refreshUi.
         */
        private final List<VoJsRankingBean> boards = new ArrayList<>();

        void setBoards(List<VoJsRankingBean> list) {
            boards.clear();
            if (list != null) {
                boards.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BoardHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_interaction_ranking_item"), parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            holder.refreshUi(position, boards.get(position));
        }

        @Override
        public int getItemCount() {
            return boards.size();
        }
    }

    /**
     * The class is static, so it uses the context passed to its constructor and not the outer
     * holder's.
     */
    private static class BoardHolder extends BaseViewHolder {
        private final TextView vojs_ranking_name;
        private final LinearLayout vojs_ranking_entries;

        BoardHolder(Context context, View itemView) {
            super(context, itemView);
            this.item = itemView;
            vojs_ranking_name = getView(itemView, Res.getWidgetID("vojs_ranking_name"));
            vojs_ranking_entries = getView(itemView, Res.getWidgetID("vojs_ranking_entries"));
        }

        @Override
        public void refreshUi(int position, BaseBean data) {
            final VoJsRankingBean board = (VoJsRankingBean) data;
            vojs_ranking_name.setText(board.title);
            // Rows are rebuilt on every bind. Removing the old rows first stops a recycled holder
            // from stacking entries from the board it showed before.
            vojs_ranking_entries.removeAllViews();
            if (board.articles != null) {
                for (int i = 0; i < board.articles.size(); i++) {
                    NewsListBean entry = board.articles.get(i);
                    TextView row = new TextView(context);
                    // Ranks follow list order starting at 1: the third article shows as "3  "
                    // followed by its title, and a null title leaves only the number.
                    row.setText((i + 1) + "  " + (entry.title == null ? "" : entry.title));
                    row.setPadding(0, Utils.dip2px(context, 4), 0, 0);
                    vojs_ranking_entries.addView(row);
                }
            }
            // A new listener on each bind captures the current board, so a recycled holder routes
            // the board it now shows.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    board.Route(context, board);
                }
            });
        }
    }
}
