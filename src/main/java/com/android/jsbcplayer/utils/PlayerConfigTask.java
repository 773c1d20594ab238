/*
 * Loads a player control-layout configuration on an AsyncTask worker thread and parses it into a
 * ControllerValueBean. The single String argument chooses the source. An empty or absent argument
 * means the default asset, an http prefix means a synchronous OkHttp download that falls back to
 * the default asset, a name ending in .json means an asset file, and anything else is parsed as
 * raw JSON text. Parsing turns data.half and data.fullScreen.landscape/portrait into
 * DefaultControllerBean objects with five regions each. Depending on the constructor, the result
 * reaches an OnJSONConfigCallBack on the worker thread or a JSBCPlayerSkinView in onPostExecute on
 * the main thread.
 */
package com.android.jsbcplayer.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.locale.LocaleConfigs;
import com.android.jsbcplayer.beans.ControllerValueBean;
import com.android.jsbcplayer.beans.DefaultControllerBean;
import com.android.jsbcplayer.beans.LocationChildBean;
import com.android.jsbcplayer.beans.SmallestUnitBean;
import com.android.jsbcplayer.customviews.JSBCPlayerSkinView;
import com.android.jsbcplayer.interfaces.OnJSONConfigCallBack;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerConfigTask extends AsyncTask<String,String,ControllerValueBean> {
    private OnJSONConfigCallBack configCallBack;
    private JSBCPlayerSkinView playerSkinView;
    public PlayerConfigTask(OnJSONConfigCallBack configCallBack){
        this.configCallBack=configCallBack;
    }
    public PlayerConfigTask(JSBCPlayerSkinView playerSkinView){
        this.playerSkinView=playerSkinView;
    }
    //参数url为空时，加载播放器默认配置。
    @Override
    protected ControllerValueBean doInBackground(String ...strings) {

        // Only strings[0] is used; any further arguments are ignored.
        if (strings!=null&&strings.length!=0){
            String urlStrParam=strings[0];
            ControllerValueBean valueBean=null;
            if (TextUtils.isEmpty(urlStrParam)){
                String playJsonData= getValueBeanByJson(MyApplication.instance.getApplicationContext(),SmallestViewKeys.PLAYER_DEFAULT_CONFIGURATION);
                valueBean=getConfigValue(playJsonData);
                return valueBean;
            }else {//配置连接有效，请求本地或者网络数据
                if (urlStrParam.startsWith("http")){//在线请求配置连接
                    String config=getNetJsonValue(urlStrParam);
                    // getNetJsonValue signals failure with a "##" prefix, so any body that itself
                    // starts with "##" is also treated as a failure and the default asset is used.
                    if (config.startsWith("##")){//表示配置信息获取失败
                        String playJsonData= getValueBeanByJson(MyApplication.instance.getApplicationContext(),SmallestViewKeys.PLAYER_DEFAULT_CONFIGURATION);
                        valueBean=getConfigValue(playJsonData);//使用默认的播放器配置数据
                        return valueBean;
                    }else {
                        valueBean=getConfigValue(config);
                        return valueBean;
                    }
                } else {//本地请求配置连接
                    // A .json suffix is taken as an asset file name; any other non-http string is
                    // parsed directly as JSON content.
                    if (urlStrParam.endsWith(".json")){
                        valueBean=getConfigValue(getValueBeanByJson(MyApplication.instance.getApplicationContext(),urlStrParam));
                    }else {
                        valueBean=getConfigValue(urlStrParam);
                    }
                    return valueBean;
                }
            }

        }else {
            String playJsonData= getValueBeanByJson(MyApplication.instance.getApplicationContext(),SmallestViewKeys.PLAYER_DEFAULT_CONFIGURATION);
            ControllerValueBean valueBean=getConfigValue(playJsonData);
            return valueBean;
        }
    }

    @Override
    protected void onPostExecute(ControllerValueBean string) {
        super.onPostExecute(string);

        if (playerSkinView!=null){
            playerSkinView.initSkinViewData(string);
        }
    }

    /**
     * Needs a top-level "data" object; audioType and autoRotation become 0 when absent. Any
     * exception, including one from a null input, is caught: its message goes to onError and the
     * method returns null.
     */
    private ControllerValueBean getConfigValue(String configJsonValue){
        try {
            ControllerValueBean configValue=new ControllerValueBean();
            JSONObject configJSONObject=new JSONObject(configJsonValue);
            JSONObject dataJSONobject=configJSONObject.getJSONObject("data");
            configValue.setAudioType(dataJSONobject.optInt("audioType"));
            configValue.setAutoRotation(dataJSONobject.optInt("autoRotation"));
            /**
             * 对半屏的配置
             */
            DefaultControllerBean halfControllerBean=getControllerBean(dataJSONobject.getJSONObject("half"));
            configValue.setHalf(halfControllerBean);
            if (dataJSONobject.getJSONObject("fullScreen")!=null) {//全屏是横屏和竖屏的描述
                JSONObject fullScreenJSONObject = dataJSONobject.getJSONObject("fullScreen");
                // Landscape and portrait are parsed separately, so either one can be null on its
                // own when malformed.
                DefaultControllerBean fullControllerBean = getControllerBean(fullScreenJSONObject.getJSONObject("landscape"));
                configValue.setFullLandscape(fullControllerBean);
                DefaultControllerBean fullControllerBeanPortrait = getControllerBean(fullScreenJSONObject.getJSONObject("portrait"));
                configValue.setFullPortrait(fullControllerBeanPortrait);
            }
            // The callback runs here, on the worker thread inside doInBackground, before
            // onPostExecute.
            if (configCallBack!=null){
                configCallBack.onConfigResult(configValue);
            }
            return  configValue;
        }catch (Exception exception){
            if (configCallBack!=null){
                String errorTipStr=exception.getMessage();
                configCallBack.onError(errorTipStr);
            }
            return null;
        }

    }

    /**
     * Outside a Chinese locale, controls whose key equals TV_PROJECT or MORE are dropped; in a
     * Chinese locale nothing is filtered.
     */
    private boolean filterKeyByLocale(JSONObject jsonObject) {
        boolean filter = false;
        if(!LocaleConfigs.isZh()) {
            String key = jsonObject.optString("key");
            if(SmallestViewKeys.TV_PROJECT.equals(key) || SmallestViewKeys.MORE.equals(key)) {
                filter = true;
            }
        }
        return filter;
    }

    /**
     * 解析一种UI 配置中上、左、右、下、中各区域的控件
     * @param jsonObject
     * @return
     */
    private DefaultControllerBean getControllerBean(JSONObject jsonObject){
        // Each region and its children array are read with getJSONObject and getJSONArray, which
        // throw on a missing key. A missing top, left, right, bottom or center therefore ends in
        // the catch, and the whole bean is null.
        try {
            DefaultControllerBean controllerBean=new DefaultControllerBean();
            //解析 top
            JSONObject topJsonObject=jsonObject.getJSONObject("top");
            JSONArray topJSONArray=topJsonObject.getJSONArray("children");
            if (topJSONArray!=null&&topJSONArray.length()!=0){
                // Kept children go to setTopUnitBean in array order, and filtered ones are skipped
                // before parsing. The same pattern applies to left, right and bottom, and a region
                // with an empty children array is left unset.
                LocationChildBean topBean=new LocationChildBean();
                for (int i=0;i<topJSONArray.length();i++){
                    if(filterKeyByLocale(topJSONArray.getJSONObject(i))){
                        continue;
                    }
                    SmallestUnitBean smallestUnitBean=getSmallestUnitBean(topJSONArray.getJSONObject(i).toString());
                    topBean.setTopUnitBean(smallestUnitBean);
                }
                controllerBean.setTop(topBean);
            }
            //解析 left

            JSONObject left=jsonObject.getJSONObject("left");
            if (left!=null){
                JSONArray leftChidren=left.getJSONArray("children");
                if (leftChidren!=null&&leftChidren.length()!=0){
                    LocationChildBean leftBean=new LocationChildBean();
                    for (int i=0;i<leftChidren.length();i++){
                        if(filterKeyByLocale(leftChidren.getJSONObject(i))){
                            continue;
                        }
                        SmallestUnitBean smallestUnitBean=getSmallestUnitBean(leftChidren.getJSONObject(i).toString());
                        leftBean.setLeftUnitBean(smallestUnitBean);
                    }
                    controllerBean.setLeft(leftBean);
                }
            }
            //解析 right
            JSONObject right=jsonObject.getJSONObject("right");
            if (right!=null){
                JSONArray rightChidren=right.getJSONArray("children");
                if (rightChidren!=null&&rightChidren.length()!=0){
                    LocationChildBean rightBean=new LocationChildBean();
                    for (int i=0;i<rightChidren.length();i++){
                        if(filterKeyByLocale(rightChidren.getJSONObject(i))){
                            continue;
                        }
                        SmallestUnitBean smallestUnitBean=getSmallestUnitBean(rightChidren.getJSONObject(i).toString());
                        rightBean.setRightUnitBean(smallestUnitBean);
                    }
                    controllerBean.setRight(rightBean);
                }
            }
            //解析 bottom
            JSONObject bottom=jsonObject.getJSONObject("bottom");
            if (bottom!=null){
                JSONArray leftBottom=bottom.getJSONArray("children");
                if (leftBottom!=null&&leftBottom.length()!=0){
                    LocationChildBean bottomBean=new LocationChildBean();
                    for (int i=0;i<leftBottom.length();i++){
                        if(filterKeyByLocale(leftBottom.getJSONObject(i))){
                            continue;
                        }
                        SmallestUnitBean smallestUnitBean=getSmallestUnitBean(leftBottom.getJSONObject(i).toString());
                        bottomBean.setBottomUnitBean(smallestUnitBean);
                    }
                    controllerBean.setBottom(bottomBean);
                }
            }
            //解析 center
            JSONObject center=jsonObject.getJSONObject("center");
            if (center!=null){
                JSONArray centerChidren=center.getJSONArray("children");
                // Unlike the other regions, the center bean is created and set even when its
                // children array is empty, since it may still carry a progress control.
                LocationChildBean centerBean=new LocationChildBean();
                if (centerChidren!=null&&centerChidren.length()!=0){
                    for (int i=0;i<centerChidren.length();i++){
                        if(filterKeyByLocale(centerChidren.getJSONObject(i))){
                            continue;
                        }
                        SmallestUnitBean smallestUnitBean=getSmallestUnitBean(centerChidren.getJSONObject(i).toString());
                        centerBean.setCenterUnitBean(smallestUnitBean);
                    }
                }
                // progress is optional and is checked with has(), so its absence does not throw.
                if (center.has("progress")){
                    JSONObject progressJSONObject=center.getJSONObject("progress");
                    if (progressJSONObject!=null){
                        SmallestUnitBean smallestUnitBean=getSmallestUnitBean(center.getJSONObject("progress").toString());
                        centerBean.setProgress(smallestUnitBean);
                    }
                }
                controllerBean.setCenter(centerBean);
            }
            return controllerBean;
        }catch (Exception exception){
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * SmallestUnitBean fills its own fields from the JSON text of one child object.
     */
    private SmallestUnitBean getSmallestUnitBean(String jsonContent){
        SmallestUnitBean smallestUnitBean=new SmallestUnitBean();
        smallestUnitBean.initThisByJson(jsonContent);
        return smallestUnitBean;
    }

    //**********************下面是获取网络或者本地的JSON配置文件********************************************************
    //用于获取网络数据
    public String getNetJsonValue(String url){
        // Blocks the calling thread, so it must run off the main thread, as doInBackground does.
        // Non-successful responses and exceptions return text starting with "##". The body is
        // copied in 1024-byte chunks and decoded by ByteArrayOutputStream.toString() with the
        // platform default charset.
        Response response=null;
        try {
            OkHttpClient okHttpClient=new OkHttpClient();
            Request request=new Request.Builder().url(url).build();
            //同步请求
            response=okHttpClient.newCall(request).execute();
            if(response!=null&&response.isSuccessful()){
                InputStream inputStream=response.body().byteStream();
                ByteArrayOutputStream outputStream=new ByteArrayOutputStream();
                byte[] buffer=new byte[1024];
                int cout=0;
                while ((cout=inputStream.read(buffer))!=-1){
                    outputStream.write(buffer,0,cout);
                }
                inputStream.close();
                response.close();
                return outputStream.toString();
            }else {
                return "##获取播放器配置数据失败";
            }

        }catch (Exception exception){
            return "##"+exception.getMessage();
        }finally {
            if (response!=null){
                response.close();
            }
        }
    }
    //用于获取Assets 下的数据
    public String getValueBeanByJson(Context context,String jsonName){
        // Reads a whole asset by name. On any failure it logs and returns null, which
        // getConfigValue then turns into an onError callback and a null result.
        InputStream inputStream=null;
        try {
            inputStream=context.getAssets().open(jsonName);
            ByteArrayOutputStream outputStream=new ByteArrayOutputStream();
            byte[] buffer=new byte[1024];
            int cout=0;
            while ((cout=inputStream.read(buffer))!=-1){
                outputStream.write(buffer,0,cout);
            }
            return outputStream.toString();
        }catch (Exception exception){
            Log.d("error",exception.getMessage());
            return null;
        }finally {
            if (inputStream!=null){
                try {
                    // A failure while closing is ignored, so it cannot replace the value already
                    // being returned.
                    inputStream.close();
                }catch (Exception ignored){
                }
            }
        }

    }
}
