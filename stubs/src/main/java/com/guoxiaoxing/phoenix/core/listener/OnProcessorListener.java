// Stand-in for the Phoenix media picker (com.guoxiaoxing.phoenix): progress of a processing job.
package com.guoxiaoxing.phoenix.core.listener;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;

public interface OnProcessorListener {
    void onStart(MediaEntity mediaEntity);

    void onProgress(int progress);

    void onSuccess(MediaEntity mediaEntity);

    void onFailed(String msg);
}
