/*
 * Broadcast channel details built from a JSON object by getChannelData, which copies each field
 * through JsonUtils helpers. The two date strings are converted to epoch milliseconds with
 * getTimeFormat. Any exception while building makes getChannelData return null instead of a partly
 * filled bean, so callers must check for null. getTimeFormat returns -1 for an empty or unparsable
 * date.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model;

import android.text.TextUtils;
import android.util.Log;

import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.utils.JsonUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * <p>
 * Description:  广播详细频道
 * </p>
 */

public class VojsChannelData extends BaseBean implements Serializable {
    public int id;//The unique identity ID
    public String channelId;//Channel ID
    public String uniqueId;//Unique channel identification
    public String channelName;//Channel name
    public String channelDesc;//Channel description
    public String channelLogo;//Channel logo
    public String channelFm;//FM address
    public String channelLiveAddress;//Live broadcast address
    public String channelOriginalId;//Original channel ID
    public long createDate;
    public long lastModifyDate;
    public String createInfo;
    public String modifyInfo;
    public String shareUrl;

    public static VojsChannelData getChannelData(JSONObject jsonObj) {

        try {
            VojsChannelData bean = new VojsChannelData();
            bean.id = JsonUtils.validIntIsNull(jsonObj, "id");
            bean.channelId = JsonUtils.validStringIsNull(jsonObj, "channelId");
            bean.uniqueId = JsonUtils.validStringIsNull(jsonObj, "uniqueId");
            bean.channelName = JsonUtils.validStringIsNull(jsonObj, "channelName");

            bean.channelDesc = JsonUtils.validStringIsNull(jsonObj, "channelDesc");
            bean.channelLogo = JsonUtils.validStringIsNull(jsonObj, "channelLogo");
            bean.channelFm = JsonUtils.validStringIsNull(jsonObj, "channelFm");
            bean.channelLiveAddress = JsonUtils.validStringIsNull(jsonObj, "channelLiveAddress");

            bean.channelOriginalId = JsonUtils.validStringIsNull(jsonObj, "channelOriginalId");
            bean.createInfo = JsonUtils.validStringIsNull(jsonObj, "createInfo");
            bean.modifyInfo = JsonUtils.validStringIsNull(jsonObj, "modifyInfo");
            bean.shareUrl = JsonUtils.validStringIsNull(jsonObj, "shareUrl");

            // A missing or empty date leaves the field at -1, not 0, so code reading createDate or
            // lastModifyDate should treat negative values as absent.
            bean.createDate = getTimeFormat(JsonUtils.validStringIsNull(jsonObj, "createDate"));
            bean.lastModifyDate = getTimeFormat(JsonUtils.validStringIsNull(jsonObj, "lastModifyDate"));

            return bean;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     *
     * CreateDate:yyyy-MM-dd HH:mm:ss
     */
    private static long getTimeFormat(String modelTime){
        long timeMillis = -1;
        if(TextUtils.isEmpty(modelTime)){
            return timeMillis;
        }
        try
        {
            // The format is built on each call and uses the device's default time zone. The same
            // string therefore gives different millisecond values on devices set to different
            // zones.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // parse reads a matching prefix and ignores trailing text. A string that does not
            // start with the pattern throws ParseException, which is logged and leaves -1.
            Date date = sdf.parse(modelTime);
             timeMillis = date.getTime();
        }
        catch (Exception e)
        {
            Log.d("VOJSLJBean", "getTimeFormat :" + e.getMessage());
        }
        return timeMillis;
    }
}
