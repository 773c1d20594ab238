package com.cl.picture_selector.utils;

import android.widget.ImageView;

/**
 * 图片加载器: the picker shows thumbnails and previews through the loader the app sets in
 * ConfigManager (e.g. the app's GlideLoader).
 */
public interface ImageLoader {

    /**
     * 缩略图
     */
    void loadImage(ImageView imageView, String path);

    /**
     * 大图预览
     */
    void loadPreImage(ImageView imageView, String path);

    /**
     * 清理内存缓存
     */
    void clearMemoryCache();
}
