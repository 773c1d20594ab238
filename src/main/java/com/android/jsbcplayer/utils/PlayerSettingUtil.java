/*
 * Formatting and lookup helpers for the player: they turn second counts into zero-padded clock
 * strings, build today's date as year-month-day, download a configuration body over HTTP for a
 * callback, and render the app icon to a bitmap. Every method is static, and the time formatters
 * route each field through getTimeSingleString for two-digit padding. The int constants form
 * separate groups (scaling, loop mode, playback state, content type) whose numbers overlap, for
 * example FIX_CENTER and LOOP_MODE_RANDOM are both 23, so a value only has meaning within its own
 * group.
 */
package com.android.jsbcplayer.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.android.jsbcplayer.beans.Definition;
import com.android.jsbcplayer.beans.PlayerBean;
import com.android.jsbcplayer.interfaces.OnNetJsonValueCallBack;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 播放器配置相关配置文件
 */
public class PlayerSettingUtil {

    public static final int FIX_CENTER = 23;
    public static final int FIX_XY = 24;

    public static final int PLAY_LIST=21;
    public static final int SINGLE_LOOP = 22;
    public static final int LOOP_MODE_RANDOM = 23;


    public static final int SINGLEPLAY = 24;
    public static final int PLAYING=25;
    public static final int PREPARE=26;
    public static final int PAUSE=27;
    public static final int STOP=28;
    public static final int COMPLETION=29;
    public static final int UN_KNOW=30;
    public static final int PAUSE_OR_PLAY=31;
    public static final int LIVING=32;
    public static final int ON_DEMAND=33;
    public static final int AUDIO_LIVE=34;
    public static final int AUDIO_ON_DEMAND=35;

    private static List<PlayerBean> playerBeans=new ArrayList<>();

    /**
     * These annotations are retained only in source and declare no allowed values, so they mark
     * intent without any check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayingState{}

    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoType{}

    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayType{}

    @Retention(RetentionPolicy.SOURCE)
    public @interface FixType {}


    /**
     * Always prints hours, minutes and seconds: 3725 splits into 1 h, 2 min and 5 s, giving
     * "01:02:05". Hours are not wrapped, so 360000 gives "100:00:00". Expects a non-negative count
     * of seconds.
     */
    public static String getPlayTimeString(int time){
        int hour =time/60/60;
        int minutes=(time-hour*60*60)/60;
        int second=(time-hour*60*60-minutes*60);

        String hourString=getTimeSingleString(hour);
        String minuteString=getTimeSingleString(minutes);
        String secondString=getTimeSingleString(second);
        return hourString+":"+minuteString+":"+secondString;
    }
    /**
     * 格式化时间成00:00:00格式
     *
     * @param time 总时间int值
     */
    public static String getTimeString(int time,boolean isHasHour){
        // allMinute is the total minutes and is used unwrapped when hours are not wanted. 3725
        // gives "62:05" with isHasHour false and "01:02:05" with it true. 125 gives "02:05" when
        // true and "2:05" when false, because the false branch leaves minutes unpadded.
        int allMinute = time / 60;
        int hour = allMinute / 60;
        int minute = (time - hour * 60 * 60) / 60;
        int second = time - hour * 60 * 60 - minute * 60;

        if(isHasHour) {
            if(hour==0){
                return getTimeSingleString(minute)+":"+getTimeSingleString(second);
            }
            return getTimeSingleString(hour) + ":" + getTimeSingleString(minute) + ":" + getTimeSingleString(second);
        }else{
            return allMinute+":"+getTimeSingleString(second);
        }
    }

    /**
     * 格式化时间成00:00
     *
     * @param time 总时间int值
     */
    public static String getTimeMSString(int time) {
        // Minutes are never folded into hours: 45 gives "00:45", 75 gives "01:15" and 3725 gives
        // "62:05".
        String timeString="";
        if (time < 60) {
            timeString = "00:" + getTimeSingleString(time);
        } else {
            int minute = time / 60;
            int second = time - minute * 60;
            timeString = getTimeSingleString(minute) + ":" + getTimeSingleString(second);
        }
        return timeString;
    }

