/*
 * Checks AudioLoadTask and VideoPreviewActivity against controlled inputs. TestMediaStore is a
 * content provider over an in-memory SQLite table, registered under the MediaStore authority, so
 * the task's queries return rows that the test inserted. The preview test puts a recording image
 * loader into the shared ConfigManager and builds the activity once with each show type, checking
 * which images get loaded and how the layout is arranged.
 */
package com.cl.picture_selector;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cl.picture_selector.activity.VideoPreviewActivity;
import com.cl.picture_selector.data.MediaFile;
import com.cl.picture_selector.data.MediaFolder;
import com.cl.picture_selector.manager.ConfigManager;
import com.cl.picture_selector.task.AudioLoadTask;
import com.cl.picture_selector.utils.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PictureSelectorTest {

    /** A MediaStore of the test: the audio table in an in-memory database, queried as asked. */
    public static class TestMediaStore extends ContentProvider {
        /**
         * Created in onCreate; SQLiteDatabase.create(null) gives a database that lives only in
         * memory.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The column names match the MediaStore.Audio.Media constants that addAudio fills in:
            // _data, mime_type, duration and date_modified.
            db.execSQL("CREATE TABLE audio (_data TEXT, mime_type TEXT, duration INTEGER, date_modified INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri is ignored; projection, selection and sort order are passed through, so the
            // task's own query decides which rows come back and in what order.
            return db.query("audio", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The uri is ignored and handed back unchanged; every row goes into the one audio
            // table.
            db.insert("audio", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Adds one row with a fixed MIME type and a duration of 1000; only the path and the date vary.
     */
    private static void addAudio(TestMediaStore store, String path, long date) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, path);
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.DURATION, 1000L);
        values.put(MediaStore.Audio.Media.DATE_MODIFIED, date);
        store.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static List<String> paths(MediaFolder folder) {
        List<String> paths = new ArrayList<>();
        for (MediaFile file : folder.getMediaFileList()) paths.add(file.getPath());
        return paths;
    }

    @Test
    public void audioLoadTaskListsTheStoreAudioByFolderNewestFirst() {
        // Registered under MediaStore.AUTHORITY, so the task's media queries reach this provider.
        TestMediaStore store = Robolectric.buildContentProvider(TestMediaStore.class).create(MediaStore.AUTHORITY).get();
        // With the dates 100, 300 and 200, newest first gives b.mp3 (300), then c.amr (200), then
        // a.mp3 (100).
        addAudio(store, "/sdcard/Music/a.mp3", 100);
        addAudio(store, "/sdcard/Record/c.amr", 200);
        addAudio(store, "/sdcard/Music/b.mp3", 300);

        List<List<MediaFolder>> results = new ArrayList<>();
        // run is called directly, so the task completes synchronously and its callback adds each
        // folder list to results.
        new AudioLoadTask(RuntimeEnvironment.getApplication(), results::add).run();

        List<MediaFolder> folders = results.get(0);
        // Three folders: first the one holding every file, then one for each parent directory,
        // named after that directory.
        assertEquals(3, folders.size());
        assertEquals("全部", folders.get(0).getFolderName());
        assertEquals(List.of("/sdcard/Music/b.mp3", "/sdcard/Record/c.amr", "/sdcard/Music/a.mp3"), paths(folders.get(0)));
        assertEquals("Music", folders.get(1).getFolderName());
        // Within the Music folder the newest-first order also holds: b.mp3 (300) comes before
        // a.mp3 (100).
        assertEquals(List.of("/sdcard/Music/b.mp3", "/sdcard/Music/a.mp3"), paths(folders.get(1)));
        assertEquals("Record", folders.get(2).getFolderName());
    }

    @Test
    public void videoPreviewShowsThePreviewImageExceptForAudio() {
        List<String> loaded = new ArrayList<>();
        // The loader only records the paths it is asked to load, so the test can count the preview
        // loads.
        ConfigManager.getInstance().setImageLoader(new ImageLoader() {
            public void loadImage(ImageView imageView, String path) {
                loaded.add(path);
            }

            public void loadPreImage(ImageView imageView, String path) {
            }

            public void clearMemoryCache() {
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class)
                .putExtra("url", "/sdcard/DCIM/v.mp4");
        ConfigManager.getInstance().setShowType(2);
        // With show type 2, building the activity loads the preview image of the given path once.
        Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup();
        assertEquals(List.of("/sdcard/DCIM/v.mp4"), loaded);

        ConfigManager.getInstance().setShowType(3);
        VideoPreviewActivity audio = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        // The shared config is set back to 1 once the activity has been built, so the type-3
        // setting does not carry over into other tests.
        ConfigManager.getInstance().setShowType(1);
        // Still one entry, so building the activity with show type 3 loaded no preview image.
        assertEquals(1, loaded.size());
        assertEquals(View.GONE, audio.findViewById(R.id.linear_pre).getVisibility());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) audio.findViewById(R.id.progress_layout).getLayoutParams();
        // RelativeLayout keeps rules as an array indexed by verb; CENTER_IN_PARENT set to TRUE
        // means the progress layout is centered.
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_IN_PARENT]);
    }
}
