/*
 * Books reminders for programme guide entries: each booking stamps the entry with channel data and
 * a millisecond timestamp, wraps its JSON under a data key, stores it through AppointmentDBDao and
 * schedules a local push, while cancelling looks the stored timestamp back up to remove both. The
 * current time in milliseconds serves as the record's nid and as the push id, which is what lets
 * cancalAppointment find and cancel the notification later. One shared instance, created lazily
 * through a holder class, owns the single DAO.
 */
package com.android.jsbcmasterapp.utils;

import android.content.Context;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.model.tvlive.EPGDetailBean;
import com.android.jsbcmasterapp.model.tvlive.EPGInfoBean;
import com.android.jsbcmasterapp.utils.db.AppointmentDBDao;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentUtils {

    public static AppointmentUtils getInstance() {
        return AppointmentUtilsInstance.instance;
    }

    /**
     * The JVM initialises this holder, and so builds the instance, only on the first getInstance
     * call, and class initialisation makes that creation happen once across threads.
     */
    private static final class AppointmentUtilsInstance {
        private static final AppointmentUtils instance = new AppointmentUtils();
    }

    private AppointmentDBDao appointmentDBDao = new AppointmentDBDao();

    /**
     * 添加预约
     */
    public boolean addAppointment(Context context, String currentDate, EPGDetailBean epgDetailBean, EPGInfoBean epgInfoBean) {
        JSONObject requestJsonObject;
        long currentTime = System.currentTimeMillis();
        // The duplicate check pairs the entry ID with the timestamp just taken; false tells the
        // caller that nothing was stored or scheduled.
        if (appointmentDBDao.hasAppointment(epgDetailBean.ID, String.valueOf(currentTime))) {
            return false;
        }
        // Writes into the caller's bean, so these channel, date and nid values stay on it after
        // the call and also end up in the serialised JSON.
        epgDetailBean.channelId = epgInfoBean.channelId;
        epgDetailBean.channelName = epgInfoBean.channelName;
        epgDetailBean.currentDate = currentDate;
        epgDetailBean.nid = String.valueOf(currentTime);

        // The Gson output is parsed back into a JSONObject only so it can be nested, giving a
        // payload shaped like {"data": {...bean fields...}}; the same string goes to both the
        // database and the push.
        String dataStr = HomBiz.gson.toJson(epgDetailBean);
        try {
            JSONObject data = new JSONObject(dataStr);
            //注意这里需要加一层data
            JSONObject dataParent = new JSONObject();
            dataParent.put("data", data);
            requestJsonObject = dataParent;
        } catch (JSONException e) {
            // A JSON parse failure becomes an unchecked exception before anything is written.
            throw new RuntimeException(e);
        }
        //添加到数据库
        appointmentDBDao.addAppointment(epgDetailBean.ID, String.valueOf(currentTime), requestJsonObject.toString());
        //添加通知，提前5分钟提醒
        String title = "您预约的" + context.getString(Res.getStringID("live_appoint_push_title_1"))
                + epgDetailBean.ProgramName + context.getString(Res.getStringID("live_appoint_push_title_2"))
                + context.getString(Res.getStringID("live_appoint_push_title_suffix"));
        long pushTimeStamp = Utils.changeDate2Stamp(epgDetailBean.StartTime,
                "yyyy-MM-dd HH:mm:ss");
        String pushTimeStr;
        // Moves the reminder five minutes (300000 ms) before StartTime: a parsed stamp of 3600000
        // becomes 3300000, while a stamp of 300000 or less is left as it is, so the result never
        // goes negative.
        if (pushTimeStamp > 300000L) {
            pushTimeStamp -= 300000L;
        }
        // Round-trips the stamp to a formatted string and then to a date, the form setLocalPush
        // takes as its trigger time.
        pushTimeStr = Utils.changeTimestamp2Date(String.valueOf(pushTimeStamp),
                "yyyy-MM-dd HH:mm:ss");
        MyApplication.setLocalPush(context, context.getString(Res.getStringID("app_name")),
                title, requestJsonObject.toString(), currentTime,
                Utils.changeTimeToDate(pushTimeStr));
        return true;
    }

    /**
     * Same booking steps as addAppointment, but the title says the show has started and the push
     * fires at StartTime itself, with no five-minute lead.
     */
    public boolean addLiveInteractionAppointment(Context context, String currentDate, EPGDetailBean epgDetailBean, EPGInfoBean epgInfoBean) {
        JSONObject requestJsonObject;
        long currentTime = System.currentTimeMillis();
        if (appointmentDBDao.hasAppointment(epgDetailBean.ID, String.valueOf(currentTime))) {
            return false;
        }
        epgDetailBean.channelId = epgInfoBean.channelId;
        epgDetailBean.channelName = epgInfoBean.channelName;
        epgDetailBean.currentDate = currentDate;
        epgDetailBean.nid = String.valueOf(currentTime);

        String dataStr = HomBiz.gson.toJson(epgDetailBean);
        try {
            JSONObject data = new JSONObject(dataStr);
            //注意这里需要加一层data
            JSONObject dataParent = new JSONObject();
            dataParent.put("data", data);
            requestJsonObject = dataParent;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        //添加到数据库
        appointmentDBDao.addAppointment(epgDetailBean.ID, String.valueOf(currentTime), requestJsonObject.toString());
        //添加通知，开播时提醒
        String title = "您预约的" + context.getString(Res.getStringID("live_appoint_push_title_1"))
                + epgDetailBean.ProgramName + context.getString(Res.getStringID("live_appoint_push_title_2"))
                + "  "
                + "已经开播，点击观看>";
        String pushTimeStr = Utils.changeTimestamp2Date(String.valueOf(Utils.changeDate2Stamp(epgDetailBean.StartTime,
                "yyyy-MM-dd HH:mm:ss")),
                "yyyy-MM-dd HH:mm:ss");
        MyApplication.setLocalPush(context, context.getString(Res.getStringID("app_name")),
                title, requestJsonObject.toString(), currentTime,
                Utils.changeTimeToDate(pushTimeStr));
        return true;
    }

    /**
     * * 取消预约
     * */
    public void cancalAppointment(Context context,EPGDetailBean epgDetailBean, int position) {
        // Reads the nid before deleting, since the row holding it is gone after deleteAppointment;
        // this nid is the timestamp the add methods used as the push id.
        String nid = appointmentDBDao.queryNidByEpgId(epgDetailBean.ID);
        appointmentDBDao.deleteAppointment(epgDetailBean.ID,null);
        if (JsonUtils.checkStringIsNull(nid)){
            // Long.parseLong throws NumberFormatException if the stored nid is not a whole number.
            MyApplication.cancelLocalPush(context,Long.parseLong(nid));
        }
    }
}
