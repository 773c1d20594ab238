/*
 * Empty-state panel built from layout_jsbc_no_data, with an image, a prompt line and a retry
 * button. Callers configure it through chained setters, then show it with setShowState, showNoNet
 * or showNoData. Each show method swaps the image and text and decides whether the retry button is
 * visible. The retry button forwards taps to the registered OnReTryListener.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.view.baseview.CTextView;

import java.util.Random;

import ren.solid.library.utils.ViewUtils;

/**
 * 空数据view
 */

public class JSBCNodataView extends VOJSBCBaseView {

    private ItemGifColorFilterImageView imageView;
    private CTextView textView;
    private int imageIndex = 0;
    private String[] noDataImages;
    private String[] noDataPrompt;
    public OnReTryListener reTryListener;
    public String emptyPostComment;
    /**
     * Zero means no custom image, and setNewImage then falls back to ic_vojs_no_data.
     */
    public int emptyRes;
    private boolean isShowReTry;
    private View retry_btn;

    public JSBCNodataView(Context context) {
        super(context);
    }

    public JSBCNodataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JSBCNodataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 动态设置空view图片
     */
    public JSBCNodataView setEmptyRes(int emptyRes, String emptyPostComment) {
        // Redraws at once through setNewImage, so initViews must already have found the child
        // views.
        this.emptyRes = emptyRes;
        this.emptyPostComment = emptyPostComment;
        setNewImage();
        return this;
    }

    /**
     * 是否显示重新加载按钮
     */
    public JSBCNodataView setShowReTry(boolean isShowReTry) {
        // Only stored; it takes effect at the next setNewImage, which runs from setEmptyRes or
        // setShowState(true).
        this.isShowReTry = isShowReTry;
        return this;
    }

    /**
     * 设置无网络
     */
    public JSBCNodataView setNoNet() {
        // Sets the no-network image, text and retry flag without redrawing; they appear on the
        // next setShowState(true).
        this.emptyRes = Res.getMipMapID("ic_vojs_no_net");
        emptyPostComment = Res.getString("please_check_network");
        this.isShowReTry = true;
        return this;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        super.initViews();
        imageView = getViewById("cfiv_no_data");
        textView = getViewById("tv_no_data");
        retry_btn = getViewById("retry_btn");
        noDataImages = new String[]{"ic_bci_no_data_1", "ic_bci_no_data_5", "ic_bci_no_data_4", "ic_bci_no_data_3", "ic_bci_no_data_2"};
        noDataPrompt = new String[]{"大蓝鲸等待投喂中", "输入你此刻的想法", "沙发被你发现了", "哎呀，你是第一个发现我的", "表演即刻开始"};
        setNewImage();
        retry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, the button does nothing.
                if (reTryListener != null)
                    reTryListener.onReTry();
            }
        });
    }

    /**
     * 设置new的空view图片
     */
    private void setNewImage() {
        Random rand = new Random();
        imageIndex = rand.nextInt(noDataImages.length);
        imageView.setImageResource(emptyRes == 0 ? Res.getMipMapID("ic_vojs_no_data") : emptyRes);
        // Only a null comment falls back to the default text.
        textView.setText(emptyPostComment == null ? "暂无相关数据" : emptyPostComment);
        // The retry button shows only when isShowReTry is set and NetTools reports no network, so
        // with a connection it stays hidden even after setNoNet.
        retry_btn.setVisibility((!NetTools.getInstance().hasNet(getContext()) && isShowReTry) ? VISIBLE : GONE);
    }

    /**
     * 无网络布局
     */
    public void showNoNet(boolean show) {
        // Unlike setNewImage, this always shows the retry button, whatever isShowReTry and the
        // network state, and it resets the image to wrap its content.
        if (show) {
            setVisibility(VISIBLE);
            imageView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            imageView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            imageView.setImageResource(Res.getMipMapID("ic_vojs_no_net"));
            textView.setText(Res.getString("please_check_network"));
            retry_btn.setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 无关注内容布局
     */
    public void showNoData(boolean show) {
        // Fixed no-follow state with its own image and text and never a retry button.
        if (show) {
            setVisibility(VISIBLE);
            imageView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            imageView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            imageView.setImageResource(Res.getMipMapID("ic_vojs_no_focus"));
            textView.setText("暂无关注内容");
            retry_btn.setVisibility(GONE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 设置隐藏显示
     */

    public void setShowState(boolean show) {
        if (show) {
            setVisibility(VISIBLE);
            // Reapplies emptyRes, emptyPostComment and the retry rule, so settings made while the
            // view was hidden show up now.
            setNewImage();
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 设置图片距离顶部
     */
    public void setTopMargin(int topMargin) {
        // The cast requires the image's parent to be a LinearLayout. The argument is in dp, so 20
        // becomes 40 px at density 2.0.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        lp.topMargin = ViewUtils.dp2px(getContext(), topMargin);
        imageView.setLayoutParams(lp);
    }

    @Override
    public String getLayoutId() {
        return "layout_jsbc_no_data";
    }

    public JSBCNodataView setReTryListener(OnReTryListener reTryListener) {
        this.reTryListener = reTryListener;
        return this;
    }


    public interface OnReTryListener {
        void onReTry();
    }
}
