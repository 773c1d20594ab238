/*
 * Draws a selection icon over each QR code the HMS scanner found in a camera preview and reports
 * which code the user taps. Callers set the preview size with setCameraInfo, fill the view with
 * HmsScanGraphic entries through add, and empty it with clear. onDraw turns the preview size into
 * scale factors, and each graphic reads them back through scaleX and scaleY while mapping its
 * border onto the canvas. Each draw stores the mapped rectangle in graphicRect, which the touch
 * handler later hit-tests, so a tap can only match a code that has been drawn. The graphic list
 * and the preview size are shared under lock.
 */
package com.android.jsbcmasterapp.view.qrscan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.jsbcmasterapp.Res;
import com.huawei.hms.ml.scan.HmsScan;

import java.util.ArrayList;
import java.util.List;

public class ScanResultView extends View implements View.OnTouchListener {

    /**
     * Guards hmsScanGraphics and the preview size, so add, clear and setCameraInfo do not change
     * them while onDraw or selectQRCode iterate or read them.
     */
    private final Object lock = new Object();

    /**
     * Static, so every instance shares one icon and each new view's init replaces it; this also
     * lets the nested HmsScanGraphic draw it without a view reference.
     */
    private static Bitmap bitmap;

    public interface OnQRCodeSelectListener {
        void onQRCodeSelect(HmsScan hmsScan);
    }

    OnQRCodeSelectListener onQRCodeSelectListener;
    
    
    protected float previewWidth;


    /**
     * Canvas pixels per preview pixel, recomputed on each draw; both factors stay 1.0 until both
     * preview dimensions are non-zero.
     */
    protected float widthScaleFactor = 1.0f;


    protected float previewHeight;

    protected float heightScaleFactor = 1.0f;

    /**
     * Touch-down position and whether the finger has since moved more than 50 px, used to tell a
     * tap from a drag.
     */
    float startX,startY;
    boolean isMove;

    private int noTouchArea;

    private final List<HmsScanGraphic> hmsScanGraphics = new ArrayList<>();

    public ScanResultView(Context context) {
        super(context);
        init(context);
    }

    public ScanResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        bitmap = BitmapFactory.decodeResource(context.getResources(), Res.getDrawableID("icon_qrcode_select"), options);
        
        noTouchArea = dip2px(context, 150);
        
