package com.cl.picture_selector.loader;

import android.content.Context;

import com.cl.picture_selector.R;
import com.cl.picture_selector.data.MediaFile;
import com.cl.picture_selector.data.MediaFolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 媒体分组: sorts scanned files into folders.
 */
public class MediaHandler {

    /** Id of the folder that holds every file. */
    public static final int ALL_MEDIA_FOLDER = -1;

    /**
     * The first folder holds every file (cover: the first file); then one folder per folderId, in
     * the order the files came. An empty list gives only the empty "all" folder.
     */
    public static List<MediaFolder> getVideoFolder(Context context, ArrayList<MediaFile> mediaFiles) {
        List<MediaFolder> folders = new ArrayList<>();
        ArrayList<MediaFile> all = mediaFiles == null ? new ArrayList<MediaFile>() : mediaFiles;
        String cover = all.isEmpty() ? null : all.get(0).getPath();
        folders.add(new MediaFolder(ALL_MEDIA_FOLDER, context.getString(R.string.picture_selector_all_media), cover, all));

        Map<Integer, MediaFolder> byId = new LinkedHashMap<>();
        for (MediaFile mediaFile : all) {
            Integer folderId = mediaFile.getFolderId();
            if (folderId == null) {
                continue;
            }
            MediaFolder folder = byId.get(folderId);
            if (folder == null) {
                folder = new MediaFolder(folderId, mediaFile.getFolderName(), mediaFile.getPath(), new ArrayList<MediaFile>());
                byId.put(folderId, folder);
            }
            folder.getMediaFileList().add(mediaFile);
        }
        folders.addAll(byId.values());
        return folders;
    }
}
