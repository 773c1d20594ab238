// Stand-in for the WeiXinRecorded library's recorder (com.zhaoss.weixinrecorded), which writes a
// raw H.264 video segment and a PCM audio segment for the LanSong editor to assemble. That editor
// is not in this build, so a recording could never be turned into a video: creating a RecordUtil
// fails with IllegalStateException instead of recording.
package com.zhaoss.weixinrecorded.util;

public class RecordUtil {
    /** Receives the camera preview frames (NV21) to record. */
    public interface OnPreviewFrameListener {
        void onPreviewFrame(byte[] data);
    }

    private boolean recording;

    public RecordUtil(String videoPath, String audioPath, int videoWidth, int videoHeight, int rotation, boolean isFrontCamera) {
        throw new IllegalStateException("video recording is not available: the LanSong native editor is not in this build");
    }

    public OnPreviewFrameListener start() {
        recording = true;
        return new OnPreviewFrameListener() {
            @Override
            public void onPreviewFrame(byte[] data) {
            }
        };
    }

    public void stop() {
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }
}
