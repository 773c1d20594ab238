/*
 * Holds the string keys and view-type names shared by the player's small control widgets, plus a
 * factory that turns a SmallestUnitBean into the matching widget. initUnitContext must be called
 * first, because getSmallestView builds every widget with the stored static context. The factory
 * picks the widget class from viewType, hands the bean to the widget, then applies the default
 * visibility chosen by defaultShow.
 */
package com.android.jsbcplayer.utils;

import android.content.Context;

import com.android.jsbcplayer.beans.SmallestUnitBean;
import com.android.jsbcplayer.customviews.smallUtils.BaseSmallestUnitView;
import com.android.jsbcplayer.customviews.smallUtils.ControllerSmallestImageView;
import com.android.jsbcplayer.customviews.smallUtils.ControllerSmallestLottieView;
import com.android.jsbcplayer.customviews.smallUtils.ControllerSmallestTextView;

/**
 * 小部件静态使用类
 */
public class SmallestViewKeys {

    //数据的key和view的显示状态key应该统一
    public static String PLAY_OR_PAUSE="playOrPause";
    public static String LOCK="lock";
    public static String PROGRESS="progress";
    public static String STATE="state";
    public static String TITLE="title";
    public static String TIMER="timer";
    public static String PROGRAM="program";
    public static String FULL_SCREEN="fullScreen";
    public static String DEFINITION="definition";
    public static String MORE="more";
    public static String BACK="back";
    public static String PLAY_SMALL="playSmall";
    public static String SPEED="speed";
    public static String VOLUME="volume";
    public static String LIGHT="light";
    public static String SEEK_BAR="seekBar";
    public static String SEEK_BAR_LABEL="seekBarLabel";
    public static String NEXT_PROGRAM="nextProgram";
    public static String TV_PROJECT="tvProject";

    public static String VIDEO_OR_AUDIO="videoOrAudio";

    /**
     * Only text, image and lottie have widget classes in getSmallestView; the value "seekBar" also
     * equals SEEK_BAR above.
     */
    public static String VIEW_TYPE_TEXT="text";
    public static String VIEW_TYPE_IMAGE="image";
    public static String VIEW_TYPE_SEEK_BAR="seekBar";
    public static String VIEW_TYPE_LOTTIE="lottie";

    /**
     * Each Lottie animation JSON path is paired with the folder that holds its image assets.
     */
    public static String LOTTIE_PLAY_OR_PAUSE_FOLDER ="lottie/";
    public static String LOTTIE_PLAY_OR_PAUSE="lottie/pauseorplay.json";

    public static String LOTTIE_VOLUME_FOLDER="lottie/volume/images";
    public static String LOTTIE_VOLUME="lottie/volume/volume.json";

    public static String LOTTIE_LIGHT_FOLDER="lottie/light/images";
    public static String LOTTIE_LIGHT="lottie/light/light.json";

    public static String LOTTIE_LOADING_FOLDER="lottie/loading/images";
    public static String LOTTIE_LOADING="lottie/loading/loading.json";

    public static String VALUE_LOADING="loading";
    public static String VALUE_SHOW_VIDEO="show_video";



    /**
     * File names of the player configurations.
     */
    public static String PLAYER_DEFAULT_CONFIGURATION="playerConfig.json";
    public static String PLAYER_LIVE_CONFIGURATION="playerLiveConfig.json";
    public static String LICHIPLAYER_VIDEODETAIL_CONFIGURATION="lichiVideoPlayerConfig.json";
    public static String LICHIPLAYER_LIVE_VIDEODETAIL_CONFIGURATION="lichiLiveVideoPlayerConfig.json";
    public static String LICHIPLAYER_LIVE_CONFIGURATION="lichiplayerConfig.json";


    /**
     * Set by initUnitContext and shared by every widget built afterwards; null until then.
     */
    private static Context mContext;

    public static void initUnitContext(Context context){
        mContext=context;
    }

    /**
     * Returns null for any viewType other than text, image or lottie, including seekBar, so
     * callers must check the result. viewType must be non-null, since equals is called on it.
     */
    public static BaseSmallestUnitView getSmallestView(SmallestUnitBean smallestUnitBean){
        BaseSmallestUnitView smallestUnitView=null;
        if(smallestUnitBean.viewType.equals(VIEW_TYPE_TEXT)){
            smallestUnitView=new ControllerSmallestTextView(mContext);
        }else if(smallestUnitBean.viewType.equals(VIEW_TYPE_IMAGE)){
            smallestUnitView=new ControllerSmallestImageView(mContext);
        }else if(smallestUnitBean.viewType.equals(VIEW_TYPE_LOTTIE)){
            smallestUnitView=new ControllerSmallestLottieView(mContext);
        }
        if(smallestUnitView!=null){
            smallestUnitView.setUnitData(smallestUnitBean);
            boolean isShow=defaultShow(smallestUnitBean.key,smallestUnitBean.viewType);
            smallestUnitView.showSelf(isShow);
        }
        return smallestUnitView;
    }

    /**
     * 默认显示配置
     */
    private static boolean defaultShow(String key,String viewType){
        boolean result=true;
        if(key.equals(NEXT_PROGRAM)||key.equals(DEFINITION)||key.equals(SPEED)||key.equals(PROGRAM)){
            result=false;
        }
        if(viewType.equals(VIEW_TYPE_TEXT)){
            return false;
        }
        return result;
    }

}
