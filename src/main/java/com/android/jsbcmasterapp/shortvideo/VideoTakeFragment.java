/*
 * Captures either still photos or multi-segment videos from the camera preview, then merges the
 * recorded segments into one MP4 and opens a review screen with it. One preview callback routes
 * each frame by two atomic flags: to a one-time photo conversion when a shot is pending, or to the
 * current RecordUtil's frame listener while a segment records. Each press and release of the
 * record control yields one raw H.264 file and one PCM file, and a 20 ms loop tracks their
 * duration. When the total passes the maximum, or forceStopRecord is called, the segments are
 * concatenated, muxed with AAC audio and handed on, and onActivityResult either returns the path
 * or clears all segments.
 */
package com.android.jsbcmasterapp.shortvideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.lansosdk.videoeditor.LanSoEditor;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.onVideoEditorProgressListener;
import com.libyuv.LibyuvUtil;
import com.zhaoss.weixinrecorded.util.CameraHelp;
import com.zhaoss.weixinrecorded.util.MyVideoEditor;
import com.zhaoss.weixinrecorded.util.RecordUtil;
import com.zhaoss.weixinrecorded.util.RxJavaUtil;
import com.zhaoss.weixinrecorded.util.Utils;
import com.zhaoss.weixinrecorded.view.LineProgressView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoTakeFragment extends BaseTakeVideoFragment {

    /* *********************************录像参数设置********************************* */
    public SurfaceHolder mSurfaceHolder;
    private SurfaceView surfaceView;           //预览背景
    private LineProgressView lineProgressView; //视频进度条

    /**
     * Maximum total length in milliseconds (60000), compared against the stored segment durations
     * plus the live segment.
     */
    public float MAX_VIDEO_TIME = 1000 * 60; //视频最长60秒
    /**
     * Only used to place the minimum marker on the progress bar, at 2000 / 60000 ≈ 0.033 of its
     * width.
     */
    public static final float MIN_VIDEO_TIME = 2000;   //视频最短2秒
    private String videoPath;  //视频路径
    private String audioPath; //音频路径

    /**
     * Length of the segment now recording, built from wall-clock deltas in the loop and reset to 0
     * as each segment starts.
     */
    private long videoDuration;//录制视频总长度
    /**
     * Time of the last loop tick, the base for the next delta.
     */
    private long recordTime;   //每次录制的时间
    /**
     * Number of editor steps the progress percentage is divided by, set to the segment count plus
     * 4 before merging.
     */
    private int executeCount;
    /**
     * Count of editor calls that reported 100 percent; only cleanRecord resets it.
     */
    private float executeProgress;

    private int recordStatus;  //当前录制状态,0未录制 1正在录制

    /**
     * These three lists stay parallel: the loop's onFinish appends a segment's video path, audio
     * path and duration at the same index.
     */
    private ArrayList<String> segmentList = new ArrayList<>();  //每段视频集合
    private ArrayList<String> aacList = new ArrayList<>();     //每段音频集合
    private ArrayList<Long> timeList = new ArrayList<>();  //每段视频时长集合

    private RecordUtil recordUtil;  //音视频录制工具类
    private RecordUtil.OnPreviewFrameListener mOnPreviewFrameListener;  //获取帧数据回调
    public CameraHelp mCameraHelp = new CameraHelp(); //Camera参数工具类

    /**
     * Photo capture is checked first in the preview callback, so a pending shot takes the frame
     * even if this flag is also set.
     */
    private AtomicBoolean isRecordVideo = new AtomicBoolean(false); //是否开始录制视频
    private AtomicBoolean isShotPhoto = new AtomicBoolean(false); //是否拍照

    private MyVideoEditor mVideoEditor = new MyVideoEditor();

    /* *********************************录像参数设置********************************* */
    public static final String INTENT_DATA_TYPE = "result_data_type";
    public static final String INTENT_PATH = "intent_path";
    public static final int REQUEST_CODE_KEY = 100;
    /**
     * Every photo taken so far; the whole list goes to the listener after each shot.
     */
    private ArrayList<String> pictures = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(Res.getLayoutID("video_take_layout"), null);
        return view;
    }

    //拍摄类型
    public static final int RESULT_TYPE_VIDEO = 1;
    public static final int RESULT_TYPE_PHOTO = 2;
    public int type;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts in video mode. onActivityCreated runs after onViewCreated, so lineProgressView is
        // already bound when changeType hides it.
        changeType(0);
        //初始化LanSoEditor
        LanSoEditor.initSDK(getActivity(), null);
        // Each fragment instance writes its output into a fresh directory named by the current
        // time, so sessions don't share files.
        String dirpath = "/sdcard/WeiXinRecorded/" + System.currentTimeMillis() + "/";
        LanSongFileUtil.setFileDir(dirpath);


        LibyuvUtil.loadLibrary();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        surfaceView = (SurfaceView) getView(view, Res.getWidgetID("surfaceView"));
        lineProgressView = (LineProgressView) getView(view, Res.getWidgetID("lineProgressView"));
        // After layout, replaces the surface's size spec with its measured pixel width and height,
        // which fixes the preview at its first laid-out size.
        surfaceView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
                layoutParams.width = surfaceView.getWidth();
                layoutParams.height = surfaceView.getHeight();
                surfaceView.setLayoutParams(layoutParams);
            }
        });
        // Progress is set as a 0 to 1 fraction of MAX_VIDEO_TIME.
        lineProgressView.setMinProgress(MIN_VIDEO_TIME / MAX_VIDEO_TIME);
        initMediaRecorder();
    }

    private void initMediaRecorder() {
        // In photo mode a frame is used only after startRecord has set isClickBegin. Both flags
        // are cleared before the shot, so later frames are ignored until the next press.
        mCameraHelp.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                if (isShotPhoto.get()) {
                    if (isClickBegin) {
                        isClickBegin = false;
                        isShotPhoto.set(false);
                        shotPhoto(data);
                    }
                } else if (isRecordVideo.get()) {
                    if (mOnPreviewFrameListener != null) {
                        mOnPreviewFrameListener.onPreviewFrame(data);
                    }
                }

            }
        });
        // The camera opens with id 0 when the surface is created and is released when it is
        // destroyed.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                mSurfaceHolder = surfaceHolder;
                mCameraHelp.openCamera(getActivity(), 0, mSurfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                mCameraHelp.release();
            }
        });
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraHelp.callFocusMode();
            }
        });
        // Only reports of 100 count as a finished step. With 2 segments executeCount is 6, so
        // after 3 finished steps the message shows (3 / 6) * 100 = 50%.
        mVideoEditor.setOnProgessListener(new onVideoEditorProgressListener() {
            @Override
            public void onProgress(VideoEditor v, int percent) {
                if (percent == 100) {
                    executeProgress++;
                }
                int progress = (int) ((executeProgress / executeCount) * 100);
                updateLoadingMessage(getActivity(), "视频编辑中" + progress + "%");
            }
        });
    }

    /**
     * Rotates one preview frame, turns it into a bitmap and saves it as a JPEG in the background,
     * then reports the path.
     */
    private void shotPhoto(byte[] src) {
        RxJavaUtil.run(new RxJavaUtil.OnRxAndroidListener<String>() {
            @Override
            public String doInBackground() throws Throwable {

                boolean isFront = mCameraHelp.getCameraId() == 1;
                //前置摄像头旋转270度，后置90度
                int rotation = isFront ? 270 : 90;
                // Both buffers match the source frame size: the first takes the I420 conversion
                // and the second the rotated result.
                byte[] i420 = new byte[src.length];

                byte[] nv21 = i420.clone();
                int h = mCameraHelp.getHeight();
                int w = mCameraHelp.getWidth();
                LibyuvUtil.convertNV21ToI420(src,i420,mCameraHelp.getWidth(),mCameraHelp.getHeight());
                LibyuvUtil.compressI420(i420, mCameraHelp.getWidth(), mCameraHelp.getHeight(),
                        nv21, mCameraHelp.getWidth(), mCameraHelp.getHeight(), rotation, isFront);

                // Width and height are swapped because a 90 or 270 degree turn makes a w×h frame
                // h×w; a 1280×720 preview gives a 720×1280 bitmap.
                Bitmap bmp = Bitmap.createBitmap(h, w, Bitmap.Config.ARGB_8888);
                LibyuvUtil.convertI420ToBitmap(nv21, bmp, h, w);

                String path = LanSongFileUtil.DEFAULT_DIR + System.currentTimeMillis() + ".jpeg";
                FileOutputStream outputStream = new FileOutputStream(path);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.close();

                return path;
            }

            @Override
            public void onFinish(String path) {
                pictures.add(path);
                if (pictureListener != null) {
                    pictureListener.onPicture(pictures);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Toast.makeText(getActivity(), "图片截取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public interface OnPictureListener {
        void onPicture(ArrayList<String> list);
    }

    private OnPictureListener pictureListener;

    public void changeFlash() {
        mCameraHelp.changeFlash();
    }

    public boolean isFlashOpen() {
        return mCameraHelp.isFlashOpen();
    }

    /**
     * Toggles between camera ids 0 and 1 by reopening on the current holder; the capture code
     * treats id 1 as front-facing and rotates it 270 degrees.
     */
    public void changeCamera() {
        if (mCameraHelp.getCameraId() == 0) {
            mCameraHelp.openCamera(getActivity(), 1, mSurfaceHolder);
        } else {
            mCameraHelp.openCamera(getActivity(), 0, mSurfaceHolder);
        }
    }

    /**
     * Position 0 selects video and 1 selects photo; any other value clears both flags, so preview
     * frames are ignored.
     */
    public void changeType(int position) {
        type = position;
        isShotPhoto.set(1 == position);
        isRecordVideo.set(0 == position);
        lineProgressView.setVisibility(View.GONE);
    }

    /**
     * Set by a press in photo mode and cleared by the frame callback once it takes the shot, so
     * repeated presses before that frame add no extra shots.
     */
    private boolean isClickBegin;

    /**
     * 按下
     */
    public void startRecord() {
        // In photo mode a press only arms the next preview frame for capture; nothing is recorded.
        if (1 == type) {
            if (!isClickBegin) {
                isClickBegin = true;
                isShotPhoto.set(true);
            }
            return;
        }
        isRecordVideo.set(true);
        // Builds the recorder for a new segment in the background, with timestamped H.264 and PCM
        // paths and the rotation for the active camera.
        RxJavaUtil.run(new RxJavaUtil.OnRxAndroidListener<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                //开始录制,把视频段和音频段分开存储
                recordStatus = 1;
                videoPath = LanSongFileUtil.DEFAULT_DIR + System.currentTimeMillis() + ".h264";
                audioPath = LanSongFileUtil.DEFAULT_DIR + System.currentTimeMillis() + ".pcm";
                boolean isFront = mCameraHelp.getCameraId() == 1;
                //前置摄像头旋转270度，后置90度
                int rotation = isFront ? 270 : 90;
                recordUtil = new RecordUtil(videoPath, audioPath, mCameraHelp.getWidth(), mCameraHelp.getHeight(), rotation, isFront);
                return true;
            }

            @Override
            public void onFinish(Boolean aBoolean) {
                // Frames are dropped until this listener is set, because the preview callback
                // skips a null listener.
                mOnPreviewFrameListener = recordUtil.start();
                videoDuration = 0;
                // Marks a split on the progress bar where this segment begins.
                lineProgressView.setSplit();
                recordTime = System.currentTimeMillis();
                runLoopPro();
            }

            @Override
            public void onError(Throwable throwable) {
                recordStatus = 0;
            }
        });
    }

    private void runLoopPro() {
        // Every 20 ms, while a recorder exists and is recording, adds elapsed time to the live
        // segment. With 1500 ms stored and 800 ms live, the total is 2300 and the progress is 2300
        // / 60000 ≈ 0.038.
        RxJavaUtil.loop(20, new RxJavaUtil.OnRxLoopListener() {
            @Override
            public Boolean takeWhile() {
                return recordUtil != null && recordUtil.isRecording();
            }


            @Override
            public void onExecute() {
                long time = System.currentTimeMillis();
                videoDuration = videoDuration + (time - recordTime);
                recordTime = time;
                long duration = videoDuration;
                for (Long d : timeList) {
                    duration = duration + d;
                }
                //视频超过设定时间，停止录制
                if (duration <= MAX_VIDEO_TIME) {
                    lineProgressView.setProgress((float) duration / MAX_VIDEO_TIME);
                    if (videoRecordHandler != null) {
                        // Sends message 0 with the total milliseconds in arg1.
                        videoRecordHandler.obtainMessage(0, (int) duration, 0).sendToTarget();
                    }
                } else {
                    // upEvent nulls recordUtil, so takeWhile then fails and the loop ends through
                    // onFinish, which starts the merge.
                    upEvent();
                }
            }

            @Override
            public void onFinish() {
                // Runs whether the segment ended by release or by the time limit, and stores the
                // segment in the three lists.
                segmentList.add(videoPath);
                aacList.add(audioPath);
                timeList.add(videoDuration);
                initRecorderState();
                long total = 0;
                for (Long d : timeList) {
                    total = total + d;
                }
                //视频超过设定时间，开始编辑
                if (total > MAX_VIDEO_TIME) {
                    finishVideo();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                // Drops the split mark added when this segment started.
                lineProgressView.removeSplit();
            }
        });
    }

    public Handler videoRecordHandler;

    public void finishVideo() {
        recordStatus = 0;
        executeCount = segmentList.size() + 4;
        showLoading(getActivity(), "视频编辑中");
        RxJavaUtil.run(
                new RxJavaUtil.OnRxAndroidListener<String>() {
                    @Override
                    public String doInBackground() throws Exception {
                        String mergedH264 = LanSongFileUtil.DEFAULT_DIR + System.currentTimeMillis() + ".h264";
                        // Raw H.264 segments are joined byte by byte in list order, then wrapped
                        // as one MP4.
                        Utils.mergeFile(segmentList.toArray(new String[0]), mergedH264);
                        String outputMp4 = LanSongFileUtil.DEFAULT_DIR + System.currentTimeMillis() + ".mp4";
                        mVideoEditor.h264ToMp4(mergedH264, outputMp4);
                        // The joined PCM is encoded to AAC with 44100 and 1 as sample rate and
                        // channel count, then muxed into the MP4; the result is the final video
                        // path.
                        String aac = mVideoEditor.executePcmEncodeAac(syntPcm(), 44100, 1);
                        return mVideoEditor.executeVideoMergeAudio(outputMp4, aac);
                    }

                    @Override
                    public void onFinish(String result) {
                        dismissLoading();
                        Intent intent = new Intent(getActivity(), ShortVideoReviewActivity.class);
                        intent.putExtra(INTENT_PATH, result);
                        // Started with REQUEST_CODE_KEY, the code onActivityResult checks for.
                        getActivity().startActivityForResult(intent, REQUEST_CODE_KEY);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        dismissLoading();
                        Toast.makeText(getActivity(), "视频编辑失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Copies each segment's PCM file, in order and 4096 bytes at a time, into one new timestamped
     * file. Raw PCM has no header, so plain concatenation gives continuous audio. The local
     * videoPath hides the field.
     */
    private String syntPcm() throws Exception {
        String videoPath = LanSongFileUtil.DEFAULT_DIR + System.currentTimeMillis() + ".pcm";
        File file = new File(videoPath);
        file.createNewFile();
        //创建输出流
        FileOutputStream outputStream = new FileOutputStream(file);
        for (int i = 0; i < aacList.size(); i++) {
            //获取每个录音
            FileInputStream inputStream = new FileInputStream(aacList.get(i));
            byte[] buffer = new byte[4096];
            int len;
            //输出到整个录音文件
            while ((len = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
                outputStream.flush();
            }
            inputStream.close();
        }
        outputStream.close();
        return videoPath;
    }

    /**
     * Merges the segments already finished without waiting for the time limit.
     */
    public void forceStopRecord() {
        executeCount = segmentList.size() + 4;
        finishVideo();
    }

    /**
     * 弹起
     */
    public void pauseRecord() {
        // On release in video mode, stops the recorder. This ends the 20 ms loop, which then
        // stores the segment.
        recordStatus = 0;
        if (isRecordVideo.get()) {
            isRecordVideo.set(false);
            upEvent();
        }
    }

    /**
     * 停止录制
     */
    private void upEvent() {
        // The listener is nulled before stopping, so frames arriving afterwards are not passed to
        // the stopping recorder.
        if (recordUtil != null) {
            mOnPreviewFrameListener = null;
            recordUtil.stop();
            recordUtil = null;
        }
        initRecorderState();
    }

    private void initRecorderState() {
    }

    public void publishVideo(String path) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            Intent intent = new Intent(getActivity(), CommonActivity.class).putExtra("fragment_path", ShortVideoPublishFragment.class.getName());
            intent.putExtra("videoPath", path);
            getActivity().startActivityForResult(intent, ShortVideoTakeFragment.VIDEO_PUBLISH_SUCCESS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result with data from the review screen sends the merged path and type 1 to the
        // host's caller and finishes it. Any other result clears the segments, so the next
        // recording starts from zero.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_KEY) {
                Intent intent = new Intent();
                intent.putExtra(INTENT_PATH, data.getStringExtra(INTENT_PATH));
                intent.putExtra(INTENT_DATA_TYPE, RESULT_TYPE_VIDEO);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        } else {
            cleanRecord();
            initRecorderState();
        }
    }

    /**
     * Clears the split marks, the segment lists and the progress counters; files already written
     * stay on disk.
     */
    private void cleanRecord() {
        lineProgressView.cleanSplit();
        //清理路径
        segmentList.clear();
        aacList.clear();
        timeList.clear();
        executeCount = 0;
        executeProgress = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears state, then releases the camera and stops any recorder still running.
        cleanRecord();
        if (mCameraHelp != null) {
            mCameraHelp.release();
        }
        if (recordUtil != null) {
            recordUtil.stop();
        }
    }

    /**
     * 1 from the start of segment setup until release, a failed setup or a merge, otherwise 0.
     */
    public int getRecordStatus() {
        return recordStatus;
    }

    public void setPictureListener(OnPictureListener listener) {
        pictureListener = listener;
    }
}
