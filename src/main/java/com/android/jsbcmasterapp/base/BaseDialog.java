package com.android.jsbcmasterapp.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the app's dialogs. When the dialog is created (first show), the layout from
 * getContentViews() is set and initViews(), initListener() and initData() run in that order.
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getContentViews();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initViews();
        initListener();
        initData();
    }

    protected abstract int getContentViews();

    protected abstract void initViews();

    protected abstract void initListener();

    protected abstract void initData();
}
