/*
 * A concrete holder that on each bind shows or hides an optional background view. It also gives
 * helpers for showing a search keyword inside a title.
 */
package com.android.jsbcmasterapp.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.KeyWordUtil;

import java.util.List;

public class VojsBaseViewHolder extends BaseViewHolder {

    public String keyword;//搜索框来源的关键字
    public boolean showTitleBottomLine = true;//设置底部分割线是否显示
    public List<NewsListBean> listaudiolive;

    public VojsBaseViewHolder(Context context, View view) {
        super(context, view);
        // Searched in the wrapped item view, not the wrapper; null when the item has no such view.
        vojs_view_bg = getView(view, Res.getWidgetID("vojs_view_bg"));

    }

    public View vojs_view_bg;

    @Override
    public void refreshUi(int position, BaseBean bean) {
        if (vojs_view_bg != null)
            vojs_view_bg.setVisibility(showTitleBottomLine ? View.VISIBLE : View.GONE);
    }

    /**
     * 检索关键字
     *
     * @param tv_title
     * @param keyword
     * @param title
     */
    public void searchKey(TextView tv_title, String keyword, String title) {
        // The keyword is highlighted in the title only when both are non-empty; otherwise the view
        // shows keyword, which is empty or null when keyword was the missing one.
        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(title))
            tv_title.setText(KeyWordUtil.matcherSearchTitle(Color.parseColor("#276ADF"), keyword, title));
        else
            tv_title.setText(keyword);
    }

}
