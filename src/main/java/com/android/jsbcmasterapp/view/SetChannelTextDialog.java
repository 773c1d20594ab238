/*
 * A full-height dialog for editing channel tabs, with a draggable grid of the user's channels
 * above a grid of the remaining ones. Tapping the edit button toggles edit mode. Outside edit
 * mode, a tap on an upper item broadcasts its index and closes the dialog, and the lower grid
 * ignores taps. In edit mode, taps move items between the two lists, drags reorder the upper list,
 * and each change is reported through editUpLoad after curChannel is set. Leaving edit mode calls
 * saveChannel, which persists both lists on a background task and then broadcasts an update.
 */
package com.android.jsbcmasterapp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.model.ChannelItem;
import com.android.jsbcmasterapp.sort.ChannelManage;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.BehaviourUtil;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.view.channel.DragChannelAdapter;
import com.android.jsbcmasterapp.view.channel.DragGridView;
import com.android.jsbcmasterapp.view.channel.TagAdapter;
import com.jstv.mystat.model.JSBCStatisticNewsSubtabEditModel;

import demo.android.com.devlib.utils.DevConfig;

import java.util.ArrayList;
import java.util.List;

import ren.solid.skinloader.base.SkinBaseDialog;

public class SetChannelTextDialog extends SkinBaseDialog implements View.OnClickListener {

    private ImageView finish_button;
    private TextView edit;

    private DragGridView mDragGridView = null;
    private GridView mGridViewMore = null;

    private DragChannelAdapter mAdapter = null;
    private TagAdapter mAdapterMore = null;

    private List<ChannelItem> list = new ArrayList<ChannelItem>();
    private List<ChannelItem> listMore = new ArrayList<ChannelItem>();

    public ImageView image_back;
    public boolean edit_flag = false;//是否处于编辑状态

    private boolean isModify = false;//是否有删减
    /**
     * Must be set before the dialog is first shown, because onCreate copies it into the adapter
     * and the drag grid once; later changes do not reach them.
     */
    public int canNotEditNum;//不可移动 不可删除
    private Context context;

    //统计属性
    public String curChannel;  //当前栏目

    /**
     * The style is looked up by name, and the context is kept for inflating views, showing toasts
     * and sending local broadcasts.
     */
    public SetChannelTextDialog(Context context) {
        super(context, Res.getStyleID("MyDialogStyleBottom"));

        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(Res.getLayoutID("activity_setchannel"), null);
        // A very large minimum width makes the inflated layout fill the full width of the dialog
        // window.
        layout.setMinimumWidth(10000);
        Window window = getWindow();
        Rect r = new Rect();
        // The window is sized to the visible display frame measured here, so the dialog covers the
        // visible screen area from the top.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.gravity = Gravity.TOP;
        int windowHeight = r.height();
        params.height = windowHeight;
        // Applies the changed x, gravity and height to the window before the content is set.
        onWindowAttributesChanged(params);
        setContentView(layout);

        finish_button = (ImageView) findViewById(Res.getWidgetID("finish_button"));
        finish_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // initView must run first, because initData sets adapters and listeners on the grids that
        // initView looks up.
        initView();
        initData();
    }

    /**
     * Loads the user's channels and the other channels from ChannelManage, binds them to the two
     * grids and wires the click handlers; called once from onCreate.
     */
    private void initData() {
        //用户选择频道
        list = (ArrayList<ChannelItem>) ChannelManage.getManage(MyApplication.helper).getUserChannel();
        //非用户选择频道
        listMore = (ArrayList<ChannelItem>) ChannelManage.getManage(MyApplication.helper).getOtherChannel();

        // The list of other channels may come back null, so it is replaced with an empty list
        // before the adapter and click handler use it.
        if (listMore == null) {
            listMore = new ArrayList<>();
        }

        mAdapter = new DragChannelAdapter(context, list);
        mAdapter.canNotEditNum = canNotEditNum;
        mAdapterMore = new TagAdapter(context, listMore);

        mDragGridView.setAdapter(mAdapter);
        mGridViewMore.setAdapter(mAdapterMore);
        mDragGridView.setOnItemClickedListener(onItemClickedListener);
        // Passes the index of the last fixed slot; for example, canNotEditNum 3 passes 2, which
        // keeps positions 0 to 2 in place.
        mDragGridView.setNotMovePosition(canNotEditNum - 1);

        mGridViewMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!edit_flag) {
                    return;
                }
                //统计 添加栏目
                curChannel = listMore.get(position).nodeName;
                editUpLoad("添加");
                isModify = true;
                // The item is added to the upper list before it is removed from the lower list,
                // because removing first would shift the index.
                list.add(listMore.get(position));

                listMore.remove(position);

