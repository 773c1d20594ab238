/*
 * A dialog that shows the progress of a multi-file upload in a donut ring. The ring's maximum is
 * the file count times 100, so each file fills 100 units. updateUploadInfo sets the ring to the
 * file index plus that file's percent, while the text shows the file's own percent and which file
 * is uploading. noFileUpload fills the ring and replaces the upload prompt with the commit prompt.
 * All methods except the constructor use views found in onCreate, so they need the dialog to have
 * been created first.
 */
package com.android.jsbcmasterapp.shortvideo.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.shortvideo.R;
import com.android.jsbcmasterapp.shortvideo.ShortVideoFragment;

public class ShortVideoUploadDialog extends Dialog {

    private DonutProgress donutprogress;

    private TextView progress_tv;
    private TextView prompt_tv;

    private TextView commitptompt_tv;

    public ShortVideoUploadDialog(Context context) {
        super(context, R.style.DialogStyleNoDim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shortvideo_uploaddialog);

        View dialogmain = findViewById(Res.getWidgetID("dialogmain"));
        // A square scaled by the fragment's width ratio. For example, a ratio of 0.5 gives 220 px
        // per side.
        dialogmain.getLayoutParams().height = dialogmain.getLayoutParams().width = (int) (440 * ShortVideoFragment.widthRatio);

        progress_tv = (TextView) findViewById(Res.getWidgetID("progress_tv"));
        prompt_tv = (TextView) findViewById(Res.getWidgetID("prompt_tv"));
        commitptompt_tv = (TextView) findViewById(Res.getWidgetID("commitptompt_tv"));

        donutprogress = findViewById(Res.getWidgetID("donutprogress"));
        donutprogress.getLayoutParams().height = donutprogress.getLayoutParams().width = (int) (154 * ShortVideoFragment.widthRatio);
        donutprogress.setStartingDegree(-90);

    }


    public void setMaxProgress(int max) {
        // For example, 3 files give a maximum of 300.
        donutprogress.setMax(max * 100);
    }

    /***
     * 更新上传信息
     *
     * @param totalCount   需要上传文件的总个数
     * @param currentIndex 当前上传的文件的下标
     * @param progress     当前文件上传的进度
     */
    public void updateUploadInfo(int type, int totalCount, int currentIndex, int progress) {
        // For example, file index 1 at 40% gives ring position 140 of 300, while the label shows
        // just "40%".
        donutprogress.setProgress(currentIndex * 100 + progress);
        progress_tv.setText(progress + "%");
        String unit = "";
        String fileType = "";
        // Type 1 is images, 2 is audio and 3 is video. Any other type leaves the unit and file
        // type empty.
        switch (type) {
            case 1:
                unit = "张";
                fileType = "图片";
                break;
            case 2:
                unit = "个";
                fileType = "音频";
                break;
            case 3:
                unit = "个";
                fileType = "视频";
                break;
        }
        // A single file omits the counter. Otherwise the index is shown 1-based, so index 0 reads
        // as the first file.
        prompt_tv.setText(totalCount == 1 ? "正在上传" + fileType : "正在上传第" + (currentIndex + 1) + unit + fileType);
    }

    public void noFileUpload() {
        // Resets the maximum to 100 so that a progress of 100 fills the ring whatever
        // setMaxProgress set before.
        donutprogress.setMax(100);
        donutprogress.setProgress(100);
        prompt_tv.setVisibility(View.INVISIBLE);
        commitptompt_tv.setVisibility(View.VISIBLE);
    }

}
