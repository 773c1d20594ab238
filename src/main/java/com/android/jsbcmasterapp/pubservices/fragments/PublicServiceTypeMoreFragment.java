/*
 * Lists the child services of one category, passed in as the serialized "bean" argument, under a
 * title taken from its nodeName. Children without a globalId are removed, and the rest are shown
 * through a ServiceVerticalAdapter with showComing set.
 */
package com.android.jsbcmasterapp.pubservices.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.pubservices.R;
import com.android.jsbcmasterapp.pubservices.adapters.ServiceVerticalAdapter;

public class PublicServiceTypeMoreFragment  extends BaseFragment {

    private RecyclerView rlvService;
    private ServiceVerticalAdapter adapter;
    private NewsListBean bean;

    private LinearLayout ll_no_data;

    @Override
    protected int getLayoutId() {
        // Sets up the centered toolbar and its title layout as a side step of reporting the layout
        // id.
        standToolBarCenter();
        addBarCenter(LayoutInflater.from(getActivity()).inflate(Res.getLayoutID("title_layout"), null));
        return Res.getLayoutID("fragment_service_more");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        rlvService = getView(view,Res.getWidgetID("rlv_service"));
        ll_no_data = getView(view,Res.getWidgetID("ll_no_data"));

        bean = (NewsListBean) getArguments().getSerializable("bean");
        // When nodeName is empty, the title keeps whatever text it already had.
        if (!TextUtils.isEmpty(bean.nodeName)) {
            tv_title.setText(bean.nodeName);
        }

        // The no-data view shows when childList is empty, before or after filtering.
        if (bean.childList != null && !bean.childList.isEmpty()) {
            ll_no_data.setVisibility(View.GONE);

            adapter = new ServiceVerticalAdapter(getContext(),0);
            adapter.showComing = true;
            rlvService.setLayoutManager(new LinearLayoutManager(getContext()));
            rlvService.setAdapter(adapter);

            // drop entries without a globalId
            if (bean.childList!=null && bean.childList.size()>0) {
                for (int i=0;i<bean.childList.size();i++) {
                    if (TextUtils.isEmpty(bean.childList.get(i).globalId)) {
                        // Removes from the bean's own childList in place.
                        bean.childList.remove(i);
                        // Stepping i back rechecks the element that shifted into slot i. With [A,
                        // B without id, C], B is removed at i=1, i returns to 0, and the loop's
                        // increment lands on C at index 1.
                        i--;
                    }
                }
            }
            adapter.initData(bean.childList);
            // Checked again after filtering, since every child may have been dropped.
            ll_no_data.setVisibility(bean.childList.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            ll_no_data.setVisibility(View.VISIBLE);
        }

        baseToolBar.showBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the page if allowed and plays the slide-out animation.
                checkPageCanFinish();
                getActivity().overridePendingTransition(R.anim.anim_from_right,R.anim.anim_exit);
            }
        });

    }
}
