/*
 * The launch screen. It initialises settings and SDKs, starts the login and location services, and
 * uses the settings cached from the last launch while requesting fresh ones; both are passed to
 * the start-video download. After the optional guide page, showStartUp shows the first start
 * image, or the cached start video, with a per-second countdown. Skip, countdown end and the start
 * image's button all lead out through the isLeaving guard. leave offers an update when the server
 * reports a higher version code, otherwise openMain starts MainActivity, passing the button's
 * content as "pushdata", and finishes.
 */
package com.android.jsbcmasterapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.jsbcmasterapp.application.BaseApplication;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.biz.SystemBiz;
import com.android.jsbcmasterapp.model.home.AppVersionBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.service.DownloadWelcomeVideoService;
import com.android.jsbcmasterapp.service.LocalService;
import com.android.jsbcmasterapp.service.LoginService;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.retrofit.DownloadApiRequest;
import com.android.jsbcmasterapp.view.CommonDialog;

import org.json.JSONObject;

import java.io.File;

/**
 * 启动页：初始化应用设置与第三方SDK，上报启动信息，首次安装（或升级后）先显示引导页；
 * 获取应用设置（版本、启动图），按 loadingTime 显示启动图或已缓存的启动视频，有新版本时提示更新，然后进入主界面
 */
public class Welcome extends BaseCompatActivity {

    /**
     * Request code used only to recognise the guide page's result in onActivityResult.
     */
    private static final int REQUEST_GUIDE = 1;
    /**
     * The cached video path may be stored with this scheme; it is stripped only for the
     * file-existence check.
     */
    private static final String FILE_PREFIX = "file://";

    /**
     * Static, so it holds for the whole process: a second Welcome created in the same process
     * skips the preload.
     */
    private static boolean webViewPreloaded;

    private ImageView welcomeImage;
    private VideoView welcomeVideo;
    private TextView welcomeSkip;
    private TextView welcomeButton;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 启动图剩余秒数
     */
    private int countDown;
    /**
     * 已离开启动图（提示更新或进入主界面），倒计时与跳过不再处理
     */
    private boolean isLeaving;

