/*
 * Lets the user move channels between two grids, with the user's own channels on top and the rest
 * below. onCreate binds the views and listeners, then loads both lists on a background thread,
 * fetching navigation data from HomBiz when no stored user channels exist. getData then links the
 * two adapters and grids over the same list objects. Outside edit mode, tapping a top item
 * broadcasts its index and closes the dialog. In edit mode a tap appends the channel to the other
 * grid, flies a bitmap snapshot there for 200 ms, and removes the channel from the source grid
 * when the animation ends. Leaving edit mode writes both lists through ChannelManage and
 * broadcasts an update.
 */
package com.android.jsbcmasterapp.jsbccore.channel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.ChannelAdapter;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.model.ChannelItem;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.sort.ChannelManage;
import com.android.jsbcmasterapp.utils.ColorFilterImageView;
import com.android.jsbcmasterapp.utils.LocalBroadcastAction;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.draggrid.DragSortGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置模块（选择）dialog
 */
public class VojsSetChannelDialogDefault extends Dialog {
    private Activity context;//当前activity
    private ColorFilterImageView image_back;//返回按钮，关闭dialog
    private TextView current;//当前的布局文字
    private TextView add;//可添加的布局文字
    private TextView edit;//编辑操作按钮
    private DragSortGridView topgridview;//顶部显示列表
    private DragSortGridView bottomgridview;//底部选择列表
    /**
     * topAdapter backs topgridview and bottomAdapter backs bottomgridview; both are created in
     * initData but only attached to their grids in getData, once the lists have loaded.
     */
    private ChannelAdapter topAdapter, bottomAdapter;

    /**
     * True from the tap that starts a move to animation end. Edit-mode clicks are refused while it is set, so
     * remove_positon and is_top describe a single move.
     */
    boolean isMove = false;

    /**
     * Lists filled by initData or getNavs; getData hands these same objects to the adapters, so
     * later adapter changes act on them too.
     */
    ArrayList<ChannelItem> otherChannelList = new ArrayList<ChannelItem>();
    ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
    private String parentId;
    /**
     * Index of the tapped item in the source grid, removed in onAnimationEnd after the copy was
     * appended to the other adapter. Example: top [A,B,C,D], tap C at 2, bottom gains C, then top
     * becomes [A,B,D].
     */
    private int remove_positon = 0;
    /**
     * Which grid started the current move: true means onAnimationEnd restores bottomAdapter and
     * removes from topAdapter, false the reverse.
     */
    private boolean is_top = true;

    public VojsSetChannelDialogDefault(Activity activity,
                                       String parentId) {
        super(activity, Res.getStyleID("MyDialogStyletop"));
        this.context = activity;
        this.parentId = parentId;
    }


    /**
     * Toggled by edit(); while false, top taps navigate and bottom taps are ignored.
     */
    public boolean edit_flag = false;

    /**
     * onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout mFloatLayout = (LinearLayout) inflater.inflate(Res.getLayoutID("vojs_select_channel_pop_window"), null);
        Window w = this.getWindow();
        setContentView(mFloatLayout);
        w.setGravity(Gravity.BOTTOM);
        w.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Views must be bound before initListener attaches listeners to them; initData runs last
        // and creates the adapters, which reach the grids only when data arrives.
        initView();
        initListener();
        initData();
    }

    /**
     * findViewById
     */
    private void initView() {


        TextView title = (TextView) findViewById(Res.getWidgetID("title_tv"));
        image_back = (ColorFilterImageView) findViewById(Res.getWidgetID("image_back"));
        current = (TextView) findViewById(Res.getWidgetID("current"));//当前布局
        add = (TextView) findViewById(Res.getWidgetID("add"));//可添加布局
        edit = (TextView) findViewById(Res.getWidgetID("edit"));//编辑按钮

        if (ColorFilterImageView.isFilter) {
            title.setTextColor(Color.BLACK);
            edit.setTextColor(Color.BLACK);
        }
        topgridview = (DragSortGridView) findViewById(Res.getWidgetID("topgridview"));
        bottomgridview = (DragSortGridView) findViewById(Res.getWidgetID("bottomgridview"));
        topgridview.isFirstAble = false;
        bottomgridview.isFirstAble = true;

        if (ColorFilterImageView.isFilter) {
            current.setTextColor(context.getResources().getColor(Res.getColorID("black")));
            add.setTextColor(context.getResources().getColor(Res.getColorID("black")));
            edit.setTextColor(context.getResources().getColor(Res.getColorID("black")));
        }

    }


