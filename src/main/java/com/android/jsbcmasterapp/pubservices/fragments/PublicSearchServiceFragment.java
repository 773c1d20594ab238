/*
 * Searches the shared PublicSearchServiceActivity.allDatas by title as the user types. Every text
 * change runs searchResultByValue on the trimmed query, which rebuilds the results list and hands
 * it to a ServiceVerticalAdapter. The no-result view then shows only for a non-empty query with no
 * matches. The clear button empties the field, which triggers a search with an empty query and so
 * empties the list; the cancel button leaves the page, and losing focus hides the keyboard.
 */
package com.android.jsbcmasterapp.pubservices.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.pubservices.PublicSearchServiceActivity;
import com.android.jsbcmasterapp.pubservices.adapters.ServiceVerticalAdapter;
import com.android.jsbcmasterapp.utils.ColorFilterImageView;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.baseview.CEditText;
import com.android.jsbcmasterapp.view.baseview.CTextView;

import java.util.ArrayList;
import java.util.List;

import ren.solid.library.utils.ViewUtils;

public class PublicSearchServiceFragment extends BaseFragment {

    private CEditText crtSearch;
    private ImageView ivClear;
    private CTextView ctvCancel;
    private RecyclerView recyclerView;
    private LinearLayout noSearchData;
    private ColorFilterImageView noImageData;
    private CTextView ctvNoMessgData;
    private ServiceVerticalAdapter adapter;
    /**
     * Reused for every search: it is cleared, refilled and passed to the adapter again.
     */
    private List<NewsListBean> results = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return Res.getLayoutID("fragment_search_service");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {

        // The base toolbar is hidden, since this layout provides its own search field and cancel
        // button.
        linear_bar.setVisibility(View.GONE);

        crtSearch = getView(view,Res.getWidgetID("cedt_search"));
        ivClear = getView(view,Res.getWidgetID("iv_clear_text"));
        ctvCancel = getView(view,Res.getWidgetID("ctv_cancel_search"));
        recyclerView = getView(view,Res.getWidgetID("rlv_result"));
        noSearchData = getView(view,Res.getWidgetID("ll_no_data"));
        noImageData = getView(view,Res.getWidgetID("cfiv_no_data"));
        ctvNoMessgData = getView(view,Res.getWidgetID("tv_no_data"));

        ctvNoMessgData.setText("未找到相关应用");
        noImageData.setImageResource(Res.getDrawableID("ic_no_result"));

        // Sizes the empty-state image to 82 by 82 dp, converted to pixels for the screen's
        // density.
        ViewGroup.LayoutParams noDataLp = noImageData.getLayoutParams();
        noDataLp.width = ViewUtils.dp2px(getContext(), 82);
        noDataLp.height = ViewUtils.dp2px(getContext(), 82);

        adapter = new ServiceVerticalAdapter(getContext(),0);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Hidden at start, so an untouched search field shows neither results nor the no-result
        // view.
        noSearchData.setVisibility(View.GONE);

        crtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads and trims the field's text, so "  map " searches for "map" and a field of
                // only spaces counts as empty.
                searchResultByValue(crtSearch.getText().toString().trim());
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which clears the results.
                crtSearch.setText("");
            }
        });

        ctvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPageCanFinish();
            }
        });

        crtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    Utils.hideSoftKeyboard(getActivity());
                }
            }
        });
    }

    private void searchResultByValue(String value) {
        results.clear();
        // An empty query, or an allDatas that is null or empty, skips matching, so the adapter
        // gets an empty list.
        if (!TextUtils.isEmpty(value) && PublicSearchServiceActivity.allDatas != null
                && PublicSearchServiceActivity.allDatas.size() > 0) {

            for (NewsListBean searchEntity : PublicSearchServiceActivity.allDatas) {
                // Matching works both ways: query "ab" finds title "abc", and query "abcd" also
                // finds it. Entries with a null or empty title never match.
                if (!TextUtils.isEmpty(searchEntity.title)
                        && (value.contains(searchEntity.title) || searchEntity.title.contains(value))) {
                    results.add(searchEntity);
                }
            }
        }

        adapter.initData(results);

        // A query such as "xyz" with no match shows the no-result view; an empty query never shows
        // it, even with zero results.
        if (results.size() == 0 && !TextUtils.isEmpty(value)) {
            noSearchData.setVisibility(View.VISIBLE);
        } else {
            noSearchData.setVisibility(View.GONE);
        }
    }

}
