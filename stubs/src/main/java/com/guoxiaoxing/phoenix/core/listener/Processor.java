// Stand-in for the Phoenix media picker (com.guoxiaoxing.phoenix): a processing step (e.g. video
// compression) run on a media file.
package com.guoxiaoxing.phoenix.core.listener;

import android.content.Context;

import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;

public interface Processor {
    /** Runs off the calling thread; the listener is called on the main thread. */
    void asyncProcess(Context context, MediaEntity mediaEntity, PhoenixOption option, OnProcessorListener listener);
}
