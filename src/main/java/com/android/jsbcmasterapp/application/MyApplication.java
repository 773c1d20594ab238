/*
 * Extends the base application with app-wide static state, lifecycle tracking and third-party
 * setup. onCreate runs the base setup first. It then installs the crash handler, Fresco, the local
 * database, a Weex module, pinyin data and the radio player, and registers listeners for activity
 * creation and foreground/background changes. Both a return to the foreground and startUpload set
 * launchTimestamp, which exitUpload turns into a usage duration on each move to the background or
 * on exit. initThirdPartySDK and preloadWebView are separate steps that callers invoke themselves,
 * and the push helpers reach a push class by reflection and only print failures.
 */
package com.android.jsbcmasterapp.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;

import com.android.jsbcmasterapp.activity.JSBCUniPluginModule;
import com.android.jsbcmasterapp.model.Const;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.AppVersionBean;
import com.android.jsbcmasterapp.model.home.UserCenterBean;
import com.android.jsbcmasterapp.model.home.userCenterListBean;
import com.android.jsbcmasterapp.model.me.UserInfoBean;
import com.android.jsbcmasterapp.model.me.model.CityModel;
import com.android.jsbcmasterapp.model.me.model.ProvinceBean;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.BehaviourUtil;
import com.android.jsbcmasterapp.utils.ConstData;
import com.android.jsbcmasterapp.utils.InstanceOfUtils;
import com.android.jsbcmasterapp.utils.ModuleConfig;
import com.android.jsbcmasterapp.utils.RadioPlayManager;
import com.android.jsbcmasterapp.utils.ShareConfig;
import com.android.jsbcmasterapp.utils.SpUtil;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.bdsynth.BDSynthUtils;
import com.android.jsbcmasterapp.utils.db.OpenHelper;
import com.android.jsbcmasterapp.web.PreloadWebView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.jstv.mystat.JStatService;
import com.jstv.mystat.model.JSBCStatisticAppExitModel;
import com.jstv.mystat.model.JSBCStatisticAppLaunchModel;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IMenuButtonClickCallBack;
import io.dcloud.feature.sdk.MenuActionSheetItem;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.litepal.LitePal;
import org.xutils.x;

/**
 * 全局变量
 */

public class MyApplication extends BaseApplication {

    /**
     * Set in onCreate; this is separate from BaseApplication's private instance, which the base
     * onCreate sets to the same object.
     */
    public static MyApplication instance;

    /**
     * Set in attachBaseContext, which runs before onCreate, so getApp works earlier than instance
     * does.
     */
    private static MyApplication app;
    /**
     * Updated only when an activity is created, so it holds the most recently created activity,
     * which is not necessarily the visible one, and it is not cleared on destroy.
     */
    public static Activity currentActivity;
    public static int result = 0;
    public static int shortCutArticleType;//保存快捷入口

    public static boolean isShortCut = false;//记录是否为快捷启动
    public static OpenHelper helper;
    public static Intent intent;
    /**
     * Filled only after preloadWebView has registered its callbacks.
     */
    public static List<Activity> activities = new ArrayList<>();//存放非主界面的activity
    public static NewsListBean bookShelfList;//书架数据
    public static String currentVersion;
    public static String publishId;
    public static String UserCenterBannerImage;
    public static userCenterListBean userCenterList;//个人中心按钮配置
    public static UserCenterBean userCenterBean;
    public static boolean isRefresh;//是否刷新（频道编辑时使用）
    public static boolean isCrossRefresh;//是否横向刷新
    public static AppVersionBean appVersionBean;
    public static int time; //记录当前播放进度
    public static UserInfoBean userInfoBean;//用户信息
    public static NewsListBean albumPlayData;//专辑数据
    public static String locatorData;//定位城市数据
    public static String province; //省
    public static String localCity; //市
    public static String district; //区
    public static int automaticallPlay;

