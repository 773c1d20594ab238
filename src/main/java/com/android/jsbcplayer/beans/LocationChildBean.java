package com.android.jsbcplayer.beans;

import com.android.jsbcplayer.utils.SmallestViewKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器某一区域（上、左、右、下、中）的部件集合
 * Each set*UnitBean call adds one control in configuration order. Lists stay null until a
 * control lands in them, so a controller can hide a row that has nothing to show.
 */
public class LocationChildBean extends BaseControllerBean {

    private List<SmallestUnitBean> left;
    private List<SmallestUnitBean> right;
    private List<SmallestUnitBean> center;
    // 进度条部件（底部区域）
    private SmallestUnitBean seekBar;
    // 中部拖动进度部件
    private SmallestUnitBean progress;

    /**
     * Top bar: back and title sit on the left, every other control on the right.
     */
    public void setTopUnitBean(SmallestUnitBean unitBean) {
        if (unitBean == null) {
            return;
        }
        if (SmallestViewKeys.BACK.equals(unitBean.key) || SmallestViewKeys.TITLE.equals(unitBean.key)) {
            left = add(left, unitBean);
        } else {
            right = add(right, unitBean);
        }
    }

    /**
     * Bottom bar: the seek bar is kept apart; play/pause and next program go left, the rest right.
     */
    public void setBottomUnitBean(SmallestUnitBean unitBean) {
        if (unitBean == null) {
            return;
        }
        if (SmallestViewKeys.SEEK_BAR.equals(unitBean.key)
                || SmallestViewKeys.VIEW_TYPE_SEEK_BAR.equals(unitBean.viewType)) {
            seekBar = unitBean;
        } else if (SmallestViewKeys.PLAY_OR_PAUSE.equals(unitBean.key)
                || SmallestViewKeys.NEXT_PROGRAM.equals(unitBean.key)) {
            left = add(left, unitBean);
        } else {
            right = add(right, unitBean);
        }
    }

    public void setLeftUnitBean(SmallestUnitBean unitBean) {
        if (unitBean != null) {
            left = add(left, unitBean);
        }
    }

    public void setRightUnitBean(SmallestUnitBean unitBean) {
        if (unitBean != null) {
            right = add(right, unitBean);
        }
    }

    public void setCenterUnitBean(SmallestUnitBean unitBean) {
        if (unitBean != null) {
            center = add(center, unitBean);
        }
    }

    public void setProgress(SmallestUnitBean progress) {
        this.progress = progress;
    }

    public SmallestUnitBean getProgress() {
        return progress;
    }

    public SmallestUnitBean getSeekBar() {
        return seekBar;
    }

    public List<SmallestUnitBean> getLeft() {
        return left;
    }

    public List<SmallestUnitBean> getRight() {
        return right;
    }

    public List<SmallestUnitBean> getCenter() {
        return center;
    }

    private static List<SmallestUnitBean> add(List<SmallestUnitBean> list, SmallestUnitBean unitBean) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(unitBean);
        return list;
    }
}