    /**
     * Pads values below 10 with one leading zero, so 7 becomes "07" and 12 stays "12"; a negative
     * value also gets the zero, so -5 gives "0-5".
     */
    private static String  getTimeSingleString(int mString){
        String mText="";
        if(mString<10){
            mText="0"+mString;
        }else{
            mText=""+mString;
        }
        return mText;
    }

    /**
     * 获取时间
     *
     */
    public static String getTodayDate(){
        // Uses the device's default time zone; Calendar.MONTH counts from 0, hence the +1, so
        // January becomes "01".
        Calendar calendar = Calendar.getInstance();
        int Year = calendar.get(Calendar.YEAR);
        int Month = calendar.get(Calendar.MONTH) + 1;
        int Day = calendar.get(Calendar.DAY_OF_MONTH);
        String mMonth = appZero(Month);
        String mDay = appZero(Day);
        return Year + "-"+ mMonth + "-" + mDay;
    }

    /**
     * Same padding rule as getTimeSingleString, but public.
     */
    public static String appZero(int num) {
        String result = num + "";
        if (num < 10)
            result = "0" + num;
        return result;
    }

    /**
     * Runs the request synchronously on the calling thread; on Android's main thread the network
     * call throws, and the catch reports that through onFail. A successful response passes the
     * whole body to onJsonValue, while a non-2xx status or any exception goes to onFail. An
     * exception thrown inside onJsonValue is also caught and followed by onFail.
     */
    public static void getNetJsonValue(String netAddress, OnNetJsonValueCallBack onNetJsonValueCallBack){
        Response response = null;
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(netAddress).build();
            response = client.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                InputStream in = response.body().byteStream();
                // 先收集全部字节再解码，避免多字节字符被缓冲区截断
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buff = new byte[1024];
                int len;
                while ((len = in.read(buff)) != -1) {
                    data.write(buff, 0, len);
                }
                in.close();
                response.close();
                // toString decodes with the platform default charset, which is UTF-8 on Android.
                onNetJsonValueCallBack.onJsonValue(data.toString());
            }else{
                onNetJsonValueCallBack.onFail("获取播放器配置数据失败,将使用默认的样式");
            }
        }catch(Exception e){
            onNetJsonValueCallBack.onFail("获取播放器配置数据失败,将使用默认的样式:"+e.getMessage());
        }finally {
            // Also closes the response when reading or the callback throws.
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Pairs each title with the address at the same index, so the two arrays must stay the same
     * length; six entries here.
     */
    private static List<Definition> setDefinition() {
        List<Definition> definitionList = new ArrayList<>();

        String[] title = null;
        title = new String[]{"480P", "720P", "1080P","VIP 蓝光", "4k","8K"};

        String[] address = new String[]{"http://203.0.113.14//movie/dahuan20201214/dahuan.m3u8", "http://203.0.113.14//movie/cisha20201214/cisha.m3u8",
                "http://203.0.113.14//movie/济公之神龙再现20201215/济公之神龙再现.m3u8","http://203.0.113.14//movie/babai20201214/babai.m3u8",
                "http://203.0.113.14//movie/一点就到家20201215/一点就到家.m3u8","http://203.0.113.14//4567/index.m3u8"};

        for (int i = 0; i < title.length; i++) {
            definitionList.add(new Definition(title[i], address[i]));
        }

        return definitionList;
    }

    /**
     * Synchronized on the class. The icon is looked up through the application context's
     * PackageManager using this context's package name.
     */
    public synchronized static Bitmap getAppBitmap(Context context) {
        Drawable drawableIcon;
        PackageManager pm = null;
        ApplicationInfo info = null;
        try {
            pm = context.getApplicationContext().getPackageManager();
            info = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        drawableIcon = pm.getApplicationIcon(info);
        //适配8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && drawableIcon instanceof AdaptiveIconDrawable) {
            // From Android 8.0 an adaptive icon is not a BitmapDrawable, so it is drawn at its
            // intrinsic size onto a new ARGB_8888 bitmap; any other icon is cast to BitmapDrawable
            // and its bitmap is returned directly.
            Bitmap bitmap = Bitmap.createBitmap(drawableIcon.getIntrinsicWidth(), drawableIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawableIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawableIcon.draw(canvas);
            return bitmap;
        }
        return ((BitmapDrawable) drawableIcon).getBitmap();
    }

}
