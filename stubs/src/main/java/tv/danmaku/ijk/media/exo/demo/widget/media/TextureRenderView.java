// Stand-in for the ijkplayer demo widgets (tv.danmaku.ijk.media.exo.demo.widget.media), which are
// in no artifact. A TextureView that video frames are drawn into. Once it is told the video size it
// measures itself to fit that aspect ratio inside the space it is given; otherwise it measures like
// a plain TextureView.
package tv.danmaku.ijk.media.exo.demo.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class TextureRenderView extends TextureView {
    private int mVideoWidth;
    private int mVideoHeight;

    public TextureRenderView(Context context) {
        super(context);
    }

    public TextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Video size to keep the aspect of; 0 or less turns the fitting off. */
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth != mVideoWidth || videoHeight != mVideoHeight) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mVideoWidth <= 0 || mVideoHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if ((long) mVideoWidth * height > (long) width * mVideoHeight) {
            height = (int) ((long) width * mVideoHeight / mVideoWidth);
        } else {
            width = (int) ((long) height * mVideoWidth / mVideoHeight);
        }
        setMeasuredDimension(width, height);
    }
}