    /**
     * 设置监听
     */
    private void initListener() {
        //监听返回按钮
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();//关闭dialog
            }
        });

        //编辑按钮监听
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit();//编辑按钮转化
            }

        });
        //可拖拽列表点击事件
        topgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Outside edit mode a top tap selects that channel: the index goes out in a local
                // broadcast and onBackPressed closes the dialog.
                if (!edit_flag) {
                    //不在编辑状态

                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.android.jsbcmasterapp.localbroadcast_action").putExtra("action", LocalBroadcastAction.INDEX_SETCURRENTITEM).putExtra("index", position));
                    onBackPressed();
                } else {
                    //编辑状态
                    if (TextUtils.isEmpty(Utils.obtainData(context, "guanzhu", ""))) {
                        if (topAdapter.list.size() < 1) {
                            ToastUtils.showToast(context, "至少保留1个初始栏目哦");
                            return;
                        }
                    } else {
                        if (topAdapter.list.size() < 1) {
                            ToastUtils.showToast(context, Res.getString("keep_five"));
                            return;
                        }
                    }
                    if (isMove) {
                        ToastUtils.showToast(context, "动画正在移动");
                        return;
                    }
                    // With no stored "guanzhu" value only position 0 is locked, otherwise
                    // positions 0 and 1 are; taps on locked positions do nothing.
                    if (TextUtils.isEmpty(Utils.obtainData(context, "guanzhu", ""))) {
                        // 第一个频道不可移动
                        if (position != 0) {
                            // Move state is set before the snapshot is taken, so a second tap
                            // during the 50 ms wait is refused.
                            is_top = true;
                            isMove = true;
                            remove_positon = position;

                            // getView copies the tapped cell into a detached ImageView that serves
                            // as the flying image.
                            final ImageView moveImageView = getView(view);
                            if (moveImageView != null) {
                                TextView newTextView = (TextView) view.findViewById(Res.getWidgetID("channel_tv"));
                                final int[] startLocation = new int[2];
                                // The start point is the tapped cell's text view in window
                                // coordinates.
                                newTextView.getLocationInWindow(startLocation);
                                final ChannelItem channel = topAdapter.list.get(position);
                                // setVisible(false) on the destination adapter is paired with
                                // setVisible(true) in onAnimationEnd or in undoAdd.
                                bottomAdapter.setVisible(false);
                                //添加到最后一个
                                bottomAdapter.addItem(channel);
                                // The 50 ms delay gives the grid a layout pass after addItem, so
                                // the appended item has a child view to measure. Any exception
                                // inside undoes the addItem, and MoveAnim then does not run.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            int[] endLocation = new int[2];
                                            //获取终点的坐标
                                            bottomgridview.getChildAt(bottomgridview.getLastVisiblePosition()).getLocationInWindow(endLocation);
                                            MoveAnim(moveImageView, startLocation, endLocation, channel, topgridview);
                                        } catch (Exception localException) {
                                            undoAdd(bottomAdapter);
                                        }
                                    }
                                }, 50L);
                            }
                        }
                    } else {
                        // 前两个频道不可移动
                        if (position != 0 && position != 1) {
                            is_top = true;
                            isMove = true;
                            remove_positon = position;

                            final ImageView moveImageView = getView(view);
                            if (moveImageView != null) {
                                TextView newTextView = (TextView) view.findViewById(Res.getWidgetID("channel_tv"));
                                final int[] startLocation = new int[2];
                                newTextView.getLocationInWindow(startLocation);
                                final ChannelItem channel = topAdapter.list.get(position);
                                bottomAdapter.setVisible(false);
                                //添加到最后一个
                                bottomAdapter.addItem(channel);
                                // Same 50 ms layout wait and undo-on-exception as in the first
                                // branch.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            int[] endLocation = new int[2];
                                            //获取终点的坐标
                                            bottomgridview.getChildAt(bottomgridview.getLastVisiblePosition()).getLocationInWindow(endLocation);
                                            MoveAnim(moveImageView, startLocation, endLocation, channel, topgridview);
                                        } catch (Exception localException) {
                                            undoAdd(bottomAdapter);
                                        }
                                    }
                                }, 50L);
                            }
                        }
                    }
                }
            }
        });

        //不可拖拽列表选项点击事件
        bottomgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Bottom taps act only in edit mode, have no locked positions, and move the
                // channel from bottom to top.
                if (!edit_flag) {
                    return;
                }
                if (isMove) {
                    ToastUtils.showToast(context, "动画正在移动");
                    return;
                }
                final ImageView moveImageView = getView(view);
                if (moveImageView != null) {
                    // is_top false makes onAnimationEnd remove the channel from bottomAdapter and
                    // restore topAdapter.
                    is_top = false;
                    isMove = true;
                    remove_positon = position;

                    TextView newTextView = (TextView) view.findViewById(Res.getWidgetID("channel_tv"));
                    final int[] startLocation = new int[2];
                    newTextView.getLocationInWindow(startLocation);
                    final ChannelItem channel = bottomAdapter.list.get(position);
                    topAdapter.setVisible(false);
                    //添加到最后一个
                    topAdapter.addItem(channel);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                int[] endLocation = new int[2];
                                //获取终点的坐标
                                topgridview.getChildAt(topgridview.getLastVisiblePosition()).getLocationInWindow(endLocation);
                                MoveAnim(moveImageView, startLocation, endLocation, channel, bottomgridview);
                            } catch (Exception localException) {
                                undoAdd(topAdapter);
                            }
                        }
                    }, 50L);
                }
            }
        });
    }

    /**
     * 编辑按钮转化
     */
    private void edit() {
        // Leaving edit mode saves both lists through saveChannel; entering it only changes the
        // button text.
        if (edit_flag) {
            edit_flag = false;
            edit.setText(Res.getStringID("edit"));
            saveChannel();
        } else {
            edit_flag = true;
            edit.setText(Res.getStringID("complete"));
        }

        // The new flag goes to topgridview and both adapters, so the edit icons follow the mode.
        topgridview.edit_flag = edit_flag;
        topAdapter.setEditImageVisible(edit_flag);
        bottomAdapter.setEditImageVisible(edit_flag);

    }

    /**
     * 生成点击项的截图ImageView
     */
    private ImageView getView(View view) {
        // The cache is rebuilt from the view's current state and the bitmap is copied, because
        // disabling the drawing cache discards the cached bitmap.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        // The ImageView is left unattached here; MoveAnim places it in an overlay.
        ImageView iv = new ImageView(context);
        iv.setImageBitmap(cache);
        return iv;
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Adapters exist from here on, so the click listeners can use them, but they hold no lists
        // until getData.
        topAdapter = new ChannelAdapter(context, true);
        bottomAdapter = new ChannelAdapter(context, false);

        new AsyncTask<String, Integer, String>() {

            @Override
            protected String doInBackground(String... params) {
                // Reads stored user channels from the channel_vojshome table filtered by parentId,
                // then drops every entry whose name contains '='.
                userChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(MyApplication.helper).setTableName("channel_vojshome").setTableType(parentId).getUserChannel();
                for (int i = 0; i < userChannelList.size(); i++) {
                    ChannelItem item = userChannelList.get(i);
                    if (item.name.contains("=")) {
                        userChannelList.remove(i);
                        // i-- rechecks the index that the removal shifted into. Example: [A, B=,
                        // C] removes B= at 1, i returns to 0 and then to 1, which now holds C.
                        i--;
                    } else {
                        if (item.name.contains("=")) {
                            userChannelList.get(i).name = item.name.replaceAll("=", "");
                        }
                    }
                }
                otherChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(MyApplication.helper).getOtherChannel();
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                // 已添加的频道
                if (userChannelList != null && userChannelList.size() > 0) {
                    getData();
                } else {
                    getNavs();
                }
                super.onPostExecute(result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 获取导航栏
     */
    private void getNavs() {
        HomBiz.getInstance().obtainNavs(context, new HomBiz.OnNavsListener<ChannelItem>() {
            @Override
            public void onResult(int status, String error, ArrayList<ChannelItem> result, List<String> param) {
                // A null or empty result leaves both grids without adapters.
                if (result != null && result.size() > 0) {
                    userChannelList = result;
                    getData();
                }
            }
        });
    }

    /**
     * 组装数据
     */
    private void getData() {
        // Each list is shared: topAdapter.list is bottomAdapter.otherList and the reverse, so one
        // move changes what both adapters see.
        topAdapter.list = userChannelList;
        topAdapter.otherList = otherChannelList;
        topgridview.setAdapter(topAdapter);
        bottomAdapter.list = otherChannelList;
        bottomAdapter.otherList = userChannelList;
        bottomgridview.setAdapter(bottomAdapter);
        // Each grid is linked to the other in both directions.
        topgridview.setOtherGrdiView(bottomgridview);
        bottomgridview.setOtherGrdiView(topgridview);

    }

    /**
     * Undoes the addItem of a move whose animation could not start, and ends the move.
     */
    private void undoAdd(ChannelAdapter adapter) {
        // Removes the last element on the assumption that addItem appended the moved channel
        // there, then restores visibility and clears isMove so taps work again.
        adapter.list.remove(adapter.list.size() - 1);
        adapter.setVisible(true);
        adapter.notifyDataSetChanged();
        isMove = false;
    }

    /**
     * 点击ITEM后拖动效果
     */
    private void MoveAnim(View moveView, int[] startLocation, int[] endLocation, final ChannelItem moveChannel, final GridView clickGridView) {
        int[] initLocation = new int[2];
        // initLocation, the snapshot's own window position, becomes its margins in the overlay,
        // and the translation offsets apply from that placement.
        moveView.getLocationInWindow(initLocation);
        final ViewGroup moveViewGroup = getMoveViewGroup();
        final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);

        // The offsets are absolute pixels, x from startLocation[0] to endLocation[0] and y from
        // startLocation[1] to endLocation[1].
        TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1], endLocation[1]);

        moveAnimation.setDuration(200L);//动画时间

        AnimationSet moveAnimationSet = new AnimationSet(true);
        moveAnimationSet.setFillAfter(false);//防止动画结束后,改变了控件位置
        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);
        // The listener is attached after startAnimation; the animation only begins on the next
        // frame, so onAnimationStart still reaches it.
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isMove = true;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both the snapshot and its overlay container are removed, so nothing is left in
                // the activity's decor view.
                moveViewGroup.removeView(mMoveView);
                ((ViewGroup) moveViewGroup.getParent()).removeView(moveViewGroup);
                // 判断点击的是DragGrid还是OtherGridView
                if (is_top) {
                    bottomAdapter.setVisible(true);
                    bottomAdapter.notifyDataSetChanged();
                    topAdapter.removeItem(remove_positon);
                } else {
                    topAdapter.setVisible(true);
                    topAdapter.notifyDataSetChanged();
                    bottomAdapter.removeItem(remove_positon);
                }
                // Clearing isMove last re-enables edit-mode taps.
                isMove = false;
            }
        });
    }

    // ----------------------------------自定义内部方法
    private View getMoveView(ViewGroup moveViewGroup, View view, int[] initLocation) {

        // The margins place the snapshot at (x, y) inside the full-size LinearLayout overlay.
        int x = initLocation[0];
        int y = initLocation[1];
        moveViewGroup.addView(view);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    /**
     * 创建移动的ITEM对应的ViewGroup布局容器
     */
    private ViewGroup getMoveViewGroup() {
        // The overlay goes into the hosting activity's decor view, not the dialog window;
        // onAnimationEnd removes it again.
        ViewGroup moveViewGroup = (ViewGroup) context.getWindow().getDecorView();
        LinearLayout moveLinearLayout = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        moveLinearLayout.setLayoutParams(lp);//重新设定参数
        moveViewGroup.addView(moveLinearLayout);//添加到根容器
        return moveLinearLayout;
    }

    /**
     * 保存选中的频道列表
     */
    public void saveChannel() {

        new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... params) {
                // Writes only when the top list is non-empty, passing the current top and bottom
                // adapter lists to deleteAllChannel.
                if (topAdapter.list != null && topAdapter.list.size() > 0) {
                    ChannelManage.getManage(MyApplication.helper).deleteAllChannel(topAdapter.list, bottomAdapter.list);
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                // The update broadcast is sent after the background step whether or not anything
                // was written.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.android.jsbcmasterapp.fragment.update_channel_action"));//发送通知
                super.onPostExecute(result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
