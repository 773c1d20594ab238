// Stand-in for the WeiXinRecorded library's editor (com.zhaoss.weixinrecorded), built on the
// LanSong native editor: wraps raw H.264 into MP4, encodes PCM to AAC and muxes audio into video.
// The native editor is not in this build, so each call throws IllegalStateException (see
// VideoEditor.executeCommand).
package com.zhaoss.weixinrecorded.util;

import com.lansosdk.videoeditor.VideoEditor;

public class MyVideoEditor extends VideoEditor {
    public void h264ToMp4(String h264Path, String mp4Path) {
        executeCommand("h264 to mp4: " + h264Path);
    }

    /** @return the path of the AAC file */
    public String executePcmEncodeAac(String pcmPath, int sampleRate, int channels) {
        executeCommand("pcm to aac: " + pcmPath);
        return null;
    }

    /** @return the path of the video with the audio track */
    public String executeVideoMergeAudio(String videoPath, String audioPath) {
        executeCommand("merge audio: " + videoPath);
        return null;
    }
}
