/*
 * Records and uploads playback history. For live radio (play type 0) it keeps static state: the
 * current station id, an open [start, end] interval in seconds, and the list of closed intervals.
 * addPlayHistory(context, flag) opens, closes and flushes those intervals and sends them through
 * the list-based addPlayHistory. For on-demand audio it saves the seek position to the local
 * database when the user is logged in and posts the progress. queryPlayhistory copies server
 * history newer than the stored timestamp into that database, and the query methods read it back
 * by uid.
 */
package com.android.jsbcplayer.utils;

import android.content.Context;
import android.net.Uri;

import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;
import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.beans.PlayerBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 播放历史管理工具
 */
public class PlayHistoryUtils {

    /**
     * Both endpoints are built from the "statistic" server base during static initialization, so
     * later changes to Urls.serverMap do not reach them; the query URL expects a timestamp to be
     * appended.
     */
    public static String ADD_PLAYHISTORY = Urls.serverMap.get("statistic") + "api/AudioCollect/Play";
    public static String QUERY_PLAYHISTORY = Urls.serverMap.get("statistic") + "api/AudioCollect/AlbumLastPlay?updateTimestamp=";

    public static long startTime;//记录开始播放时间戳
    /**
     * Each times array becomes a playList element when it is closed, and resetTimes allocates a
     * fresh one, so intervals already stored in playList are not overwritten.
     */
    private static long[] times;//播放时间区间，默认一对
    /**
     * Wall-clock seconds at which the current interval began. setEndTime measures elapsed time
     * from this value, while startTime is the interval's logical start, which may come from the
     * stream URL.
     */
    public static long startTimeStamp;//记录开始播放时间戳
    public static String currentLiveId;//记录当前播放的电台id
    /**
     * Raw list shared by every call; it holds long[2] intervals until they are uploaded and then
     * cleared.
     */
    public static List playList = new ArrayList();//播放的时间区间集合

    /**
     * Concatenates the signed decimal value of each byte with no separator. For example, {1, 12,
     * -3} gives "112-3", and an empty array gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5Str = new StringBuffer();
        //把数组每一字节的十进制值依次拼接成字符串
        for (int i = 0; i < bytes.length; i++) {
            md5Str.append(bytes[i]);
        }
        return md5Str.toString();
    }

    /**
     * 记录电台播放进度，在电台切换时内部统计播放时间并上传
     *
     * @param context
     * @param playflag
     */
    public static void addPlayHistory(Context context, int playflag){

        // Only live playback (play type 0) is tracked. playflag 0 means playback started and 9
        // means flush what has been recorded; any other flag does nothing.
        if (JSBCMediaPlayerManager.getInstance().getPlayType() == 0) {//记录电台播放历史，上传时间间隔区间
            PlayerBean playerBean = JSBCMediaPlayerManager.getInstance().getCurrentProgram();
            switch (playflag) {
                case 0:
                    //判断如果是同一个电台，当前播放，又点击+暂停..+播放..只需要重置结束时间，再重新开始计时
                    if (playerBean.getPlayId().equals(currentLiveId)) {
                        // The same station was resumed: the running interval is closed into
                        // playList and a new one opened, and the list is kept for a later upload.
                        setEndTime();
                        resetTimes(playerBean.getPlayUrl());

                    } else {//如果换了一个电台，则需要先上传数据，再重新开始计算
                        //判断区间是否大于0
                        if (times != null && times[0] > 0) {
                            // The station changed while an interval was open: it is closed,
                            // everything for the previous station id is uploaded with article type
                            // 81, and tracking starts fresh.
                            setEndTime();
                            //上传记录
                            addPlayHistory(context, 81, currentLiveId, playList, null);
                            playList.clear();
                            resetTimes(playerBean.getPlayUrl());
                        } else {
                            // No interval has been recorded yet, as on the first play, so the list
                            // is cleared and a new interval started.
                            playList.clear();
                            resetTimes(playerBean.getPlayUrl());
                        }

                        //设置电台id为当前播放,开始计时
                        currentLiveId = playerBean.getPlayId();
                    }
                    // Set after resetTimes on both branches, so the next setEndTime counts elapsed
                    // seconds from this moment.
                    startTimeStamp = System.currentTimeMillis() / 1000;
                    break;

                case 9://直接上传已记录的区间
                    // Flushing happens only when an interval exists. After the upload a new
                    // interval opens for the same station, so tracking continues without a station
                    // change.
                    if (times != null && times[0] > 0) {
                        setEndTime();
                        //上传记录
                        addPlayHistory(context, 81, currentLiveId, playList, null);
                        playList.clear();
                        resetTimes(playerBean.getPlayUrl());
                        startTimeStamp = System.currentTimeMillis() / 1000;
                    }
                    break;
            }
        }

    }

