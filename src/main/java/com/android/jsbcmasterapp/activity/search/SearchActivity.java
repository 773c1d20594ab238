/*
 * Search screen that shows hot-keyword and history chips until a search runs, then shows paged
 * results. Searches start from an intent "key", the keyboard search action, a chip tap,
 * pull-to-refresh or an empty-view reload. All of them go through refreshData, which works out an
 * orderIndex cursor and calls HomBiz.search. The result callback replaces or extends mlist, which
 * is shared with the adapter, and records the keyword in history on a non-empty first page.
 * showListView switches between result mode and the chip panels, and PlayerUtils playback follows
 * the pause and resume lifecycle.
 */
package com.android.jsbcmasterapp.activity.search;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.NewsAdapter;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.PlayerUtils;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.android.jsbcmasterapp.view.EmptyView;
import com.android.jsbcmasterapp.view.MultipleTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseCompatActivity {
    private EditText et_search;
    private View search_history_title;
    private View line;
    private MultipleTextView search_history;
    private View search_recommand_title;
    private MultipleTextView search_recommand;

    private XRecyclerView listview;
    private EmptyView empty_view;
    /**
     * Paging cursor sent with each request; 0 means the first page.
     */
    private long orderIndex = 0;
    private String key;
    private NewsAdapter adapter;
    /**
     * Accumulated results; the same reference is handed to adapter.list, so changes here are what
     * the list shows.
     */
    private ArrayList<NewsListBean> mlist;

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("search_layout");
    }

    @Override
    protected void initViews() {
        et_search = (EditText) getView(Res.getWidgetID("et_search"));
        search_history_title = getView(Res.getWidgetID("search_history_title"));
        line = getView(Res.getWidgetID("line"));
        search_recommand_title = getView(Res.getWidgetID("search_recommand_title"));
        search_history = (MultipleTextView) getView(Res.getWidgetID("search_history"));

        search_recommand = (MultipleTextView) getView(Res.getWidgetID("search_recommand"));
        listview = (XRecyclerView) getView(Res.getWidgetID("listview"));
        ViewTool.setListviewStyleVertical(this, listview);

        empty_view = (EmptyView) getView(Res.getWidgetID("empty_view"));
        empty_view.setEmptyViewImg(Res.getMipMapID("icon_no_search"));

        // A screen opened with a key searches immediately, and the cursor is placed after the
        // prefilled text. The result callback uses adapter, which initData creates, so initData
        // must have run before that result arrives.
        key = getIntent().getStringExtra("key");
        if (!TextUtils.isEmpty(key)) {
            et_search.setText(key);
            et_search.setSelection(key.length());
            refreshData(false);
        }
    }

    @Override
    protected void initListener() {
        listview.setLoadingMoreEnabled(true);
        listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData(false);
            }

            @Override
            public void onLoadMore() {
                refreshData(true);
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 判断是否是“SEARCH”键
                    Utils.hideSoftKeyboard(SearchActivity.this);
                    String keyWord = et_search.getText().toString();
                    // Blank or whitespace-only input is rejected with a toast, while a valid key
                    // keeps its untrimmed text. Returning false lets default editor-action
                    // handling continue as well.
                    if (!"".equals(keyWord.trim())) {
                        key = keyWord;
                        refreshData(false);
                    } else {
                        ToastUtils.showShort(getApplicationContext(),
                                Res.getString("search_keyword_empty"), Gravity.CENTER);
                    }
                }
                return false;
            }
        });

        empty_view.reloadListener = new EmptyView.OnReloadListener() {
            @Override
            public void onReload() {
                refreshData(false);
            }
        };
    }

    @Override
    protected void initData() {
        adapter = new NewsAdapter(this);
        listview.setAdapter(adapter);

        // Hot keywords are stored as one comma-separated string under "hotsearch". At most 10
        // chips are shown: 14 entries give 10 chips, 3 give 3. With no stored value, the panel
        // gets neither chips nor a click listener.
        String hotsearchData = Utils.obtainData(this, "hotsearch", null);
        if (JsonUtils.checkStringIsNull(hotsearchData)) {
            final String[] hotsearchArr = hotsearchData.split(",");
            search_recommand.setTextViews(hotsearchArr.length <= 10 ? hotsearchArr.length : 10, new MultipleTextView.OnSetTextValueListener() {
                @Override
                public void onSetTextValue(int index, TextView textView) {
                    textView.setText(hotsearchArr[index]);
                }
            });

            search_recommand.setOnMultipleTVItemClickListener(new MultipleTextView.OnMultipleTVItemClickListener() {
                @Override
                public void onMultipleTVItemClick(View v, int index) {
                    key = hotsearchArr[index];
                    et_search.setText(key);
                    et_search.setSelection(et_search.getText().length());
                    Utils.hideSoftKeyboard(SearchActivity.this);
                    refreshData(false);
                }
            });
        }

        refreshHistory();
    }

    private void refreshHistory() {
        // At most 10 history chips are shown. The click listener indexes this snapshot list, which
        // is rebuilt each time refreshHistory runs.
        final List<String> list = MyApplication.helper.querySearchHistory();
        if (list != null && !list.isEmpty()) {
            showHistory(true);
            search_history.setTextViews(list.size() <= 10 ? list.size() : 10, new MultipleTextView.OnSetTextValueListener() {
                @Override
                public void onSetTextValue(int index, TextView textView) {
                    textView.setText(list.get(index));
                }
            });

            search_history.setOnMultipleTVItemClickListener(new MultipleTextView.OnMultipleTVItemClickListener() {
                @Override
                public void onMultipleTVItemClick(View v, int index) {
                    key = list.get(index);
                    et_search.setText(key);
                    et_search.setSelection(et_search.getText().length());
                    Utils.hideSoftKeyboard(SearchActivity.this);
                    refreshData(false);
                }
            });
        } else {
            showHistory(false);
        }
    }

    private void showHistory(boolean show) {
        search_history_title.setVisibility(show ? View.VISIBLE : View.GONE);
        search_history.setVisibility(show ? View.VISIBLE : View.GONE);
        line.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * While results are visible, this clears the input and returns to the chip panels; otherwise
     * it goes back. The list is made INVISIBLE on return, so isShown() is false afterwards.
     */
    public void onCancel(View v) {
        Utils.hideSoftKeyboard(SearchActivity.this);
        if (listview.isShown()) {
            et_search.setText(null);
            showListView(false);
        } else {
            onBackPressed();
        }
    }

    public void onClearHistory(View v) {
        MyApplication.helper.clearSearchHistory(null);
        showHistory(false);
    }

    private void refreshData(final boolean isMore) {
        // Switches to result mode first, so the no-network or empty message appears in place of
        // the chips.
        showListView(true);
        // Without a network, no request is sent; the refresh or load-more indicator is still
        // stopped so it does not spin forever.
        if (!NetTools.getInstance().hasNet(this)) {
            empty_view.showEmptyView(0, Res.getString("net_warning"));
            listview.refreshOrLoadMoreComplate(isMore);
            return;
        }
        // On load-more, the cursor comes from the last item: its first multi-news order index if
        // that is positive, else its own orderIndex. For example, 0 and 1234 give 1234, and 987
        // gives 987. A refresh or an empty list resets it to 0.
        if (isMore && mlist != null && !mlist.isEmpty()) {
            NewsListBean bean = mlist.get(mlist.size() - 1);
            orderIndex = bean.getMultiNewsListBeanArrOrderIndex(0) > 0 ? bean.getMultiNewsListBeanArrOrderIndex(0) :
                    bean.orderIndex;
        } else {
            orderIndex = 0;
        }
        HomBiz.getInstance().search(this, key,
                orderIndex,
                new OnHttpRequestListListener<NewsListBean>() {
                    @Override
                    public void onResult(int resultCode, String msg, ArrayList<NewsListBean> list) {
                        // A non-empty page is first passed through adapter.setRefreshData together
                        // with isMore and the current mlist, and its return value is what gets
                        // stored.
                        if (list != null && !list.isEmpty()) {
                            list = adapter.setRefreshData(isMore, mlist, list);
                        }
                        // Load-more appends only non-empty pages, so an empty or failed page keeps
                        // the existing results.
                        if (isMore) {
                            if (list != null && !list.isEmpty()) {
                                if (mlist == null) {
                                    mlist = new ArrayList<NewsListBean>();
                                }
                                mlist.addAll(list);
                            }
                        } else {
                            // A refresh replaces mlist outright, even with null, so a failed
                            // refresh empties the results; code 400 also toasts the server
                            // message.
                            if (resultCode == 400) {
                                ToastUtils.showShort(SearchActivity.this, msg);
                            }
                            // Only a non-empty first page adds the keyword to history, so searches
                            // with no hits are not recorded.
                            mlist = list;
                            if (mlist != null && !mlist.isEmpty()) {
                                //添加关键词
                                MyApplication.helper.addSearchHistory(key);
                            }
                        }

                        showListView(true);
                        adapter.list = mlist;
                        adapter.notifyDataSetChanged();
                        listview.refreshOrLoadMoreComplate(isMore);

                        //判断空逻辑
                        boolean emptyState = !(mlist != null && !mlist.isEmpty());
                        // Rechecked after every response, so an empty load-more page does not show
                        // the empty state while earlier results remain.
                        empty_view.showEmptyView(emptyState ? 1 : -1, Res.getString("no_search_result"));
                    }
                });
    }

    /**
     * Leaving result mode hides the empty view and reloads history, so a keyword added by the last
     * search appears among the chips.
     */
    private void showListView(boolean show) {
        if (show) {
            listview.setVisibility(View.VISIBLE);
            showHistory(false);
            search_recommand_title.setVisibility(View.GONE);
            search_recommand.setVisibility(View.GONE);
        } else {
            empty_view.setVisibility(View.GONE);
            listview.setVisibility(View.INVISIBLE);
            search_recommand_title.setVisibility(View.VISIBLE);
            search_recommand.setVisibility(View.VISIBLE);
            refreshHistory();
        }
    }

    @Override
    protected void onResume() {
        Utils.hideSoftKeyboard(this);
        // Resumes any PlayerUtils playback that onPause paused when the screen left the
        // foreground.
        PlayerUtils.getInstance().resumePlay(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        PlayerUtils.getInstance().pausePlay(this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns the player to its small size instead of leaving the screen.
        if (!ViewTool.isPortraitScreen(this)) {
            PlayerUtils.getInstance().changeSmallScreen(this);
        } else {
            super.onBackPressed();
        }
    }
}
