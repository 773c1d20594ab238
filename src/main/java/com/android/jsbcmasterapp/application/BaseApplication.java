/*
 * Sets up process-wide state when the application starts and keeps it in static fields that other
 * code reads. onCreate stores the instance, lowercases the device maker and model, parses the
 * module config, sets the map key, checks for HarmonyOS and broadcasts an init intent within the
 * package. initSetting must run after onCreate because it reads the stored instance to choose a
 * device identifier and set up the image loader. The image loader's memory cache size is taken
 * from width, which getScreenSize fills. The display option getters build their options on first
 * use and reuse them after that.
 */
package com.android.jsbcmasterapp.application;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.os.BuildCompat;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.biz.SystemBiz;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.ConstData;
import com.android.jsbcmasterapp.utils.ModuleConfig;
import com.android.jsbcmasterapp.utils.search.LocationAddressUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 基础Application
 */

public class BaseApplication extends Application {
    /**
     * Set in onCreate; initSetting and setUserAlias dereference it, so they need onCreate to have
     * run first.
     */
    private static BaseApplication instance;

    /**
     * Built on the first call to initDisplayImageOptions and null until then.
     */
    public static DisplayImageOptions options;
    // 圆角
    public static DisplayImageOptions roundedOptions;
    public static DisplayImageOptions default_options;
    public static DisplayImageOptions default_roundedOptions;
    // 头像
    private static DisplayImageOptions personOptions;