    /**
     * Starts a new interval. When the play URL has a starttime query parameter (for example
     * ...?starttime=1000), that value becomes the start; otherwise the current time in seconds is
     * used. A missing or non-numeric value makes parseLong throw to the caller.
     */
    private static void resetTimes(String playUrl) {
        times = new long[2];
        if (playUrl.contains("starttime")) {
            Uri uri = Uri.parse(playUrl);
            startTime = Long.parseLong(uri.getQueryParameter("starttime"));
        } else {
            startTime = System.currentTimeMillis() / 1000;
        }
        times[0] = startTime;
    }

    /**
     * 结束播放，并增加到集合
     */
    private static void setEndTime() {
        //结束时间为 ：当前时间-开始计时的时间差+开始时间戳
        long endTime = System.currentTimeMillis() / 1000 - startTimeStamp + startTime;
        // End equals start plus the seconds elapsed since startTimeStamp. For example, startTime
        // 1000, startTimeStamp 5000 and now 5030 give an end of 1030, so the interval length
        // matches the real listening time even when startTime is a stream offset.
        times[1] = endTime;//播放结束时间戳
        // The same array object is stored, which is why resetTimes must allocate a new one before
        // the next setEndTime.
        playList.add(times);
    }

    /**
     * 上传电台播放历史
     *
     */
    public static void addPlayHistory(Context context, int articleType, String audioGlobalId, List<long []> playList, final OnHttpRequestListener listener){
        // Posts {audioGlobalId, articleType, playList:[[start,end],...], duration, appId, userId}.
        // duration is the sum of end minus start, so [100,130] and [200,260] give 90.
        // MyApplication.imei is passed as the default when reading uid.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("audioGlobalId", audioGlobalId);
            jsonObject.put("articleType", articleType);
            JSONArray array = new JSONArray();
            int totalPlayTime = 0;//每个数组内的结束时间-开始时间求和。
            for (long [] itemArray : playList) {
                JSONArray middleArray = new JSONArray();
                middleArray.put(itemArray[0]);//开始时间
                middleArray.put(itemArray[1]);//结束时间
                totalPlayTime += (itemArray[1] - itemArray[0]);
                array.put(middleArray);
            }

            jsonObject.put("playList", array);
            jsonObject.put("duration", totalPlayTime);
            jsonObject.put("appId", AppSettingConfig.appID);
            jsonObject.put("userId", Utils.obtainData(context, "uid", MyApplication.imei));

            // The listener, which may be null, gets 0 on success and -1 on failure. Errors while
            // building the JSON are only printed, so neither callback runs.
            ApiRequest.getInstace().postJsonCall(context, ADD_PLAYHISTORY, jsonObject, true, new ApiRequest.OnResponeListener() {
                @Override
                public void onFailure(int code, String data) {
                    if (listener != null) {
                        listener.onResult(-1, null, null);
                    }
                }

                @Override
                public void onSuccess(int code, String data) {
                    try {
                        System.out.println("********" + data);
                        if (listener != null) {
                            listener.onResult(0, null, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception in the success path is reported through onFailure, so the
                        // listener sees -1.
                        onFailure(-1, null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传点播播放历史
     *
     * @param context
     * @param articleType 点播规则类型
     * @param albumGlobalId 专辑全局id
     * @param audioGlobalId 音频全局id
     * @param playMap 历史记录二进制数组
     * @param duration 音频总时长
     * @param playPercent 播放完成百分比（单位：%）
     * @param seekTime 最后播放时间点
     * @param listener
     */
    public static void addPlayHistory(Context context, int articleType, String albumGlobalId, String audioGlobalId, byte[] playMap, int duration, int playPercent, int seekTime, final OnHttpRequestListener listener) {
        // Saves seekTime locally first, which happens only when logged in, and then posts the
        // progress. The local uid defaults to "0", while the posted userId defaults to
        // MyApplication.imei.
        try {
            String uid = Utils.obtainData(context, "uid", "0");
            saveLocalPlayHistory(context, albumGlobalId, audioGlobalId, uid, seekTime);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("albumGlobalId", albumGlobalId);
            jsonObject.put("audioGlobalId", audioGlobalId);
            jsonObject.put("articleType", articleType);
            // playMap is sent as the decimal concatenation produced by bytesToHex.
            jsonObject.put("playMap", bytesToHex(playMap));
            jsonObject.put("duration", duration);
            // The percentage becomes a fraction, so 75 is sent as 0.75.
            jsonObject.put("playPercent", playPercent / 100F);
            jsonObject.put("seekTime", seekTime);
            jsonObject.put("appId", AppSettingConfig.appID);
            jsonObject.put("userId", Utils.obtainData(context, "uid", MyApplication.imei));

            ApiRequest.getInstace().postJsonCall(context, ADD_PLAYHISTORY, jsonObject, true, new ApiRequest.OnResponeListener() {
                @Override
                public void onFailure(int code, String data) {
                    if (listener != null) {
                        listener.onResult(-1, null, null);
                    }
                }

                @Override
                public void onSuccess(int code, String data) {
                    try {
                        System.out.println("********" + data);
                        if (listener != null) {
                            listener.onResult(0, null, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure(-1, null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取服务器最新播放历史记录方法
     * @param context
     * @param listener
     */
	public static void queryPlayhistory(final Context context, final OnHttpRequestListener listener) {
        // Asks the server only for records newer than the updateTimestamp stored locally for this
        // uid, then upserts each returned record into the local database.
        int updateTimestamp = MyApplication.helper.queryPlayHistoryTimeStamp(Utils.obtainData(context, "uid", "0"));
        System.out.println("********updateTimestamp:" + updateTimestamp);
        ApiRequest.getInstace().getCall(context, QUERY_PLAYHISTORY + updateTimestamp, true, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int code, String data) {
                if (listener != null) {
                    listener.onResult(-1, null, null);
                }
            }

            @Override
            public void onSuccess(int code, String data) {
                try {
                    System.out.println("********" + data);
                    JSONObject json = new JSONObject(data);

                    // A missing "data" array or malformed JSON falls to the catch, which reports
                    // -1; any records upserted before the error stay in the database.
                    JSONArray jsonArray = json.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject playHistoryObject = jsonArray.getJSONObject(i);
                        // Each record keeps the server's updateTimestamp rather than the local
                        // time.
                        MyApplication.helper.addOrUpdatePlayHistory(JsonUtils.validStringIsNull(playHistoryObject, "albumGlobalId"),
                                JsonUtils.validStringIsNull(playHistoryObject, "audioGlobalId"),
                                Utils.obtainData(context, "uid", "0"),
                                JsonUtils.validIntIsNull(playHistoryObject, "seekTime"),
                                JsonUtils.validIntIsNull(playHistoryObject, "updateTimestamp"));
                    }
                    if (listener != null) {
                        listener.onResult(0, null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(-1, null);
                }
            }
        });
    }

    /**
     * 将播放进度历史存放至本地数据库
     * @param context
     * @param albumGlobalId
     * @param audioGlobalId
     * @param uid
     * @param seekTime
     */
	public static void saveLocalPlayHistory(final Context context, String albumGlobalId, String audioGlobalId, String uid, int seekTime) {
		// Logged-out users get no local record. The timestamp is the current time in seconds, cast
		// to int.
		boolean isLogin = Configs.isLogin(context);
        if(isLogin) {
            MyApplication.helper.addOrUpdatePlayHistory(albumGlobalId, audioGlobalId, uid, seekTime, (int) (System.currentTimeMillis() / 1000));
        }
    }

    /**
     * 读取本地数据库播放进度历史
     * @param context
     * @param albumGlobalId
     * @param audioGlobalId
     * @return
     */
	public static int queryLocalPlayTime(final Context context, String albumGlobalId, String audioGlobalId) {
	    // Local reads are keyed on the uid stored in settings, which defaults to "0", so
	    // logged-out reads fall under that id.
	    return MyApplication.helper.queryPlayTime(albumGlobalId, audioGlobalId, Utils.obtainData(context, "uid", "0"));
    }

    /**
     * 读取本地数据库播放进度历史
     * @param context
     * @param albumGlobalId
     * @param audioGlobalId
     * @return
     */
	public static int queryLocalPlayHistory(final Context context, String albumGlobalId, String audioGlobalId) {
        // Same uid rule as queryLocalPlayTime, but it returns the helper's queryPlayHistory result
        // for one audio item.
        return MyApplication.helper.queryPlayHistory(albumGlobalId, audioGlobalId, Utils.obtainData(context, "uid", "0"));
    }

    /**
     * 读取本地数据库播放进度历史
     * @param context
     * @param albumGlobalId
     * @return
     */
	public static String queryPlayHistory(final Context context, String albumGlobalId) {
	    // Album-level lookup with no audio id; it returns the helper's String result for the
	    // current uid.
	    return MyApplication.helper.queryPlayHistory(albumGlobalId, Utils.obtainData(context, "uid", "0"));
    }
}
