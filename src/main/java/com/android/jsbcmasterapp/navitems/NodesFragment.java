/*
 * Shows the sub-channels of one parent channel as a horizontal tab strip above a ViewPager with
 * one page per channel. loadChannels takes the parent's own children when the argument carries
 * them, and otherwise asks HomBiz for the navigation list. Either result goes through merge, which
 * lines it up with the order saved in the channel database, and then through showChannels, which
 * rebuilds both the tabs and the pager. The channels list backs the tab adapter directly, while
 * the pager gets its own copy. Local broadcasts re-read the saved order after the channel dialog
 * edits it, or jump to a page the dialog picks.
 */
package com.android.jsbcmasterapp.navitems;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.FragmentItemAdapter;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.model.ChannelItem;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.navitems.adapter.NodesTabsAdapter;
import com.android.jsbcmasterapp.navitems.adapter.NodesTabsViewHolder;
import com.android.jsbcmasterapp.sort.ChannelManage;
import com.android.jsbcmasterapp.utils.LocalBroadcastAction;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.view.EmptyView;
import com.android.jsbcmasterapp.view.SetChannelTextDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A channel bar: the sub-channels of channel "id" (HomBiz.obtainNavs, or the children of the
 * "channelitem" argument) as tabs over a pager of their pages (RedirectUtil.redirectFromNode).
 * The user's order and choice of channels is kept in the channel database (ChannelManage, one
 * set per parent channel) and edited with SetChannelTextDialog; channels new on the server are
 * added at the end. Arguments: id, channelitem, isShowTopLine, isNeedParent.
 */
public class NodesFragment extends BaseFragment {

    /** Channels at the head of the bar that cannot be moved or removed. */
    private static final int FIXED_CHANNELS = 1;

    /**
     * Parent channel id. It picks the server request in loadChannels and is the table type of this
     * bar's rows in the channel database. It is filled from parentChannel.id when the argument is
     * empty.
     */
    private String id;
    /**
     * Parent channel from the "channelitem" argument; its children, when present, are used instead
     * of a server request.
     */
    private ChannelItem parentChannel;
    private boolean isShowTopLine = true;

    private RecyclerView tabsView;
    private NodesTabsAdapter tabsAdapter;
    private ViewPager viewPager;
    /**
     * Rebuilt on every showChannels call with a copy of channels.
     */
    private FragmentItemAdapter pagerAdapter;
    private EmptyView emptyView;
    private ImageView editChannel;

    /** The channels shown in the bar, in order. */
    public ArrayList<ChannelItem> channels = new ArrayList<>();
    /** Whether the channel dialog now open was opened here (it then chooses our channel). */
    private boolean ownsChannelDialog;

