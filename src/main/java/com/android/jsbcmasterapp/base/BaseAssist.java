/*
 * Base for helper objects that hold the page logic shared by base classes. Subclasses must supply
 * the layout id and the onCreate and onViewCreated steps. The resume, pause, configuration,
 * activity-result, permission, publish, radio, share, back and destroy hooks do nothing unless
 * overridden. It also carries a fragment reference, a play flag and four public listener slots
 * through which a subclass can call back out.
 */
package com.android.jsbcmasterapp.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.android.jsbcmasterapp.activity.mediaorder.model.PubLishBean;

/**
 * @className BaseAssist
 * 辅助实体类，用于处理base中相同的部分
 */
public abstract class BaseAssist {

    /**
     * Public and never set here, so it stays null until something outside assigns it.
     */
    public BaseFragment baseFragment;
    /**
     * 是否播放
     */
    public boolean is_play = true;

    /**
     * 获取布局
     */
    public abstract int getContentView();

    /**
     * 辅助类 onCreate
     */
    public abstract void onCreate();

    /**
     * viewCreate
     */
    public abstract void onViewCreated(View view);

    public void onResume() {

    }

    public void onPause() {

    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * 发布
     */
    public void jumpPublish() {

    }

    public void radioPlay() {

    }

    /**
     * 分享
     */
    public void baseShare() {

    }

    public void onBackPressed() {
    }

    /**
     * destroy
     */
    public void onDestroy() {

    }

    /**
     * Each listener slot is public and starts null, so code invoking one must check it has been
     * assigned.
     */
    public OnShowLineListener showLineListener;

    public interface OnShowLineListener {
        void showLine();
    }

    public OnHiddenTopBarListener onHiddenTopBarListener;

    public interface OnHiddenTopBarListener {
        void onHideTorbar();
    }

    public OnShowReportListener showReportListener;

    public interface OnShowReportListener {
        /**
         * Receives the mirror_id of the item to report.
         */
        public void showReport(int mirror_id);
    }

    public getPublishInforMationListener getPublishInforMationListener;

    public interface getPublishInforMationListener {
        /**
         * Delivers the publish data together with a maxMember value as a long.
         */
        void getPublish(PubLishBean pubLishBean,long maxMember);
    }
}
