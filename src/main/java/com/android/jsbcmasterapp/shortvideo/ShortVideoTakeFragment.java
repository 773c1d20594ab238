/*
 * Drives a capture screen with a video mode and a picture mode. An embedded VideoTakeFragment does
 * the camera work, while this fragment owns the mode tabs, record button, progress ring, flash
 * icon and the list of picture paths. onViewCreated sizes views from
 * ShortVideoFragment.widthRatio, embeds the capture fragment through changeTakeMode(true), then
 * wires the listeners in initListener. Picture paths come from the capture fragment's callback or
 * the gallery picker and feed showTakePictures; the next button sends them to a publish screen.
 * Gallery videos pass through videoCompressProcessor before publishVideo, and recording progress
 * returns as messages on handler.
 */
package com.android.jsbcmasterapp.shortvideo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.base.BaseFragment;
import com.android.jsbcmasterapp.service.LocalService;
import com.android.jsbcmasterapp.shortvideo.utils.GlideLoader;
import com.android.jsbcmasterapp.shortvideo.utils.videocompress.VideoCompress;
import com.android.jsbcmasterapp.shortvideo.views.DonutProgress;
import com.android.jsbcmasterapp.shortvideo.views.TakePictureDialog;
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils;
import com.android.jsbcmasterapp.utils.ToastUtils;
import com.android.jsbcmasterapp.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cl.picture_selector.ImagePicker;
import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.listener.OnProcessorListener;
import com.guoxiaoxing.phoenix.core.listener.Processor;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.util.ReflectUtils;

import demo.android.com.devlib.ShapeTextview;

import java.io.File;
import java.util.ArrayList;

public class ShortVideoTakeFragment extends BaseFragment {
    private View type_layout;
    private TextView imagesnum_tv;
    private ImageView selected_img, btn_begin;
    private ShapeTextview video_tv, picture_tv;
    private DonutProgress donutprogress;
    private TextView flash_tv, next_tv;
    /**
     * 0 selects video mode and 1 selects picture mode. The int default of 0 makes video the
     * starting mode, which the first changeTakeMode(true) call in onViewCreated styles.
     */
    private int takeMode;
    /**
     * Both request codes are passed to the picker's start call and matched again in
     * onActivityResult to choose between replacing pictureList and compressing a video.
     */
    private final int REQUEST_IMAGE = 547;//照片相册
    private final int REQUEST_VIDEO = 546;//视频相册
    /**
     * One instance serves the whole lifetime of this fragment. It is embedded into content_layout
     * only once, and later mode changes call changeType on this same instance instead of replacing
     * it.
     */
    private VideoTakeFragment videoTakeFragment = new VideoTakeFragment();
    private PictureTakeFragment pictureTakeFragment = new PictureTakeFragment();
    private TakePictureDialog pictureDialog;
    /**
     * The list is replaced wholesale, not appended to, by both the capture callback and the picker
     * result. The same list object is handed to TakePictureDialog, which is why onDeletePic
     * rereads its size after a deletion.
     */
    private ArrayList<String> pictureList = new ArrayList<>();
    /**
     * Used as the request code for the publish screen; a RESULT_OK for it finishes the host
     * activity with RESULT_OK.
     */
    public static final int VIDEO_PUBLISH_SUCCESS = 819;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is stored in the inherited field that the later getView(view, ...) lookups and
        // initListener read.
        view = inflater.inflate(Res.getLayoutID("shortvideo_take_layout"), null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        flash_tv = (TextView) getView(view, Res.getWidgetID("flash_tv"));
        type_layout = getView(view, Res.getWidgetID("type_layout"));
        video_tv = (ShapeTextview) getView(view, Res.getWidgetID("video_tv"));
        picture_tv = (ShapeTextview) getView(view, Res.getWidgetID("picture_tv"));
        imagesnum_tv = (TextView) getView(view, Res.getWidgetID("imagesnum_tv"));
        selected_img = (ImageView) getView(view, Res.getWidgetID("selected_img"));
        btn_begin = (ImageView) getView(view, Res.getWidgetID("btn_begin"));
        next_tv = (TextView) getView(view, Res.getWidgetID("next_tv"));
        donutprogress = (DonutProgress) getView(view, Res.getWidgetID("donutprogress"));
        // The full scale of the ring is 60000, in the same units as msg.arg1 posted to handler.
        donutprogress.setMax(60000);
        donutprogress.setStartingDegree(-90);//从顶部开始绘制进度
        // Sizes scale from a design width. With a widthRatio of 2, each tab is 222 px wide and
        // 222*54/111 = 108 px high; picture_tv reuses video_tv's width for its height, which
        // equals tv_width.
        int tv_width = (int) (111 * ShortVideoFragment.widthRatio);
        video_tv.getLayoutParams().width = tv_width;
        video_tv.getLayoutParams().height = (int) (video_tv.getLayoutParams().width * 54f / 111f);
        picture_tv.getLayoutParams().width = tv_width;
        picture_tv.getLayoutParams().height = (int) (video_tv.getLayoutParams().width * 54f / 111f);
        // This must run after video_tv, picture_tv and btn_begin are looked up, because it styles
        // them before it embeds the capture fragment.
        changeTakeMode(true);
        selected_img.getLayoutParams().width = (int) (124 * ShortVideoFragment.widthRatio);
        selected_img.getLayoutParams().height = (int) (124 * ShortVideoFragment.widthRatio);
        ((RelativeLayout.LayoutParams) selected_img.getLayoutParams()).leftMargin = (int) (99 * ShortVideoFragment.widthRatio);
        int btn_width = (int) (152 * ShortVideoFragment.widthRatio);
        // The ring is 7dp larger than the record button, so it surrounds the button. For example,
        // a 304 px button with 7dp = 21 px gives a 325 px ring.
        donutprogress.getLayoutParams().width = btn_width + Utils.dip2px(getActivity(), 7);
        donutprogress.getLayoutParams().height = btn_width + Utils.dip2px(getActivity(), 7);
        btn_begin.getLayoutParams().width = btn_width;
        btn_begin.getLayoutParams().height = btn_width;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) next_tv.getLayoutParams();
        layoutParams.rightMargin = (int) (55 * ShortVideoFragment.widthRatio);
        layoutParams.width = (int) (168 * ShortVideoFragment.widthRatio);
        layoutParams.height = (int) (layoutParams.width * 66f / 168f);
        // The icon reflects the flash state reported by videoTakeFragment.
        resetFlashIcon();
        initListener();

