/*
 * Plays a recorded video on a loop in a TextureView sized to the screen width and the video's
 * aspect ratio, then hands the path back. The path arrives in the INTENT_PATH extra, and the next
 * button returns it under the same key with RESULT_OK. The player is built once the texture's
 * surface is available, released on pause, and rebuilt on resume from the saved SurfaceTexture.
 */
package com.android.jsbcmasterapp.shortvideo;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseCompatActivity;
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils;
import com.lansosdk.videoeditor.MediaInfo;

public class ShortVideoReviewActivity extends BaseCompatActivity {
    private TextView next_tv;
    private TextureView textureView;
    private MediaInfo mMediaInfo;
    public static final String INTENT_PATH = "intent_path";
    private MediaPlayer mMediaPlayer;
    private String videoPath;
    private SurfaceTexture surfaceTexture;
    private Surface mSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isImageTranslucentTheme = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViews() {
        return R.layout.shortvideo_review_layout;
    }

    @Override
    protected void initViews() {
        textureView = findViewById(R.id.videoview);
        next_tv = findViewById(R.id.next_tv);
        //根据dpi改变组件ui
        next_tv.getLayoutParams().width = (int) (340 * ShortVideoFragment.widthRatio);
        next_tv.getLayoutParams().height = (int) (88 * ShortVideoFragment.widthRatio);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityRedirectUtils.finishLtr(ShortVideoReviewActivity.this);
            }
        });
        next_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK,new Intent().putExtra(INTENT_PATH,videoPath) );
                finish();
            }
        });
    	// Playback can start only once the TextureView supplies a SurfaceTexture, which is kept in
    	// a field for onResume.
    	textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                surfaceTexture = surface;
                initMediaPlay(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    @Override
    protected void initData() {
        videoPath = getIntent().getStringExtra(INTENT_PATH);
        initVideoSize();
    }

    private void initVideoSize(){
        mMediaInfo = new MediaInfo(videoPath);
        mMediaInfo.prepare();
        // Height is the screen width divided by width/height; e.g. width 1080 and a 720x1280 video
        // give ratio 0.5625 and height 1920.
        float videoWHRatio = mMediaInfo.getWidth() * 1.0f /mMediaInfo.getHeight();
        ViewGroup.LayoutParams params = textureView.getLayoutParams();
        params.width = MyApplication.width;

        params.height = (int) ((float)params.width/ videoWHRatio);
        textureView.setLayoutParams(params);
    }

    private void initMediaPlay(SurfaceTexture surface){
        try {
            // Each call builds a fresh player. prepareAsync returns at once, and onPrepared starts
            // looping playback.
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(videoPath);
            mSurface = new Surface(surface);
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                }
            });
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released on every pause, but the field keeps the released object, and onResume treats a
        // non-null field as the sign that playback existed.
        if(mMediaPlayer!=null){
            mMediaPlayer.release();
        }
        if(mSurface!=null){
            mSurface.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null until the first surface callback, so the first resume builds nothing; later resumes
        // rebuild the player on the saved texture and re-measure.
        if(mMediaPlayer!=null){
            initMediaPlay(surfaceTexture);
            initVideoSize();
        }
    }
}
