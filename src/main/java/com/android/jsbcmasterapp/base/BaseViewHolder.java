/*
 * A RecyclerView holder base that wraps a caller-supplied item view in base_layout. That layout
 * adds a publisher header row above the item and a divider view after it. onUpdateUi is the
 * binding entry point: it handles the divider, fills or hides the header, then calls
 * onUpdateViews, which tags news items and hands off to the subclass's refreshUi. The subscribe
 * button in the header sends its request through HomBiz. On success it updates the bean, and it
 * redraws only if the holder still shows that bean.
 */
package com.android.jsbcmasterapp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.listener.CheckAllChooseListener;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.listener.OnViewHolderClickListener;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.view.expandablerecycler.viewholder.AbstractAdapterItem;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements AbstractAdapterItem {
    public View item;
    /**
     * Starts at -1; nothing in this class changes it.
     */
    public int playIndex = -1;
    protected Context context;
    protected LayoutInflater inflater;
    public OnViewHolderClickListener onViewHolderClickListener;
    protected View line;
    public boolean isDirectAccess = false;
    public boolean isGridView, isShowRightMore, isHaveLine;
    public String title, imageUrl;
    public double ratio;
    /**
     * Flags and values here are public for subclasses and adapters to set; this class reads only
     * isGridView and isHaveLine.
     */
    public boolean isVisible = false;// 记录是否显示在界面

    /***
     * 包装item并在其下方添加一个分割线
     *
     * @param context
     * @param item
     */
    public BaseViewHolder(Context context, View item) {
        // Inflated with a null parent; the wrapper, not item, becomes the holder's itemView.
        super(LayoutInflater.from(context).inflate(R.layout.base_layout, null));
        linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_base);
        rl_head = (RelativeLayout) itemView.findViewById(R.id.rl_head);
        iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_source = (TextView) itemView.findViewById(R.id.tv_source);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_attention = (TextView) itemView.findViewById(R.id.tv_attention);
        tv_have_attention = (TextView) itemView.findViewById(R.id.tv_have_attention);
        rl_attention = (RelativeLayout) itemView.findViewById(R.id.rl_attention);
        // A view can have only one parent; without this, addView throws IllegalStateException if
        // item is still attached elsewhere.
        if (item.getParent() != null) {
            ((ViewGroup) item.getParent()).removeView(item);
        }
        // Item first, then the divider, so the divider follows the item inside ll_base.
        linearLayout.addView(item);
        if (line == null)
            line = new View(context);
        linearLayout.addView(line);
        this.item = item;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    LinearLayout linearLayout;
    private RelativeLayout rl_head;
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_source;
    private TextView tv_time;
    private TextView tv_have_attention;
    private TextView tv_attention;
    private RelativeLayout rl_attention;
    private BaseBean headerBean;

    /**
     * Uses itemView as it is; context, inflater, the wrapper, the header views and line all stay
     * null with this constructor.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Detaches the divider but keeps the field, so later calls still set its color and visibility.
     */
    public void removeLine() {
        if (line != null) {
            linearLayout.removeView(line);
        }
    }

    /**
     * Unchecked cast: the caller's target type decides T, and a mismatch fails at the call site.
     */
    protected <T extends View> T getView(View view, int id) {
        return (T) view.findViewById(id);
    }

    /**
     * 启动页面，并使用右侧滑入动画
     *
     * @param intent
     */
    public void startActivity(Intent intent) {
        // context must be an Activity, or the cast below fails; exit animation 0 means none.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(Res.getAnimID("right_slide_in"), 0);
    }

    public BaseViewHolder setOnViewHolderClickListener(OnViewHolderClickListener onViewHolderClickListener) {
        this.onViewHolderClickListener = onViewHolderClickListener;
        return this;
    }

    /**
     * Returns the wrapped item, not the base_layout wrapper held as itemView.
     */
    @Override
    public View getLayoutResId() {
        return item;
    }

    @Override
    public void onUpdateViews(Object model, int position) {
        if (model instanceof NewsListBean) {
            NewsListBean bean = (NewsListBean) model;

            if (AppSettingConfig.DEBUGMODE && item != null) {
                TextView textView = (TextView) item.findViewById(R.id.artcle_type);
                if (textView != null) {
                    textView.setText("articleType:" + bean.articleType);
                }
            }
            if (line != null) {
                if (bean.hasMoreTopic) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setBackgroundColor(context.getResources().getColor(R.color.item_bottom_line_color_light));
                    line.setVisibility(View.VISIBLE);
                }
            }
        }

        refreshUi(position, (BaseBean) model);
    }

    @Override
    public void onBindViews(View view) {

    }

    @Override
    public void onSetViews() {

    }

    /**
     * The line must be handled before the header and the subclass run. The divider is removed when
     * isHaveLine is false; its height is set only for a non-grid holder that keeps it.
     */
    public void onUpdateUi(int position, BaseBean bean) {
        if (!isHaveLine) {
            removeLine();
        }
        if (line != null && true != isGridView && isHaveLine) {
            NewsHolderUtil.setDividerHeight(context, line);
        }
        setReportHeader(position, bean);
        onUpdateViews(bean, position);
    }

    /**
     * headerBean records which bean is bound, so request callbacks started for an earlier bean do
     * not redraw a recycled holder.
     */
    private void setReportHeader(final int position, BaseBean bean) {
        headerBean = bean;
        if (bean != null && bean instanceof NewsListBean) {
            final NewsListBean newsBean = (NewsListBean) bean;
            //发布者不为空、类型为2000或2001且不是网格布局时显示头部
            if (newsBean.publisher != null && (newsBean.publisher.publisherType == 2000 || newsBean.publisher.publisherType == 2001) && !isGridView) {
                // Reached only through the wrapping constructor; with the other one rl_head is
                // null.
                rl_head.setVisibility(View.VISIBLE);
                NewsHolderUtil.showImage(context, iv_head, newsBean.publisher.photo);
                rl_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        newsBean.redirectPublisher(context);
                    }
                });
                tv_name.setText(newsBean.publisher.title);
                if (TextUtils.isEmpty(newsBean.publisher.introduction)) {
                    tv_source.setVisibility(View.GONE);
                } else {
                    tv_source.setVisibility(View.VISIBLE);
                    tv_source.setText(newsBean.publisher.introduction);
                }
                NewsHolderUtil.showPublishTime(tv_time, newsBean);
                // isSubscribe 1 shows the filled "have" label; any other value shows the outlined
                // button.
                if (newsBean.publisher.isSubscribe == 1) {
                    tv_have_attention.setVisibility(View.VISIBLE);
                    tv_attention.setVisibility(View.GONE);
                    setHaveAttention(tv_have_attention);
                } else {
                    tv_have_attention.setVisibility(View.GONE);
                    tv_attention.setVisibility(View.VISIBLE);
                    tv_attention.setTextColor(AppSettingConfig.getsTabJSONTextColor("#F54343"));
                    // The background must be a GradientDrawable; its fill is set to white and its
                    // 1px stroke to the color AppSettingConfig.getsTabJSONTextColor gives for
                    // "#F54343".
                    GradientDrawable gradientDrawable = (GradientDrawable) tv_attention.getBackground();
                    gradientDrawable.setColor(Color.WHITE);
                    gradientDrawable.setStroke(1, AppSettingConfig.getsTabJSONTextColor("#F54343"));
                }
                // Type 2000 gets the first label pair, and type 2001 gets the second.
                if (newsBean.publisher.publisherType == 2000) {
                    tv_attention.setText("订阅");
                    tv_have_attention.setText("已订阅");
                } else {
                    tv_attention.setText("关注");
                    tv_have_attention.setText("已关注");
                }
                rl_attention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 0 sends a subscribe request and any other value sends a cancel; only
                        // code 200 changes state.
                        if (newsBean.publisher.isSubscribe == 0) {
                            HomBiz.getInstance().reporterCollection(context, newsBean.publisher.publisherId,
                                    newsBean.publisher.publisherType, new OnHttpRequestListener<BaseBean>() {
                                        @Override
                                        public void onResult(int code, String responseString, BaseBean baseBean) {
                                            if (code == 200) {
                                                // The bean is updated even when the holder has moved
                                                // on, so the next bind of that bean shows the new
                                                // state.
                                                newsBean.publisher.isSubscribe = 1;
                                                if (headerBean != newsBean) return;
                                                tv_have_attention.setVisibility(View.VISIBLE);
                                                tv_attention.setVisibility(View.GONE);
                                                setHaveAttention(tv_have_attention);
                                            }
                                        }
                                    });
                        } else {
                            HomBiz.getInstance().reporterCancelCollection(context, newsBean.publisher.publisherId,
                                    newsBean.publisher.publisherType, new OnHttpRequestListener<BaseBean>() {
                                        @Override
                                        public void onResult(int code, String responseString, BaseBean baseBean) {
                                            if (code == 200) {
                                                newsBean.publisher.isSubscribe = 0;
                                                if (headerBean != newsBean) return;
                                                tv_have_attention.setVisibility(View.GONE);
                                                tv_attention.setVisibility(View.VISIBLE);
                                                tv_attention.setTextColor(AppSettingConfig.getsTabJSONTextColor("#F54343"));
                                                GradientDrawable gradientDrawable = (GradientDrawable) tv_attention.getBackground();
                                                gradientDrawable.setColor(Color.WHITE);
                                                gradientDrawable.setStroke(1, AppSettingConfig.getsTabJSONTextColor("#F54343"));
                                            }
                                        }
                                    });
                        }
                    }
                });
            } else {
                if (rl_head != null) {
                    rl_head.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fills the label's GradientDrawable background with the color
     * AppSettingConfig.getsTabJSONTextColor gives for "#F54343".
     */
    public void setHaveAttention(TextView tv_have_attention) {
        GradientDrawable gradientDrawable = (GradientDrawable) tv_have_attention.getBackground();
        gradientDrawable.setColor(AppSettingConfig.getsTabJSONTextColor("#F54343"));
    }

    /**
     * Called last from onUpdateViews on every bind, after the divider and header have been set.
     */
    public abstract void refreshUi(final int position, BaseBean bean);

    public CheckAllChooseListener checkAllChooseListener;

    public void setCheckAllChooseListener(CheckAllChooseListener checkAllChooseListener) {
        this.checkAllChooseListener = checkAllChooseListener;
    }
}
