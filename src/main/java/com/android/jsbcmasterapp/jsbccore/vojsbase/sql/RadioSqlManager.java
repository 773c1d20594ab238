/*
 * Stores the app's local audio records in LitePal tables: downloaded albums in SqlAlbum,
 * downloaded media in SqlMedia, and listening history in SqlAlbumHistory and SqlPlayHistory. Rows
 * are keyed by GlobalID strings, and media and play rows link to albums through AlbumGlobalID.
 * Saves work as upserts: they insert once and afterwards only refresh CreateAt, which the lists
 * sort on. A single download runs downloadMedia, which checks storage permission, saves the
 * SqlMedia row and then asks MediaDownLoadBiz to start the service, so later updates keyed by
 * Href4audio find a row. The converters at the end turn rows back into RadioModel, NewsListBean
 * and HistoryBean objects.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.sql;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.jsbcmasterapp.activity.mediaorder.model.PubLishBean;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojsbase.CommonConst;
import com.android.jsbcmasterapp.jsbccore.vojsbase.bean.AlbumBean;
import com.android.jsbcmasterapp.jsbccore.vojsbase.bean.HistoryBean;
import com.android.jsbcmasterapp.jsbccore.vojsbase.bean.RadioModel;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.PermissionUtil;
import com.android.jsbcmasterapp.model.ExtraJsonBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.permission.JSBCPermessionUtils;
import com.android.jsbcmasterapp.permission.JSBCPermissionDialog;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.NetTools;
import com.aspsine.multithreaddownload.model.MediaInfo;
import com.aspsine.multithreaddownload.util.FileUtils;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Sql操作类
 */
public class RadioSqlManager {
    public int SAVEERRO = 1;
    public int SAVESUCCESS = 2;
    public int SAVED = 3;

    /**
     * Same lazy holder idiom as MediaDownLoadBiz: the instance is created when getInstance first
     * loads this nested class.
     */
    private static final class RadioSqlManagerInstance {
        private static final RadioSqlManager instance = new RadioSqlManager();
    }

    public static RadioSqlManager getInstance() {
        return RadioSqlManagerInstance.instance;
    }

