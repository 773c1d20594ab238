/*
 * Feeds a list of moment replies to the list view: setReplys stores the list and triggers a
 * refresh, onCreateViewHolder inflates one reply row, and onBindViewHolder hands the item at that
 * position to the holder's refreshUi.
 */
package com.android.jsbcmasterapp.jsbccore.vojsanchor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;

import java.util.List;

public class HostCommentReplyAdapter extends BaseViewHolderAdapter {
    private List<HostMomentReplyBean> replys;

    public HostCommentReplyAdapter(Context context) {
        super(context);
    }

    public void setReplys(List<HostMomentReplyBean> replys) {
        // The list is kept by reference, so later edits to it are not shown until another refresh
        // is requested.
        this.replys = replys;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewNewsPostReply= View.inflate(context, Res.getLayoutID("item_postofficial_reply"),null);
        return new HostCommentReplyViewHolder(context,viewNewsPostReply);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        viewHolder.refreshUi(position,replys.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound before setReplys supplies data.
        return replys == null ? 0 : replys.size();
    }
}