                mAdapter.notifyDataSetChanged();
                mAdapterMore.notifyDataSetChanged();
            }
        });
        //设置监听
        mDragGridView.setSetChannel(this);


    }

    /**
     * Handles taps on the upper grid: it opens a channel outside edit mode and moves a channel
     * down to the lower list in edit mode.
     */
    public DragGridView.OnItemClickedListener onItemClickedListener = new DragGridView.OnItemClickedListener() {
        @Override
        public void onItemClick(int position) {
            if (!edit_flag) {
                //进入栏目
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.android.jsbcmasterapp.localbroadcast_action").putExtra("action", 100).putExtra("index", position));

                dismiss();
                return;
            }

            // Taps on the fixed leading positions do nothing; with canNotEditNum 2, positions 0
            // and 1 are ignored.
            if (position <= canNotEditNum - 1) {
                return;
            }

            //至少保留五个栏目
            if (list.size() > 5) {
                //统计  删除栏目
                curChannel = list.get(position).nodeName;
                editUpLoad("删除");

                isModify = true;
                // The item is copied to the lower list before it is removed from the upper one,
                // while position still points at it.
                listMore.add(list.get(position));
                list.remove(position);
                mAdapter.notifyDataSetChanged();
                mAdapterMore.notifyDataSetChanged();

            } else {
                ToastUtils.showShort(context, Res.getString("keep_five_at_least"));
            }


        }
    };

    /**
     * Called by the drag grid when a drag ends. It moves the item at from to index to in the
     * adapter, marks the lists as changed and reports a sort action.
     */
    private DragGridView.DropListener onDropListener = new DragGridView.DropListener() {
        @Override
        public void drop(int from, int to) {

            isModify = true;
            ChannelItem item = (ChannelItem) mAdapter.getItem(from);//获取startPosition位置的item
            ChannelItem channelItem = (ChannelItem) mAdapter.getItem(to);
            mAdapter.remove(item);
            mAdapter.addData(to, item);

            mAdapter.notifyDataSetChanged();
            mDragGridView.setAdapter(mAdapter);

            //统计 栏目排序
            curChannel = item.nodeName;
            editUpLoad("排序");

        }

        @Override
        public void refreashUI() {
            mAdapter.notifyDataSetChanged();
        }

    };

    /**
     * Toggles edit mode. Leaving it saves the changes, and the new flag is pushed to the drag grid
     * and both adapters so they redraw in the matching state.
     */
    private void edit() {
        if (edit_flag) {
            edit_flag = false;
            edit.setText(Res.getStringID("edit"));
            saveChannel();
        } else {
            edit_flag = true;
            edit.setText(R.string.complete);
        }
        mDragGridView.edit_flag = edit_flag;
        mAdapter.edit_flag = edit_flag;
        mAdapterMore.edit_flag = edit_flag;
        mAdapter.notifyDataSetChanged();
        mAdapterMore.notifyDataSetChanged();
    }

    /**
     * Does nothing unless an add, remove or drag has set isModify.
     */
    public void saveChannel() {
        if (isModify) {

            new AsyncTask<String, Integer, String>() {

                @Override
                protected String doInBackground(String... params) {
                    // The stored channels are rewritten only when the upper list is non-empty, but
                    // the update broadcast below is still sent.
                    if (mAdapter.list != null && mAdapter.list.size() > 0) {
                        ChannelManage.getManage(MyApplication.helper).deleteAllChannel(mAdapter.list, mAdapterMore.list);
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(String s) {
                    // This runs on the main thread after the background write finishes, so
                    // receivers reload channels that are already saved.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.android.jsbcmasterapp.fragment.update_channel_action"));
                    super.onPostExecute(s);
                }
            }.execute("");
        }
    }

    private void initView() {
        image_back = (ImageView) findViewById(Res.getWidgetID("image_back"));
        edit = (TextView) findViewById(Res.getWidgetID("edit"));
        mDragGridView = (DragGridView) findViewById(Res.getWidgetID("m_gridchannel"));
        mGridViewMore = (GridView) findViewById(Res.getWidgetID("gridViewMore"));
        mDragGridView.setDropListener(onDropListener);

        // With DevConfig.isFilter set, the edit button is drawn black instead of in the package
        // theme color.
        if (DevConfig.isFilter) {
            edit.setTextColor(Color.BLACK);
        } else {
            edit.setTextColor(AppSettingConfig.getPackageThemeButtonColor());
        }

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit();
            }
        });

        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    //统计 拖拽状态的id 名称
    public void editUpLoad(String interactionName) {
        // Builds a statistics record from curChannel and the action name, which is one of the add,
        // delete or sort labels used above, and hands it to BehaviourUtil.
        JSBCStatisticNewsSubtabEditModel editModel = new JSBCStatisticNewsSubtabEditModel();
        editModel.curChannel = curChannel;
        editModel.interactionName = interactionName;
        BehaviourUtil.collectBehaviour(context, editModel);
    }

}
