// Stand-in for SmartRefreshLayout's horizontal variant (com.scwang.smartrefresh), which no registry
// serves. The same pull container working along the X axis: pulling left past the end of the
// content calls the load-more listener.
package com.scwang.smartrefresh.layout.expand;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmartRefreshHorizontal extends SmartRefreshLayout {

    public SmartRefreshHorizontal(Context context) {
        this(context, null);
    }

    public SmartRefreshHorizontal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        horizontal = true;
    }
}
