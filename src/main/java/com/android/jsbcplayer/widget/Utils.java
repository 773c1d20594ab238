/*
 * Static helpers for a player UI. They render a bitmap into a rounded rectangle of a given size
 * with an optional border, tell landscape from portrait by the default display's rotation, format
 * millisecond values as clock text or dates, and check whether the app may draw overlay windows
 * through a different API for each platform version range. The class has no fields, so the methods
 * share no state and need no call order.
 */
package com.android.jsbcplayer.widget;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class Utils {

    /**
     * Returns null for a null source; otherwise returns a new ARGB_8888 bitmap of exactly outWidth
     * by outHeight, with pixels outside the rounded shape left transparent.
     */
    public static Bitmap getRoundBitmapByShader(Bitmap bitmap, int outWidth, int outHeight, int radius, int borderWidth) {
        if (bitmap == null) {
            return null;
        }
        //按轮廓设定bitmap大小
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each axis is scaled on its own, so the aspect ratio is not kept: a 200x100 source drawn
        // into a 100x100 output gets scales 0.5 and 1.0 and is squeezed horizontally.
        float scaleWidth = ((float) outWidth) / width;
        float scaleHeight = ((float) outHeight) / height;
        /** 将图片与轮廓大小 设定为同一个比例 */
        Matrix matrix = new Matrix();
        matrix.setScale(scaleWidth, scaleHeight);
        //完整显示图片
        Bitmap outBitmap = Bitmap.createBitmap(
                outWidth,
                outHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //Shader.TileMode三种随伴模式
        //REPEAT ： 横向和纵向的重复渲染器图片，平铺。
        //CLAMP ：  如果渲染器超出原始边界范围，会复制范围内边缘染色。
        //MIRROR ：横向和纵向的重复渲染器图片，这个和REPEAT 重复方式不一样，他是以镜像方式平铺。
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The local matrix makes the shader sample the source stretched to the output size, so the
        // whole image fits the output and CLAMP only affects the very edges.
        shader.setLocalMatrix(matrix);
        mPaint.setShader(shader);
        //圆角矩形
        RectF backRec = new RectF(borderWidth, borderWidth, outWidth-borderWidth, outHeight-borderWidth);
        canvas.drawRoundRect(backRec, radius, radius, mPaint);
        /** 绘制边框 */
        if(borderWidth>0){
            // A fresh paint without the shader, so the border is a solid green stroke centered on
            // the same rounded rectangle edge.
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(Color.GREEN);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(borderWidth);
            canvas.drawRoundRect(backRec, radius, radius, mPaint);
        }
        return outBitmap;
    }

    public static boolean isPortrait(Context context) {
        return !isLandscrape(context);
    }

    /**
     * Only ROTATION_90 and ROTATION_270 count as landscape; the rotation is measured from the
     * display's natural orientation.
     */
    public static boolean isLandscrape(Context context) {
        boolean landscrape;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        int d = disp.getRotation();
        switch (d) {
            case Surface.ROTATION_0:
                landscrape = false;
                break;
            case Surface.ROTATION_90:
                landscrape = true;
                break;
            case Surface.ROTATION_180:
                landscrape = false;
                break;
            case Surface.ROTATION_270:
                // In this branch d equals ROTATION_270, whose value is 3, so the expression
                // evaluates to true.
                landscrape = (d == 1 || d == 3);
                break;
            default:
                landscrape = false;
                break;
        }
        return landscrape;
    }

    /**
     * Sub-second parts are truncated and hours are not wrapped: 3,725,000 ms becomes 3725 s and
     * prints as 01:02:05, while 100 hours prints as 100:00:00.
     */
    public static String getStringTime(long miliseconds) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.US);
        long totalSeconds = miliseconds / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    public static String getStrTimeHHmm(long miliseconds) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.US);
        // Truncates the same way as getStringTime but drops the seconds: 3,725,000 ms gives 01:02.
        long totalSeconds = miliseconds / 1000;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return mFormatter.format("%02d:%02d", hours, minutes).toString();
    }

    /**
     * 时间戳转换时间格式字符串
     */
    public static String getTimeStr(long time) {
        return getTimeStr(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getTimeStr(long time, String formaStr) {
        Date date = new Date(time);
        // A new formatter is built on each call with the default locale and time zone, so the
        // output follows device settings.
        SimpleDateFormat format = new SimpleDateFormat(formaStr);
        return format.format(date);
    }


    /**
     * 安卓4.4以上检测是否获取悬浮窗权限
     */
    public static boolean checkFloatPermission(Context context) {
        //4.4以下版本直接视为有权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        //6.0以下版本通过反射调用AppOpsManager判断悬浮窗权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before 6.0, AppOpsManager is reached by reflection; any lookup or invocation failure
            // is caught below and reported as no permission.
            try {
                Class cls = Class.forName("android.content.Context");
                Field declaredField = cls.getDeclaredField("APP_OPS_SERVICE");
                declaredField.setAccessible(true);
                // APP_OPS_SERVICE is static, so the argument passed to get is ignored.
                Object obj = declaredField.get(cls);
                if (!(obj instanceof String)) {
                    return false;
                }
                String serviceName = (String) obj;
                obj = cls.getMethod("getSystemService", String.class).invoke(context, serviceName);
                cls = Class.forName("android.app.AppOpsManager");
                Field declaredField2 = cls.getDeclaredField("MODE_ALLOWED");
                declaredField2.setAccessible(true);
                Method checkOp = cls.getMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
                int result = (Integer) checkOp.invoke(obj, 24, Binder.getCallingUid(), context.getPackageName());
                // MODE_ALLOWED is also read reflectively, and only an exact match counts as
                // granted.
                return result == declaredField2.getInt(cls);
            } catch (Exception e) {
                return false;
            }
        }else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsMgr == null) {
                return false;
            }
            int mode = appOpsMgr.checkOpNoThrow("android:system_alert_window", Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        }else {
            // Reached only for 6.0 through 7.1.
            return Settings.canDrawOverlays(context);
        }
    }
}
