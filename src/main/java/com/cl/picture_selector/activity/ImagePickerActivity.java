/*
 * onCreate reads the options from the Intent, builds the title bar and a four-column grid in code,
 * fills two parallel lists from media store queries and binds them through an anonymous adapter.
 * Taps go to toggle(), which edits the selected list; updateDone() then refreshes the counter and
 * the grid so every badge shows the current order. The selected list starts from the paths passed
 * in and is returned as it stands when the done label is tapped; going back gives the default
 * canceled result.
 */
package com.cl.picture_selector.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.picture_selector.ImagePicker;
import com.cl.picture_selector.manager.ConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's grid: the pictures and/or videos of the device's media store, newest first; a tap
 * chooses or un-chooses (at most the maximum; with single type, pictures and videos are not
 * mixed), "完成" returns the chosen paths in "selectItems".
 */
public class ImagePickerActivity extends Activity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_IMAGES = "showImage";
    public static final String EXTRA_VIDEOS = "showVideo";
    public static final String EXTRA_SINGLE_TYPE = "singleType";
    public static final String EXTRA_GIF = "selectGif";
    public static final String EXTRA_MAX = "maxCount";
    public static final String EXTRA_LOADING = "loadingText";

    /**
     * paths and isVideo are parallel lists: the entry at an index in one belongs to the same item
     * in the other, so query() always appends to both together.
     */
    private final List<String> paths = new ArrayList<>();
    private final List<Boolean> isVideo = new ArrayList<>();
    /**
     * Kept in the order chosen; a path's badge is its place here plus 1.
     */
    private ArrayList<String> selected;
    private int maxCount;
    private boolean singleType;
    private TextView done;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxCount = Math.max(1, intent.getIntExtra(EXTRA_MAX, 1));
        singleType = intent.getBooleanExtra(EXTRA_SINGLE_TYPE, false);
        selected = intent.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);
        if (selected == null) selected = new ArrayList<>();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText(intent.getStringExtra(EXTRA_TITLE));
        title.setPadding(30, 30, 30, 30);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        done = new TextView(this);
        done.setPadding(30, 30, 30, 30);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the list in the order chosen, preselected paths first, including any the
                // grid does not show.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, selected));
                finish();
            }
        });
        bar.addView(done);
        root.addView(bar);
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // The loading text only appears as a short toast; the queries below then run on this
        // thread.
        String loading = intent.getStringExtra(EXTRA_LOADING);
        if (!TextUtils.isEmpty(loading)) {
            Toast.makeText(this, loading, Toast.LENGTH_SHORT).show();
        }
        // Pictures are queried first and videos after, so the grid shows all pictures newest
        // first, then all videos newest first, not one merged timeline.
        if (intent.getBooleanExtra(EXTRA_IMAGES, true)) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, intent.getBooleanExtra(EXTRA_GIF, true));
        }
        if (intent.getBooleanExtra(EXTRA_VIDEOS, true)) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, true);
        }
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell keeps its two children, the image at index 0 and the mark at
                // index 1; the code below depends on that order.
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(ImagePickerActivity.this);
                    ImageView image = new ImageView(ImagePickerActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
                    TextView mark = new TextView(ImagePickerActivity.this);
                    cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
                }
                final String path = paths.get(position);
                // Any exception from the loader lookup or the load is printed and the cell is
                // still shown, so one bad item cannot crash the grid.
                try {
                    ConfigManager.getInstance().getImageLoader().loadImage((ImageView) cell.getChildAt(0), path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The mark shows the selection number, for example 2 for the second path chosen,
                // else ▶ for an unchosen video, else nothing.
                int index = selected.indexOf(path);
                ((TextView) cell.getChildAt(1)).setText(index >= 0 ? String.valueOf(index + 1) : (isVideo.get(position) ? "▶" : ""));
                // Set on every bind, because otherwise a recycled cell would still toggle the path
                // it showed before.
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggle(path);
                    }
                });
                return cell;
            }
        };
        grid.setAdapter(adapter);
        updateDone();
    }

    private void query(Uri uri, boolean video, boolean gif) {
        Cursor cursor = null;
        try {
            // Only the file path and MIME type are read, newest additions first. A failed query is
            // printed and keeps whatever rows were already added.
            cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE},
                    null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String mime = cursor.getString(1);
                // Rows without a path are skipped, and so are GIFs when gif is false, judged by
                // the MIME type image/gif.
                if (TextUtils.isEmpty(path) || (!gif && "image/gif".equals(mime))) continue;
                paths.add(path);
                isVideo.add(video);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    private void toggle(String path) {
        // Removing comes first, so a chosen item can always be unchosen, even at the maximum or
        // across types. Later badges renumber: with A, B and C chosen, removing B makes C number
        // 2.
        if (selected.remove(path)) {
            updateDone();
            return;
        }
        // The first chosen path decides the type; a preselected path missing from the grid counts
        // as a picture, since isVideo() then finds no index.
        if (singleType && !selected.isEmpty() && isVideo(selected.get(0)) != isVideo(path)) {
            Toast.makeText(this, "不能同时选择图片和视频", Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: maxCount 3 with 3 already chosen shows the limit toast and adds nothing.
        if (selected.size() >= maxCount) {
            Toast.makeText(this, "最多选择" + maxCount + "个", Toast.LENGTH_SHORT).show();
            return;
        }
        selected.add(path);
        updateDone();
    }

    private boolean isVideo(String path) {
        // Linear search of the grid list; the first matching entry decides.
        int index = paths.indexOf(path);
        return index >= 0 && isVideo.get(index);
    }

    private void updateDone() {
        done.setText("完成(" + selected.size() + "/" + maxCount + ")");
        // Redraws the whole grid so every badge number and mark matches the new selection.
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
