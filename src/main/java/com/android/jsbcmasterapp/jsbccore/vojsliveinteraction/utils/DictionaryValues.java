/*
 * Static helpers for the live-interaction screens. They style a post-type tag on a TextView, build
 * a one-object JSON media string, and launch the image viewer, the post video player and the
 * player detail screen. Launches go through an Intent, or through FragmentLiveDisplayActivity with
 * a Bundle. The public static fields hold process-wide values that any class can read or
 * overwrite.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.FullImagesActivity;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojsbase.FragmentLiveDisplayActivity;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.IntentCheckRepeatClickUtil;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.BroadCastInteractBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsSourcePath;
import com.android.jsbcmasterapp.model.BaseImagesBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.Utils;

import demo.android.com.devlib.utils.DevConfig;

import java.util.ArrayList;
import java.util.List;

public class DictionaryValues {

/**
 * Static user fields with no access control: they last for the whole process, and any caller may
 * set or replace them.
 */
public static String thirdUserId;
public static String thirdUserHeader;
public static String thirdUserName;
public static String thirdPhone;

public static int testFrom=3;


    /**
     * Maps a post type code to a label, a background drawable name, an optional icon name and a
     * text color. It applies these to textView when one is given and returns the label. Types
     * outside 1 to 9 match no case, so the label and the drawable names stay empty.
     */
    public static String initPostType(Context mContext,int type, TextView textView){
        String content="";
        String bgResName="";
        String imgName="";
        // Default text color, kept by the types that set none of their own: 1, 3, 6, 7 and 8.
        String color="#EC304B";
        switch (type){
            case 1:content="互动";imgName="";
                bgResName="bg_post_tag_build";break;
            case 2:content="话题";imgName="icon_posttype_2";color="#E96900";
                bgResName="bg_post_tag_topic";break;
            case 3:content="盖楼";imgName="icon_posttype_3";
                bgResName="bg_post_tag_build";break;
            case 4:content="问答";imgName="icon_posttype_4";color="#669500";
                bgResName="bg_post_tag_qa";break;
            case 5:content="对抗";imgName="icon_posttype_5";color="#DB0826";
                bgResName="bg_post_tag_combat";break;
            case 6:content="活动";imgName="";
                bgResName="bg_post_tag_topic";break;
            case 7:content="广告";imgName="";
                bgResName="bg_post_tag_topic";break;
            case 8:content="带货";imgName="icon_posttype_8";
                bgResName="bg_post_tag_sell_good";break;
            case 9:content="投票";imgName="icon_posttype_9";color="#5E33E1";
                bgResName="bg_post_tag_vote";break;
        }
        if(textView!=null){
            // The label is set only together with a background, so an unknown type leaves the
            // TextView's existing text and background unchanged.
            if(!TextUtils.isEmpty(bgResName)){
                textView.setBackgroundResource(Res.getDrawableID(bgResName));
                textView.setText(content);
            }
            // Only types 2, 3, 4, 5, 8 and 9 carry an icon name; the others get no drawable set
            // here.
            if(!TextUtils.isEmpty(imgName)){
                Utils.setDrawable(mContext,0,textView,Res.getDrawableID(imgName));
            }
            // color is never empty on this path, because every branch leaves a literal in it, so a
            // text color is always applied.
            if(!TextUtils.isEmpty(color))
                textView.setTextColor(Color.parseColor(color));
        }
        return content;
    }

    /**
     * Home-list variant of the tag styling. It uses the same type codes but different background
     * names and a white default color. Its default case has its own label and no background. The
     * icon is shown only when isShowIcon is true.
     */
    public static String initPostType(Context mContext,int type, TextView textView,boolean isShowIcon){
        String content="";
        String bgResName="";
        String imgName="";
        // White by default; types 1, 6 and 7 and the default case switch to #EC304B.
        String color="#ffffff";
        switch (type){
            case 1:content="互动";imgName="";color="#EC304B";
                bgResName="bg_home_post_tag_build";break;
            case 2:content="话题";imgName="icon_posttype_2";
                bgResName="bg_home_post_tag_topic";break;
            case 3:content="盖楼";imgName="icon_posttype_3";
                bgResName="bg_home_post_tag_build";break;
            case 4:content="问答";imgName="icon_posttype_4";
                bgResName="bg_home_post_tag_qa";break;
            case 5:content="对抗";imgName="icon_posttype_5";
                bgResName="bg_home_post_tag_combat";break;
            case 6:content="活动";imgName="";color="#EC304B";
                bgResName="bg_home_post_tag_topic";break;
            case 7:content="广告";imgName="";
                bgResName="bg_home_post_tag_topic";color="#EC304B";break;
            case 8:content="带货";imgName="icon_posttype_8";
                bgResName="bg_home_post_tag_sell_good";break;
            case 9:content="投票";imgName="icon_posttype_9";
                bgResName="bg_home_post_tag_vote";break;
            // The default case leaves bgResName empty. The TextView therefore keeps its text and
            // background but still gets #EC304B, or white when the filter flag is set.
            default:content="未定义";imgName="";color="#EC304B";
                bgResName="";break;
        }
        if(textView!=null){
            if(!TextUtils.isEmpty(bgResName)){
                // While DevConfig.isFilter is set, every tag gets the same gray advertising
                // background instead of its type's drawable, and the text color below is forced to
                // white.
                if(DevConfig.isFilter){
                    textView.setBackgroundResource(R.drawable.bg_advertising_gray);
                }else {
                    textView.setBackgroundResource(Res.getDrawableID(bgResName));
                }

                // Only the TextView text gets the fixed suffix; the returned string is the bare
                // label.
                textView.setText(content+"贴");
            }
            if(isShowIcon) {
                if (!TextUtils.isEmpty(imgName)) {
                    Utils.setDrawable(mContext, 0, textView, Res.getDrawableID(imgName));
                }
            }
            if(!TextUtils.isEmpty(color)) {
                if(DevConfig.isFilter){
                    textView.setTextColor(0xFFFFFFFF);
                }else {
                    textView.setTextColor(Color.parseColor(color));
                }

            }
        }
        return content;
    }


    /**
     * Writes a JSON object by string concatenation. Values go between quotes exactly as given,
     * with no escaping, so they must not contain quote or backslash characters if the result is to
     * parse. A null argument is written as the text null inside quotes.
     */
    public static String getSourcePath(String url,String type,float length,String thumb){
        StringBuilder builder=new StringBuilder();
        builder.append("{");
        // {"url":"..","type":"..","thumb":".."[,"duration":..]}
        builder.append("\"url\":").append("\"").append(url).append("\"");
        builder.append(",\"type\":").append("\"").append(type).append("\"");
        builder.append(",\"thumb\":").append("\"").append(thumb).append("\"");
        // Duration is left out for zero or negative lengths. For example,
        // ("a.mp4","video",12.5f,"t.jpg") produces
        // {"url":"a.mp4","type":"video","thumb":"t.jpg","duration":12.5}.
        if(length>0) {
            builder.append(",\"duration\":").append(length);
        }
        builder.append("}");
        return builder.toString();
    }

    /**
     * Collects one URL per image and opens the full-screen viewer at index. It does nothing when
     * the context is null or the list is null or empty.
     */
    public static void previewFullImages(Context mContext, List<BaseImagesBean> imageDatas,int index){
        if(mContext!=null&&imageDatas!=null&&!imageDatas.isEmpty()){
            ArrayList<String>urls=new ArrayList<>();
            for (BaseImagesBean imagesBean:imageDatas){
                // VojsSourcePath entries supply their url field; every other image bean supplies
                // imageUrl.
                if(imagesBean instanceof VojsSourcePath){
                    urls.add(((VojsSourcePath) imagesBean).url);
                }else {
                    urls.add(imagesBean.imageUrl);
                }
            }
            Intent intent=new Intent(mContext, FullImagesActivity.class);
            intent.putStringArrayListExtra("images",urls);
            intent.putExtra("select_index",index);
            IntentCheckRepeatClickUtil.startFullImagesActivity(mContext,intent);
        }
    }

    /**
     * Looks up the player activity by class name at runtime, so no compile-time reference to it is
     * needed. If the class is absent, the ClassNotFoundException is caught and printed, and
     * nothing opens.
     */
    public static void startPostVideoPreview(Context mContext,String url){
        try{
        if(TextUtils.isEmpty(url)){
            // A null or empty URL only shows a short toast and launches nothing.
            Toast.makeText(mContext,"播放链接无效",Toast.LENGTH_SHORT).show();
            return;
        }
            Intent ItEnter = new Intent();
            Object playerClass = Class.forName("com.vojs.broadcast.interaction.activitys.PostVideoPlayerActivity");
            ItEnter.setClass(mContext, (Class<?>) playerClass);
            ItEnter.putExtra("url", url);
            // After starting the activity, the context is cast to Activity to apply the
            // pushenter_bottom enter animation. A non-Activity context throws ClassCastException,
            // which is caught below after the player has already been started.
            mContext.startActivity(ItEnter);
            ((Activity) mContext).overridePendingTransition(R.anim.pushenter_bottom, 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the player detail fragment, named by class string, inside FragmentLiveDisplayActivity.
     * It passes type, programId under the id key, and btList under data when btList is non-null.
     * Writing the Bundle requires every element of that list to be Serializable.
     */
    public static void startBCPlayerDetail(Context mContext, String programId, int type, ArrayList<NewsListBean> btList) {
        try {
            Bundle bd = new Bundle();
            bd.putInt("type",type);
            bd.putString("id", programId);
            if (btList != null) {
                bd.putSerializable("data", btList);
            }
            FragmentLiveDisplayActivity.start(mContext,
                    "com.vojs.broadcast.interaction.fragments.BCPlayerDetailFragment", bd, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Copies the beans into a list typed as NewsListBean, because ArrayList<BroadCastInteractBean>
     * is not assignable to ArrayList<NewsListBean> even though each element is one. A null btList
     * throws NullPointerException in the loop, which runs outside any try block.
     */
    public static void startBCPlayer(Context mContext, String programId,  int type,ArrayList<BroadCastInteractBean>btList) {
        ArrayList<NewsListBean>baseDatas=new ArrayList<>();
        for(BroadCastInteractBean bs:btList){
            baseDatas.add(bs);
        }
        startBCPlayerDetail(mContext,programId,type,baseDatas);
    }
}
