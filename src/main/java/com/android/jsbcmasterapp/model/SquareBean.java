package com.android.jsbcmasterapp.model;

import java.util.ArrayList;

/**
 * The "square" block of a channel page: its style node (picture) and its lines of items.
 */
public class SquareBean extends BaseBean {
    public NavInfoBean squareStyle;
    public ArrayList<NewsListBean> squareLines;
}