    /**
     * Holds either the telephony device ID or the ANDROID_ID setting, as chosen in initSetting; it
     * is null until that method runs.
     */
    public static String imei;//唯一标志id
    public static String phoneModel;//手机型号
    public static String manufacturer;//生产厂家
    public static long serverTimeDiff;
    public static int screenDensity;//屏幕密度（缩放系数）
    public static int physicalWidth;//屏幕物理分辨率
    public static int physicalHeight;//屏幕物理分辨率
    /**
     * Both are zero until getScreenSize runs; getScreenSize uses width == 0 to decide whether to
     * measure.
     */
    public static int width, height;//屏幕尺寸（px）
    public static boolean isHM;//是不是鸿蒙系统


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //适配
        Res.init(getApplicationContext());
        // Installs a VM policy built from a new builder, replacing the process's current VM
        // policy.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        manufacturer = Build.MANUFACTURER.toLowerCase();
        phoneModel = Build.MODEL.toLowerCase();
        // Stores the parsed module configuration in ModuleConfig for other code to read.
        ModuleConfig.moduleBean = SystemBiz.getInstance().parseConfig(this);
        LocationAddressUtil.initMapKey(AppSettingConfig.mapAppkey);
        isHM = isHarmonyOs();
        // the feed-card and short-video modules' receivers set themselves up on "<package>.init"
        sendBroadcast(new Intent(getPackageName() + ".init").setPackage(getPackageName()));
    }

    //判断是不是鸿蒙系统
    public static boolean isHarmonyOs(){
        boolean bResult = false;
        // Looks up a HarmonyOS-specific class by reflection; on devices without it Class.forName
        // throws, and the empty catch leaves the result false.
        try {
            Class snInfo = Class.forName("com.huawei.system.BuildEx");
            // getOsBrand is called as a static method, so invoke ignores the class object passed
            // as the receiver.
            Object osBrand =  snInfo.getMethod("getOsBrand").invoke(snInfo);
            // String.valueOf turns a null brand into "null", which fails the comparison, so the
            // result is true only for "harmony" in any letter case.
            bResult = "harmony".equalsIgnoreCase(String.valueOf(osBrand));
        } catch (Throwable throwable) {
        }
        return bResult;
    }

    /**
     * 初始化配置
     */
    public static void initSetting() {
        TelephonyManager tm = (TelephonyManager) instance.getSystemService(TELEPHONY_SERVICE);
        // On P and older, the device ID is used only when READ_PHONE_STATE is granted; otherwise,
        // and always on Q and newer, the ANDROID_ID setting is used.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && !BuildCompat.isAtLeastQ()) {
            if (ActivityCompat.checkSelfPermission(instance, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                imei = tm.getDeviceId();
            } else {
                imei = Settings.System.getString(instance.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
        } else {
            imei = Settings.System.getString(instance.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        //缓存路径
        ConstData.CACHE_FOlDER = "/data/data/" + instance.getPackageName()
                + "/cache/";
        //初始化图片加载配置
        initImageLoader(instance);
    }

    /**
     * 绑定别名
     *
     * @param id
     */
    public static void setUserAlias(String id) {
        try {
            Class<?> pushUtilClass = Class.forName("com.android.jsbcmasterapp.push.PushUtils");
            Method method = pushUtilClass.getMethod("setUserAlias",
                    android.content.Context.class, int.class, int.class, java.lang.String.class);
            method.setAccessible(true);
            // The second argument is 1 when id is null or empty and 0 otherwise; any failure, such
            // as the push class being absent, is only printed.
            method.invoke(null, instance, TextUtils.isEmpty(id)?1:0, 0, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 初始化默认图片加载配置
     *
     * @param context
     * @return
     */
    public static DisplayImageOptions initDisplayImageOptions(Context context) {
        // Built on the first call and reused; later calls return the same object. All three
        // placeholders use the img_default mipmap, and RGB_565 uses half the bitmap memory of
        // ARGB_8888.
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .showImageOnLoading(Res.getMipMapID("img_default"))
                    // resource or drawable
                    .showImageForEmptyUri(Res.getMipMapID("img_default"))
                    // resource or drawable
                    .showImageOnFail(Res.getMipMapID("img_default"))
                    // resource or drawable
                    .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(true).cacheOnDisc().cacheOnDisc(true)
                    .cacheOnDisk(true).resetViewBeforeLoading(false)
                    .build();
        }
        return options;
    }

    /**
     * 初始化头像默认图片加载配置
     *
     * @param context
     * @return
     */
    public static DisplayImageOptions initPersonDisplayImageOptions(
            Context context) {
        // Uses the same settings as initDisplayImageOptions but with the person_default
        // placeholder, kept in its own cached field.
        if (personOptions == null) {
            personOptions = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .showImageOnLoading(Res.getMipMapID("person_default"))
                    // resource or drawable
                    .showImageForEmptyUri(Res.getMipMapID("person_default"))
                    // resource or drawable
                    .showImageOnFail(Res.getMipMapID("person_default"))
                    // resource or drawable
                    .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(true).cacheOnDisc().cacheOnDisc(true)
                    .cacheOnDisk(true).resetViewBeforeLoading(false)
                    .build();
        }
        return personOptions;
    }

    /**
     * 初始化ImageLoader图片缓存配置
     *
     * @param context
     */
    public static void initImageLoader(Context context) {
        // Memory-cached images are limited to a third of the screen width in both directions, so a
        // width of 1080 px gives 360 x 360. width is read at call time, so the limit reflects
        // getScreenSize only if that ran first. The disk cache has no size limit and lives in the
        // app's cache folder.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .memoryCacheExtraOptions(width / 3, width / 3)
                .diskCache(new UnlimitedDiskCache(new File("/data/data/" + context.getPackageName()
                        + "/cache/")))// 自定义缓存路径
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 权限检查
     */
    public static boolean checkPermession(Activity context, String[] strs, int requestCode) {
        //6.0才用动态权限
        if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
            // At the first permission not yet granted, the whole array is requested with
            // requestCode and false is returned; the outcome arrives later in the activity's
            // permission callback. Returns true when all permissions are granted, when the array
            // is empty, or below M.
            for (int i = 0; i < strs.length; i++) {
                if (context.checkSelfPermission(strs[i]) != PackageManager.PERMISSION_GRANTED) {
                    context.requestPermissions(strs, requestCode);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取屏幕尺寸
     *
     * @param activity
     */
    public static void getScreenSize(Activity activity) {
        // Measures only while width is still 0, so the first activity to call this fixes the
        // values for the whole process.
        if (width == 0) {
            WindowManager manager = activity.getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(metrics);
            // The cast truncates, so a density of 2.75 becomes 2.
            screenDensity = (int) metrics.density;//屏幕密度
            // Physical resolution is read only on M and newer; on older devices both values stay
            // 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Display.Mode display = manager.getDefaultDisplay().getMode();
                physicalWidth = display.getPhysicalWidth();//屏幕物理分辨率
                physicalHeight = display.getPhysicalHeight();//屏幕物理分辨率
            }
            // getWidth and getHeight give the display's usable size in pixels, which can differ
            // from the physical values above.
            width = manager.getDefaultDisplay().getWidth();//屏幕宽度
            height = manager.getDefaultDisplay().getHeight();//屏幕高度
        }
    }
}
