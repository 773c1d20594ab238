/*
 * Options are set on one shared instance through chained setters, and start() copies them into
 * Intent extras for ImagePickerActivity. The image loader goes instead to the ConfigManager
 * singleton, where the activity's grid reads it. Because the instance is shared, options set for
 * one start() stay for the next one unless set again.
 */
package com.cl.picture_selector;

import android.app.Activity;
import android.content.Intent;

import com.cl.picture_selector.activity.ImagePickerActivity;
import com.cl.picture_selector.manager.ConfigManager;
import com.cl.picture_selector.utils.ImageLoader;

import java.util.ArrayList;

/**
 * Entry of the picture selector: a builder of the options, then start(activity, requestCode)
 * opens ImagePickerActivity, which returns the chosen paths in the extra "selectItems" (an
 * ArrayList of String).
 */
public class ImagePicker {

    public static final String EXTRA_SELECT_IMAGES = "selectItems";

    /**
     * volatile so that the double-checked locking in getInstance() gives other threads a fully
     * built instance.
     */
    private static volatile ImagePicker instance;

    private String title;
    private boolean showCamera;
    private boolean showImage = true;
    private boolean showVideo = true;
    private boolean showLoading;
    private String loadingText;
    private int maxCount = 1;
    private boolean singleType;
    private boolean selectGif = true;
    private ArrayList<String> imagePaths;

    public static ImagePicker getInstance() {
        if (instance == null) {
            synchronized (ImagePicker.class) {
                if (instance == null) {
                    instance = new ImagePicker();
                }
            }
        }
        return instance;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    /** The camera entry of the grid; the grid here lists stored media only. */
    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public ImagePicker showLoading(boolean showLoading, String loadingText) {
        this.showLoading = showLoading;
        this.loadingText = loadingText;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        // Clamped to at least 1, so 0 or a negative count gives 1.
        this.maxCount = Math.max(1, maxCount);
        return this;
    }

    /** Pictures and videos are not chosen together. */
    public ImagePicker setSingleType(boolean singleType) {
        this.singleType = singleType;
        return this;
    }

    /** Paths chosen before, shown as chosen. */
    public ImagePicker setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        // Kept in ConfigManager rather than here, so it holds for every later picker until
        // replaced.
        ConfigManager.getInstance().setImageLoader(imageLoader);
        return this;
    }

    public ImagePicker setSelectGif(boolean selectGif) {
        this.selectGif = selectGif;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        // 1 pictures, 2 videos (ConfigManager's show types).
        ConfigManager.getInstance().setShowType(showImage || !showVideo ? 1 : 2);
        // The chosen paths go over as a new list, so the activity never changes the caller's list,
        // and null becomes an empty list. The loading text is sent only when showLoading is true.
        Intent intent = new Intent(activity, ImagePickerActivity.class)
                .putExtra(ImagePickerActivity.EXTRA_TITLE, title)
                .putExtra(ImagePickerActivity.EXTRA_IMAGES, showImage)
                .putExtra(ImagePickerActivity.EXTRA_VIDEOS, showVideo)
                .putExtra(ImagePickerActivity.EXTRA_SINGLE_TYPE, singleType)
                .putExtra(ImagePickerActivity.EXTRA_GIF, selectGif)
                .putExtra(ImagePickerActivity.EXTRA_MAX, maxCount)
                .putExtra(ImagePickerActivity.EXTRA_LOADING, showLoading ? loadingText : null)
                .putStringArrayListExtra(EXTRA_SELECT_IMAGES, imagePaths == null ? new ArrayList<String>() : new ArrayList<>(imagePaths));
        // The result comes back to activity.onActivityResult with this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