        setOnTouchListener(this);
    }



    /**
     * Empties the list and then requests a redraw through postInvalidate, which also works off the
     * UI thread.
     */
    public void clear() {
        synchronized (lock) {
            hmsScanGraphics.clear();
        }
        postInvalidate();
    }

    /**
     * Does not request a redraw, so the new graphic appears only at the next draw.
     */
    public void add(HmsScanGraphic hmsScanGraphic) {
        synchronized (lock) {
            hmsScanGraphics.add(hmsScanGraphic);
        }
    }

    public void setCameraInfo(int previewWidth, int previewHeight) {
        synchronized (lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            // Skipping the division when a dimension is zero keeps the previous factors instead of
            // producing infinite or NaN scales.
            if ((previewWidth != 0) && (previewHeight != 0)) {
                widthScaleFactor = canvas.getWidth() / previewWidth;
                heightScaleFactor = canvas.getHeight() / previewHeight;
            }

            for (HmsScanGraphic graphic : hmsScanGraphics) {
                graphic.drawGraphic(canvas);
            }
        }
    }

    /**
     * Wraps one scan result with its paints and draws the shared icon at the centre of the scan's
     * border once it is mapped to canvas coordinates.
     */
    public static class HmsScanGraphic {

        private final HmsScan hmsScan;
        private final Paint rectPaint;
        private final Paint hmsScanResult;

        private static final float TEXT_SIZE = 35.0f;

        private static final float STROKE_WIDTH = 4.0f;

        private static final int TEXT_COLOR = Color.WHITE;
        
        /**
         * Last mapped canvas rectangle; it stays null until drawGraphic has run, and selectQRCode
         * skips the graphic until then.
         */
        public RectF graphicRect;
        
        private ScanResultView scanResultView;

        public HmsScanGraphic(ScanResultView scanResultView, HmsScan hmsScan) {
            this(scanResultView, hmsScan, Color.WHITE);
        }

        public HmsScanGraphic(ScanResultView scanResultView, HmsScan hmsScan, int color) {

            this.scanResultView = scanResultView;
            this.hmsScan = hmsScan;

            rectPaint = new Paint();
            rectPaint.setColor(color);
            rectPaint.setStyle(Paint.Style.STROKE);
            rectPaint.setStrokeWidth(STROKE_WIDTH);

            hmsScanResult = new Paint();
            hmsScanResult.setColor(TEXT_COLOR);
            hmsScanResult.setTextSize(TEXT_SIZE);

        }

        public void drawGraphic(Canvas canvas) {
            if (hmsScan == null) {
                return;
            }

            // Example with both factors 1.5 and canvas width 1080: border left 100, top 200, right
            // 300, bottom 400 maps to left 1080 − 300 = 780, top 150, right 1080 − 600 = 480 and
            // bottom 450, so left exceeds right.
            RectF rect = new RectF(hmsScan.getBorderRect());
            RectF rectT = new RectF();

            // the preview is rotated, so the scan's border is mapped onto the canvas rotated and mirrored
            rectT.left = canvas.getWidth() - scaleX(rect.top);
            rectT.top = scaleY(rect.left);
            rectT.right = canvas.getWidth() - scaleX(rect.bottom);
            rectT.bottom = scaleY(rect.right);

            graphicRect = rectT;
            
            // Centres the icon on the mapped rectangle; in the example above the centre is x 630,
            // y 300, and half the bitmap's width and height is subtracted from it.
            canvas.drawBitmap(bitmap, rectT.right+(rectT.left - rectT.right) / 2 - bitmap.getWidth() / 2, rectT.top+(rectT.bottom - rectT.top) / 2 - bitmap.getHeight() / 2, rectPaint);
        }
        

        public float scaleX(float horizontal) {
            return horizontal * scanResultView.widthScaleFactor;
        }

        public float scaleY(float vertical) {
            return vertical * scanResultView.heightScaleFactor;
        }

        public HmsScan getHmsScan() {
            return hmsScan;
        }
    }
    
    
    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 150 dp at
     * density 2.75 is 412.5 + 0.5, which gives 413.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    
    /**
     * Handles a touch only when it is below 150 dp from the top and graphics exist. Returning true
     * keeps this listener receiving the move and up events of the gesture, while false leaves the
     * touch to other handlers. A gesture whose down event lands above that line gets no up event
     * here, so it never selects a code.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(motionEvent.getY() > dip2px(getContext(), 150) && hmsScanGraphics != null && !hmsScanGraphics.isEmpty()) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isMove = false;
                    startX = motionEvent.getX();
                    startY = motionEvent.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drift of more than 50 px on either axis turns the gesture into a drag, and
                    // a drag does not select a code on release.
                    if (Math.abs(motionEvent.getX() - startX) > 50 || Math.abs(motionEvent.getY() - startY) > 50) {
                        isMove = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!isMove && onQRCodeSelectListener != null) {
                        selectQRCode(motionEvent);
                    }
                    break;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Hit-tests the release point against each stored rectangle in list order with strict bounds,
     * so a tap exactly on an edge misses. The listener is called while lock is held.
     */
    private void selectQRCode(MotionEvent motionEvent) {
        synchronized (lock) {
            for (HmsScanGraphic graphic : hmsScanGraphics) {
                if(graphic.graphicRect != null) {
                    // graphicRect is mirrored horizontally, so its right edge lies left of its left edge
                    if(motionEvent.getX() < graphic.graphicRect.left && motionEvent.getX() > graphic.graphicRect.right && motionEvent.getY() > graphic.graphicRect.top && motionEvent.getY() < graphic.graphicRect.bottom) {
                        onQRCodeSelectListener.onQRCodeSelect(graphic.getHmsScan());
                        // When rectangles overlap, only the first match in list order is reported.
                        break;
                    }
                }
            }
        }
    }

    public OnQRCodeSelectListener getOnQRCodeSelectListener() {
        return onQRCodeSelectListener;
    }

    public void setOnQRCodeSelectListener(OnQRCodeSelectListener onQRCodeSelectListener) {
        this.onQRCodeSelectListener = onQRCodeSelectListener;
    }
}
