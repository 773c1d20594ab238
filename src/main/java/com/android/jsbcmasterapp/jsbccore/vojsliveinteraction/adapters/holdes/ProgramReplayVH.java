/*
 * Binds one programme-guide entry in the replay dialog's list: its name, its start hour, and a set
 * of markers chosen from the entry's start and end timestamps and the dialog's selected position.
 * When the dialog has a selection, that selection decides the playing marker and the animation;
 * otherwise the current time decides them. The state derived from the time also decides whether
 * the row is clickable. Later steps override the replay marker set earlier, so their order
 * matters.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.biz.SystemBiz;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.databinding.ItemReplayProgramBinding;
import com.android.jsbcmasterapp.jsbccore.vojsbase.BaseAutoBindVH;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.dialogs.ProgramReplayDialog;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.tvlive.EPGDetailBean;

public class ProgramReplayVH extends BaseAutoBindVH<ItemReplayProgramBinding, EPGDetailBean> {
    private static final String TAG = "ProgramReplayVH";


    private static final int STATE_PLAY_BACK = 1;//可回放
    private static final int STATE_PLAYING = 2;//播出中
    private static final int STATE_UPCOMING_PLAY = 3;//即将播放
    /**
     * Value of the dialog's current play position that means no row has been chosen yet.
     */
    private static final int NONE_SELECT = -1;


    private final ProgramReplayDialog dialog;


    public ProgramReplayVH(ViewGroup parent, ProgramReplayDialog dialog) {
        super(R.layout.item_replay_program, parent);
        this.dialog = dialog;
    }

    @Override
    public void refreshUi(int postion, BaseBean basebean) {
        super.refreshUi(postion, basebean);
        EPGDetailBean bean = castBean(basebean);
        if (bean != null) {
            mViewBinding.programName.setText(bean.ProgramName);
            mViewBinding.time.setText(bean.StartTimeHour);
            boolean isPlaying;

            // With a chosen row, only that position on the dialog's current date shows as playing.
            // For example, selection 4 with isCurrentDate false marks no row at all, even one that
            // is airing now.
            int currPlayPosition = dialog.getCurrPlayPosition();
            if (currPlayPosition != NONE_SELECT) {
                isPlaying = dialog.isCurrentDate && dialog.getCurrPlayPosition() == postion;
            } else {
                isPlaying = getPlayState(bean) == STATE_PLAYING;
            }

            mViewBinding.playing.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
            mViewBinding.tvBack.setVisibility(isPlaying ? View.GONE : View.VISIBLE);

            // The live marker depends only on the clock, and it hides the replay marker set just
            // above for a programme that is airing now.
            long currentTimeMillis = SystemBiz.currentTimeMillis();
            if (bean.timeStamp < currentTimeMillis && currentTimeMillis < bean.endTimeStamp) {
                mViewBinding.tvLive.setVisibility(View.VISIBLE);
                mViewBinding.tvBack.setVisibility(View.GONE);
            } else {
                mViewBinding.tvLive.setVisibility(View.GONE);
            }


            if (isPlaying) {
                mViewBinding.vojsPlayAnimation.playAnimation();
            } else {
                mViewBinding.vojsPlayAnimation.cancelAnimation();
            }

            // Upcoming programmes become unclickable, and setItemUnable also hides the replay
            // marker, overriding the earlier visibility.
            int state = getPlayState(bean);
            if (STATE_PLAY_BACK == state || STATE_PLAYING == state) {//点击逻辑
                setItemClickable(postion);
            } else {
                setItemUnable();
            }

        } else Log.w(TAG, "refreshUi: bean is null");
    }


    private void setItemClickable(int position) {
        itemView.setClickable(true);
    }


    private void setItemUnable() {
        itemView.setClickable(false);
        mViewBinding.tvBack.setVisibility(View.GONE);
    }


    /**
     * 返回状态值 - 详细的可根据业务要求自行设计
     */
    private int getPlayState(EPGDetailBean bean) {
        // Both bounds are strict: a time equal to timeStamp yields upcoming, and a time equal to
        // endTimeStamp also falls through to upcoming rather than replay.
        long mCurrentTimeMillis = SystemBiz.currentTimeMillis();
        if (mCurrentTimeMillis > bean.endTimeStamp) {
            return STATE_PLAY_BACK;
        } else if (bean.timeStamp < mCurrentTimeMillis && mCurrentTimeMillis < bean.endTimeStamp) {
            return STATE_PLAYING;
        } else {
            return STATE_UPCOMING_PLAY;
        }
    }
}
