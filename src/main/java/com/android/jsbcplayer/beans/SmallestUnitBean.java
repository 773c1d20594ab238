package com.android.jsbcplayer.beans;

import android.text.TextUtils;

import com.android.jsbcplayer.customviews.smallUtils.BaseSmallestUnitView;
import com.android.jsbcplayer.utils.SmallestViewKeys;

import org.json.JSONObject;

/**
 * 播放器最小部件配置
 * One control of the player skin, read from one entry of a region's "children" array in the
 * player configuration JSON. key says what the control does (a SmallestViewKeys name), viewType
 * how it is drawn (text, image, lottie or seekBar).
 */
public class SmallestUnitBean extends BaseControllerBean {
    // 功能key，见 SmallestViewKeys
    public String key = "";
    // 显示类型：text、image、lottie、seekBar
    public String viewType = "";
    // 默认图片：资源名或图片网络地址
    public String image;
    // 选中状态图片：资源名或图片网络地址
    public String selectImage;
    // 默认文字
    public String text;
    // 选中状态文字
    public String selectText;
    // 文字颜色，如 #ffffff
    public String textColor;
    // 文字大小（sp），0 表示使用默认大小
    public int textSize;
    // 宽高（dp），0 表示使用默认大小
    public int width;
    public int height;

    /**
     * Missing keys keep their defaults, so a child with only key and viewType is valid.
     */
    public void initThisByJson(String jsonContent) {
        if (TextUtils.isEmpty(jsonContent)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(jsonContent);
            key = object.optString("key", key);
            viewType = object.optString("viewType", viewType);
            image = object.optString("image", image);
            selectImage = object.optString("selectImage", selectImage);
            text = object.optString("text", text);
            selectText = object.optString("selectText", selectText);
            textColor = object.optString("textColor", textColor);
            textSize = object.optInt("textSize", textSize);
            width = object.optInt("width", width);
            height = object.optInt("height", height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new view each call; null for a viewType SmallestViewKeys cannot draw.
     */
    public BaseSmallestUnitView getSmallestUnitView() {
        return SmallestViewKeys.getSmallestView(this);
    }

    public String getKey() {
        return key;
    }

    public String getViewType() {
        return viewType;
    }
}
