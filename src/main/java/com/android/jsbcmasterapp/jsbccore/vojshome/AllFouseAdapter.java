/*
 * Binds a list of followed-content entries into RecyclerView rows, one TopicOfConversationHolder
 * per row. setData hands the adapter a list, and onBindViewHolder passes each entry to the
 * holder's refreshUi. refreshUi sizes the header from the entry's articleShowType, fills the text
 * fields and sets the row's click target. Entries with type 3 route through the bean itself, and
 * all other types open a post activity that is looked up by class name. setView is the shared
 * helper the holder calls to resize header views.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.AllFouseBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.IntentCheckRepeatClickUtil;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.LiveTopicTagsAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views.ListVolumeView;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views.LiveInteractionNineView;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views.PostVideoPlayerSkinView;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.baseview.CImageView;
import com.android.jsbcmasterapp.view.baseview.CTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AllFouseAdapter extends BaseViewHolderAdapter{
    /**
     * Starts as an empty list, but setData may replace it with null, so getItemCount checks for
     * null before reading the size.
     */
    private List<AllFouseBean> listBeans = new ArrayList<>();
    private int level;
    public AllFouseAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout is resolved by name through Res. It is inflated with a null parent, so the
        // row root gets no parent layout params from the XML.
        return new AllFouseAdapter.TopicOfConversationHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("fouse_adapter_item"), null, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        // The position indexes listBeans directly, and the cast to AllFouseBean happens inside the
        // holder.
        baseViewHolder.refreshUi(i, listBeans.get(i));
    }

    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

    /**
     * Changes the view's existing LayoutParams in place, so the view must already have params. The
     * header children of an inflated row do, because their parent assigned them.
     */
    public void setView(View view, int width, int height) {
        ViewGroup.LayoutParams marginParams = view.getLayoutParams();
        marginParams.width = width;
        marginParams.height = height;
        view.setLayoutParams(marginParams);

    }

    /**
     * Keeps the caller's list reference rather than a copy, then redraws every row.
     */
    public void setData(List<AllFouseBean> listBeans){
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }




    public class TopicOfConversationHolder extends BaseViewHolder {

        private ItemGifColorFilterImageView itemHeader;
        private CTextView ctv_program_name,ctv_broadcast_name,ctv_time,ctv_join_number,ctv_host_name,ctv_topic_action,ctv_content;
        private TextView hot_count;

        private RecyclerView linear_topic_of_conversation;
        private LinearLayout linear_body,ll_header,ll_bottom;
        private LiveTopicTagsAdapter topicTagsAdapter;
        private ItemGifColorFilterImageView video_image;
        private PostVideoPlayerSkinView post_videoview;
        private RelativeLayout relate_video;
        private LiveInteractionNineView nine_view;
        private CImageView civ_play_img,ic_bci_hot_num;
        private ListVolumeView linear_volume;
        private int level;
        private SimpleDateFormat dateFormat = new SimpleDateFormat();


        /**
         * Looks up each child view by resource name once, so refreshUi only rebinds data.
         */
        public TopicOfConversationHolder(Context context, View itemView) {
            super(context, itemView);

            ll_header = getView(itemView, Res.getWidgetID("ll_header"));
            ll_bottom = getView(itemView, Res.getWidgetID("ll_bottom"));
            ctv_topic_action = getView(itemView, Res.getWidgetID("ctv_topic_action"));
            ctv_join_number = getView(itemView, Res.getWidgetID("ctv_join_number"));
            hot_count = getView(itemView, Res.getWidgetID("hot_count"));
            ic_bci_hot_num = getView(itemView, Res.getWidgetID("ic_bci_hot_num"));
            ctv_content = getView(itemView, Res.getWidgetID("ctv_content"));
            itemHeader = getView(itemView, Res.getWidgetID("iv_interact_header"));
            ctv_program_name = getView(itemView, Res.getWidgetID("ctv_program_name"));
            ctv_broadcast_name = getView(itemView, Res.getWidgetID("ctv_broadcast_name"));
            ctv_host_name = getView(itemView, Res.getWidgetID("ctv_host_name"));
            ctv_time = getView(itemView, Res.getWidgetID("ctv_time"));
            ctv_content = getView(itemView, Res.getWidgetID("ctv_content"));
        }

        @Override
        public void refreshUi(final int position, BaseBean baseBean) {
            // Any BaseBean that is not an AllFouseBean fails here with a ClassCastException.
            final AllFouseBean allFouseBean = (AllFouseBean) baseBean;

            // Holders are recycled, so these views are reset on every bind. INVISIBLE hides the
            // counters but keeps their space, so the row layout does not shift.
            ctv_join_number.setVisibility(View.INVISIBLE);
            hot_count.setVisibility(View.INVISIBLE);
            ic_bci_hot_num.setVisibility(View.INVISIBLE);
            ctv_topic_action.setText("参与互动");

            // An empty or null allName collapses the host label entirely instead of leaving a
            // blank gap.
            if (!TextUtils.isEmpty(allFouseBean.allName)) {
                ctv_host_name.setText(allFouseBean.allName);
                ctv_host_name.setVisibility(View.VISIBLE);
            } else {
                ctv_host_name.setVisibility(View.GONE);
            }

            // Type 1 shows the avatar in the large form: a 58dp image in a 61dp header row. Every
            // other type shows a 39dp circle in a 42dp row, with the default person picture when
            // userAvatar is empty. For example, type 2 with no avatar gets person_default at 39dp.
            if (allFouseBean.articleShowType == 1) {
                NewsHolderUtil.showImage(context, itemHeader, allFouseBean.userAvatar, true, false);
                AllFouseAdapter.this.setView(ll_header, MyApplication.width, Utils.dip2px(context, 61));
                AllFouseAdapter.this.setView(itemHeader, Utils.dip2px(context, 58), Utils.dip2px(context, 58));
            } else {
                if (!TextUtils.isEmpty(allFouseBean.userAvatar))
                    NewsHolderUtil.showCircleImage(context, itemHeader, allFouseBean.userAvatar);
                else
                    itemHeader.setImageResource(R.mipmap.person_default);
                AllFouseAdapter.this.setView(ll_header, MyApplication.width, Utils.dip2px(context, 42));
                AllFouseAdapter.this.setView(itemHeader, Utils.dip2px(context, 39), Utils.dip2px(context, 39));
            }

            // Type 3 hides the action label and bottom bar, and a click hands the bean, tagged
            // with its list position, to its own Route. Other types restore both views, because a
            // recycled holder may last have shown a type 3 entry.
            if (allFouseBean.articleShowType == 3) {
                ctv_topic_action.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
                // A new listener is set on every bind, replacing the previous item's listener. It
                // captures this bind's position and bean.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        allFouseBean.setPosInList(position).Route(context, allFouseBean);
                    }
                });
            } else {
                ll_bottom.setVisibility(View.VISIBLE);
                ctv_topic_action.setVisibility(View.VISIBLE);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The target activity is resolved by name at click time. If the class
                            // cannot be found or the start fails, the catch shows a short failure
                            // toast instead of crashing.
                            Intent intent = new Intent(context, Class.forName("com.vojs.broadcast.interaction.activitys.LiveInteractionPostActivity"));
                            // The post screen receives type 1, the entry's articleGlobalId as id,
                            // and its title.
                            intent.putExtra("type",1);
                            intent.putExtra("id",allFouseBean.articleGlobalId);
                            intent.putExtra("title",allFouseBean.title);
                            IntentCheckRepeatClickUtil.startActivity(context, intent);
                        } catch (Exception e) {
                            Toast.makeText(context, "跳转失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            // publishTime is rendered with the pattern month-day hour:minute, with no year or
            // seconds.
            ctv_time.setText(Utils.changeTimestamp2Date(allFouseBean.publishTime,"MM-dd HH:mm"));
            ctv_program_name.setText(allFouseBean.title);
            ctv_broadcast_name.setText(allFouseBean.subtitle);
            ctv_content.setText(allFouseBean.content);
        }
    }
}
