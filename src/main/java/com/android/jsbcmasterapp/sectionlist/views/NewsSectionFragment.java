/*
 * Shows one news section. It reads the section id from the arguments, sets up the list and back
 * button, and loads up to 20 entries once. The list is filled from the childList of the response
 * rather than its articles. There is no refresh or paging, so the content stays as first loaded.
 * Back closes the host activity.
 */
package com.android.jsbcmasterapp.sectionlist.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.NavChildBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.sectionlist.adapter.NewsSectionAdapter;
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils;

import java.util.ArrayList;

/**
 * 新闻 分类 fragment
 */
public class NewsSectionFragment extends BaseFragment {

    private TextView textTitle;
    private String id;
    private RecyclerView recyclerView;
    private NewsSectionAdapter adapter;
    public ArrayList<NewsListBean> arrayList;
    /**
     * Set only through the one-argument constructor and used for the list's layout manager.
     */
    private Context context;
    private ImageView sectionBack;

    public NewsSectionFragment() {
    }

    public NewsSectionFragment(Context context) {
        this.context = context;
    }

    /**
     * 为 Fragment 加载布局时调用
     *
     * @param inflater           LayoutInflater
     * @param container          ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(Res.getLayoutID("fragment_news_section"), container, false);
        return view;
    }

    /**
     * 在 onCreateView 内调用完成后被执行的
     *
     * @param view               View
     * @param savedInstanceState Bundle
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are optional here; without them id stays null and initData loads nothing.
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        initView(view);
        initData();
        initListener();
    }

    /**
     * 初始化 view
     *
     * @param view View
     */
    private void initView(View view) {
        sectionBack = view.findViewById(Res.getWidgetID("section_back"));
        textTitle = view.findViewById(Res.getWidgetID("text_title"));
        recyclerView = view.findViewById(Res.getWidgetID("recyclerView_news_section"));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NewsSectionAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化 data
     */
    private void initData() {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Fetches a single page from the start, with cursor 0 and page size 20.
        HomBiz.getInstance().obtainNavNews(getActivity(), id, 0, 20, new OnHttpRequestListener<NavChildBean>() {
            @Override
            public void onResult(int code, String message, NavChildBean bean) {
                // A null response leaves the adapter's current list unchanged.
                if (bean != null) {
                    // Shows the section's child entries from the response, not its article list.
                    adapter.setChildList(bean.childList);
                }
            }
        });

    }

    /**
     * 初始化 监听对象
     */
    private void initListener() {
        sectionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole activity, not just this fragment.
                ActivityRedirectUtils.finishLtr(getActivity());
            }
        });
    }

}
