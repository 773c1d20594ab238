/*
 * Displays a no-network placeholder with a retry button and an optional back button, and reports
 * clicks to one registered listener as event codes: 1 for back and 2 for retry. checkHasNet asks
 * NetTools for connectivity, showing this view when offline and hiding it when online, and returns
 * the result so callers can decide whether to load content.
 */
package com.android.jsbcmasterapp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.Utils;

import demo.android.com.devlib.ShapeTextview;

/**
 * 网络断开
 */

public class NoNetView extends LinearLayout {

    Context context;
    TextView nonet_tv;
    ShapeTextview retry_tv;
    ImageButton btn_back;

    /**
     * Optional; clicks are dropped while it is null.
     */
    OnNetEventListener netEventListener;

    public interface OnNetEventListener{
        void onNetEvent(int eventType);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void showBackBtn(int visibility){
        btn_back.setVisibility(visibility);
    }

    public void setNetEventListener(OnNetEventListener listener){
        netEventListener = listener;
    }

    public NoNetView(Context context) {
        super(context);
        init(context);
    }

    public NoNetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoNetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = View.inflate(context, Res.getLayoutID("common_nonet_layout"), null);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        nonet_tv = (TextView) view.findViewById(Res.getWidgetID("nonet_tv"));
        retry_tv = (ShapeTextview) view.findViewById(Res.getWidgetID("retry_tv"));
        btn_back = (ImageButton) view.findViewById(Res.getWidgetID("btn_back"));

        //改变按钮宽度
        ViewGroup.LayoutParams params = retry_tv.getLayoutParams();
        // Changes the retry button's params object in place to one third of the screen width
        // stored in MyApplication, e.g. 360 pixels on a 1080-pixel screen.
        params.width = MyApplication.width /3 ;
        //改变按钮背景
        retry_tv.setBgStyle(0, Utils.dip2px(context,64), Utils.dip2px(context,1), Color.parseColor("#BCC0C9"));


        btn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Event 1 means back.
                if(netEventListener != null)netEventListener.onNetEvent(1);
            }
        });

        retry_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Event 2 means retry.
                if(netEventListener != null)netEventListener.onNetEvent(2);
            }
        });

    }

    /**
     * Returns true when a network is available; every call also updates this view's visibility to
     * match.
     */
    public boolean checkHasNet() {
        if (!NetTools.getInstance().hasNet(context)) {
            setVisibility(VISIBLE);
            return false;
        } else {
            setVisibility(GONE);
            return true;
        }
    }
}
