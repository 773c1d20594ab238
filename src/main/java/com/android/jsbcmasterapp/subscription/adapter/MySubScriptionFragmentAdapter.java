/*
 * Binds publishers to rows that show a title, an introduction, a photo and a subscribe button. A
 * button tap sends a subscribe or cancel request through HomBiz, chosen from the bean's
 * isSubscribe value. Only a code 200 reply flips that value, redraws the button through
 * showSubscribe and, when MySubScriptionFragment.handler exists, posts message 111 to it. A tap
 * elsewhere on the row calls bean.Route.
 */
package com.android.jsbcmasterapp.subscription.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.mediaorder.model.PubLishBean;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.subscription.MySubScriptionFragment;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of publishers (the user's subscriptions, or every publisher) with a subscribe button: a
 * tap on an unsubscribed publisher (isSubscribe 0) subscribes, otherwise it cancels; the row
 * changes on response code 200 and MySubScriptionFragment is told to reload (message 111). A tap
 * on the row opens the publisher's page (PubLishBean.Route).
 */
public class MySubScriptionFragmentAdapter extends RecyclerView.Adapter<MySubScriptionFragmentAdapter.SubHolder> {

    private final Context context;
    /**
     * Replaced as a whole by setData. The beans in it are changed in place when a subscribe
     * request succeeds.
     */
    public List<PubLishBean> list = new ArrayList<>();

    public MySubScriptionFragmentAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PubLishBean> list) {
        // A null list becomes an empty one, so getItemCount never sees null.
        this.list = list == null ? new ArrayList<PubLishBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public SubHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubHolder(LayoutInflater.from(context).inflate(Res.getLayoutID("item_my_subscription"), parent, false));
    }

    @Override
    public void onBindViewHolder(final SubHolder holder, int position) {
        final PubLishBean bean = list.get(position);
        holder.tv_sub_title.setText(bean.title);
        holder.tv_sub_intro.setText(bean.introduction);
        Glide.with(context).load(bean.photo).into(holder.iv_sub_photo);
        // Drawn on every bind, so a recycled row never keeps the previous bean's button state.
        showSubscribe(holder.tv_sub_subscribe, bean);
        holder.tv_sub_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both the subscribe and the cancel request. Any code other
                // than 200 leaves the row unchanged and shows nothing to the user.
                OnHttpRequestListener<BaseBean> listener = new OnHttpRequestListener<BaseBean>() {
                    @Override
                    public void onResult(int code, String msg, BaseBean data) {
                        if (code == 200) {
                            // For example, 0 becomes 1 after a subscribe succeeds and 1 becomes 0
                            // after a cancel. Any value other than 0 becomes 0.
                            bean.isSubscribe = bean.isSubscribe == 0 ? 1 : 0;
                            showSubscribe(holder.tv_sub_subscribe, bean);
                            // The handler is null when the fragment is not alive. In that case the
                            // change is only shown in this row.
                            if (MySubScriptionFragment.handler != null) {
                                Message message = new Message();
                                message.what = 111;
                                MySubScriptionFragment.handler.sendMessage(message);
                            }
                        }
                    }
                };
                // Only 0 counts as unsubscribed; every other value sends a cancel request.
                if (bean.isSubscribe == 0) {
                    HomBiz.getInstance().reporterCollection(context, bean.publisherId, bean.publisherType, listener);
                } else {
                    HomBiz.getInstance().reporterCancelCollection(context, bean.publisherId, bean.publisherType, listener);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.Route(context, bean);
            }
        });
    }

    /** "已订阅" filled with the theme colour, or "订阅" outlined in it. */
    private void showSubscribe(TextView tv, PubLishBean bean) {
        int color = AppSettingConfig.getsTabJSONTextColor("#F54343");
        // mutate gives this button its own drawable state, so changing the stroke and fill does
        // not repaint other buttons that share the same background resource. The cast requires the
        // button's background to be a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) tv.getBackground().mutate();
        drawable.setStroke(1, color);
        // Only the value 1 gets the filled style. 0, or any other value, gets the outline.
        if (bean.isSubscribe == 1) {
            tv.setText(Res.getString("subscription_subscribed"));
            tv.setTextColor(Color.WHITE);
            drawable.setColor(color);
        } else {
            tv.setText(Res.getString("subscription_subscribe"));
            tv.setTextColor(color);
            drawable.setColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class SubHolder extends RecyclerView.ViewHolder {
        ImageView iv_sub_photo;
        TextView tv_sub_title;
        TextView tv_sub_intro;
        TextView tv_sub_subscribe;

        SubHolder(View itemView) {
            super(itemView);
            iv_sub_photo = itemView.findViewById(Res.getWidgetID("iv_sub_photo"));
            tv_sub_title = itemView.findViewById(Res.getWidgetID("tv_sub_title"));
            tv_sub_intro = itemView.findViewById(Res.getWidgetID("tv_sub_intro"));
            tv_sub_subscribe = itemView.findViewById(Res.getWidgetID("tv_sub_subscribe"));
        }
    }
}
