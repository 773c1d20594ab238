/*
 * A placeholder cell that only inflates lichi_empty_item. setData and both width hooks do nothing,
 * so the cell keeps the size set in its layout and never shows article data.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.NewsListBean;

public class LichiEmptyItem extends BaseLinearLayout {

    public Context context;

    public LichiEmptyItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiEmptyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_empty_item"), this);
        initListener();
    }

    /**
     * Both delegates are empty here, so width changes from the container have no effect on this
     * cell.
     */
    @Override
    public void setWidth(int width) {
        setRlWidth(width);
        setImagewidth(width);
    }

    @Override
    public void setData(NewsListBean data) {

    }

    private void initListener() {
    }

    public void setRlWidth(int width) {
    }

    public void setImagewidth(int width) {
    }
}
