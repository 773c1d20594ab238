/*
 * Shows live-room interaction search results as VojsLJBean rows: air time with host names, FM
 * channel, programme title, topic and an optional post-type tag. setData stores the list, and key
 * is read at bind time. refreshUi fills the six text views, sending the time-and-host line, the
 * title and the topic through searchKey so they are matched against key. Tapping a row opens
 * FragmentDisplayActivity with a post-list fragment and a Bundle carrying the room's id, its title
 * and a type of 1.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojsbase.FragmentDisplayActivity;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.DictionaryValues;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.utils.KeyWordUtil;
import com.android.jsbcmasterapp.utils.Utils;

import java.util.List;

/**直播间互动适配器
 */

public class VojsSearchRecommendLiveInteractiveAdapter extends BaseViewHolderAdapter {

    /**
     * Held by reference; getItemCount treats null as empty.
     */
    public List<VojsLJBean> list;
    public  String key;

    public VojsSearchRecommendLiveInteractiveAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VojsSearchLiveInteractiveAdapterHolder(context, View.inflate(context, R.layout.vojs_search_live_interactive_item, null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return (list == null) ? 0 : list.size();
    }

    /**
     * Shows str as is when str or key is empty. Otherwise it shows the result of
     * KeyWordUtil.matcherSearchTitle called with the color #276ADF.
     */
    public void searchKey(TextView tv_view, String str, String key) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(key)) tv_view.setText(str);
        else
            tv_view.setText(KeyWordUtil.matcherSearchTitle(Color.parseColor("#276ADF"), str, key));
    }
    public void setData(List<VojsLJBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public class VojsSearchLiveInteractiveAdapterHolder extends BaseViewHolder {
        private View item;

        private TextView vojs_live_channel;
        private TextView vojs_live_fm;
        private TextView vojs_living_channel;
        private TextView vojs_type;
        private TextView vojs_host_time;
        private TextView vojs_live_title;
        public VojsSearchLiveInteractiveAdapterHolder(Context context, View item) {
            super(context, item);
            this.item = item;
            vojs_live_channel = (TextView) getView(item, R.id.vojs_live_channel);
            vojs_live_fm = (TextView) getView(item, R.id.vojs_live_fm);
            vojs_living_channel = (TextView) getView(item, R.id.vojs_living_channel);
            vojs_type = (TextView) getView(item, R.id.vojs_type);
            vojs_host_time = (TextView) getView(item, R.id.vojs_host_time);
            vojs_live_title = (TextView) getView(item, R.id.vojs_live_title);
        }

        @Override
        public void refreshUi(int position, final BaseBean base) {
            final VojsLJBean bean = (VojsLJBean) base;

            // Text fields are filled only for a non-null bean. A null bean still reaches the
            // post-type branch below, which then hides the tag.
            if (bean!=null){
                // Builds a comma-separated host list with no trailing comma. Hosts A, B and C give
                // "A,B,C", one host gives "A", and no hosts leave the string empty.
                String name_list="";
                if (bean.host!=null&&bean.host.size()>0){
                    for (int i=0;i<bean.host.size();i++){
                        if (i!=bean.host.size()-1){
                            name_list=name_list+bean.host.get(i).name+",";
                        }else {
                            name_list=name_list+bean.host.get(i).name;
                        }
                    }
                }
                // startDate is converted to a string and formatted as yyyy/MM/dd HH:mm by
                // Utils.changeTimestamp2Date, then followed by the host label and names. The key
                // can therefore match host names or the date as well as the title.
                searchKey(vojs_host_time, Utils.changeTimestamp2Date(String.valueOf(bean.startDate), "yyyy/MM/dd HH:mm") + " 主持人："+name_list,key);
                // The FM text is set only when channel data exists.
                if (bean.channelData!=null) {
                    vojs_live_fm.setText(bean.channelData.channelFm);
                }
                searchKey(vojs_living_channel, bean.title,key);
                searchKey(vojs_live_title, bean.collectTopic,key);
            }
                // The tag is shown only when the room has at least one post, and its type comes
                // from the first post. Otherwise it is hidden, which matters because recycled
                // holders keep the visibility of their previous row.
                if (bean!=null&&bean.wxLiveProgramPostList!=null&&bean.wxLiveProgramPostList.size()>0) {
                vojs_type.setVisibility(View.VISIBLE);
                DictionaryValues.initPostType(context,bean.wxLiveProgramPostList.get(0).postType,vojs_type,false);
            }else {
                vojs_type.setVisibility(View.GONE);
            }

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // id is passed as a string built by concatenation; type is the int 1. The
                    // target fragment is given by its fully qualified class name as a string.
                    Bundle bundle=new Bundle();
                    bundle.putString("id",bean.id+"");
                    bundle.putString("title",bean.title);
                    bundle.putInt("type",1);
                    FragmentDisplayActivity.start(context,"com.vojs.broadcast.interaction.fragments.PostListOfProgramFragment",bundle,true);
                }
            });
        }


    }

}
