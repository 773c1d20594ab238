/*
 * Builds a row per cast device from the list given with setData, naming it by its friendly name,
 * and shows an empty-state view while that list is empty. A tap needs the player's current play
 * URL. It then records the device, casts the URL with the program title, pauses local playback and
 * hides two player unit views. It also starts the in-projection panel on the skin view, when there
 * is one, and dismisses itself.
 */
package com.android.jsbcplayer.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.beans.PlayerBean;
import com.android.jsbcplayer.dlna.ProjectionHelper;
import com.android.jsbcplayer.mediaplayer.DefinitionMsgUtil;
import com.android.jsbcplayer.mediaplayer.JSBCMediaPlayer;
import com.android.jsbcplayer.widget.adapter.BaseRecyclerViewAdapter;
import com.android.jsbcplayer.widget.adapter.BaseViewHolder;

import org.fourthline.cling.model.meta.Device;

/**
 * 投屏设备选择面板
 * Lists the devices given with setData. Choosing one casts the current program to it, pauses the
 * phone's player, hides the player's own controls ("tvProject" and "unitView" unit messages) and
 * hands over to the in-projection panel (InProjectionFunView) through the player skin.
 */
public class ProjectionFunView extends FunctionView<Device<?, ?, ?>> {

    /**
     * Identity of the device being cast to, null when not casting.
     */
    public static String connectDeviceId;

    private BaseRecyclerViewAdapter<Device<?, ?, ?>, DeviceVH> adapter;
    /**
     * Visible only while the device list is empty; looked up in initView.
     */
    private TextView emptyView;

    public ProjectionFunView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return Res.getLayoutID("fun_view_projection");
    }

    @Override
    public void initView() {
        // Resolved by name through getWidgetId; if it is not found the null checks in refreshEmpty
        // skip it.
        emptyView = findViewById(getWidgetId("projection_empty"));
        adapter = new BaseRecyclerViewAdapter<>(getData(), new BaseRecyclerViewAdapter.IAdapter<Device<?, ?, ?>, DeviceVH>() {
            @Override
            public int getItemLayoutId() {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public DeviceVH createVH(View itemView, int type) {
                return new DeviceVH(itemView);
            }

            @Override
            public void onBindVH(DeviceVH vh, Device<?, ?, ?> device, int position) {
                // A device without details gets an empty row title instead of failing on the
                // missing details.
                vh.name.setText(device.getDetails() == null ? "" : device.getDetails().getFriendlyName());
            }
        });
        adapter.setItemClickListener(this);
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(adapter);
        }
        // Brings the empty view in line with any devices that were set before initView created the
        // view and adapter.
        refreshEmpty();
    }

    @Override
    public void setData(java.util.List<Device<?, ?, ?>> data) {
        // The base class stores the list first; the adapter and empty view are only updated when
        // initView has already built them.
        super.setData(data);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        refreshEmpty();
    }

    private void refreshEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(getData().isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, Device<?, ?, ?> device, int position) {
        PlayerBean program = JSBCMediaPlayerManager.getInstance().getCurrentProgram();
        String url = JSBCMediaPlayer.getInstance().getCurrentPlayUrl();
        // With no play URL nothing is cast or recorded, a toast with the "projection_no_media"
        // string is shown, and the panel stays open.
        if (TextUtils.isEmpty(url)) {
            showToast(Res.getString("projection_no_media"));
            return;
        }
        // Recorded before the cast starts, as the identity text of the chosen device.
        connectDeviceId = String.valueOf(device.getIdentity());
        // The cast gets an empty title when there is no current program.
        ProjectionHelper.getInstance().cast(device, url, program == null ? "" : program.getTitle());
        // Local playback is paused once the cast has been sent, so the phone and the device do not
        // both play.
        JSBCMediaPlayerManager.getInstance().pause();
        DefinitionMsgUtil.onPlayerUnitView("tvProject", false);
        DefinitionMsgUtil.onPlayerUnitView("unitView", false);
        // Without a skin view the cast still goes ahead, but no in-projection panel is shown.
        if (JSBCMediaPlayerManager.getInstance().getPlayerSkinView() != null) {
            JSBCMediaPlayerManager.getInstance().getPlayerSkinView()
                    .startTVProject(new InProjectionFunView(getContext(), device));
        }
        // Reached only on the cast path; the early return above leaves the panel open.
        onViewDismiss();
    }

    static class DeviceVH extends BaseViewHolder {
        TextView name;

        DeviceVH(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
        }
    }
}
