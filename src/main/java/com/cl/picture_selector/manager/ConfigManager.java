package com.cl.picture_selector.manager;

import com.cl.picture_selector.utils.ImageLoader;

/**
 * 选择器配置: one instance for the process, read by the picker's screens.
 */
public class ConfigManager {

    private static volatile ConfigManager mConfigManager;

    /**
     * 显示类型：1 图片，2 视频，3 音频
     */
    private int showType = 1;
    private ImageLoader imageLoader;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (mConfigManager == null) {
            synchronized (ConfigManager.class) {
                if (mConfigManager == null) {
                    mConfigManager = new ConfigManager();
                }
            }
        }
        return mConfigManager;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Throws when no loader was set, so that a screen that needs one fails where it asks.
     */
    public ImageLoader getImageLoader() throws Exception {
        if (imageLoader == null) {
            throw new Exception("imageLoader is null");
        }
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
