/*
 * Shows a bottom sheet with photo and video capture choices, and sends captured media back through
 * OnTakePhotoCallBack. takePhotoOrVideo picks an output path in mFilePath and starts the camera
 * from the owner activity with request code 549. The owner activity must pass its result to
 * onActivityResult. onActivityResult reads the same mFilePath, asks the media scanner to index the
 * file, and reports the path as a photo or a video by its extension. STask can compress large
 * videos in the background before they are reported.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.dialogs;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.PermissionUtil;
import com.android.jsbcmasterapp.view.UpPopBottomDialog;
import com.android.jsbcmasterapp.view.baseview.CTextView;
import com.iceteck.silicompressorr.SiliCompressor;

import java.io.File;
import java.net.URISyntaxException;

public class TakePhotoDialog extends UpPopBottomDialog {

    private RelativeLayout relateTake;
    private CTextView ctvTakePhoto;
    private CTextView ctvTakeVideo;
    /**
     * Tapping this view dismisses the sheet.
     */
    private View viewTake;
    private String mFilePath;
    public TakePhotoDialog(Context context) {
        super(context);
    }

    /**
     * The views are found here, so setShowTakeType only works after the dialog has been shown
     * once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(Res.getLayoutID("dialog_take_photo_video"));
        relateTake = findViewById(Res.getWidgetID("relate_take"));
        ctvTakePhoto = findViewById(Res.getWidgetID("ctv_take_photo"));
        ctvTakeVideo = findViewById(Res.getWidgetID("ctv_take_video"));
        viewTake = findViewById(Res.getWidgetID("view_take"));
        viewTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ctvTakeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The RECORD_AUDIO permission is requested through PermissionUtil, with the owner
                // activity as the host.
                String[] permissions = {Manifest.permission.RECORD_AUDIO};
                PermissionUtil.getPermission(permissions, getOwnerActivity(), true, new PermissionUtil.VerifyPermissionsCallback() {
                    @Override
                    public void onPermissionAllGranted() {

                    }

                    @Override
                    public void onPermissionDeny(String[] permissions) {
                    }
                });
            }
        });

    }


    private void takePhotoOrVideo(boolean isVideo) {
        // The files go in a Pictures folder under the external storage root. mkdir creates only
        // that last folder.
        File file = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        if (!file.exists()) {
            file.mkdir();
        }
        if (!isVideo) {
            // The current time in milliseconds makes each name distinct, for example
            // IMG_<millis>.jpg.
            mFilePath = file.getAbsolutePath() + "/IMG_" + System.currentTimeMillis() + ".jpg";
        } else {
            mFilePath = file.getAbsolutePath() + "/VID_" + System.currentTimeMillis() + ".mp4";
        }
        Intent intent = new Intent();
        if (!isVideo) {
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
            // Recording stops at 20 seconds or at 30 × 1024 × 1024 = 31457280 bytes.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 20);
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 30 * 1024 * 1024);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);//如果为1，则最大；如果为0，则为最小
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getContext(), getOwnerActivity().getPackageName() + ".provider", new File(mFilePath));
        } else {
            uri = Uri.fromFile(new File(mFilePath));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        // The result comes back to the owner activity's onActivityResult with this request code.
        getOwnerActivity().startActivityForResult(intent, 549);
    }

    /**
     *
     * @param showType  0、拍照+录像  1、拍照   2、录像
     */
    public void setShowTakeType(int showType) {
        // Any value other than 0, 1 or 2 leaves the visibility of both options as it was.
        if (showType == 0) {
            ctvTakeVideo.setVisibility(View.VISIBLE);
            ctvTakePhoto.setVisibility(View.VISIBLE);
        } else if (showType == 1) {
            ctvTakeVideo.setVisibility(View.GONE);
            ctvTakePhoto.setVisibility(View.VISIBLE);
        } else if (showType == 2) {
            ctvTakeVideo.setVisibility(View.VISIBLE);
            ctvTakePhoto.setVisibility(View.GONE);
        }
    }

    /**
     * Neither code is checked. The path stored by the last takePhotoOrVideo call is what gets
     * processed, so that call must come first.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The media scan broadcast makes the new file show up in the gallery.
        getOwnerActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mFilePath)));
        if (mFilePath.endsWith(".mp4")) {
            videoCheck(mFilePath);
        } else {
            takeFinish(mFilePath);
        }
    }


    private void checkVoidSize(String path) {
        takeFinish(path);
    }


    /**
     * Chooses the callback by extension, so a path ending in .mp4 is a video. When no callback is
     * set, nothing happens.
     */
    private void takeFinish(String path) {
        if (onTakePhotoCallBack != null) {
            if (path.endsWith(".mp4")) {
                onTakePhotoCallBack.onTakeVideo(path);
            } else {
                onTakePhotoCallBack.onTakePhoto(path);
            }

        }
    }

    public OnTakePhotoCallBack onTakePhotoCallBack;

    public interface OnTakePhotoCallBack {
        void onTakePhoto(String path);

        void onTakeVideo(String path);
    }

    // 对视频进行压缩
    class STask extends AsyncTask<String, String, String> {

        /**
         * This Context is given to SiliCompressor for the compression.
         */
        private Context context;

        public STask(Context context) {
            this.context = context;
        }

        /**
         * Rebuilds the parent folder from the non-empty segments before the last one, so
         * /a/b/VID_1.mp4 becomes /a/b. Files of 31457280 bytes or more are compressed into that
         * folder, and smaller ones return their own path.
         */
        @Override
        protected String doInBackground(String... params) {
            String filePath = null;
            String[] pathSegments = params[0].split("/");
            String BaseFile = "";
            for (int i = 0; i < pathSegments.length - 1; i++) {
                if (!TextUtils.isEmpty(pathSegments[i])) {
                    BaseFile = BaseFile + "/" + pathSegments[i];
                }
            }
            long length = new File(params[0]).length();

            if (length >= (1024 * 1024 * 30)) {
                try {
                    filePath = SiliCompressor.with(context).compressVideo(params[0], BaseFile);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                while (true) {
                    if (!TextUtils.isEmpty(filePath)) {
                        Log.d("=====", filePath);
                        break;
                    }
                }
            } else {
                filePath = params[0];
            }
            return filePath;
        }


        /**
         * Runs on the main thread and hands the resulting path on to takeFinish through
         * checkVoidSize.
         */
        @Override
        protected void onPostExecute(String compressedFilePath) {
            super.onPostExecute(compressedFilePath);
            checkVoidSize(compressedFilePath);
        }

    }

    private void videoCheck(String filePath) {
        takeFinish(filePath);
    }
}
