/*
 * Lists the selectable views of a live stream as thumbnail cards and marks the chosen one with a
 * border and a Lottie indicator. selectedPosition and playStauts are shared by every card. A click
 * reports the flow to ChangePerspectiveListener, then moves the selection, restarts the
 * indicator's first phase and rebinds all cards. The host can set playStauts and rebind to switch
 * the indicator phase.
 */
package com.android.jsbcmasterapp.livehddetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.livevideo.FlowInfoBean;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;

import java.util.List;

public class PerspectiveAdapter extends BaseViewHolderAdapter {
    List<FlowInfoBean> list;
    public int selectedPosition = 0;//默认0位置
    public ChangePerspectiveListener changePerspectiveListener;
    public boolean isInDialog;
    /**
     * A value of 0 plays frames 0–108 and 1 plays frames 108–148. Any other value shows frame 0
     * with the animation stopped. Only the selected card reads it.
     */
    public int playStauts;//播放状态

    public PerspectiveAdapter(Context context, List<FlowInfoBean> list) {
        super(context);
        this.list = list;
    }

    /**
     * Without a listener, clicks change nothing, not even the selection.
     */
    public void chooseListener(ChangePerspectiveListener changePerspectiveListener) {
        this.changePerspectiveListener = changePerspectiveListener;
    }

    public void setList(List<FlowInfoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PerspectiveHolder(context, View.inflate(context, Res.getLayoutID("item_perspective"), null), this);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        FlowInfoBean bean = list.get(position);
        holder.onUpdateUi(position, bean);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class PerspectiveHolder extends BaseViewHolder {

        private View img_item;
        private ItemColorFilterImageView iv_rec;
        private TextView tv_name;
        private View playing_layout;
        private LottieAnimationView image_choose;

        public PerspectiveHolder(Context context, View itemView, PerspectiveAdapter sportLiveAdspterone) {
            super(context, itemView);
            img_item = getView(itemView, Res.getWidgetID("img_item"));
            iv_rec = getView(itemView, Res.getWidgetID("iv_rec"));
            iv_rec.setCornerRadius(Utils.dip2px(context, 4));
            tv_name = getView(itemView, Res.getWidgetID("tv_name"));
            image_choose = getView(itemView, Res.getWidgetID("image_choose"));
            playing_layout = getView(itemView, Res.getWidgetID("playing_layout"));
            // isInDialog is read when the holder is built, so changing it later only affects new
            // holders. In a dialog the card is 110×65dp. Otherwise it is a third of (screen width
            // − 40dp) in the same 110:65 shape; for example, 1080px wide at density 3 gives 960/3
            // = 320px by 189px.
            img_item.getLayoutParams().width = isInDialog ? Utils.dip2px(context, 110) : (MyApplication.width - Utils.dip2px(context, 40)) / 3;
            img_item.getLayoutParams().height = isInDialog ? Utils.dip2px(context, 65) : img_item.getLayoutParams().width * 65 / 110;

        }

        @Override
        public void refreshUi(final int position, BaseBean baseBean) {
            FlowInfoBean bean = (FlowInfoBean) baseBean;
            NewsHolderUtil.showCircleImage(context, iv_rec, bean.liveImgHref, Utils.dip2px(context, 4), Res.getMipMapID("img_default"));
            tv_name.setText(bean.title);
            // The listener is told first, while the old selection is still set. The selection and
            // phase change after it returns.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (changePerspectiveListener != null) {
                        changePerspectiveListener.changePerspective(bean, position);
                        selectedPosition = position;
                        playStauts = 0;
                        notifyDataSetChanged();
                    }
                }
            });
            // Cards that are not selected reset to frame 0 and cancel, so a recycled card never
            // keeps the indicator running.
            if (position == selectedPosition) {
                img_item.setBackgroundResource(Res.getDrawableID("livevideo_selected_around"));
                playing_layout.setVisibility(View.VISIBLE);
                if (playStauts == 0) {
                    image_choose.setMinAndMaxFrame(0, 108);
                    image_choose.playAnimation();
                } else if (1 == playStauts){
                    image_choose.setMinAndMaxFrame(108,148);
                    image_choose.playAnimation();
                }else {
                    image_choose.setMinAndMaxFrame(0,0);
                    image_choose.cancelAnimation();
                }
            } else {
                img_item.setBackgroundResource(Res.getDrawableID("livevideo_unselected_around"));
                playing_layout.setVisibility(View.GONE);
                image_choose.setMinAndMaxFrame(0,0);
                image_choose.cancelAnimation();
            }
        }
    }

    public interface ChangePerspectiveListener {
        void changePerspective(FlowInfoBean bean, int position);
    }
}