    /**
     * Fires once a second on the main thread and reschedules itself. With loadingTime 3 the label
     * reads 3, then 2 after one second and 1 after two; at three seconds countDown reaches 0 and
     * leave runs.
     */
    private final Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            countDown--;
            if (countDown <= 0) {
                leave();
            } else {
                welcomeSkip.setText(getString(R.string.welcome_skip, countDown));
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        isImageTranslucentTheme = true;
        super.onCreate(savedInstanceState);
        MyApplication application = (MyApplication) getApplication();
        BaseApplication.getScreenSize(this);
        BaseApplication.initSetting();
        application.initThirdPartySDK();
        // 只注册一次，否则每个界面都会被重复记录
        if (!webViewPreloaded) {
            webViewPreloaded = true;
            application.preloadWebView();
        }
        application.startUpload();
        // 用户信息、定位
        startService(new Intent(this, LoginService.class));
        startService(new Intent(this, LocalService.class));
        // 先用上次缓存的应用设置，同时请求最新设置（写入缓存，下次启动使用）
        MyApplication.appVersionBean = obtainCacheSetting();
        downloadStartUpVideo(MyApplication.appVersionBean);
        // The answer arrives asynchronously. If it comes before showStartUp reads
        // MyApplication.appVersionBean (for example while the guide page is open), the fresh
        // settings are the ones shown.
        requestAppSetting();
        if (isShowGuide()) {
            startActivityForResult(new Intent(this, GuideActivity.class), REQUEST_GUIDE);
        } else {
            showStartUp();
        }
    }

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("welcome_layout");
    }

    @Override
    protected void initViews() {
        welcomeImage = findViewById(Res.getWidgetID("welcome_image"));
        welcomeVideo = findViewById(Res.getWidgetID("welcome_video"));
        welcomeSkip = findViewById(Res.getWidgetID("welcome_skip"));
        welcomeButton = findViewById(Res.getWidgetID("welcome_button"));
    }

    @Override
    protected void initListener() {
        welcomeSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 引导页关闭后继续启动
        if (requestCode == REQUEST_GUIDE) {
            // Any result code continues the launch, including a guide that was closed with back.
            showStartUp();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes any pending countdown step, so leave cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (welcomeVideo != null) {
            welcomeVideo.stopPlayback();
        }
        super.onDestroy();
    }

    /**
     * 引导页：引导图数量大于0，且记录的版本号低于当前版本号（首次安装或升级）
     */
    private boolean isShowGuide() {
        // For example, a stored "guide_init" of 0 (nothing saved yet) with an installed version
        // code of 118 shows the guide. A stored 118 with the same installed code does not.
        return SystemBiz.AndroidStartUpCount > 0
                && Utils.obtainIntData(this, "guide_init", 0) < Utils.obtainVersionCode(this);
    }

    /**
     * 上次请求到的应用设置
     */
    private AppVersionBean obtainCacheSetting() {
        String cache = Utils.obtainData(this, "cacheappversiondata", "");
        if (TextUtils.isEmpty(cache)) {
            return null;
        }
        try {
            // Besides returning the settings, parsing also fills MyApplication's user-center
            // fields from the same cache. Any parse error is logged and treated as no cache.
            AppVersionBean bean = HomBiz.gson.fromJson(cache, AppVersionBean.class);
            MyApplication.userCenterBean = bean.userCenterModule;
            MyApplication.userCenterList = bean.userCenterList;
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 请求应用设置；成功时HomBiz写入MyApplication.appVersionBean与缓存
     */
    private void requestAppSetting() {
        HomBiz.getInstance().appServion(getApplicationContext(), null, null, (code, message, bean) -> {
            if (code == 200 && bean != null) {
                downloadStartUpVideo(bean);
            }
        });
    }

    /**
     * 启动图带视频时，后台下载视频供下次启动播放
     */
    private void downloadStartUpVideo(AppVersionBean bean) {
        AppVersionBean.ImgBean startUp = getStartUp(bean);
        if (startUp != null && !TextUtils.isEmpty(startUp.listVideoUrl)) {
            // The service gets only the URL. Both the cached and the fresh settings come through
            // here, so a launch can start it twice.
            startService(new Intent(this, DownloadWelcomeVideoService.class).putExtra("url", startUp.listVideoUrl));
        }
    }

    private AppVersionBean.ImgBean getStartUp(AppVersionBean bean) {
        if (bean == null || bean.startPhotoList == null || bean.startPhotoList.isEmpty()) {
            return null;
        }
        // Only the first entry of startPhotoList is ever used.
        return bean.startPhotoList.get(0);
    }

    /**
     * 显示启动图（或已下载的启动视频），倒计时结束或点击跳过后离开；没有启动图时直接离开
     */
    private void showStartUp() {
        AppVersionBean bean = MyApplication.appVersionBean;
        final AppVersionBean.ImgBean startUp = getStartUp(bean);
        if (startUp == null) {
            leave();
            return;
        }
        // countDown counts seconds. The loadingTime from the settings is the default, and a usable
        // cached video replaces it with its stored duration.
        countDown = bean.loadingTime;
        String videoPath = getCachedVideo(startUp);
        int videoDuration = Utils.obtainIntData(this, "videoduration", 0);
        // The video is used only when getCachedVideo matches this start image's URL and a duration
        // greater than 0 was stored; otherwise the image at startUp.url is shown.
        if (videoPath != null && videoDuration > 0) {
            // 已下载的启动视频，显示视频时长
            countDown = videoDuration;
            welcomeVideo.setVisibility(View.VISIBLE);
            welcomeVideo.setVideoURI(Uri.parse(videoPath));
            welcomeVideo.start();
        } else {
            welcomeImage.setVisibility(View.VISIBLE);
            imageLoader.displayImage(startUp.url, welcomeImage);
        }
        // A loadingTime of 0 with no usable video means nothing is shown and the screen leaves at
        // once.
        if (countDown <= 0) {
            leave();
            return;
        }
        // 关联页面按钮
        if (startUp.isShowButton == 1 && !TextUtils.isEmpty(startUp.buttonText)) {
            welcomeButton.setVisibility(View.VISIBLE);
            welcomeButton.setText(startUp.buttonText);
            welcomeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This path calls openMain directly instead of leave, so no new-version check
                    // runs before MainActivity opens with the button's content.
                    if (isLeaving) {
                        return;
                    }
                    isLeaving = true;
                    handler.removeCallbacks(countDownRunnable);
                    openMain(getPushData(startUp));
                }
            });
        }
        welcomeSkip.setVisibility(View.VISIBLE);
        welcomeSkip.setText(getString(R.string.welcome_skip, countDown));
        // The first decrement happens one second after the label first shows the full count.
        handler.postDelayed(countDownRunnable, 1000);
    }

    /**
     * 启动视频已下载完成（地址与当前启动图的视频一致且文件存在）时返回文件地址
     */
    private String getCachedVideo(AppVersionBean.ImgBean startUp) {
        String filePath = Utils.obtainData(this, "filePath", "");
        // The video counts as downloaded only when the stored "video_url" equals this start
        // image's listVideoUrl, so a video left from an older start image is not played for a new
        // one.
        if (TextUtils.isEmpty(startUp.listVideoUrl) || TextUtils.isEmpty(filePath)
                || !startUp.listVideoUrl.equals(Utils.obtainData(this, "video_url", ""))) {
            return null;
        }
        String path = filePath.startsWith(FILE_PREFIX) ? filePath.substring(FILE_PREFIX.length()) : filePath;
        return new File(path).exists() ? filePath : null;
    }

    /**
     * 启动图关联的内容，交给主界面打开（格式同推送：{"data":内容}）
     */
    private String getPushData(AppVersionBean.ImgBean startUp) {
        try {
            JSONObject pushData = new JSONObject();
            // The whole ImgBean is serialised with Gson and wrapped as {"data":{...}}, the same
            // shape MainActivity.handleIntent builds for shortcuts. On any error the result is
            // null and openMain adds no extra.
            pushData.put("data", new JSONObject(HomBiz.gson.toJson(startUp)));
            return pushData.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 有新版本时提示更新，否则进入主界面
     */
    private void leave() {
        // leave can be reached from the countdown and from the skip button. The flag makes only
        // the first call act and stops the countdown.
        if (isLeaving) {
            return;
        }
        isLeaving = true;
        handler.removeCallbacks(countDownRunnable);
        AppVersionBean bean = MyApplication.appVersionBean;
        // For example a server versionCode of 120 over an installed 118 with a non-empty download
        // URL shows the update dialog. An equal or lower code, or an empty URL, goes straight to
        // MainActivity.
        if (bean != null && bean.versionCode > Utils.obtainVersionCode(this) && !TextUtils.isEmpty(bean.download)) {
            showUpdate(bean);
        } else {
            openMain(null);
        }
    }

    /**
     * 更新提示；强制更新时只能更新
     */
    private void showUpdate(final AppVersionBean bean) {
        // A forced update shows only the right ("update now") button, so "later", which opens
        // MainActivity, cannot be chosen.
        final boolean isForce = bean.isForceUpdate == 1;
        CommonDialog dialog = new CommonDialog(this)
                .setTitle(getString(R.string.update_title, bean.version == null ? "" : bean.version))
                .setContent(bean.info)
                .setLeft(getString(R.string.update_later))
                .setRight(getString(R.string.update_now))
                .setShowBtnNo(isForce ? CommonDialog.BUTTON_RIGHT : CommonDialog.BUTTON_ALL)
                .setClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onLeftClick() {
                        openMain(null);
                    }

                    @Override
                    public void onRightClick() {
                        downloadUpdate(bean.download, isForce);
                    }
                });
        // Neither back nor a touch outside closes the dialog, so the user must press one of its
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 下载并安装新版本；强制更新时安装后关闭，否则下载完成后进入主界面
     */
    private void downloadUpdate(String url, final boolean isForce) {
        // The skip label becomes the progress label. Its click listener is removed so a tap no
        // longer calls leave.
        welcomeSkip.setVisibility(View.VISIBLE);
        welcomeSkip.setOnClickListener(null);
        welcomeSkip.setText(getString(R.string.update_downloading, 0));
        new DownloadApiRequest().download(this, url, isForce, new DownloadApiRequest.OnDownloadListener() {
            @Override
            public void onDownload(boolean isComplate, long total, long current) {
                // The multiplication is done in long. For example 3,000,000 of 12,000,000 bytes
                // gives 25, and a total of 0 shows 0 instead of dividing by zero.
                int percent = total > 0 ? (int) (current * 100 / total) : 0;
                welcomeSkip.setText(getString(R.string.update_downloading, percent));
                // After a non-forced download completes, MainActivity opens. A forced one stays on
                // this screen.
                if (isComplate && !isForce) {
                    openMain(null);
                }
            }

            @Override
            public void onFailure() {
                // The offer comes back, so the user can try again or, unless forced, go on later.
                showUpdate(MyApplication.appVersionBean);
            }
        });
    }

    private void openMain(String pushData) {
        // After the first call, finish() makes isFinishing true, so later calls (for example
        // another progress report with isComplate) do not start MainActivity again.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        if (!TextUtils.isEmpty(pushData)) {
            // MainActivity.handleIntent reads this extra and opens the start image's content.
            intent.putExtra("pushdata", pushData);
        }
        startActivity(intent);
        finish();
    }
}
