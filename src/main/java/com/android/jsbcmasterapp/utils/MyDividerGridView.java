/*
 * A GridView that measures to its full content height and draws a gray line under each item except
 * those in the last row. onMeasure passes a very large AT_MOST height so every row is laid out.
 * dispatchDraw lets the children draw first and then paints the separators over them.
 */
package com.android.jsbcmasterapp.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.android.jsbcmasterapp.Res;

public class MyDividerGridView extends GridView {

    private Paint paint;

    public MyDividerGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public MyDividerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MyDividerGridView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * All three constructors call this, so paint is set before the first draw; it strokes 2px
     * lines in the gray_line color resource.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0f);
        paint.setColor(getResources().getColor(Res.getColorID("gray_line")));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size lets the grid take as much height as its rows need. The value
        // is shifted right by two because MeasureSpec keeps the mode in the top two bits of the
        // int.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        final int columnCount = getNumColumns();
        final int itemCount = getChildCount();
        //计算行数
        final int rowCount = itemCount % columnCount == 0 ?
                itemCount / columnCount : itemCount / columnCount + 1;
        for (int i = 0; i < itemCount; i++) {
            //获得item
            View item = getChildAt(i);
            final int itemHeight = item.getHeight();
                // Only indices before the first cell of the last row get a bottom line; with 7
                // items and 3 columns the bound is (3-1)*3 = 6, so items 0 to 5 are lined and item
                // 6 is not.
                if (i < (rowCount - 1) * columnCount) {
                    //画底边横线
                    canvas.drawLine(item.getLeft(), item.getBottom(),
                            item.getRight(), item.getBottom(), paint);
                }

        }
    }
}
