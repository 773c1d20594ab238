/*
 * A bottom-sheet menu for a news detail page that offers favouriting, listening, reporting and a
 * choice of article text size, and passes each action back to the host object T. onCreate builds
 * the views first and then wires the listeners, and only after that applies the initial state,
 * because both later steps read fields that initView fills. The text size is kept in the
 * "news_content_textsize" preference as a font size and is turned into a menu index and back by
 * fixed arithmetic. Whichever option is chosen, the dialog dismisses itself.
 */
package com.android.jsbcmasterapp.newsdetail.views;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.newsdetail.R;
import com.android.jsbcmasterapp.newsdetail.listeners.IFunctionDialog;
import com.android.jsbcmasterapp.newsdetail.model.NewsDetailBean;
import com.android.jsbcmasterapp.utils.ColorFilterImageView;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.TypeUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.UpPopBottomDialog;

/**
 * T receives favNews, playNews, scollToTop and loadWebContent, so the host must implement
 * IFunctionDialog.
 */
public class FunctionDialog<T extends IFunctionDialog> extends UpPopBottomDialog {


    private final Context context;
    /**
     * Only the value 122 changes anything here: it hides the favourite option in initData.
     */
    private int type;
    /**
     * A value of 1 shows the collected icon; any other value shows the uncollected icon.
     */
    private int isfaved;
    private T activity;

    private ViewGroup textsize_layout;
    private LinearLayout ll_collection;
    private LinearLayout ll_listen;
    private LinearLayout ll_report;
    private TextView tv_close;
    private ImageView image_collection;

    /**
     * Replaced by a new instance on each report tap and kept public after routing.
     */
    public NewsListBean reportBean;
    private NewsDetailBean detailBean;//吐槽需要使用到它

    public FunctionDialog(Context context, int type, int isfaved, T activity, NewsDetailBean detailBean) {
        super(context);
        this.context = context;
        this.type = type;
        this.activity = activity;
        this.isfaved = isfaved;
        this.detailBean = detailBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.function_dialog);
        Window window = getWindow();
        // The window is anchored to the bottom, fills the screen width and takes the content
        // height, so it sits as a bottom sheet.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The order matters: initListener and initData dereference the views that initView looks
        // up, so either would throw NullPointerException if run first.
        initView();
        initListener();
        initData();
    }

    /**
     * [加载选择的类型]<br/>
     */
    private void initData() {
        ll_collection.setVisibility(122==type?View.GONE:View.VISIBLE);
        setFav();
    }

    /**
     * [初始化view]<br/>
     */
    private void initView() {
        // This container is found by name through Res rather than by an R.id constant; its
        // children from index 1 onward must all be TextViews because they are cast without a
        // check.
        textsize_layout = (ViewGroup) findViewById(Res.getWidgetID("textsize_layout"));
        ll_collection = (LinearLayout) findViewById(R.id.ll_collection);
        ll_listen = (LinearLayout) findViewById(R.id.ll_listen);
        ll_report = (LinearLayout) findViewById(R.id.ll_report);
        image_collection = (ImageView) findViewById(R.id.image_collection);
        tv_close = (TextView) findViewById(R.id.tv_close);
    }

    /**
     * [事件监听]<br/>
     */
    private void initListener() {
        ll_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is told first and the dialog closes afterwards; the listen option below
                // does the reverse.
                activity.favNews();
                dismiss();
            }
        });
        ll_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.playNews();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The report target is resolved by class at run time from type code 4001 and
                    // then created with its no-argument constructor, so that class must be a
                    // NewsListBean and must have such a constructor.
                    Class reportClz = TypeUtils.getBean(4001);
                    reportBean = (NewsListBean) reportClz.newInstance();
                    reportBean.Route(context, detailBean);
                } catch (Exception e) {
                    // Any failure to resolve, create or route the bean is only printed, and the
                    // dialog still closes below.
                    e.printStackTrace();
                }

                dismiss();
            }
        });
        // Falls back to 14 when nothing has been saved yet.
        int textsize = Utils.obtainIntData(context, "news_content_textsize", 14);
        // Child 0 is not treated as a size option; the options start at index 1.
        for (int i = 1; i < textsize_layout.getChildCount(); i++) {
            final TextView childAt = (TextView) textsize_layout.getChildAt(i);
            // Font size maps to index as (size - 12) / 2 + 1, so 12 gives 1, 14 gives 2 and 16
            // gives 3; integer division sends an odd size such as 15 to 2.
            selectTextSize(i, (textsize - 12) / 2 + 1);//这里左边是菜单的index,右边值是字体大小与12的差值除以相差的单位值，获取也需要获取偏差值
            final int index = i;
            childAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network connection, nothing is saved or reloaded and only a toast
                    // appears, because the new size takes effect through a web content reload.
                    if (NetTools.getInstance().hasNet(context)) {
                        dismiss();
                        // This is the inverse of the mapping above: (index - 1) * 2 + 12, so index
                        // 3 saves 16.
                        Utils.saveIntData(context, "news_content_textsize", (index - 1) * 2 + 12);
                        for (int i1 = 1; i1 < textsize_layout.getChildCount(); i1++) {
                            selectTextSize(i1, index);
                            activity.scollToTop();
                            activity.loadWebContent();
                        }
                    } else {
                        ToastUtils.showShort(context, Res.getString("no_net"), Gravity.CENTER);
                    }
                }
            });
        }
    }

    /**
     * [选择字体大小]<br/>
     */
    private void selectTextSize(int i, int leftRightValue) {

        TextView childAt = (TextView) textsize_layout.getChildAt(i);
        // The selected option gets white text; every other option takes the colour resource
        // "bg_circle_color".
        childAt.setTextColor(i == leftRightValue ? 0xffffffff : Res.getColor("bg_circle_color"));
        // When ColorFilterImageView.isFilter is set, every option gets the same gray background
        // whether or not it is selected, so only the text colour marks the choice.
        childAt.setBackgroundResource(ColorFilterImageView.isFilter?Res.getDrawableID("circle_grayfull_shape"):Res.getDrawableID(i == leftRightValue ? "circle_functiondialog_textsize_sel_item" : "circle_functiondialog_textsize_item"));
    }

    /**
     * [若已被收藏就设置已收藏的图标]<br/>
     */
    public void setFav() {
        // This is public, so it can be called again to refresh the icon, but it reads only the
        // isfaved passed to the constructor.
        if (isfaved == 1) {
            image_collection.setImageResource(R.drawable.news_bottom_collected);
        } else {
            image_collection.setImageResource(R.drawable.news_bottom_uncollect);
        }
    }
}