    /**
     * An empty id short-circuits to false without a query. Otherwise the query selects only the
     * GlobalID column and at most one row, since only presence matters.
     */
    public Boolean getAlbumExist(String AlbumID) {
        if (TextUtils.isEmpty(AlbumID)) {
            return false;
        }
        List<SqlAlbum> albums = LitePal.select("GlobalID").where("GlobalID =?", AlbumID).limit(1).find(SqlAlbum.class);
        if (!albums.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /***
     * 保存专辑信息
     *
     * @param mAlbumBean
     */
    public Boolean saveAlbum(AlbumBean mAlbumBean) {
        // Upsert. A new album row starts with RadioDownLoadCount 0, which keeps it out of
        // getAllAlbums until setMediaCount raises it. An existing row only gets CreateAt
        // refreshed, so its title, photo and counts keep their first-saved values, and the call
        // still returns true.
        if (mAlbumBean == null) {
            return false;
        }
        Boolean Exist = getAlbumExist(mAlbumBean.GlobalID);
        if (!Exist) {
            SqlAlbum sqlAlbum = new SqlAlbum();
            // checkNull turns null or empty text into "", so these text columns are not null when
            // written from this path.
            sqlAlbum.GlobalID = checkNull(mAlbumBean.GlobalID);
            sqlAlbum.Title = checkNull(mAlbumBean.Title);
            sqlAlbum.LatestProgramTitle = checkNull(mAlbumBean.LatestProgramTitle);
            sqlAlbum.Photo = checkNull(mAlbumBean.Photo);
            sqlAlbum.ProgramCount = mAlbumBean.ProgramCount;
            sqlAlbum.Duration = mAlbumBean.TotalDuration;
            sqlAlbum.CreateAt = System.currentTimeMillis();
            sqlAlbum.RadioDownLoadCount = 0;
            return sqlAlbum.save();
        } else {
            ContentValues contentValues = new ContentValues();
            contentValues.put("CreateAt", System.currentTimeMillis());
            LitePal.updateAll(SqlAlbum.class, contentValues, "GlobalID = ?", mAlbumBean.GlobalID);
            return true;
        }
    }

    /***
     * 删除专辑信息
     *
     * @param AlbumID
     */
    public Boolean deleteAlbum(String AlbumID) {
        // Returns true only when at least one row matched. The album's media rows and files stay;
        // deleteAlbumMedia removes those.
        if (LitePal.deleteAll(SqlAlbum.class, "GlobalID=?", AlbumID) > 0) {
            return true;
        } else {
            return false;
        }
    }

    /***
     * 查询所有专辑
     */
    public List<SqlAlbum> getAllAlbums() {
        // Lists only albums with RadioDownLoadCount above 0, newest CreateAt first. The threshold
        // is passed as the string "0" because LitePal where arguments are strings.
        return LitePal.where("RadioDownLoadCount > ?", "0").order("CreateAt desc").find(SqlAlbum.class);
    }

    /**
     * Never returns null: a missing album yields a blank SqlAlbum, so setMediaCount reads that
     * object's default count instead of failing.
     */
    public SqlAlbum getAlbum(String AlbumID) {
        List<SqlAlbum> albums = LitePal.where("GlobalID = ?", AlbumID).find(SqlAlbum.class);
        if (!albums.isEmpty()) {
            return albums.get(0);
        } else {
            return new SqlAlbum();
        }
    }

    /**
     * 判断当前媒体信息是否保存过
     *
     * @param mediaGlobalID
     */
    public Boolean getMediaExist(String mediaGlobalID) {
        // Same presence check as getAlbumExist, but against SqlMedia.
        if (TextUtils.isEmpty(mediaGlobalID)) {
            return false;
        }
        List<SqlMedia> medias = LitePal.select("GlobalID").where("GlobalID =?", mediaGlobalID).limit(1).find(SqlMedia.class);
        if (!medias.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /***
     * 保存媒体信息
     *
     * @param mediaInfo
     */
    public Boolean saveMedia(NewsListBean mediaInfo) {
        // Upsert for one media item. An existing GlobalID only gets CreateAt refreshed through
        // setMediaCreateAt and returns true, so a repeat download request still goes on to start
        // the service.
        if (mediaInfo == null) {
            return false;
        }
        Boolean exist = getMediaExist(mediaInfo.globalId);
        if (!exist) {
            SqlMedia sqlMedia = new SqlMedia();
            sqlMedia.GlobalID = checkNull(mediaInfo.globalId);
            sqlMedia.Title = checkNull(mediaInfo.title);
            sqlMedia.LatestProgramTitle = checkNull(mediaInfo.summary);
            // Only the first thumbnail is kept; an empty or missing list leaves Photo unset.
            if (mediaInfo.thumbnailsJson != null && mediaInfo.thumbnailsJson.size() > 0)
                sqlMedia.Photo = checkNull(mediaInfo.thumbnailsJson.get(0));
            if (mediaInfo.extraJsonBean != null) {
                sqlMedia.Duration = mediaInfo.extraJsonBean.duration;
                sqlMedia.Href4audio = checkNull(mediaInfo.extraJsonBean.url);
            }
            sqlMedia.CreateAt = System.currentTimeMillis();
            // The stored path is DEFAULT_DOWNLOAD_AUDIO with the getPathName result appended
            // directly. With no extraJsonBean the url is null, so getPathName returns the title
            // unchanged; for example, title Song gives DEFAULT_DOWNLOAD_AUDIO + "Song".
            sqlMedia.LocalFilePath = CommonConst.DEFAULT_DOWNLOAD_AUDIO + getPathName(mediaInfo.extraJsonBean != null ? mediaInfo.extraJsonBean.url : null, mediaInfo.title);
            // New rows start in state 0; saveDownLoadInfo and setStatus change it later.
            sqlMedia.downloadState = 0;
            sqlMedia.OrderIndex = mediaInfo.orderIndex;
            if (mediaInfo.publisher != null) {
                sqlMedia.albumName = mediaInfo.publisher.title;
                sqlMedia.albumCover = mediaInfo.publisher.photo;
            }
            sqlMedia.chargeType = mediaInfo.chargeType;
            return sqlMedia.save();
        } else {
            setMediaCreateAt(mediaInfo.globalId);
            return true;
        }
    }

    /***
     * 同步时间
     *
     * @param AlbumID
     */
    public void setMediaCreateAt(String AlbumID) {
        // Called from saveMedia with a media GlobalID; it touches every SqlMedia row with that id.
        ContentValues contentValues = new ContentValues();
        contentValues.put("CreateAt", System.currentTimeMillis());
        LitePal.updateAll(SqlMedia.class, contentValues, "GlobalID = ?", AlbumID);
    }

    /***
     * 更新下载信息
     *
     * @param Href4audio
     * @param downloadSet
     * @param LocalFilePath
     */
    public void saveDownLoadInfo(String Href4audio, int downloadSet, String LocalFilePath, long Size) {
        // Matches rows by Href4audio, the remote url, not by GlobalID. Every saved media sharing
        // that url gets the same state, path, size and a fresh CreateAt; a url with no saved row
        // updates nothing.
        ContentValues contentValues = new ContentValues();
        contentValues.put("downloadState", downloadSet);
        contentValues.put("LocalFilePath", LocalFilePath);
        contentValues.put("Size", Size);
        contentValues.put("CreateAt", System.currentTimeMillis());
        LitePal.updateAll(SqlMedia.class, contentValues, "Href4audio = ?", Href4audio);
    }

    /***
     * 通过媒体id获取所属专辑
     *
     * @param AlbumID
     */
    public SqlAlbum getAlumbId(String AlbumID) {
        // Runs two lookups: the media row by GlobalID, then the album by that row's AlbumGlobalID.
        // A miss at either step returns a blank SqlAlbum rather than null.
        List<SqlMedia> medias = LitePal.where("GlobalID =?", AlbumID).limit(1).find(SqlMedia.class);
        if (!medias.isEmpty()) {
            List<SqlAlbum> albums = LitePal.where("GlobalID =?", medias.get(0).AlbumGlobalID).limit(1).find(SqlAlbum.class);
            if (!albums.isEmpty())
                return albums.get(0);
            else
                return new SqlAlbum();
        } else {
            return new SqlAlbum();
        }
    }

    /***
     * 删除音频信息和本地文件
     *
     * @param AlbumID
     */
    public void delteMedia(String AlbumID) {
        // The row is read before deletion so its LocalFilePath is still known for removing the
        // file afterwards. A missing row or an empty path deletes only database rows.
        List<SqlMedia> medias = LitePal.where("GlobalID =?", AlbumID).limit(1).find(SqlMedia.class);
        LitePal.deleteAll(SqlMedia.class, "GlobalID=?", AlbumID);
        if (!medias.isEmpty()) {
            SqlMedia sqlMedia = medias.get(0);
            if (!TextUtils.isEmpty(sqlMedia.LocalFilePath)) {
                File file = new File(sqlMedia.LocalFilePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /***
     * 更新下载完成数量
     *
     * @param href4audio
     */
    public void setMediaCount(String href4audio) {
        // An empty url returns at once; otherwise the album id is taken from the first media row
        // with this url.
        if (TextUtils.isEmpty(href4audio))
            return;
        List<SqlMedia> medias = LitePal.select("AlbumGlobalID").where("Href4audio =?", href4audio).limit(1).find(SqlMedia.class);
        // A single download (no AlbumGlobalID) has no album count to raise.
        if (!medias.isEmpty() && !TextUtils.isEmpty(medias.get(0).AlbumGlobalID)) {
            String AlubmId = medias.get(0).AlbumGlobalID;
            ContentValues contentValues = new ContentValues();
            // Read-modify-write: the current count comes from getAlbum and is written back plus
            // one, for example 2 becomes 3.
            contentValues.put("RadioDownLoadCount", getAlbum(AlubmId).RadioDownLoadCount + 1);
            LitePal.updateAll(SqlAlbum.class, contentValues, "GlobalID = ?", AlubmId);
        }
    }

    /***
     * 查询专辑下的媒体信息
     *
     * @param ALbumId
     */
    public List<RadioModel> getMedias(String ALbumId) {
        // Returns every media row of the album whatever its downloadState, converted to
        // RadioModel; no rows gives a new empty list.
        List<SqlMedia> medias = LitePal.where("AlbumGlobalID = ?", ALbumId).find(SqlMedia.class);
        if (!medias.isEmpty()) {
            return changeModel(medias);
        } else {
            return new ArrayList<>();
        }
    }

    /***
     * 获取专辑下载的数据
     *
     * @param ALbumId
     */
    public List<RadioModel> getDownLoadMedias(String ALbumId) {
        // Same as getMedias, but only rows whose downloadState equals 6, newest CreateAt first.
        // The state is passed as the string "6".
        List<SqlMedia> medias = LitePal.order("CreateAt desc").where("AlbumGlobalID =?and downloadState =?", ALbumId, String.valueOf(6)).find(SqlMedia.class);
        if (!medias.isEmpty()) {
            return changeModel(medias);
        } else {
            return new ArrayList<>();
        }
    }

    /***
     * 计算专辑下载的大小
     *
     * @param AlbumId
     */
    public String getAlumbSize(String AlbumId) {
        // Selects only the Size column of the album's state-6 rows and sums it into a long, for
        // example 1000 and 2500 give 3500. FileUtils.getDownloadPerSize formats the sum; no rows
        // returns the literal "0M".
        List<SqlMedia> medias = LitePal.select("Size").where("AlbumGlobalID = ? and downloadState=?", AlbumId, String.valueOf(6)).find(SqlMedia.class);
        if (!medias.isEmpty()) {
            long Size = 0;
            for (int i = 0; i < medias.size(); i++) {
                Size = Size + medias.get(i).Size;
            }
            return FileUtils.getDownloadPerSize(Size);
        } else {
            return "0M";
        }
    }

    /***
     * 删除专辑下的下载音频数据
     *
     * @param AlbumID
     */
    public Boolean deleteAlbumMedia(String AlbumID) {
        // An empty id returns false before anything is deleted. Otherwise the album's media rows
        // go first, then the directory DEFAULT_DOWNLOAD_AUDIO/AlbumID is removed recursively.
        if (TextUtils.isEmpty(AlbumID)) {
            return false;
        }
        int Count = LitePal.deleteAll(SqlMedia.class, "AlbumGlobalID=?", AlbumID);
        File file = new File(CommonConst.DEFAULT_DOWNLOAD_AUDIO + "/" + AlbumID);
        if (file.exists()) {
            deleteAllFile(file);
        }
        // The result reflects only the deleted row count, so files can be removed even when this
        // returns false.
        if (Count > 0) {
            return true;
        } else {
            return false;
        }
    }

    /***
     * 递归删除
     *
     * @param file
     */
    private void deleteAllFile(File file) {
        // Children are deleted first because File.delete fails on a non-empty directory. listFiles
        // can return null on an I/O error, hence the null check.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    deleteAllFile(files[i]);
                }
            }
        }
        file.delete();
    }

    /***
     * 设置下载状态
     *
     * @param GlobalID
     * @param Status
     */
    public void setStatus(String GlobalID, int Status) {
        // Does nothing when no SqlMedia row has this GlobalID.
        if (getMediaExist(GlobalID)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("downloadState", Status);
            LitePal.updateAll(SqlMedia.class, contentValues, "GlobalID = ?", GlobalID);
        }
    }

    /***
     * 保存下载路径
     *
     * @param GlobalID
     * @param FileUrl
     */
    public void setLocalFilePath(String GlobalID, String FileUrl) {
        // Same existence gate as setStatus; an unknown id leaves the table untouched.
        if (getMediaExist(GlobalID)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("LocalFilePath", FileUrl);
            LitePal.updateAll(SqlMedia.class, contentValues, "GlobalID = ?", GlobalID);
        }
    }

    /***
     * 获取本地文件路径
     *
     * @param GlobalID
     */
    public String getLocalFilePath(String GlobalID) {
        // Returns the stored path only for a row in state 6; any other state, or a missing row,
        // yields an empty string.
        if (getMediaExist(GlobalID)) {
            List<SqlMedia> medias = LitePal.where("GlobalID =?", GlobalID).find(SqlMedia.class);
            SqlMedia sqlMedia = medias.get(0);
            if (sqlMedia.downloadState == 6) {
                return sqlMedia.LocalFilePath;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /***
     * 获取本地文件名称
     *
     * @param GlobalID
     */
    public String getLocalFileTitle(String GlobalID) {
        // Same gate as getLocalFilePath, but returns the stored title.
        if (getMediaExist(GlobalID)) {
            List<SqlMedia> medias = LitePal.where("GlobalID =?", GlobalID).find(SqlMedia.class);
            SqlMedia sqlMedia = medias.get(0);
            if (sqlMedia.downloadState == 6) {
                return sqlMedia.Title;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /***
     * 下载媒体列表
     */
    public List<NewsListBean> getDownLoadMedia() {
        // Any exception from the query or the conversion is caught and returned as null, while no
        // matching rows give an empty list. Callers therefore see two different empty results.
        try {
            List<SqlMedia> medias = LitePal.order("CreateAt desc").where("downloadState =?", String.valueOf(6)).find(SqlMedia.class);
            return changeNewsModel(medias);
        } catch (Exception e) {
            return null;
        }
    }

    /***
     * 根据ID获取单个媒体
     *
     * @param GlobalID
     */
    public List<NewsListBean> getDownLoadMediaByGlobalId(String GlobalID) {
        // No state filter is applied, so rows in any downloadState are returned for this GlobalID.
        List<SqlMedia> medias = LitePal.order("CreateAt desc").where("GlobalID =?", GlobalID).find(SqlMedia.class);
        return changeNewsModel(medias);
    }

    /***
     * 获取下载中的媒体列表
     */
    public List<RadioModel> getDownLoadingMedia() {
        // Rows with downloadState below 6; there is no order clause, so the order is whatever the
        // query yields.
        List<SqlMedia> medias = LitePal.where("downloadState <?", String.valueOf(6)).find(SqlMedia.class);
        return changeModel(medias);
    }

    /***
     * 获取当前媒体的下载状态
     *
     * @param GlobalID
     */
    public int getDownLoadState(String GlobalID) {
        // Returns -1 for an empty id or when no row exists; otherwise returns the stored state as
        // is.
        if (TextUtils.isEmpty(GlobalID))
            return -1;
        List<SqlMedia> medias = LitePal.select("downloadState").where("GlobalID =?", GlobalID).limit(1).find(SqlMedia.class);
        if (!medias.isEmpty()) {
            return medias.get(0).downloadState;
        } else {
            return -1;
        }
    }


    /***
     * 下载单个媒体
     *
     * @param context
     * @param mediaInfo
     */
    public String downloadMedia(Context context, NewsListBean mediaInfo) {
        // Rejects null input, a missing extra block, and urls that lack "http", returning the
        // can_not_down message for the caller to show.
        if (mediaInfo == null || mediaInfo.extraJsonBean == null || TextUtils.isEmpty(mediaInfo.extraJsonBean.url) || !mediaInfo.extraJsonBean.url.contains("http")) {
            return context.getString(R.string.can_not_down);
        }
        // When checkPermission returns false, this method returns an empty string and leaves the
        // work to the confirm callback. That callback requests WRITE_EXTERNAL_STORAGE and, if
        // granted, runs the download and shows the result as a Toast itself.
        if (!JSBCPermessionUtils.checkPermission(context, Configs.PERMESSION_WRITE, "audioDownload", -1, new JSBCPermissionDialog.OnClickListener() {
            @Override
            public void onConfirmClick(int quanxian_state) {
                final NewsListBean bean = mediaInfo;
                // The cast requires context to be an Activity; any other Context type throws
                // ClassCastException here.
                PermissionUtil.getPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, (Activity) context, true, new PermissionUtil.VerifyPermissionsCallback() {

                    @Override
                    public void onPermissionAllGranted() {
                        String result = downloadMediaPermission(context, bean);
                        Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPermissionDeny(String[] deniedPermissions) {
                        Toast.makeText(context, "当前无存储权限,无法下载该资源", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        })) {
            return "";
        }
        return downloadMediaPermission(context, mediaInfo);
    }

    /**
     * 拥有权限执行下载媒体操作
     */
    private String downloadMediaPermission(Context context, NewsListBean mediaInfo) {
        // Also casts context to Activity. With no network it returns the net_broken message before
        // anything is saved.
        if (!NetTools.getInstance().isNetworkAvailable((Activity) context)) {
            return context.getString(R.string.net_broken);
        }
        // The row is saved before the service starts, so later updates matched by Href4audio find
        // it. If the save returns false, no download starts and the net_broken message is
        // returned.
        Boolean saveResult = getInstance().saveMedia(mediaInfo);
        if (saveResult && !TextUtils.isEmpty(mediaInfo.extraJsonBean.url)) {
            // The download directory passed is DEFAULT_DOWNLOAD_AUDIO/globalId, one directory per
            // media id.
            MediaInfo downMediaInfo = new MediaInfo(CommonConst.DEFAULT_DOWNLOAD_AUDIO + "/" + mediaInfo.globalId, mediaInfo.title, mediaInfo.extraJsonBean.url, mediaInfo.globalId);
            MediaDownLoadBiz.getInstance().download(context, downMediaInfo);
            return context.getString(R.string.add_download_lst);
        } else {
            return context.getString(R.string.net_broken);
        }
    }

    /***
     * 下载多个媒体信息
     *
     * @param context
     * @param AlbumInfo
     * @param mRadioModel
     */
    public String downloadMedias(Context context, AlbumBean AlbumInfo, RadioModel mRadioModel) {
        if (AlbumInfo == null || mRadioModel == null || TextUtils.isEmpty(mRadioModel.Href4audio) || !mRadioModel.Href4audio.contains("http")) {
            return context.getString(R.string.can_not_down);
        }
        return "";
    }

    /***
     * 判断专辑是否存在
     *
     * @param AlbumID
     */
    public Boolean getAlbumHistoryExist(String AlbumID) {
        // Same presence check as getAlbumExist, but against the history table.
        if (TextUtils.isEmpty(AlbumID)) {
            return false;
        }
        List<SqlAlbumHistory> albums = LitePal.select("GlobalID").where("GlobalID =?", AlbumID).limit(1).find(SqlAlbumHistory.class);
        if (!albums.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same upsert as saveAlbum, but into SqlAlbumHistory, so play history and downloads track
     * albums in separate tables.
     */
    public Boolean saveAlbumHistory(AlbumBean mAlbumBean) {
        if (mAlbumBean == null) {
            return false;
        }
        Boolean Exist = getAlbumHistoryExist(mAlbumBean.GlobalID);
        if (!Exist) {
            SqlAlbumHistory sqlAlbum = new SqlAlbumHistory();
            sqlAlbum.GlobalID = checkNull(mAlbumBean.GlobalID);
            sqlAlbum.Title = checkNull(mAlbumBean.Title);
            sqlAlbum.LatestProgramTitle = checkNull(mAlbumBean.LatestProgramTitle);
            sqlAlbum.Photo = checkNull(mAlbumBean.Photo);
            sqlAlbum.ProgramCount = mAlbumBean.ProgramCount;
            sqlAlbum.Duration = mAlbumBean.TotalDuration;
            sqlAlbum.CreateAt = System.currentTimeMillis();
            sqlAlbum.RadioDownLoadCount = 0;
            return sqlAlbum.save();
        } else {
            ContentValues contentValues = new ContentValues();
            contentValues.put("CreateAt", System.currentTimeMillis());
            LitePal.updateAll(SqlAlbumHistory.class, contentValues, "GlobalID = ?", mAlbumBean.GlobalID);
            return true;
        }
    }

    /***
     * 保存播放记录前先去查询当前item是否已经保存过
     *
     * @param GlobalID
     */
    public Boolean getHistoryExist(String GlobalID) {
        if (TextUtils.isEmpty(GlobalID)) {
            return false;
        }
        List<SqlPlayHistory> histories = LitePal.select("GlobalID").where("GlobalID =?", GlobalID).limit(1).find(SqlPlayHistory.class);
        if (!histories.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /***
     * 保存播放记录
     *
     * @param AlbumInfo
     * @param mediaInfo
     */
    public Boolean saveMediaHistory(AlbumBean AlbumInfo, RadioModel mediaInfo) {
        // The album history row is upserted first. If that fails, no play row is written and false
        // is returned.
        if (AlbumInfo == null || mediaInfo == null) {
            return false;
        }
        Boolean result = getInstance().saveAlbumHistory(AlbumInfo);
        if (result) {
            // Play rows are keyed by the RadioModel ID. A repeat play only refreshes CreateAt and
            // playProgress and keeps the first-saved title and url.
            Boolean exist = getHistoryExist(mediaInfo.ID);
            if (!exist) {
                SqlPlayHistory sqlMedia = new SqlPlayHistory();
                sqlMedia.AlbumGlobalID = AlbumInfo.GlobalID;
                sqlMedia.GlobalID = checkNull(mediaInfo.ID);
                sqlMedia.Title = checkNull(mediaInfo.Title);
                sqlMedia.LatestProgramTitle = checkNull(mediaInfo.subjectTitle);
                sqlMedia.Photo = checkNull(mediaInfo.Photo);
                sqlMedia.Duration = mediaInfo.Duration;
                sqlMedia.Href4audio = checkNull(mediaInfo.Href4audio);
                sqlMedia.CreateAt = System.currentTimeMillis();
                sqlMedia.playProgress = mediaInfo.playProgress;
                return sqlMedia.save();
            } else {
                setHistoryCreateAt(mediaInfo.ID, mediaInfo.playProgress);
                return true;
            }
        } else {
            return false;
        }
    }

    /***
     * 获取播放进度
     *
     * @param GlobalID
     */
    public long getProgress(String GlobalID) {
        // Returns 0 for an empty id, an unknown id or an empty select, so callers cannot tell an
        // unplayed item from one saved at position zero.
        if (TextUtils.isEmpty(GlobalID)) {
            return 0;
        }
        if (getHistoryExist(GlobalID)) {
            List<SqlPlayHistory> albums = LitePal.select("playProgress").where("GlobalID =?", GlobalID).find(SqlPlayHistory.class);
            if (!albums.isEmpty()) {
                return albums.get(0).playProgress;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /***
     * 同步时间
     *
     * @param AlbumID
     */
    public void setHistoryCreateAt(String AlbumID, long playProgress) {
        // Writes both the current time and the latest progress to every play row with this
        // GlobalID.
        ContentValues contentValues = new ContentValues();
        contentValues.put("CreateAt", System.currentTimeMillis());
        contentValues.put("playProgress", playProgress);
        LitePal.updateAll(SqlPlayHistory.class, contentValues, "GlobalID = ?", AlbumID);
    }

    /***
     * 删除播放记录和专辑
     *
     * @param AlbumID
     */
    public void deleteHistory(String AlbumID) {
        // Removes the album history row and every play row linked to it through AlbumGlobalID.
        LitePal.deleteAll(SqlAlbumHistory.class, "GlobalID=?", AlbumID);
        LitePal.deleteAll(SqlPlayHistory.class, "AlbumGlobalID=?", AlbumID);
    }

    /***
     * 获取所有播放记录
     */
    public List<HistoryBean> getAllHistory() {
        // findAll has no order clause; each HistoryBean carries CreateAt as playTime, which
        // callers can sort on.
        List<SqlAlbumHistory> albumHistories = LitePal.findAll(SqlAlbumHistory.class);
        return changeHistoryModel(albumHistories);
    }

    /***
     * 转换为播放记录模型
     *
     * @param albums
     */
    public List<HistoryBean> changeHistoryModel(List<SqlAlbumHistory> albums) {
        // Copies album-level fields only; no play rows are read, so per-item progress is not part
        // of the result.
        List<HistoryBean> albumBeans = new ArrayList<HistoryBean>();
        for (int a = 0; a < albums.size(); a++) {
            SqlAlbumHistory sqlAlbum = albums.get(a);
            HistoryBean albumBean = new HistoryBean();
            albumBean.GlobalID = sqlAlbum.GlobalID;
            albumBean.Title = sqlAlbum.Title;
            albumBean.LatestProgramTitle = sqlAlbum.LatestProgramTitle;
            albumBean.Photo = sqlAlbum.Photo;
            albumBean.Duration = sqlAlbum.Duration;
            albumBean.playTime = sqlAlbum.CreateAt;
            albumBeans.add(albumBean);
        }
        return albumBeans;
    }

    /***
     * 媒体信息转换
     * @param medias
     */
    public List<RadioModel> changeModel(List<SqlMedia> medias) {
        // Null or empty input yields a fresh empty list. ID and GlobalID both receive the media
        // GlobalID, and path carries LocalFilePath.
        if (medias == null || medias.isEmpty()) {
            return new ArrayList<>();
        }
        List<RadioModel> mediaBeans = new ArrayList<RadioModel>();
        for (int m = 0; m < medias.size(); m++) {
            SqlMedia sqlMedia = medias.get(m);
            RadioModel mediaBean = new RadioModel();
            mediaBean.AlbumID = sqlMedia.AlbumGlobalID;
            mediaBean.GlobalID = sqlMedia.GlobalID;
            mediaBean.ID = sqlMedia.GlobalID;
            mediaBean.Title = sqlMedia.Title;
            mediaBean.Photo = sqlMedia.Photo;
            mediaBean.Duration = sqlMedia.Duration;
            mediaBean.Href4audio = sqlMedia.Href4audio;
            mediaBean.path = sqlMedia.LocalFilePath;
            mediaBean.Size = sqlMedia.Size;
            mediaBeans.add(mediaBean);
        }
        return mediaBeans;
    }

    /***
     * 媒体转化
     *
     * @param medias
     */
    public List<NewsListBean> changeNewsModel(List<SqlMedia> medias) {
        // Null or empty input yields a fresh empty list. Each result's publisher is rebuilt from
        // the stored albumName and albumCover.
        if (medias == null || medias.isEmpty()) {
            return new ArrayList<NewsListBean>();
        }
        List<NewsListBean> mediaBeans = new ArrayList<NewsListBean>();
        for (int m = 0; m < medias.size(); m++) {
            SqlMedia sqlMedia = medias.get(m);
            NewsListBean mediaBean = new NewsListBean();
            mediaBean.globalId = sqlMedia.GlobalID;
            mediaBean._id = sqlMedia.GlobalID;
            mediaBean.title = sqlMedia.Title;
            mediaBean.thumbnailsJson = new ArrayList<>();
            // The thumbnail list always holds exactly one entry, which is whatever Photo stored,
            // including an empty or unset value.
            mediaBean.thumbnailsJson.add(sqlMedia.Photo);
            mediaBean.extraJsonBean = new ExtraJsonBean();
            mediaBean.extraJsonBean.duration = sqlMedia.Duration;
            // extraJsonBean.url receives LocalFilePath, not the remote Href4audio, so the url
            // field of these beans holds the local path.
            mediaBean.extraJsonBean.url = sqlMedia.LocalFilePath;
            mediaBean.summary = sqlMedia.LatestProgramTitle;
            mediaBean.orderIndex = sqlMedia.OrderIndex;
            PubLishBean pubLishBean = new PubLishBean();
            pubLishBean.title = sqlMedia.albumName;
            pubLishBean.photo = sqlMedia.albumCover;
            mediaBean.publisher = pubLishBean;
            mediaBean.chargeType = sqlMedia.chargeType;
            mediaBeans.add(mediaBean);
        }
        return mediaBeans;
    }

    /***
     * 获取路径
     *
     * @param url
     * @param name
     */
    public String getPathName(String url, String name) {
        // A url without "/" skips parsing, and name is returned unchanged, possibly null.
        // URI.create throws IllegalArgumentException for an unparseable url.
        if (url != null && -1 != url.lastIndexOf("/")) {
            URI uri = URI.create(url);
            String path = uri.getPath();

            if (name == null) {
                name = path.substring(path.lastIndexOf("/") + 1);
            } else {
                // append the url's file extension when the name has none
                if (-1 == name.lastIndexOf(".") && -1 != path.lastIndexOf(".")) {
                    // A name without a dot gets the path's extension, for example Song becomes
                    // Song.mp3, while Song.aac stays as it is.
                    name = name + path.substring(path.lastIndexOf("."));
                }
            }
        }
        return name;
    }

    /**
     * Maps both null and empty to "", so columns written through this helper are not null.
     */
    public String checkNull(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