        // The service starts only when both coarse and fine location are already granted. No
        // permission is requested here, so otherwise it simply isn't started.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getActivity().startService(new Intent(getActivity(), LocalService.class));
        }

    }

    private void initListener() {
        // Sharing the handler lets the capture fragment post recording progress, which
        // handleMessage draws on the ring.
        videoTakeFragment.videoRecordHandler = handler;
        videoTakeFragment.setPictureListener(new VideoTakeFragment.OnPictureListener() {
            @Override
            public void onPicture(ArrayList<String> paths) {
                // The capture fragment's list replaces the current one, and showTakePictures then
                // refreshes the thumbnail, count and next button.
                pictureList = paths;
                showTakePictures();
            }
        });
        getView(view, Res.getWidgetID("close_btn")).setOnClickListener(new View.OnClickListener() {//退出页面
            @Override
            public void onClick(View v) {
                ActivityRedirectUtils.finishTtb(getActivity());
            }
        });
        getView(view, Res.getWidgetID("change_camera_tv")).setOnClickListener(new View.OnClickListener() {//切换摄像头
            @Override
            public void onClick(View v) {
                videoTakeFragment.changeCamera();
            }
        });
        flash_tv.setOnClickListener(new View.OnClickListener() {//设置闪光灯
            @Override
            public void onClick(View v) {
                videoTakeFragment.changeFlash();
                resetFlashIcon();
            }
        });
        getView(view, Res.getWidgetID("gallery_tv")).setOnClickListener(new View.OnClickListener() {//打开本地相册选择图片或视频
            @Override
            public void onClick(View v) {
                // The gallery opens only while recordStatus is 0, the same value btn_begin treats
                // as "not recording"; otherwise the tap does nothing. Video mode allows one video,
                // while picture mode allows up to 9 images, preselecting the current pictureList.
                if (videoTakeFragment.getRecordStatus() == 0) {
                    ImagePicker.getInstance()
                            .setTitle(ShortVideoTakeFragment.this.getResources().getString(com.android.jsbcmasterapp.R.string.app_name))
                            .showCamera(false)
                            .showImage(1 == takeMode)
                            .showVideo(takeMode == 0)
                            .showLoading(true, takeMode == 0 ? "视频载入中..." : "图片载入中...")
                            .setMaxCount(takeMode == 0 ? 1 : 9)
                            .setSingleType(true)
                            .setImagePaths(takeMode == 0 ? null : pictureList)
                            .setImageLoader(new GlideLoader())
                            .setSelectGif(false)
                            .start(getActivity(), takeMode == 0 ? REQUEST_VIDEO : REQUEST_IMAGE);
                }
            }
        });
        video_tv.setOnClickListener(new View.OnClickListener() {//切换为视频模式
            @Override
            public void onClick(View v) {
                takeMode = 0;
                // false skips re-embedding the capture fragment and only restyles the tabs and
                // switches the fragment's type.
                changeTakeMode(false);
            }
        });
        picture_tv.setOnClickListener(new View.OnClickListener() {//切换为相机模式
            @Override
            public void onClick(View v) {
                takeMode = 1;
                changeTakeMode(false);
            }
        });
        selected_img.setOnClickListener(new View.OnClickListener() {//查看已拍摄的图片
            @Override
            public void onClick(View v) {
                // Any earlier dialog is closed first, and a fresh one is built over the current
                // pictureList on every tap.
                closeDialog(pictureDialog);
                pictureDialog = new TakePictureDialog(getActivity(), ShortVideoFragment.widthRatio, pictureList, new TakePictureDialog.OnDeletePicListener() {
                    @Override
                    public void onDeletePic(int position) {
                        // After a deletion the count is refreshed. An empty list also hides the
                        // views here, although showTakePictures hides them again and dismisses the
                        // dialog.
                        imagesnum_tv.setText(String.valueOf(pictureList.size()));
                        if (pictureList.isEmpty()) {
                            next_tv.setVisibility(View.GONE);
                            selected_img.setVisibility(View.GONE);
                            imagesnum_tv.setVisibility(View.GONE);
                        }
                        showTakePictures();
                    }
                });
                pictureDialog.show();
            }
        });
        next_tv.setOnClickListener(new View.OnClickListener() {//点击下一步
            @Override
            public void onClick(View v) {
                // In video mode the button only forces the recording to stop; what is then done
                // with the recording is left to VideoTakeFragment.
                if (takeMode == 0) {
                    videoTakeFragment.forceStopRecord();
                } else {
                    // The publish fragment is named by class in the fragment_path extra for
                    // CommonActivity. The request is started from the activity with
                    // VIDEO_PUBLISH_SUCCESS, whose result is handled in onActivityResult.
                    Intent intent = new Intent(getActivity(), CommonActivity.class)
                            .putExtra("fragment_path", ShortVideoPublishFragment.class.getName());
                    intent.putStringArrayListExtra("images", pictureList);
                    getActivity().startActivityForResult(intent, VIDEO_PUBLISH_SUCCESS);
                }
            }
        });
        btn_begin.setOnClickListener(new View.OnClickListener() {//点击开始录制视频，其实在录制时只是暂停录制而已
            @Override
            public void onClick(View v) {
                // Toasts and view changes are skipped once the activity is gone or finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (takeMode == 0) {
                        donutprogress.setVisibility(View.VISIBLE);
                        // Only status 0 starts a recording; any other value takes the pause
                        // branch. Starting hides the mode tabs and the next button, and pausing
                        // shows next again so the recording can be finished.
                        if (videoTakeFragment.getRecordStatus() == 0) {//如果此时还没有录制视频，那么可以开始录制
                            ToastUtils.showShort(getActivity(), "开始录制", Gravity.BOTTOM);
                            type_layout.setVisibility(View.INVISIBLE);
                            next_tv.setVisibility(View.GONE);
                            videoTakeFragment.startRecord();
                            btn_begin.setBackgroundResource(Res.getDrawableID("icon_video_recording"));
                        } else {
                            ToastUtils.showShort(getActivity(), "暂停录制", Gravity.BOTTOM);
                            next_tv.setVisibility(View.VISIBLE);
                            videoTakeFragment.pauseRecord();
                            btn_begin.setBackgroundResource(Res.getDrawableID("btn_video_begin"));
                        }
                    } else {
                        // In picture mode startRecord is also the capture call, and the 9 limit
                        // matches the picker's setMaxCount(9). For example, with 9 paths the tap
                        // only shows a toast.
                        if (pictureList.size() < 9) {
                            donutprogress.setVisibility(View.GONE);
                            videoTakeFragment.startRecord();
                        } else {
                            donutprogress.setVisibility(View.GONE);
                            ToastUtils.showShort(getActivity(), "最多9张照片", Gravity.CENTER);
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置闪光灯图标
     */
    private void resetFlashIcon() {
        // The drawable name is chosen from isFlashOpen, so this runs after every changeFlash call
        // and once during setup.
        Utils.setDrawable(getActivity(), 1, flash_tv, Res.getDrawableID(videoTakeFragment.isFlashOpen() ? "icon_flash" : "icon_flash_close"));
    }

    /**
     * 设置展示最后一张图像在选中图上
     */
    private void showTakePictures() {
        // The thumbnail, count and next button all follow whether the list is empty.
        selected_img.setVisibility(pictureList.isEmpty() ? View.GONE : View.VISIBLE);
        imagesnum_tv.setVisibility(pictureList.isEmpty() ? View.GONE : View.VISIBLE);
        next_tv.setVisibility(pictureList.isEmpty() ? View.GONE : View.VISIBLE);
        if (!pictureList.isEmpty()) {
            // The last path is the newest one, so the thumbnail shows it. CenterCrop runs before
            // RoundedCorners so that the 6dp corners are cut from the already cropped square.
            Glide.with(getActivity()).load(pictureList.get(pictureList.size() - 1))
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Utils.dip2px(getActivity(), 6))))
                    .into(selected_img);
        } else if (pictureDialog != null) {
            // An empty list leaves nothing to browse, so an open dialog is closed.
            pictureDialog.dismiss();
        }
        // The count is set even when the list is empty, which gives "0" behind the hidden views.
        imagesnum_tv.setText(String.valueOf(pictureList.size()));
    }

    private void changeTakeMode(boolean isFirst) {
        // The selected tab gets a white background with red text, and the other tab gets a
        // transparent background with white text.
        video_tv.setBgStyle(takeMode == 0 ? Color.WHITE : Color.TRANSPARENT, Utils.dip2px(getContext(), 64), 0, 0);
        video_tv.setTextColor(takeMode == 0 ? Color.parseColor("#F43D3D") : Color.WHITE);
        picture_tv.setBgStyle(1 == takeMode ? Color.WHITE : Color.TRANSPARENT, Utils.dip2px(getContext(), 64), 0, 0);
        picture_tv.setTextColor(1 == takeMode ? Color.parseColor("#F43D3D") : Color.WHITE);
        btn_begin.setBackgroundResource(Res.getDrawableID(takeMode == 0 ? "btn_video_begin" : "btn_picture_begin"));
        if (isFirst) {
            // isFirst is true only from onViewCreated, so the capture fragment is added to
            // content_layout once; later calls only change its type.
            changeContent(videoTakeFragment, Res.getWidgetID("content_layout"));
        } else {
            videoTakeFragment.changeType(takeMode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result other than RESULT_OK is dropped, including ones the default branch would
        // forward to the capture fragment.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    if (null != data) {
                        // "selectItems" replaces the list, and it includes any paths that were
                        // preselected through setImagePaths.
                        pictureList = data.getStringArrayListExtra("selectItems");
                        showTakePictures();
                    }
                    break;
                case REQUEST_VIDEO:
                    if (null != data) {
                        // Only the first item is used, since the video picker is limited to one
                        // item.
                        videoCompressProcessor(
                                data.getStringArrayListExtra("selectItems").get(0)
                        );
                    }
                    break;
                case VideoTakeFragment.REQUEST_CODE_KEY:
                    if (null != data) {
                        // The capture fragment's own request returns a path in "intent_path",
                        // which is published directly without the size check.
                        videoTakeFragment.publishVideo(data.getStringExtra("intent_path"));
                    }
                    break;
                case VIDEO_PUBLISH_SUCCESS:
                    // A successful publish is passed up to the host activity, which then closes.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    break;
                default:
                    // Codes not handled here, with RESULT_OK, are forwarded to the capture
                    // fragment.
                    videoTakeFragment.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    //性能优先，将文件大小超过10M的才需要压缩啊
    private final static long MAX_VIDEO_NOCOMPRESS_SIZE = 10 * 1024 * 1024;

    //对视频的压缩处理
    private void videoCompressProcessor(String path) {
        final File file = new File(path);
        // destFile (DCIM/video_compress/ plus the source name) is used only for the exists check;
        // the compressed output path comes from getCompressPath.
        final File destFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "video_compress/" + file.getName());
        //判断视频文件如果小于多少就不压缩了
        if (file.length() >= MAX_VIDEO_NOCOMPRESS_SIZE && !destFile.exists()) {
            // The processor is looked up by class name through reflection rather than referenced
            // directly.
            Processor processor = ReflectUtils.loadProcessor("com.guoxiaoxing.phoenix.compress.video.VideoCompressProcessor");
            MediaEntity mediaEntity = new MediaEntity();
            mediaEntity.setLocalPath(file.getPath());
            PhoenixOption phoenixOption = new PhoenixOption();
            processor.asyncProcess(getActivity(), mediaEntity, phoenixOption, new OnProcessorListener() {
                @Override
                public void onStart(MediaEntity mediaEntity) {
                }

                @Override
                public void onProgress(int progress) {
                    // Progress updates the loading text, for example "...45%"; onStart does
                    // nothing and opens no loading view.
                    updateLoadingMessage(getActivity(), "正在处理视频..." + progress + "%");
                }

                @Override
                public void onSuccess(MediaEntity mediaEntity) {
                    dismissLoading();
                    // The compressed path, not the original path, is handed to the capture
                    // fragment for publishing.
                    videoTakeFragment.publishVideo(mediaEntity.getCompressPath());
                }

                @Override
                public void onFailed(String msg) {
                    // On failure the loading is dismissed, a message is shown and nothing is published.
                    dismissLoading();
                    ToastUtils.showShort(getActivity(), "视频处理失败", Gravity.CENTER);
                }
            });
        } else {
            videoTakeFragment.publishVideo(file.getPath());
        }
    }


    //使用VideoCompress压缩视频
    private void videoCompress(String path) {
        // Uses the same size and exists rule as videoCompressProcessor, but VideoCompress writes
        // straight into destFile, whose path is then published.
        final File file = new File(path);
        final File destFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "video_compress/" + file.getName());
        //判断视频文件如果小于多少就不压缩了
        if (file.length() >= MAX_VIDEO_NOCOMPRESS_SIZE && !destFile.exists()) {
            VideoCompress.compressVideoLow(file.getPath(), destFile.getPath(), new VideoCompress.CompressListener() {
                @Override
                public void onStart() {
                    showLoading(getActivity(), "正在处理视频");
                }

                @Override
                public void onSuccess() {
                    dismissLoading();
                    videoTakeFragment.publishVideo(destFile.getPath());
                }

                @Override
                public void onFail() {
                    // On failure only the loading view is dismissed, with no message and no
                    // publish.
                    dismissLoading();
                }

                @Override
                public void onProgress(float percent) {
                    // The cast truncates, so 42.7 percent is shown as 42%.
                    updateLoadingMessage(getActivity(), "正在处理视频..." + (int) percent + "%");
                }
            });
        } else {
            videoTakeFragment.publishVideo(file.getPath());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The capture fragment's onDestroy is called directly after this fragment's own.
        videoTakeFragment.onDestroy();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates this fragment. Only
     * what == 0 is handled, and msg.arg1 becomes the ring's progress, ignored once the activity is
     * gone or finishing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        donutprogress.setProgress(msg.arg1);
                    }
                    break;
            }
        }
    };
}
