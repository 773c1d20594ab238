/*
 * Caches objects on disk with Java serialisation: the Context overloads of writeObjectToFile and
 * readObjectFromFile prefix the name with ConstData.CACHE_FOlDER, and loadNewslistCache reads a
 * NavChildBean stored under CACHE_TYPE_NEWSLIST plus a navigation id. Errors on either side are
 * printed and swallowed, so a missing or unreadable file reads as null and a failed write gives
 * the caller no sign. The CACHE_TYPE constants are the file name prefixes, and one instance is
 * reached through a lazily initialised holder class. getData is a separate call that posts the
 * configured app credentials and package name to a verification endpoint and parses the reply.
 */
package com.android.jsbcmasterapp.utils;

import android.content.Context;

import com.android.jsbcmasterapp.model.NavChildBean;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.json.JSONObject;

public class CacheUtils {

    public static final String CACHE_TYPE_NAVLIST = "navlist_";
    public static final String CACHE_TYPE_NEWSLIST = "newslist_";
    public static final String CACHE_TYPE_NEWSLIST_ORIGIN = "newslist_origin ";

    public static final String CACHE_TYPE_NEWSDETAIL = "newsdetail_";

    public static CacheUtils getInstance() {
        return CacheUtilsInstance.instance;
    }

    private static final class CacheUtilsInstance {

        private static final CacheUtils instance = new CacheUtils();
    }



    public NavChildBean loadNewslistCache(Context context, String navId) {
        // Casts whatever was stored under that name; an object of another class raises
        // ClassCastException here, which this method does not catch.
        Object object = getInstance().readObjectFromFile(context, CACHE_TYPE_NEWSLIST + navId);
        if (object != null) {
            return (NavChildBean) object;
        }
        return null;
    }


    /**
     * 写入文件
     */
    public void writeObjectToFile(Context context, String filePath,
                                  Object object) {
        // With a null context the write is skipped, even though building the path does not use the
        // context.
        if (context == null) {
            return;
        }

        writeObjectToFile(ConstData.CACHE_FOlDER + filePath, object);
    }

    public void writeObjectToFile(String filePath, Object object) {
        ObjectOutputStream objOut = null;

        // Creates the file if it is absent and then replaces its whole content with one serialised
        // object; an object that is not Serializable makes the write fail, and that failure is
        // only logged.
        File file = new File(filePath);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(file);
            objOut = new ObjectOutputStream(out);
            objOut.writeObject(object);
            objOut.flush();
            objOut.close();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 读文件
     * */
    public Object readObjectFromFile(Context context, String filePath) {
        return readObjectFromFile(ConstData.CACHE_FOlDER + filePath);
    }

    public Object readObjectFromFile(String filePath) {
        return readObjectFromFile(new File(filePath));
    }

    public Object readObjectFromFile(File file) {
        Object storedObject = null;
        FileInputStream in = null;
        ObjectInputStream objIn = null;
        try {
            // A null or absent file returns null at once, the same result as a failed read.
            if (file != null && file.exists()) {
                in = new FileInputStream(file);
                objIn = new ObjectInputStream(in);
                storedObject = objIn.readObject();
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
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
        return storedObject;
    }

    public static void getData(Context context){
        // The app id, secret and package name travel as path segments of the URL, and the empty
        // JSONObject is the request body.
        ApiRequest.getInstace().postJsonCall(context,
                "http://api.example/registerModule/verifyAppId/" + AppSettingConfig.appID + "/"
                        + AppSettingConfig.appSecret + "/" + context.getPackageName(), new JSONObject(), false,
                new ApiRequest.OnResponeListener() {
                    @Override
                    public void onSuccess(int code, String response) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            JsonUtils.validIntIsNull(jsonObject,"message");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {

                    }
                });
    }

}
