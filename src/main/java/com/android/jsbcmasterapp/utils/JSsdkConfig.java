/*
 * Holds the whitelist of JavaScript bridge functions and checks calls against it. The static block
 * fills configMap once, mapping each function name either to true or to a nested rule keyed
 * "object" whose keys name accepted parameter fields. canIUse resolves a plain or dotted name
 * against that tree. initCheck uses canIUse to verify that the whitelist and the
 * @JavascriptInterface methods declared on WebJsAssist name exactly the same functions, and throws
 * when they differ.
 */
package com.android.jsbcmasterapp.utils;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.android.jsbcmasterapp.activity.common.WebJsAssist;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JSsdkConfig {
    /**
     * Raw, mutable map shared by every caller; its keys are function names and its values are
     * either Boolean true or a MyMap rule. Because initCheck compares key names with bridge method
     * names, adding a key here needs a matching method, and adding a method needs a matching key.
     */
    @SuppressWarnings("rawtypes")
    public final static Map configMap;
    static {
        // Filled only in this static block; the final field keeps the reference fixed, but the map
        // itself still accepts put calls.
        configMap=new MyMap();
        @SuppressWarnings("unchecked")
        MyMap rule_jsbcJSSDKCanIUse=new MyMap().putVal("object",new MyMap().putVal("schema",true));
        // A nested rule such as this one lets canIUse accept "jsbcJSSDKCanIUse",
        // "jsbcJSSDKCanIUse.object" and "jsbcJSSDKCanIUse.object.schema", but no deeper dotted
        // path.
        configMap.put("jsbcJSSDKCanIUse",rule_jsbcJSSDKCanIUse);
        // A Boolean value allows the bare name only: for "getSystemInfo.x", canIUse meets true
        // before the last segment and returns false.
        configMap.put("getSystemInfo", true);
        configMap.put("getNetworkType", true);
        //获取用户信息
        configMap.put("getUserInfo", new MyMap().putVal("object",new MyMap().putVal("showSecret",true)));
        configMap.put("getUserInfoForce", new MyMap().putVal("object",new MyMap().putVal("showSecret",true)));
        //校检二代证
        configMap.put("verifyIDCard", true);
        //获取用户电话号码
        configMap.put("getUserMobile", true);
        //分享（不带类型）
        configMap.put("updateTimelineShareData", new MyMap().putVal("object",new MyMap()
                .putVal("title",true)
                .putVal("desc",true)
                .putVal("link",true)
                .putVal("imgUrl",true)));
        configMap.put("updateAppMessageShareData", new MyMap().putVal("object",new MyMap()
                .putVal("title",true)
                .putVal("desc",true)
                .putVal("link",true)
                .putVal("imgUrl",true)));
        configMap.put("onMenuShareTimeline", new MyMap().putVal("object",new MyMap()
                .putVal("title",true)
                .putVal("desc",true)
                .putVal("link",true)
                .putVal("imgUrl",true)));

        //分享（带类型和url）
        configMap.put("onMenuShareAppMessage", new MyMap().putVal("object",new MyMap()
                .putVal("title",true)
                .putVal("desc",true)
                .putVal("link",true)
                .putVal("imgUrl",true)
                .putVal("type",true)
                .putVal("dataUrl",true)));
        //微博
        configMap.put("onMenuShareSina", new MyMap().putVal("object",new MyMap()
                .putVal("title",true)
                .putVal("desc",true)
                .putVal("link",true)
                .putVal("imgUrl",true)
                .putVal("type",true)
                .putVal("dataUrl",true)));
        //QQ
        configMap.put("onMenuShareQQ", new MyMap().putVal("object",new MyMap()
                .putVal("title",true)
                .putVal("desc",true)
                .putVal("link",true)
                .putVal("imgUrl",true)
                .putVal("type",true)
                .putVal("dataUrl",true)));
        //选择视频
        configMap.put("chooseVideo", new MyMap().putVal("object",new MyMap()
                .putVal("maxDuration",true)
                .putVal("sourceType",true)
                .putVal("camera",true)));
        //选择图片
        configMap.put("chooseImage", new MyMap().putVal("object",new MyMap()
                .putVal("count",true)
                .putVal("sourceType",true)
                .putVal("sizeType",true)));
        //预览图片
        configMap.put("previewImage", new MyMap().putVal("object",new MyMap()
                .putVal("current",true)
                .putVal("urls",true)
                .putVal("x",true)
                .putVal("y",true)
                .putVal("w",true)
                .putVal("h",true)));
        //开始录音
        configMap.put("startRecord",true);
        //停止录音
        configMap.put("stopRecord",true);
        //录音结束
        configMap.put("onVoiceRecordEnd",true);
        //播放声音
        configMap.put("playVoice", new MyMap().putVal("object",new MyMap()
                .putVal("localId",true)));
        //暂停播放
        configMap.put("pauseVoice", new MyMap().putVal("object",new MyMap()
                .putVal("localId",true)));
        //停止播放
        configMap.put("stopVoice", new MyMap().putVal("object",new MyMap()
                .putVal("localId",true)));
        //语音播放结束
        configMap.put("onVoicePlayEnd",true);
        //获取地址位置
        configMap.put("getLocation", new MyMap().putVal("object",new MyMap()
                .putVal("type",true)));
        //跳转外部APP
        configMap.put("openAPP", new MyMap().putVal("object",new MyMap()
                .putVal("urlSchemes",true)));
        //打开资讯
        configMap.put("openArticle", new MyMap().putVal("object",new MyMap()
                .putVal("type",true)
                .putVal("sourceid",true)));
        //读文章
        configMap.put("readArticle",true);
        //跳转发布
        configMap.put("jumpPublish",true);
        //获取原生参数
        configMap.put("getCommand",true);
        //解析网页文本
        configMap.put("parseWebText",true);
        //获取Token
        configMap.put("getWebToken",true);
        //上传图片
        configMap.put("uploadImage", new MyMap().putVal("object",new MyMap()
                .putVal("localId",true)
                .putVal("isShowProgressTips",true)));
        //上传视频
        configMap.put("uploadVideo", new MyMap().putVal("object",new MyMap()
                .putVal("localId",true)
                .putVal("isShowProgressTips",true)));
        //上传语音
        configMap.put("uploadVoice", new MyMap().putVal("object",new MyMap()
                .putVal("localId",true)
                .putVal("isShowProgressTips",true)));
        //支付
        configMap.put("jsbcPay", new MyMap().putVal("object",new MyMap()
                .putVal("type",true)
                .putVal("orderInfo",true)));
        //扫描二维码
        configMap.put("scanQRCode", new MyMap().putVal("object",new MyMap()
                .putVal("sourceType",true)
                .putVal("autoPushWeb",true)));

        //关闭页面
        configMap.put("closePage",true);

        //显示是否需要关闭标签页
        configMap.put("needShowClosePage",true);

        //是否需要隐藏导航栏
        MyMap needShowNavBarRule = new MyMap().putVal("object",new MyMap().putVal("isShow",true));
        configMap.put("needShowNavBar",needShowNavBarRule);

        //返回回首页
        configMap.put("goToMainPage",true);

        //添加播放器
        configMap.put("addPlayer", new MyMap().putVal("object",new MyMap()
                .putVal("tag",true)
                .putVal("type",true)
                .putVal("url",true)
                .putVal("thumb",true)
                .putVal("isAutoPlay",true)
                .putVal("hideProgressbar",true)
                .putVal("roomId",true)
                .putVal("isLive",true)
                .putVal("ads",true)
                .putVal("x",true)
                .putVal("y",true)
                .putVal("w",true)
                .putVal("h",true)));
        //删除播放器
        configMap.put("removePlayer", new MyMap().putVal("object",new MyMap()
                .putVal("tag",true)));

        //切换视频地址
        configMap.put("playerSetUrl", new MyMap().putVal("object",new MyMap()
                .putVal("tag",true)));

        //设置音量
        configMap.put("playerSetVol", new MyMap().putVal("object",new MyMap()
                .putVal("tag",true)
                .putVal("vol",true)));

        //获取播放器信息
        configMap.put("playerGetInfo", new MyMap().putVal("object",new MyMap()
                .putVal("tag",true)));

        //播放视频
        configMap.put("playerPlay", new MyMap().putVal("object",new MyMap()
                .putVal("tag",true)));

        //设置全屏或半屏
        configMap.put("playerSetScreenMode", new MyMap().putVal("object",new MyMap()
                .putVal("tag",true)
                .putVal("screenMode",true)));

        //停止播放
        configMap.put("playerStop", new MyMap().putVal("object",new MyMap()
                .putVal("tag",true)));

        //播放状态已变化
        configMap.put("playerStateChanged",true);

        //配置播放器状态回调监听
        configMap.put("setPlayerStateListener", new MyMap().putVal("object",new MyMap()
                .putVal("tag",true)));
        //向政务方发起支付请求
        configMap.put("pushToGovPay", new MyMap().putVal("object",new MyMap()
                .putVal("mtdCd",true)
                .putVal("clCd",true)));
        //配置播放器菜单
        configMap.put("setMenu", new MyMap().putVal("object",new MyMap()
                .putVal("tag",true)
                .putVal("hideProgressbar",true)
                .putVal("resolution",true)
                .putVal("resolutionSelectIndex",true)
                .putVal("line",true)
                .putVal("lineSelectIndex",true)
                .putVal("subScreen",true)
                .putVal("subScreenSelectIndex",true)
                .putVal("resolutionSelect",true)
                .putVal("lineSelect",true)
                .putVal("subScreenSelect",true)
        ));

        //添加弹幕消息
        configMap.put("addDanmaku", new MyMap().putVal("object",new MyMap()
                .putVal("tag",true)
                .putVal("danmaku",true)));

        //设置顶部按钮
        configMap.put("setHalfScreenTopItems", new MyMap().putVal("object",new MyMap()
                .putVal("tag",true)
                .putVal("leftImage",true)
                .putVal("leftSelect",true)
                .putVal("rightImage",true)
                .putVal("rightSelect",true)));


        // Accepts object.latitude, object.longitude, object.name, object.address, object.scale and
        // object.infoUrl paths. Like every key, it needs a same-named @JavascriptInterface method
        // on WebJsAssist or initCheck throws.
        configMap.put("openLocation", new MyMap().putVal("object",new MyMap()
                .putVal("latitude",true)
                .putVal("longitude",true)
                .putVal("name",true)
                .putVal("address",true)
                .putVal("scale",true)
                .putVal("infoUrl",true)));
    }
    //判断当前方法是否被配置为可用
    @SuppressWarnings("rawtypes")
    public static boolean canIUse(String func){
        // Starts false, so every early exit below reports the function as not usable.
        boolean isUseable=false;
        // Null and empty names are rejected before split, which would otherwise throw on null.
        if(TextUtils.isEmpty(func)){
            return isUseable;
        }
        Object value=null;
        // Splits on literal dots. String.split drops trailing empty pieces, so "getUserInfo."
        // becomes the single piece "getUserInfo" and is accepted like the bare name.
        String[] funcArr=func.split("\\.");
        Map mapObj=null;
        // Fast path for an undotted name: any top-level key counts, whatever its rule.
        if(funcArr.length==1&&JSsdkConfig.configMap.containsKey(funcArr[0])){
            isUseable=true;
            return isUseable;
        }
        // Walks one path segment per step; mapObj is null only for the first segment and
        // afterwards holds the rule map reached so far. For "getUserInfo.object.showSecret": step
        // 0 finds the getUserInfo rule and descends, step 1 finds "object" and descends, and step
        // 2 finds "showSecret" as the last segment and returns true.
        for(int i=0;i<funcArr.length;i++){
            String funcStr=funcArr[i];
            if(mapObj==null){
                //尚未进入下级规则时，在顶层配置中查找
                if(JSsdkConfig.configMap.containsKey(funcStr)){
                    value=JSsdkConfig.configMap.get(funcStr);
                }else{
                    break;
                }
            }else{
                if(mapObj.containsKey(funcStr)){
                    // Reaching the last segment inside a rule map is enough; its value is not
                    // examined.
                    if(i==funcArr.length-1){
                        isUseable=true;
                        break;
                    }
                    value=mapObj.get(funcStr);
                }else{
                    break;
                }
            }
            // A Boolean ends the walk: the name is usable only if this was the last segment, so
            // deeper segments under a true leaf fail.
            if(value instanceof Boolean){
                if(i==funcArr.length-1){
                    isUseable=true;
                    break;
                }else{
                    break;
                }
            }
            // Every non-Boolean value put by the static block is a MyMap, so this cast holds for
            // the shown configuration; a value of another type would throw ClassCastException.
            mapObj=(Map)value;
        }
        return isUseable;
    }
    @SuppressWarnings({ "unchecked" })
    public static void initCheck() throws Exception{
        // Collects only methods declared directly on WebJsAssist, so bridge methods inherited from
        // a superclass are not counted.
        List<Method> list=getMethodsWithAnnotation(WebJsAssist.class,JavascriptInterface.class);
        Set<String> configSet=JSsdkConfig.configMap.keySet();
        //已处理js方法
        List<Object> has=new ArrayList<Object>();
        //未添加js方法
        List<String> noHas=new ArrayList<String>();
        // has starts with every whitelisted name and loses each one a bridge method claims;
        // whatever remains is whitelisted without a method.
        has.addAll(Arrays.asList(configSet.toArray()));
        for(Method m:list){
            String name=m.getName();
            // An undotted name passes canIUse exactly when it is a top-level key. Overloads
            // sharing a name do no harm: the second remove finds nothing and nothing is added to
            // noHas.
            if(canIUse(name)){
                has.remove(name);
            }else{
                noHas.add(name);
            }
        }
        // Example: one key with no method and two methods with no key give a message with the
        // counts 1 and 2; the message carries only counts, not names.
        if(!has.isEmpty()||!noHas.isEmpty()){
            throw new Exception("已删除js方法:"+has.size()+"个，未添加方法："+noHas.size()+"个");
        }
    }
    public static List<Method> getMethodsWithAnnotation(final Class<?> cls,final Class<? extends Annotation> annotationCls){
        // Runs the reflection inside AccessController.doPrivileged, so a security manager, when
        // one is installed, checks this code's own permissions rather than its callers'.
        return AccessController.doPrivileged(new PrivilegedAction<List<Method>>(){
            @Override
            public List<Method> run() {
                List<Method> result=new ArrayList<Method>();
                // getDeclaredMethods returns methods of every access level declared on cls itself,
                // in no guaranteed order, so the order of the result is not stable.
                Method[] methods=cls.getDeclaredMethods();
                for(Method method:methods){
                    if(method.isAnnotationPresent(annotationCls)){
                        // Non-public annotated methods are made accessible, so callers can invoke
                        // them through the returned Method objects.
                        if(!method.isAccessible()){
                            method.setAccessible(true);
                        }
                        result.add(method);
                    }
                }
                return result;
            }
        });
    }
}
