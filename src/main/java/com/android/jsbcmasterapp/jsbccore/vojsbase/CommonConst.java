/*
 * Folder paths built by appending "/dalanjing" to ConstData.DEFAULT_FILE_FOLDER, with "/audio"
 * under that for downloaded audio.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase;

import com.android.jsbcmasterapp.utils.ConstData;

public class CommonConst {
    /**
     * 默认图片文件夹
     */
    public static String DEFAULT_IMAGE_FOLDER = ConstData.DEFAULT_FILE_FOLDER + "/dalanjing";
    public static String DEFAULT_DOWNLOAD_AUDIO = DEFAULT_IMAGE_FOLDER + "/audio";
}
