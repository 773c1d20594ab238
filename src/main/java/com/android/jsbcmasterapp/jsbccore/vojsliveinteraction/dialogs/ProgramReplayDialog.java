/*
 * Shows a channel's program guide as a bottom dialog, with a horizontal strip of dates and a
 * vertical list of the programs for the chosen date. The caller sets the channel data with
 * setChannelDetailBean, and can set the playing program with setCurrentPlayInfo, before calling
 * show(). show() then works out the date index, fills both adapters and scrolls to the playing
 * row. The two position fields and isCurrentDate are shared with the view holders, which receive
 * this dialog. A program tap records the program's position and forwards it to the outer listener.
 * dismiss() clears the selection so the next show starts from today.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.dialogs;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojsbase.BaseWrapAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsbase.OnItemClickListener;
import com.android.jsbcmasterapp.jsbccore.vojsbase.util.Util;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes.ProgramReplayDateVH;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes.ProgramReplayVH;
import com.android.jsbcmasterapp.model.tvlive.ChannelDetailBean;
import com.android.jsbcmasterapp.model.tvlive.EPGBean;
import com.android.jsbcmasterapp.model.tvlive.EPGDetailBean;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.UpPopBottomDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProgramReplayDialog extends UpPopBottomDialog {
    private final static String TAG = "ProgramReplayDialog";
    private int DAYS_RANGE = 14;
    private RecyclerView dateRv;
    private RecyclerView programRv;

    private String dayKey;
    private String livingId;
    /**
     * Sentinel for the two position fields, meaning no date or no program is picked. dismiss()
     * restores both fields to it.
     */
    public static final int NONE_SELECT = -1;
    /** 当前日期下标 */
    private int  currDatePosition = NONE_SELECT;
    /** 当前直播项下标 */
    private int  currPlayPosition = NONE_SELECT;
    /** 是否已设置当前播放信息 */
    private boolean hasSelected = false;
    /**
     * True while the date strip shows the day that holds the playing program. It is set by show(),
     * by a program tap and by a date tap.
     */
    public boolean isCurrentDate = false;
    /**
     * Holds the EPG data. Both click handlers and updateListState index into epg.EPG, so it must
     * be set before the dialog is shown.
     */
    private ChannelDetailBean mChannelDetailBean;
    private OnItemClickListener<EPGDetailBean> programItemClickListener;

    private BaseWrapAdapter<ProgramReplayDateVH,EPGBean> dateAdapter;
    private BaseWrapAdapter<ProgramReplayVH, EPGDetailBean> programAdapter;
    private long mChannelId;

    public ProgramReplayDialog(Context context) {
        super(context, R.style.MyDialogStyleBottomNoDim);
    }

    /**
     * Runs on the first show(), so the adapters and views exist only after that point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_program_replay);

        dateRv = findViewById(R.id.date_rv);
        programRv = findViewById(R.id.program_rv);

        dateAdapter = getDateAdapter();
        dateRv.setAdapter(dateAdapter);
        // The dates scroll sideways and the programs scroll down, each with its own
        // LinearLayoutManager.
        dateRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,false));
        programAdapter = getProgramAdapter();
        programRv.setAdapter(programAdapter);
        programRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false));

        // 点击回调
        programAdapter.setClickListener(new OnItemClickListener<EPGDetailBean>() {
            @Override
            public void onItemClick(View view, int position, EPGDetailBean bean) {
                Log.w(TAG, "onItemClick: position: "+position+", bean "+ Utils.changeDateToStr(new Date(bean.timeStamp)));
                setCurrPlayPosition(position);
                // The played program's day becomes the current date tab. Math.max turns an unset
                // position of -1 into index 0.
                dayKey = mChannelDetailBean.epg.EPG.get(Math.max(0,getCurrDatePosition())).Date;
                isCurrentDate = true;
                // A plain refresh is enough here, because the list already shows this date's
                // programs and only the highlight moves.
                updateProgramList();
                if(programItemClickListener != null){
                    programItemClickListener.onItemClick(view,position,bean);
                }
            }
        });
        dateAdapter.setClickListener(new OnItemClickListener<EPGBean>() {
            @Override
            public void onItemClick(View view, int position, EPGBean bean) {
                setCurrDatePosition(position);
                // A tapped date counts as current only when a playing program exists and the
                // date's Date equals dayKey.
                isCurrentDate = hasSelected && mChannelDetailBean.epg.EPG.get(position).Date.equals(dayKey);
                // This reads the currDatePosition that was stored just above, to choose which
                // day's programs to load.
                updateListState();
            }
        });
        TextView closeTv = findViewById(Res.getWidgetID("close_list"));
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initDialog();
    }

    public void onProgramItemClick(int datePosition, int playPosition) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.w(TAG, "onStart: " );
        loadData();
    }

    public void setChannelDetailBean(ChannelDetailBean detailBean){
        this.mChannelDetailBean = detailBean;
    }

    /**
     * super.show() must run first, because on the first show it triggers onCreate, which creates
     * the adapters that updateInfo uses.
     */
    @Override
    public void show() {
        super.show();
        if(mChannelDetailBean != null){
            // A selection needs both keys to be non-empty. With only one of them set, the dialog
            // falls back to today.
            hasSelected = !TextUtils.isEmpty(dayKey)&&!TextUtils.isEmpty(livingId);
            isCurrentDate = true;
            // findDateIndex also stores currDatePosition as a side effect, so the date strip
            // highlights the same day that updateInfo loads.
            updateInfo(mChannelDetailBean,findDateIndex(mChannelDetailBean));
        }
    }

    /**
     * Call this again before each show, because dismiss() clears both values.
     */
    public void setCurrentPlayInfo(String dayKey, String livingId) {
        this.dayKey = dayKey;
        this.livingId = livingId;
    }

    /**
     * Fills the date adapter with every day, then fills the program adapter with the day at
     * dateIndex. When there is a selection, it moves currPlayPosition to the program whose ID
     * equals livingId.
     */
    private void updateInfo(ChannelDetailBean detailBean,int dateIndex) {
        if(detailBean==null||detailBean.epg ==null||detailBean.epg.EPG==null){
            return;
        }
        List<EPGBean> bigList = detailBean.epg.EPG;
        dateAdapter.updateData(bigList);
        // dateIndex comes from findDateIndex, which returns a found index or 0, so it is in range
        // whenever the list is non-empty.
        EPGBean epgBean = bigList.isEmpty() ? null : bigList.get(dateIndex);
        if(hasSelected && epgBean != null && epgBean.Data!=null) {
            for (int i = 0; i < epgBean.Data.size(); i++) {
                // The first matching ID wins. When nothing matches, currPlayPosition keeps its
                // earlier value.
                if (epgBean.Data.get(i).ID.equals(livingId)) {
                    Log.d(getClass().getSimpleName(), "programIndex=" + i);
                    setCurrPlayPosition(i);
                    break;
                }
            }
        }
        if(epgBean != null){
            programAdapter.updateData(epgBean.Data);
        }

        // 移动到合适的位置
        programRv.post(new Runnable() {
            @Override
            public void run() {
                programRv.scrollToPosition(getCurrPlayPosition());
            }
        });
    }

    /**
     * With a selection, returns the date matching dayKey and also stores it as currDatePosition.
     * Without one, returns today's index and also stores it as currDatePosition. Falls back to 0
     * when there is no data or no match.
     */
    private int findDateIndex(ChannelDetailBean detailBean) {
        if (detailBean==null||detailBean.epg ==null||detailBean.epg.EPG==null){
            return 0;
        }

        List<EPGBean> bigListData = detailBean.epg.EPG;
        for (int i = 0; i < bigListData.size(); i++) {
            EPGBean epgBean = bigListData.get(i);
            if(hasSelected){
                // dayKey is non-empty here, because hasSelected is only true when it is.
                if (dayKey.equals(epgBean.Date)) {
                    Log.d(getClass().getSimpleName(), "dateIndex=" + i);
                    setCurrDatePosition(i);
                    return i;
                }
            }else {
                if(Util.isToday(epgBean.DateStamp)){
                    setCurrDatePosition(i);
                    return i;
                }
            }

        }
        return 0;
    }

    /**
     * Finds the first date that Util.isToday accepts and scrolls the date strip to it.
     */
    private void scrollToPlayPosition(List<EPGBean> bigList) {

        // 找到今天
        for (int i = 0; i < bigList.size(); i++) {
            if (Util.isToday(bigList.get(i).DateStamp)) {
                // 将当天设置到中间
                Log.w(TAG, "scrollToPlayPosition: " + i);
                LinearLayoutManager manager = (LinearLayoutManager) dateRv.getLayoutManager();
                // The offset places the item's leading edge half the screen width in from the
                // start. With a width of 1080, that is 540 px.
                manager.scrollToPositionWithOffset(i, MyApplication.width / 2);
                manager.getChildAt(i);
                break;
            }
        }
    }

    /**
     * The view holders get this dialog, so they can read getCurrDatePosition and
     * getCurrPlayPosition when they bind.
     */
    private BaseWrapAdapter<ProgramReplayDateVH,EPGBean> getDateAdapter() {
        return new BaseWrapAdapter<>(getDateList(), new BaseWrapAdapter.VhProvider<ProgramReplayDateVH>() {
            @Override
            public ProgramReplayDateVH createVH(ViewGroup parent, int viewType) {
                return new ProgramReplayDateVH(parent,ProgramReplayDialog.this);
            }
        });
    }

    /**
     * Redraws the date highlights, then swaps in the programs of the day at currDatePosition. It
     * expects currDatePosition to be a valid index when data is present.
     */
    public void updateListState(){
        dateAdapter.notifyDataSetChanged();
        if(mChannelDetailBean != null && mChannelDetailBean.epg!= null &&  mChannelDetailBean.epg.EPG != null){
            EPGBean epgBean = mChannelDetailBean.epg.EPG.get(currDatePosition);
            programAdapter.updateData(epgBean.Data);
        }

    }

    public void updateProgramList(){
        programAdapter.notifyDataSetChanged();
    }

    private List<EPGBean> getDateList() {
        List<EPGBean> list = new ArrayList<>();
        for(int i = 0 ; i<10; i ++){

            EPGBean bean = new EPGBean();
            list.add(bean);
        }
        return null;
    }

    /**
     * Builds the program adapter the same way as the date adapter, with each holder given this
     * dialog.
     */
    private BaseWrapAdapter<ProgramReplayVH, EPGDetailBean> getProgramAdapter() {
        return new BaseWrapAdapter<>(getProgramList(), new BaseWrapAdapter.VhProvider<ProgramReplayVH>() {
            @Override
            public ProgramReplayVH createVH(ViewGroup parent, int viewType) {
                return new ProgramReplayVH(parent,ProgramReplayDialog.this);
            }
        });
    }

    private List<EPGDetailBean> getProgramList() {
        return null;
    }

    private void loadData() {
    }

    public int getCurrDatePosition() {
        return currDatePosition;
    }

    public void setCurrDatePosition(int currDatePosition) {
        this.currDatePosition = currDatePosition;
    }

    public int getCurrPlayPosition() {
        return currPlayPosition;
    }

    public void setCurrPlayPosition(int currPlayPosition) {
        this.currPlayPosition = currPlayPosition;
    }
    //初始化dialog
    private void initDialog() {
        // Docks the window at the bottom at full width, with a height of 80% of the display. A
        // display 2000 px tall gives 1600.
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            Point size = new Point();
            d.getSize(size);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            dialogWindow.setGravity(Gravity.BOTTOM);
            // ADJUST_RESIZE shrinks the window when the soft keyboard appears, instead of panning
            // it.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 高度设置为屏幕的0.8
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = (int) (size.y * 0.8f);
            dialogWindow.setAttributes(lp);
        }
    }

    public long getChannelId() {
        return mChannelId;
    }

    public void setChannelId(long channelId) {
        mChannelId = channelId;
    }

    public void setProgramItemClickListener(OnItemClickListener<EPGDetailBean> listener) {
        this.programItemClickListener = listener;
    }

    /**
     * Clears the playing keys and both positions. A later show without setCurrentPlayInfo then
     * sets hasSelected to false and picks today.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        livingId = null;
        dayKey = null;
        hasSelected = false;
        currDatePosition = NONE_SELECT;
        currPlayPosition = NONE_SELECT;
    }
}