    @Override
    protected int getLayoutId() {
        return Res.getLayoutID("nodes_fragment_layout");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            id = args.getString("id");
            isShowTopLine = args.getBoolean("isShowTopLine", true);
            // Only a ChannelItem is taken; any other value under "channelitem" leaves
            // parentChannel null.
            if (args.getSerializable("channelitem") instanceof ChannelItem) {
                parentChannel = (ChannelItem) args.getSerializable("channelitem");
            }
        }
        if (TextUtils.isEmpty(id) && parentChannel != null) {
            id = String.valueOf(parentChannel.id);
        }
        // Outside the home page the fragment shows its own back button and title, using the
        // parent's name when it is known.
        if (!is_home_fragment) {
            addLeftBackCenterTitle();
            if (tv_title != null && parentChannel != null) {
                tv_title.setText(parentChannel.getName());
            }
        }
        initView(view);
        // Both actions go to one receiver, which tells them apart by action; it is unregistered in
        // onDestroyView.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        manager.registerReceiver(channelReceiver, new IntentFilter(LocalBroadcastAction.UPDATE_CHANNEL_ACTION));
        manager.registerReceiver(channelReceiver, new IntentFilter(LocalBroadcastAction.JSBC_LOCALBROADCAST_ACTION));
        // Runs after initView because the result handlers use the pager, the tabs and the empty
        // view.
        loadChannels();
    }

    private void initView(View view) {
        tabsView = view.findViewById(Res.getWidgetID("nodes_tabs"));
        viewPager = view.findViewById(Res.getWidgetID("nodes_viewpager"));
        emptyView = view.findViewById(Res.getWidgetID("nodes_empty_view"));
        editChannel = view.findViewById(Res.getWidgetID("nodes_edit_channel"));
        View topLine = view.findViewById(Res.getWidgetID("nodes_top_line"));
        topLine.setVisibility(isShowTopLine ? View.VISIBLE : View.GONE);

        tabsView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        tabsAdapter = new NodesTabsAdapter(getActivity());
        // The adapter holds the same ArrayList object as channels, so any change to channels shows
        // once notifyDataSetChanged is called.
        tabsAdapter.list = channels;
        tabsAdapter.nodeTabSelectListener = new NodesTabsViewHolder.OnNodeTabSelectListener() {
            @Override
            public void onNodeTabSelect(int position) {
                // A tap on a tab moves the pager, and the pager's listener then moves the
                // highlight, so the two stay in step.
                viewPager.setCurrentItem(position);
            }
        };
        tabsView.setAdapter(tabsAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Retry from the empty screen runs the whole load again.
        emptyView.reloadListener = new EmptyView.OnReloadListener() {
            @Override
            public void onReload() {
                loadChannels();
            }
        };
        editChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChannelDialog();
            }
        });
    }

    /**
     * The channel database rows of this bar.
     */
    private ChannelManage manage() {
        // The table type keeps each parent's channels apart; a null id uses the empty type.
        return ChannelManage.getManage(MyApplication.helper).setTableName(ChannelManage.DEFAULT_TABLE)
                .setTableType(id == null ? "" : id);
    }

    private void loadChannels() {
        // A parent that brings its own children needs no request, but they are still merged with
        // the saved order.
        if (parentChannel != null && parentChannel.getChild() != null && !parentChannel.getChild().isEmpty()) {
            showChannels(merge(parentChannel.getChild()), true);
            return;
        }
        HomBiz.OnNavsListener<ChannelItem> listener = new HomBiz.OnNavsListener<ChannelItem>() {
            @Override
            public void onResult(int status, String error, ArrayList<ChannelItem> result, List<String> names) {
                // The answer can arrive after the fragment has left its activity; in that case
                // nothing is touched.
                if (!isAdded()) {
                    return;
                }
                if (result != null && !result.isEmpty()) {
                    showChannels(merge(result), true);
                    return;
                }
                // If the server failed or sent nothing, the last saved order is shown, and the
                // empty screen appears only when nothing was saved either.
                List<ChannelItem> stored = manage().getUserChannel();
                if (!stored.isEmpty()) {
                    showChannels(stored, true);
                } else {
                    showEmpty(error);
                }
            }
        };
        // Without an id, the request form that takes no parent id is used.
        if (TextUtils.isEmpty(id)) {
            HomBiz.getInstance().obtainNavs(getActivity(), listener);
        } else {
            HomBiz.getInstance().obtainNavs(getActivity(), id, listener);
        }
    }

    /**
     * The server's channels in the user's stored order: channels the user removed stay out of the
     * bar, channels no longer on the server are dropped, new ones are added at the end. The result
     * is stored.
     */
    private List<ChannelItem> merge(List<ChannelItem> server) {
        ChannelManage manage = manage();
        List<ChannelItem> storedUser = manage.getUserChannel();
        List<ChannelItem> storedOther = manage.getOtherChannel();
        // Server channels by id. Each stored list takes its channels out of this map, so whatever
        // is left afterwards is new on the server.
        Map<Integer, ChannelItem> byId = new HashMap<>();
        for (ChannelItem item : server) {
            byId.put(item.id, item);
        }
        List<ChannelItem> user = new ArrayList<>();
        List<ChannelItem> other = new ArrayList<>();
        for (ChannelItem item : storedUser) {
            // The server's copy is kept, not the stored one, so current names and settings appear
            // in the stored place. Example: server [1,2,3,4], saved user [3,1,9] and saved other
            // [2] give user [3,1,4] and other [2]; 9 is gone from the server and is dropped.
            ChannelItem fresh = byId.remove(item.id);
            if (fresh != null) {
                user.add(fresh);
            }
        }
        // Channels the user removed stay in the other list and leave the map, so they do not come
        // back as new ones.
        for (ChannelItem item : storedOther) {
            ChannelItem fresh = byId.remove(item.id);
            if (fresh != null) {
                other.add(fresh);
            }
        }
        // Walked in server order, so new channels keep the server's order at the end of the bar.
        for (ChannelItem item : server) {
            if (byId.containsKey(item.id)) {
                user.add(item);
            }
        }
        manage.deleteAllChannel(user, other);
        return user;
    }

    private void showEmpty(String error) {
        // The tabs are cleared and the pager is detached, so no page of an old channel stays
        // visible behind the empty view.
        channels.clear();
        tabsAdapter.notifyDataSetChanged();
        viewPager.setAdapter(null);
        viewPager.setVisibility(View.GONE);
        // When online, the empty view shows the server's error or else the no-data text; when
        // offline, it shows the no-network text.
        if (NetTools.getInstance().hasNet(getActivity())) {
            emptyView.showEmptyView(1, TextUtils.isEmpty(error) ? Res.getString("no_data_reload") : error);
        } else {
            emptyView.showEmptyView(0, Res.getString("no_net_reload"));
        }
    }

    /**
     * Shows list in the bar; the selected channel is kept when it is still there, else the one
     * marked defaultSelect (when chooseDefault), else the first.
     */
    private void showChannels(List<ChannelItem> list, boolean chooseDefault) {
        // Read before channels is cleared. Integer.MIN_VALUE marks that nothing was selected yet,
        // and only then can defaultSelect apply.
        int currentId = channels.isEmpty() || viewPager.getCurrentItem() >= channels.size() ? Integer.MIN_VALUE
                : channels.get(viewPager.getCurrentItem()).id;
        channels.clear();
        channels.addAll(list);
        if (channels.isEmpty()) {
            showEmpty(null);
            return;
        }
        emptyView.showEmptyView(-1, null);
        viewPager.setVisibility(View.VISIBLE);
        // Trace: a first load of [5, 7 with defaultSelect 1] selects index 1. A later reload with
        // 5 selected gives index 0 whatever the defaults are. If the selected channel has
        // vanished, currentId is not MIN_VALUE, so defaults are ignored and index 0 is used.
        int select = 0;
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).id == currentId) {
                select = i;
                break;
            }
            // There is no break here: when several channels are marked, the last one wins, but a
            // later id match still overrides it.
            if (chooseDefault && currentId == Integer.MIN_VALUE && channels.get(i).getDefaultSelect() == 1) {
                select = i;
            }
        }
        // The pager gets its own copy, so clearing channels later does not change the pages it
        // already holds.
        pagerAdapter = new FragmentItemAdapter(getChildFragmentManager(), new ArrayList<>(channels));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(select, false);
        // Called directly because the pager reports no page change when select equals its current
        // item, for example 0 right after a new adapter is set.
        selectTab(select);
    }

    private void selectTab(int position) {
        // Every tab is redrawn, so the old highlight goes away too.
        tabsAdapter.selectIndex = position;
        tabsAdapter.notifyDataSetChanged();
        tabsView.scrollToPosition(position);
    }

    /**
     * The channel now shown, null when none.
     */
    public ChannelItem getCurrentChannel() {
        // Can be called before the view exists or after showEmpty, so the index is range-checked.
        int index = viewPager == null ? -1 : viewPager.getCurrentItem();
        return index >= 0 && index < channels.size() ? channels.get(index) : null;
    }

    private void showChannelDialog() {
        // There is nothing to edit when the bar is empty.
        if (channels.isEmpty()) {
            return;
        }
        manage();
        SetChannelTextDialog dialog = new SetChannelTextDialog(getActivity());
        // The first FIXED_CHANNELS channels cannot be moved or removed in the dialog.
        dialog.canNotEditNum = FIXED_CHANNELS;
        ChannelItem current = getCurrentChannel();
        // The dialog is given the current channel by name.
        dialog.curChannel = current == null ? null : current.getName();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                ownsChannelDialog = false;
            }
        });
        // Set before show and cleared on dismiss. Other bars may hear the same broadcast, and only
        // the bar that opened the dialog moves its pager.
        ownsChannelDialog = true;
        dialog.show();
    }

    private final BroadcastReceiver channelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (viewPager == null) {
                return;
            }
            if (LocalBroadcastAction.UPDATE_CHANNEL_ACTION.equals(intent.getAction())) {
                // The dialog saved a new order, so it is re-read. The current channel is kept if
                // it is still there, otherwise the first is selected; defaults are not applied. An
                // empty saved list leaves the bar as it is.
                List<ChannelItem> stored = manage().getUserChannel();
                if (!stored.isEmpty()) {
                    showChannels(stored, false);
                }
            } else if (ownsChannelDialog
                    && intent.getIntExtra("action", -1) == LocalBroadcastAction.INDEX_SETCURRENTITEM) {
                // A missing index (-1) or one out of range is ignored. setCurrentItem then fires
                // onPageSelected, which moves the tab.
                int index = intent.getIntExtra("index", -1);
                if (index >= 0 && index < channels.size()) {
                    viewPager.setCurrentItem(index);
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, so a recreated view does not leave a
        // second registration behind.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(channelReceiver);
        super.onDestroyView();
    }
}