    public static boolean canReceiverRefreshUserBroadcast;//是否可以接受刷新用户数据广播
    public static List<ProvinceBean> Prolist;
    public static HashMap<String, CityModel> hash_cityname_info;
    public static String launchType;
    /**
     * Milliseconds since the epoch; set by startUpload and by each return to the foreground, and
     * read by exitUpload.
     */
    public static long launchTimestamp;
    @Override
    public void onCreate() {
        // Runs BaseApplication.onCreate first, which parses the module config and sets the base
        // instance before anything here runs.
        super.onCreate();
        Utils.saveData(getApplicationContext(),"app_package",getPackageName());
        // On N and newer the default file roots point at the app's private files directory; on
        // older versions they keep their existing values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ConstData.DEFAULT_FILE_FOLDER = getFilesDir().getPath();
            Const.APP_FILE_ROOT = getFilesDir().getPath();
        }
        instance = this;
        // Installed early so that crashes during the rest of start-up are logged.
        CrashHandler.getInstance().init(getApplicationContext());
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setDownsampleEnabled(true).build());
        Prolist = new ArrayList<ProvinceBean>();
        hash_cityname_info = new HashMap<>();
        helper = new OpenHelper(getApplicationContext());
        // Calls the helper's onCreate directly on a database file named "name".
        helper.onCreate(openOrCreateDatabase("name", 0, null));
        // The stored video_remind preference is read once at start-up.
        automaticallPlay = SpUtil.getInstance(this).getIntegerValue("video_remind");

        try {
            // If registration fails, the error is logged and start-up continues without the
            // module.
            WXSDKEngine.registerModule("JSBCUniPluginModule", JSBCUniPluginModule.class);
        } catch (WXException e) {
            e.printStackTrace();
            Log.e("registerModule", e.getLocalizedMessage());
        }
        //开启监听
        initAppStatusListener();
        //初始化汉字装拼音的类
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(getApplicationContext())));
        RadioPlayManager.getInstance().setApplication(this);
        //监听存在的activity
        listeningActivity();
    }

    /**
     * Only onActivityCreated does any work; the other callbacks are empty.
     */
    private void listeningActivity(){
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    /**
     * 程序在前后台切换时的监听
     */
    private void initAppStatusListener() {
        ForegroundCallbacks foregroundCallbacks = ForegroundCallbacks.init(this);
        foregroundCallbacks.addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                // Restarts the usage clock, so the next exitUpload measures from this return.
                launchTimestamp = System.currentTimeMillis();
            }

            @Override
            public void onBecameBackground() {
                // Every move to the background sends exit statistics based on the launchTimestamp
                // from the last startUpload or move to the foreground.
                exitUpload();
            }
        });
    }

    /**
     * 监听activity的创建和销毁，记录非主界面的activity并预加载PreloadWebView
     */
    public void preloadWebView() {
        // Registered alongside the listener from listeningActivity; both receive every lifecycle
        // event.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // Main activities are left out of the list, but every creation, main or not,
                // triggers a web view preload.
                if (!InstanceOfUtils.isInstanceOfMain(activity))
                    activities.add(activity);
                PreloadWebView.getInstance().preload();
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Removing an activity that was never added, such as a main one, leaves the list
                // unchanged.
                activities.remove(activity);
                PreloadWebView.getInstance().preload();
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {


            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }
        });
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        app = this;
    }

    public static MyApplication getApp() {
        return app;
    }

    /**
     * 初始化第三方SDK
     */

    public void initThirdPartySDK() {

        initUniSmallProgram();
        //分享支持

            ShareConfig.initShareConfig(getApplicationContext());

        // Stored in the static currentVersion for other code to read.
        currentVersion = Utils.obtainCurrentVersion(getApplicationContext());
        BDSynthUtils.getInstance().initTTs(this);
        LitePal.initialize(this);//数据库
        initQiNiu();
        initJVerify();
        x.Ext.init(this);
    }
    public static void wxsdkengine() {
        Utils.obtainBooleanData(instance, "showSecret", false);
    }

    /**
     * 初始化uni小程序
     */
    private void initUniSmallProgram() {
        // The mini-program SDK is set up only when the module configuration contains this module
        // ID.
        if (ModuleConfig.checkHasModule(1870)) {
            // No custom items are added to the capsule menu.
            ArrayList<MenuActionSheetItem> items = new ArrayList<>();

            //配置基座配置对象
            DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                    .setCapsule(true)
                    .setMenuDefFontSize("16px")
                    .setMenuDefFontColor("#000000")
                    .setMenuDefFontWeight("normal")
                    .setMenuActionSheetItems(items)
                    .build();

            //为基座设置点击监听
            DCUniMPSDK.getInstance().setDefMenuButtonClickCallBack(new IMenuButtonClickCallBack() {
                @Override
                public void onClick(String appid, String id) {
                    // The toast shows only in the main process, whose name equals the package
                    // name, and only for the menu item id "jb".
                    String appName = getAppName(getApplicationContext());
                    if (getApplicationContext().getPackageName().equals(appName)) {
                        if ("jb".equals(id)) {
                            ToastUtils.showShort(getApplicationContext(), "举报成功！");
                        }
                    }
                }
            });

            DCUniMPSDK.getInstance().initialize(this, config);
        }
    }

    /**
     * 获取进程号对应的进程名
     *
     * @param context
     * @return
     */
    public static String getAppName(Context context) {
        // Scans the running processes for this process's pid and returns its name, or null when no
        // entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            try {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static UploadManager uploadManager;

    // 预先初始化七牛云上传管理器
    public static UploadManager initQiNiu() {
        // The upload host is a setting: the server map entry "qiniu" (config.json) replaces it.
        String zone = com.android.jsbcmasterapp.utils.Urls.serverMap.get("qiniu");
        boolean https = zone == null || !zone.startsWith("http://");
        String[] domainBucket = {zone == null ? "upload-zone.example" : zone.replaceFirst("^https?://", "").replaceFirst("/$", "")};
        FixedZone region = new FixedZone(domainBucket);
        Configuration config = new Configuration.Builder()
                .
                        useHttps(https)
                .
                        zone(region)
                .
                        build();
        // Created only on the first call; later calls build a config but return the existing
        // manager, so a changed qiniu entry has no effect afterwards.
        if (uploadManager == null)
            uploadManager = new UploadManager(config);
        return uploadManager;
    }

    /**
     * 极光登录认证
     */
    private void initJVerify() {
        // Debug mode is turned on, and the init result code and message are only logged.
        JVerificationInterface.setDebugMode(true);
        JVerificationInterface.init(this, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String msg) {
                //初始化结果
                Log.w("jsbc", "init code: " + code + "--- msg: " + msg);
            }
        });
    }

    /**
     * 本地设置推送
     */
    public static long setLocalPush(Context context, String title, String content, String action, long id, Date date) {
        try {
            Class<?> pushUtilClass = Class.forName("com.android.jsbcmasterapp.push.PushUtils");
            Method method = pushUtilClass.getMethod("setLocalPush",
                    Context.class, String.class, String.class, String.class, long.class, Date.class);
            method.setAccessible(true);
            // Arguments are passed in the order of the reflected signature; any failure, including
            // the push class being absent, is printed and ignored.
            method.invoke(null, context, title, content, action, id, date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the given id whether or not scheduling succeeded.
        return id;
    }

    /**
     * 删除本地推送
     *
     * @param id
     */
    public static void cancelLocalPush(Context context, long id) {
        try {
            Class<?> pushUtilClass = Class.forName("com.android.jsbcmasterapp.push.PushUtils");
            Method method = pushUtilClass.getMethod("cancelLocalPush",
                    Context.class, long.class);
            method.setAccessible(true);
            // Cancels by the id that setLocalPush returned; failures are only printed.
            method.invoke(null, context, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取uid
     * @param defaultValue
     * @return
     */
    public static String getUid(String defaultValue) {
        // Returns the stored uid, or defaultValue when none is saved.
        return Utils.obtainData(instance, "uid", defaultValue);
    }
    /**
     * 退出应用
     */
    public void exit(Activity activity) {
        // Stops radio playback and sends exit statistics before finishing the activity and ending
        // the process with status 0.
        RadioPlayManager.getInstance().exit();
        exitUpload();
        activity.finish();
        System.exit(0);
    }

    /**
     * 启动相关信息
     */
    public void startUpload() {
        try {
            // Set before the statistics work, so the clock restarts even if reading the base info
            // or the meta-data throws.
            launchTimestamp = System.currentTimeMillis();
            JSONObject jsonObject = JStatService.getBaseInfo(getApplicationContext(), AppSettingConfig.appID);
            JSBCStatisticAppLaunchModel launchModel = new JSBCStatisticAppLaunchModel();
            launchModel.launchType = launchType;
            launchModel.firstOpen = jsonObject.getInt("firstOpen");
            // Reads the jsbc_channel meta-data from the manifest. If the application has no
            // meta-data, bundle is null and the exception is caught, so no launch event is sent.
            Bundle bundle = getApplicationContext().getPackageManager().getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA).metaData;
            launchModel.marketChannel = bundle.getString("jsbc_channel");
            BehaviourUtil.collectBehaviour(getApplicationContext(), launchModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出相关信息
     */
    public void exitUpload() {
        JSBCStatisticAppExitModel appExitModel = new JSBCStatisticAppExitModel();
        // Both times are truncated to whole seconds before subtracting: a launch at 5,900 ms and
        // an exit at 65,200 ms give 5 and 65, so usedTime is 60.
        appExitModel.launchTimestamp = launchTimestamp / 1000;
        appExitModel.exitTimestamp = System.currentTimeMillis() / 1000;
        appExitModel.usedTime = (int) (appExitModel.exitTimestamp - appExitModel.launchTimestamp);
        BehaviourUtil.collectBehaviour(getApplicationContext(), appExitModel);
    }
    /**
     * 检查有没有授权
     *
     * @param context
     * @return
     */
    public static boolean checkNoApplyPermession(Context context, String[] permissions) {
        //权限授权检测
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only checks and never requests, unlike checkPermession. Returns false at the first
            // denied permission, and true when all are granted, when the array is empty, or below
            // M.
            for (String permission : permissions) {
                int result = context.checkSelfPermission(permission);
                if (PackageManager.PERMISSION_GRANTED != result) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * 权限检查(其他模块）
     */
    public static boolean checkPermession(Activity activity, String[] strs, int requestCode) {
        // Hides BaseApplication.checkPermession with the same behaviour, except that any
        // exception, such as one from a null array, yields false.
        try {
            //6.0才用动态权限
            if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
                for (int i = 0; i < strs.length; i++) {
                    if (activity.checkSelfPermission(strs[i]) != PackageManager.PERMISSION_GRANTED) {
                        activity.requestPermissions(strs, requestCode);
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    /**
     * 权限检查(SD卡权限）
     */
    public static boolean checkPermession(Activity activity) {
        // Checks the storage permission set defined in Const with request code 101, which the
        // activity's result callback receives.
        return checkPermession(activity, Const.PERMESSION_WRITE_EXTERNAL_STORAGE, 101);
    }
}
