package com.android.jsbcmasterapp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.utils.InstanceOfUtils;

/**
 * Shown in place of a page whose fragment is not part of this build (unknown class name, node
 * type or article type). It tells the user the column or content is not supported; outside the
 * main screen it has a back arrow and the title from the arguments ("title" or "channel_name").
 */
public class NotFoundFragment extends BaseFragment {

    private static final String KEY_IS_NODE = "not_found_is_node";

    /**
     * True when what could not be shown is a column (node), false for a piece of content.
     */
    private boolean isNode;

    public NotFoundFragment() {
    }

    public NotFoundFragment(boolean isNode) {
        this.isNode = isNode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            isNode = savedInstanceState.getBoolean(KEY_IS_NODE, isNode);
        }
    }

    @Override
    protected int getLayoutId() {
        if (getActivity() != null && !InstanceOfUtils.isInstanceOfMain(getActivity())) {
            addLeftBackCenterTitle();
            String title = null;
            if (getArguments() != null) {
                title = getArguments().getString("title");
                if (TextUtils.isEmpty(title)) {
                    title = getArguments().getString("channel_name");
                }
            }
            tv_title.setText(title == null ? "" : title);
        }
        return R.layout.not_found_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView message = view.findViewById(R.id.not_found_text);
        message.setText(isNode ? R.string.views_not_found_node : R.string.views_not_found_content);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_NODE, isNode);
    }
}
