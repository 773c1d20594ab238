/*
 * Shows one image from the URL passed in the intent extra in a zoomable SubsamplingScaleImageView.
 * It loads the image through the image loader and displays it from the loader's disk-cache file
 * once loading completes. A text view shows the download percentage while loading. The save button
 * copies that same cached file into the app's image directory and registers it with the system
 * gallery. Opening the screen and saving each report a media-behaviour statistic.
 */
package com.android.jsbcmasterapp.view;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.listener.ImageLoadingListenerAdapter;
import com.android.jsbcmasterapp.model.Const;
import com.android.jsbcmasterapp.utils.BehaviourUtil;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.jstv.mystat.model.JSBCStatisticContentDetailInteractModel;
import com.jstv.mystat.model.JSBCUserBehavior;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import demo.android.com.devlib.view.subscaleview.ImageSource;
import demo.android.com.devlib.view.subscaleview.SubsamplingScaleImageView;

import java.io.File;

public class FullImageActivity extends BaseCompatActivity {

    /**
     * Intent extra key under which callers pass the image URL that initData reads.
     */
    public static final String IMAGE_URL = "image";
    private SubsamplingScaleImageView imageview;
    private TextView progresstv;
    private TextView save_tv;
    private DisplayImageOptions imageOptions;
    private String imageUrl;

    @Override
    protected int getContentViews() {
        return Res.getLayoutID("fullimage_layout");
    }

    @Override
    protected void initViews() {
        imageview = (SubsamplingScaleImageView) getView(R.id.imageview);
        progresstv = (TextView) getView(R.id.progresstv);
        save_tv = (TextView) getView(R.id.save_tv);

        // Records the view event as soon as the views exist; savePic sends the same event with
        // mediaAction 10.
        mediaActionUploadInteract(JSBCUserBehavior.DetailMedia, "", 9, "否");
    }

    /**
     * 触发详情内媒体行为
     */
    private void mediaActionUploadInteract(JSBCUserBehavior behavior, String sharePlatform, int mediaAction, String mediaFinish) {
        // Builds a detail-media statistic with mediaType fixed at 4 and contentFinish fixed to
        // "否", then hands it to BehaviourUtil; callers vary only the action code, finish flag and
        // share platform.
        JSBCStatisticContentDetailInteractModel model = new JSBCStatisticContentDetailInteractModel(behavior);
        model.mediaType = 4;
        model.mediaAction = mediaAction;
        model.mediaFinish = mediaFinish;
        model.sharePlatform = sharePlatform;
        model.contentFinish = "否";
        BehaviourUtil.collectBehaviour(application.getApplicationContext(), model);
    }

    @Override
    protected void initListener() {
        // imageOptions is read by loadImage in initData, so it must be assigned before that runs
        // or the loader gets null options. Disk caching must stay on, because both display and
        // save read the file from getDiskCache.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                .cacheOnDisk(true).resetViewBeforeLoading(true).build();
        save_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving happens only when checkStringIsNull(imageUrl) returns true and the
                // permission check passes; when the check fails, the save is retried only from
                // onRequestPermissionsResult.
                if (JsonUtils.checkStringIsNull(imageUrl)) {
                    if(MyApplication.checkPermession(FullImageActivity.this)){
                        savePic();
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
        imageUrl = getIntent().getStringExtra(IMAGE_URL);
        // The target view is null, so the loader only fetches; the listeners below drive
        // progresstv and hand the cached file to imageview.
        imageLoader.loadImage(imageUrl, null, imageOptions, new ImageLoadingListenerAdapter() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progresstv.setVisibility(View.VISIBLE);
                super.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingComplete(final String url, final View v, final Bitmap bitmap) {
                progresstv.setVisibility(View.GONE);
                // Uses the disk-cache file path instead of the decoded bitmap, so the scale view
                // decodes the image itself from the file; if the file is missing, nothing is shown
                // and only the progress text is hidden.
                File file = imageLoader.getDiskCache().get(imageUrl);
                if (file != null) {
                    imageview.setImage(ImageSource.uri(file.getPath()));
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progresstv.setVisibility(View.GONE);
            }

        }, new ImageLoadingProgressListener() {

            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // Skips updates with an unknown total size, which would otherwise divide by zero.
                if (total ==0) return;
                // Floating-point math keeps the ratio from truncating to 0; for example 512 of
                // 2048 bytes gives (int) 25.0 = 25, shown as "Loading...25%".
                int progress = (int) (100.0 * current / total);
                progresstv.setText("Loading..." + progress + "%");
                if (progress == 100) {
                    progresstv.setVisibility(View.GONE);
                }
            }

        });

    }

    /**
     * 保存至本地
     */
    private void savePic() {
        mediaActionUploadInteract(JSBCUserBehavior.DetailMedia, "", 10, "否");
        // Copies the loader's disk-cache file for imageUrl into Const.APP_IMAGES; picPath decides
        // both the gallery insert and which toast shows.
        String picPath = Utils.copyFileToDir(imageUrl, Const.APP_IMAGES, imageLoader.getDiskCache().get(imageUrl));
        if (JsonUtils.checkStringIsNull(picPath)) {
            File file = new File(picPath);
            try {
                // A failure to insert into MediaStore is only printed, so the toast can still
                // report success because the file was already copied.
                MediaStore
                        .Images
                        .Media
                        .insertImage(getContentResolver(), file.getAbsolutePath(),
                                file.getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ToastUtils.showToast(FullImageActivity.this, JsonUtils.checkStringIsNull(picPath) ? "保存成功" : "保存失败");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks the grantResults length first because it can be empty when the request is
        // interrupted; then only a granted write-storage request reruns savePic.
        if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED &&requestCode==Const.PERMESSION_REQUEST_CODE_WRITE_EXTERNAL_STORAGE){
            savePic();
        }
    }
}
