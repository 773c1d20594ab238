/*
 * Adapter that shows one row per topic tag. Each row has a tag view styled from the post type and
 * a name taken from the title. setTags keeps the caller's list by reference and redraws
 * everything, and a null list shows no rows.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.DictionaryValues;
import com.android.jsbcmasterapp.model.BaseBean;

import java.util.List;

public class LiveTopicTagsAdapter extends BaseViewHolderAdapter {


    /**
     * Public and held by reference, so a caller that changes it directly must notify the adapter
     * itself.
     */
    public List<VojsLJBean> tags;

    public LiveTopicTagsAdapter(Context context) {
        super(context);
    }

    public void setTags(List<VojsLJBean> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout and, in the holder, the view ids are looked up by name at runtime through
        // Res, so a renamed resource fails only at runtime.
        return new LiveTopicTagsViewHolder(context, View.inflate(context, Res.getLayoutID("livetopictags_item"), null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        viewHolder.refreshUi(position, tags.get(position));
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    class LiveTopicTagsViewHolder extends BaseViewHolder {

        TextView ctv_topic_of_conversation_tag;
        TextView ctv_topic_of_conversation_tag_name;

        public LiveTopicTagsViewHolder(Context context, View itemView) {
            super(context, itemView);
            ctv_topic_of_conversation_tag = getView(itemView, Res.getWidgetID("ctv_topic_of_conversation_tag"));
            ctv_topic_of_conversation_tag_name = getView(itemView, Res.getWidgetID("ctv_topic_of_conversation_tag_name"));
        }

        @Override
        public void refreshUi(int position, BaseBean data) {
            VojsLJBean item = (VojsLJBean) data;
            // DictionaryValues.initPostType is given the context, the post type and the tag view,
            // and sets up that view for the type.
            DictionaryValues.initPostType(context, item.postType, ctv_topic_of_conversation_tag);
            ctv_topic_of_conversation_tag_name.setText(item.title);
        }
    }
}
