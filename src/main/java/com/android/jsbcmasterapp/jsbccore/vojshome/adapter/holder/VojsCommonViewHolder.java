/*
 * Binds one list section: a header row with the section title and a "更多" entry, above a nested
 * vertical RecyclerView. refreshUi picks the list content from navInfo.articleType and the
 * inherited keyword. Most sections show the bean's own articles through a NewsAdapter. Live
 * interaction sections instead run one of two VOJSDataBiz requests, whose callbacks drop their
 * result once the holder has been bound again. Tapping the header opens a fragment host with a
 * Bundle carrying the keyword and/or navInfo. A section left with no data hides both header row
 * and list, so each bind first makes the list visible again.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.NewsAdapter;
import com.android.jsbcmasterapp.base.VojsBaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojsbase.FragmentDisplayActivity;
import com.android.jsbcmasterapp.jsbccore.vojsbase.FragmentSearchDisplayActivity;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.VojsSearchLiveInteractiveAdapter;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.ChildListBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.VojsSearchTopicOfConversationAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.BroadCastLive;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.VOJSDataBiz;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;

import demo.android.com.devlib.utils.DevConfig;

import java.util.ArrayList;

/**
 * 公共布局，应用于热门活动
 */
public class VojsCommonViewHolder extends VojsBaseViewHolder {
    private TextView vojs_tv_title, image_enter;

    private RecyclerView vojs_hot_activity_recyclerView;
    /**
     * Recreated on every bind and used for every section that is not live interaction.
     */
    private NewsAdapter vojsCommonAdapter;
    /**
     * Only read when start is neither 1 nor 2: true shows the "更多" text with one arrow icon, false
     * shows no text and a different icon.
     */
    private boolean showMoreText;
    /**
     * Copied into each new NewsAdapter; the values 1 and 2 also force the "更多" label whatever
     * showMoreText is.
     */
    private int start;
    //热门评论好友互动
    private VojsSearchTopicOfConversationAdapter vojsSearchLiveInteractiveAdapter;
    private VojsSearchLiveInteractiveAdapter vojsSearchSelectLiveInteractiveAdapter;

    /**
     * Header row whose click listener opens the section page; it is hidden when hideTitle is 1 or
     * when the section has no data.
     */
    private RelativeLayout vojs_rl_enter;

    /**
     * Both flags stay fixed for the holder's life and are only read by refreshUi.
     */
    public VojsCommonViewHolder(Context context, View itemView, boolean showMoreText, int start) {
        super(context, itemView);
        vojs_tv_title = getView(itemView, R.id.vojs_tv_title);
        image_enter = getView(itemView, R.id.image_enter);
        vojs_rl_enter = getView(itemView, R.id.vojs_rl_enter);
        vojs_hot_activity_recyclerView = getView(itemView, R.id.vojs_hot_activity_recyclerView);
        ViewTool.setListviewStyleVertical(context, vojs_hot_activity_recyclerView);
        //RecyclerView滑动卡顿和不流畅，禁止RecyclerView的嵌套滑动
        vojs_hot_activity_recyclerView.setNestedScrollingEnabled(false);
        this.showMoreText = showMoreText;
        this.start = start;

    }

