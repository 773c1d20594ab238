/*
 * TextureView that sizes itself to the video's aspect ratio within the space its parent offers.
 * adaptVideoSize and setRotation request a new layout only on a real change. onMeasure swaps the
 * width and height specs at 90 or 270 degrees before fitting, so the rotated content fills the
 * swapped box.
 */
package com.android.jsbcplayer.mediaplayer;

import android.content.Context;
import android.view.TextureView;

public class JSBCTextureView extends TextureView {
    // 视频宽度
    private int videoWidth;

    // 视频高度
    private int videoHeight;

    public JSBCTextureView(Context context) {
        super(context);
    }

    // 自适应视频尺寸
    public void adaptVideoSize(int videoWidth, int videoHeight) {
        // 如果视频宽度或高度变化，重新设置布局
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    public void setRotation(float rotation) {
        // Skipping an equal rotation avoids a needless layout pass.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 旋转90或270度时，宽高测量规格互换
        float rotation = getRotation();
        // Only exactly 90f and 270f swap; other angles are measured as unrotated.
        if (rotation == 90f || rotation == 270f) {
            int tempSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempSpec;
        }

        // 获取默认宽度和高度
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);

        // 设置视频内容的大小
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

            // 根据测量模式计算视频宽高
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // 最大尺寸确定
                width = widthSpecSize;
                height = heightSpecSize;

                // 按视频比例缩小宽或高
                if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight;
                } else if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // 仅宽度最大
                width = widthSpecSize;
                // Height follows the ratio and may exceed an AT_MOST bound, which the next check
                // handles by shrinking the width instead.
                height = width * videoHeight / videoWidth;

                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // 高度超出限制时，按限制高度计算宽度
                    height = heightSpecSize;
                    width = height * videoWidth / videoHeight;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // 仅高度最大
                height = heightSpecSize;
                width = height * videoWidth / videoHeight;

                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // 宽度超出限制时，按限制宽度计算高度
                    width = widthSpecSize;
                    height = width * videoHeight / videoWidth;
                }
            } else {
                // 都不是最大
                width = videoWidth;
                height = videoHeight;

                // Starting from the native video size, each AT_MOST bound is applied in turn,
                // height first, and the other side is scaled to keep the ratio.
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // 取最小值，避免越界
                    height = heightSpecSize;
                    width = height * videoWidth / videoHeight;
                }

                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = width * videoHeight / videoWidth;
                }
            }
        }

        setMeasuredDimension(width, height);
    }
}
