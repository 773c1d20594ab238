/*
 * Hosts one child fragment for a channel tab. On first view creation it builds a ChannelItem from
 * the arguments, lets RedirectUtil.redirectFromNode choose the fragment, passes on the title,
 * top-line flag, home flag and module, and adds it to the container; back presses are forwarded to
 * it.
 */
package com.android.jsbcmasterapp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.model.ChannelItem;
import com.android.jsbcmasterapp.utils.RedirectUtil;

/**
 * A bottom tab that is a channel (a tab with nodeType &gt; 0): shows the page of channel
 * "globalId" chosen by its node type (RedirectUtil.redirectFromNode), with the tab's title.
 * Arguments: globalId (int), nodeType, title, isShowTopLine.
 */
public class CommonTabFragment extends BaseFragment {

    private Fragment content;

    @Override
    protected int getLayoutId() {
        return Res.getLayoutID("common_tab_fragment_layout");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        int containerId = Res.getWidgetID("common_tab_content");
        // After recreation the child fragment manager has already restored the content, so it is
        // reused instead of adding a second one.
        content = getChildFragmentManager().findFragmentById(containerId);
        if (content != null) {
            return;
        }
        // Missing int arguments read as 0.
        ChannelItem item = new ChannelItem(args.getInt("nodeType"), args.getInt("globalId"));
        // An article type of -1 leaves node type and id alone to choose the page.
        item.setArticleType(-1);
        String title = args.getString("title");
        if (!TextUtils.isEmpty(title)) {
            item.setName(title);
        }
        content = RedirectUtil.redirectFromNode(item);
        Bundle contentArgs = content.getArguments() == null ? new Bundle() : content.getArguments();
        // The title is passed on even when null, while the item's name keeps its default in that
        // case.
        contentArgs.putString("title", title);
        // Defaults to true when the argument is absent.
        contentArgs.putBoolean("isShowTopLine", args.getBoolean("isShowTopLine", true));
        content.setArguments(contentArgs);
        if (content instanceof BaseFragment) {
            ((BaseFragment) content).is_home_fragment = is_home_fragment;
            ((BaseFragment) content).setModule(moduleName, style);
        }
        getChildFragmentManager().beginTransaction().add(containerId, content).commit();
    }

    @Override
    public void onBackPress() {
        if (content instanceof BaseFragment) {
            ((BaseFragment) content).onBackPress();
            return;
        }
        super.onBackPress();
    }
}