    /**
     * Holders are reused, so every bind creates fresh adapters and resets visibility; the identity
     * of vojsSearchLiveInteractiveAdapter marks the current bind for the request callbacks below.
     */
    @Override
    public void refreshUi(int position, final BaseBean data) {
        vojsCommonAdapter = new NewsAdapter(context);
        vojsCommonAdapter.start = start;
        vojsSearchLiveInteractiveAdapter = new VojsSearchTopicOfConversationAdapter(context);
        vojsSearchSelectLiveInteractiveAdapter = new VojsSearchLiveInteractiveAdapter(context);
        final ChildListBean navChildBean = ((ChildListBean) data);
        // Undoes a GONE left behind by an earlier bind whose section was empty.
        vojs_hot_activity_recyclerView.setVisibility(View.VISIBLE);
        // With no navInfo, the title and header row keep whatever state the previous bind gave
        // them.
        if (navChildBean.navInfo != null) {
            vojs_tv_title.setText(navChildBean.navInfo.nodeName);
            // hideTitle equal to 1 hides the whole header row; any other value shows it.
            if (navChildBean.navInfo.hideTitle == 1) {
                vojs_rl_enter.setVisibility(View.GONE);
            } else {
                vojs_rl_enter.setVisibility(View.VISIBLE);
                // start 1 or 2 always shows "更多" with the right arrow; other values defer to
                // showMoreText, e.g. false sets null text and the grey arrow icon.
                if (start == 1 || start == 2) {
                    image_enter.setText("更多");
                    image_enter.setCompoundDrawablePadding(Utils.dip2px(context, 5));
                    Utils.setDrawable(context, 2, image_enter, Res.getMipMapID("icon_arrow_right"));
                } else {
                    String moreStr = showMoreText ? "更多" : null;
                    image_enter.setText(moreStr);
                    image_enter.setCompoundDrawablePadding(Utils.dip2px(context, 5));
                    Utils.setDrawable(context, 2, image_enter, Res.getMipMapID(showMoreText ? "enter_anchor_arrow" : "vojs_arrow_grey"));
                }
            }
        }
        //设置文字宽度 start
        ViewGroup.LayoutParams v_lp1 = vojs_view_bg.getLayoutParams();
        // Runs after the title text is set above, so whatever Utils.getSize reads from the title
        // reflects this item; the strip under the title takes that width.
        v_lp1.width = Utils.getSize(vojs_tv_title, 0);
        vojs_view_bg.setLayoutParams(v_lp1);
        // When DevConfig.isFilter is set, the strip gets the gray drawable; otherwise its
        // background is left unchanged.
        if (DevConfig.isFilter) {
            //横线
            vojs_view_bg.setBackgroundResource(R.drawable.bg_view_gray);
        }
        // The arrow is hidden when the inherited isVisible flag is set or the node name is exactly
        // "即时关注"; only the else branch installs the click listeners.
        if (isVisible || (navChildBean.navInfo != null && "即时关注".equals(navChildBean.navInfo.nodeName))) {
            image_enter.setVisibility(View.GONE);
        } else {
            image_enter.setVisibility(View.VISIBLE);
            // Forwards taps on the arrow text to the header row, so both open the same page.
            image_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vojs_rl_enter.performClick();
                }
            });
            vojs_rl_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Live interaction sections pass only the keyword: an empty keyword opens the
                    // home live-interactive fragment, a non-empty one opens the search variant,
                    // each named by its class string.
                    if (navChildBean.navInfo != null && navChildBean.navInfo.articleType == ArticleType.LiveInteraction) {
                        bundle.putString("key", keyword);
                        FragmentDisplayActivity.start(context, TextUtils.isEmpty(keyword) ? "com.vojs.home.search.VojsSearchHomeLiveInteractiveFragment" : "com.vojs.home.search.VojsSearchLiveInteractiveFragment", bundle,           // 启动的页面
                                true);
                    } else {
                        // Other sections pass navInfo under "data" and add the keyword only for
                        // article types 60, 10, 2500 and 20, then open VojsCommonFragment.
                        bundle.putSerializable("data", navChildBean.navInfo);
                        if (navChildBean.navInfo != null && (navChildBean.navInfo.articleType == 60 || navChildBean.navInfo.articleType == 10 || navChildBean.navInfo.articleType == 2500
                                || navChildBean.navInfo.articleType == 20)) {
                            bundle.putString("key", keyword);
                        }
                        FragmentSearchDisplayActivity.start(context, "com.vojs.home.VojsCommonFragment", bundle,           // 启动的页面
                                true);
                    }
                }
            });
        }
        //精选活动-选中的活动
        final VojsSearchTopicOfConversationAdapter boundAdapter = vojsSearchLiveInteractiveAdapter;
        // There are three cases. Live interaction with a keyword runs a search, and live
        // interaction without one loads a short default list. Any other section shows the bean's
        // articles at once. In both request cases the list gets no new adapter until the callback
        // runs.
        if (navChildBean != null && navChildBean.navInfo != null && navChildBean.navInfo.articleType == ArticleType.LiveInteraction && !TextUtils.isEmpty(keyword)) {
            //搜索框种获取活动列表
            VOJSDataBiz.getProgramPostSearchData(context, keyword, 1, new OnHttpRequestListener<VojsLJBean>() {
                @Override
                public void onResult(int eCode, String errMsg, VojsLJBean data) {
                    // The holder has been rebound to another item since this request was made.
                    if (boundAdapter != vojsSearchLiveInteractiveAdapter) {
                        return;
                    }
                    // On a non-empty result, header visibility is restored from hideTitle and the
                    // list is trimmed to showCount, e.g. 5 results with showCount 3 show items 0
                    // to 2. A null or empty result hides both header and list.
                    if (data != null && data.postChildCommentList != null && data.postChildCommentList.size() > 0) {
                        vojs_rl_enter.setVisibility(navChildBean.navInfo.hideTitle == 1 ? View.GONE : View.VISIBLE);
                        vojs_hot_activity_recyclerView.setAdapter(vojsSearchLiveInteractiveAdapter);
                        vojsSearchLiveInteractiveAdapter.setListBeans(data.postChildCommentList.size() > navChildBean.navInfo.showCount ? data.postChildCommentList.subList(0, navChildBean.navInfo.showCount) : data.postChildCommentList);
                    } else {
                        vojs_rl_enter.setVisibility(View.GONE);
                        vojs_hot_activity_recyclerView.setVisibility(View.GONE);
                    }
                }
            });
        } else if (navChildBean != null && navChildBean.navInfo != null && navChildBean.navInfo.articleType == ArticleType.LiveInteraction && TextUtils.isEmpty(keyword)) {
            //默认显示两条
            VOJSDataBiz.getSearchProgramAccountList(context, 1, 2, new OnHttpRequestListener<BroadCastLive>() {
                @Override
                public void onResult(int code, String message, BroadCastLive broadCastLive) {
                    // The holder has been rebound to another item since this request was made.
                    if (boundAdapter != vojsSearchLiveInteractiveAdapter) {
                        return;
                    }
                    // Requested with arguments 1 and 2, then trimmed to two again, e.g. 4 programs
                    // returned show the first 2. On success this branch leaves the header row as
                    // set above; when empty it hides the header with the list.
                    if (broadCastLive != null && broadCastLive.programList != null && broadCastLive.programList.size() > 0) {
                        vojs_hot_activity_recyclerView.setAdapter(vojsSearchLiveInteractiveAdapter);
                        vojsSearchLiveInteractiveAdapter.setListBeans(broadCastLive.programList.size() > 2 ? broadCastLive.programList.subList(0, 2) : broadCastLive.programList);
                    } else {
                        vojs_rl_enter.setVisibility(View.GONE);
                        vojs_hot_activity_recyclerView.setVisibility(View.GONE);
                    }
                }

            });
        } else {
            // Attached synchronously, unlike the request branches.
            vojs_hot_activity_recyclerView.setAdapter(vojsCommonAdapter);
            //文章种类
            if (!TextUtils.isEmpty(keyword) && navChildBean.articles != null && navChildBean.navInfo != null && navChildBean.navInfo.showCount != 0 && navChildBean.articles.size() > navChildBean.navInfo.showCount) {
                // The first showCount articles are copied into the adapter's own list, which is
                // created when null and emptied first.
                if (vojsCommonAdapter.list == null) {
                    vojsCommonAdapter.list = new ArrayList<>();
                }
                vojsCommonAdapter.list.clear();
                vojsCommonAdapter.list.addAll(navChildBean.articles.subList(0, navChildBean.navInfo.showCount));
            } else {
                // Hands the bean's own list object to the adapter, so adapter and bean share it.
                vojsCommonAdapter.list = navChildBean.articles;
            }
            vojsCommonAdapter.notifyDataSetChanged();
            // An empty or null article list hides the header row and list; the next bind reshows
            // the list at the top of refreshUi.
            if (navChildBean.articles == null || navChildBean.articles.size() == 0) {
                vojs_rl_enter.setVisibility(View.GONE);
                vojs_hot_activity_recyclerView.setVisibility(View.GONE);
            }
        }
    }
}
