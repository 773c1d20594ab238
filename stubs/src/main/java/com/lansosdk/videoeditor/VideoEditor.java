// Stand-in for the LanSong video editing SDK (com.lansosdk.videoeditor): base of the editors that
// run editing commands in LanSong's native code. That code is not in this build, so
// executeCommand always fails with an IllegalStateException.
package com.lansosdk.videoeditor;

public class VideoEditor {
    protected onVideoEditorProgressListener progressListener;

    public void setOnProgessListener(onVideoEditorProgressListener listener) {
        this.progressListener = listener;
    }

    /** Runs an editing command; not available here. */
    protected void executeCommand(String description) {
        throw new IllegalStateException("video editing (" + description + ") is not available: the LanSong native editor is not in this build");
    }
}
