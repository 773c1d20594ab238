/*
 * Saves Java objects to files under ConstData.CACHE_FOlDER with standard object serialization and
 * reads them back. A file name is a type prefix plus an id. loadNewslistCache builds that name,
 * reads the file and casts the result to NavChildBean. Writers and readers print and swallow their
 * exceptions, so a failed write surfaces only as a later null read. getData separately posts to a
 * remote endpoint.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.utils;

import android.content.Context;

import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.NavChildBean;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.ConstData;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.json.JSONObject;

public class VojsCacheUtils {

    /**
     * Example: prefix newslist_ with node id 12 gives the file name newslist_12 under the cache
     * folder.
     */
    public static final String CACHE_TYPE_NEWSDETAIL = "newsdetail_";

    public static final String CACHE_TYPE_NEWSLIST = "newslist_";

    public static final String CACHE_TYPE_NAVLIST = "navlist_";

    /**
     * Holder class: its field is built when getInstance first touches it, and class initialization
     * runs once, so every caller gets the same instance.
     */
    private static final class CacheUtilsInstance {
        private static final VojsCacheUtils instance = new VojsCacheUtils();
    }

    public static VojsCacheUtils getInstance() {
        return CacheUtilsInstance.instance;
    }


    public NavChildBean loadNewslistCache(Context context, String nodeId){
        NavChildBean childBean = null;
        // Any non-null result is cast, so the file must hold a NavChildBean, or a
        // ClassCastException leaves this method.
        Object obj = VojsCacheUtils.getInstance().readObjectFromFile(context, CACHE_TYPE_NEWSLIST + nodeId);
        if(obj != null){//有缓存
            childBean = (NavChildBean) obj;
        }
        return childBean;
    }


    /**
     * 写入对象文件
     */
    public void writeObjectToFile(final Context context, final String putName, final Object object) {
        // With a null context nothing is written; the name is appended to ConstData.CACHE_FOlDER
        // as is, with no separator added here.
        if (context != null) {
            writeObjectToFile(ConstData.CACHE_FOlDER + putName, object);
        }
    }

    public void writeObjectToFile(final String putPath, final Object object) {
        File file = new File(putPath);
        FileOutputStream out = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opening the stream truncates an existing file, so each write replaces the whole
            // entry. If writeObject then fails, for example on a non-Serializable object, the file
            // is left truncated and the next read returns null.
            out = new FileOutputStream(file);
            ObjectOutputStream objOut = new ObjectOutputStream(out);
            objOut.writeObject(object);
            objOut.flush();
            objOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 缓存读取
     */

    public Object readObjectFromFile(Context context, String name) {
        return readObjectFromFile(ConstData.CACHE_FOlDER + name);
    }

    public Object readObjectFromFile(String murl) {
        File file = new File(murl);
        return readObjectFromFile(file);
    }

    public Object readObjectFromFile(File file) {
        FileInputStream in = null;
        ObjectInputStream objIn = null;
        Object returnedObject = null;
        try {
            // A null or missing file yields null without opening anything.
            if (file != null && file.exists()) {

                in = new FileInputStream(file);
                objIn = new ObjectInputStream(in);
                returnedObject = objIn.readObject();
                in.close();
                objIn.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a class mismatch or a truncated file, returns null instead of
            // propagating.
            returnedObject = null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (objIn != null) {
                    objIn.close();
                }
            } catch (Exception e) {

            }
        }
        return returnedObject;
    }



    /**
     * Posts an empty JSON object to a URL built from the configured app values and the package
     * name; the reply is parsed as JSON, and parse errors are only printed.
     */
    public static void getData(final Context context) {
        String url = "https://factory.example/registerModule/verifyAppId/" + AppSettingConfig.appID + "/" + AppSettingConfig.appSecret + "/" + context.getPackageName();
        JSONObject jsonObject = new JSONObject();
        ApiRequest.getInstace().postJsonCall(context, url, jsonObject, false, new ApiRequest.OnResponeListener() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);

                    JsonUtils.validIntIsNull(jsonObject, "message");

                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String errorResponse) {

            }
        });
    }


}
