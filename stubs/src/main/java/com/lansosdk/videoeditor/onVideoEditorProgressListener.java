// Stand-in for the LanSong video editing SDK (com.lansosdk.videoeditor): progress (0-100) of the
// running editing step.
package com.lansosdk.videoeditor;

public interface onVideoEditorProgressListener {
    void onProgress(VideoEditor v, int percent);
}
