/*
 * Draws a faint square grid sized from the device's real display metrics rather than from the
 * view's own bounds. Each cell is one fiftieth of the screen's long side, and getGridWidth and
 * getGridHeight expose that cell size to callers.
 */
package com.telnotix.link.views.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.telnotix.link.activities.MainActivity;

public class GameControllerGridView extends View
{
    private int longSide;
    private int shortSide;

    private int gridWidth;
    private int gridHeight;

    public int getGridWidth()
    {
        return gridWidth;
    }

    public int getGridHeight()
    {
        return gridHeight;
    }

    public GameControllerGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        // Determine window size
        DisplayMetrics metrics = new DisplayMetrics();
        // Requires MainActivity.getInstance() to return an activity with a window when this view
        // is constructed.
        MainActivity.getInstance().getWindowManager().getDefaultDisplay()
                .getRealMetrics(metrics);
        longSide = Math.max(metrics.heightPixels, metrics.widthPixels);
        shortSide = Math.min(metrics.heightPixels, metrics.widthPixels);

        // Integer division: a 2340×1080 display gives 46 px cells, the same size in both
        // directions.
        gridWidth = longSide / 50;
        gridHeight = gridWidth;

        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setColor(Color.argb(50, 255, 255, 255));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);

        Path path = new Path();
        // Laid out for landscape: horizontal lines run the full long side and repeat down the
        // short side, and vertical lines do the reverse.
        for (int y = 0; y < shortSide; y += gridHeight)
        {
            path.moveTo(0, y);
            path.lineTo(longSide, y);
        }
        for (int x = 0; x < longSide; x += gridWidth)
        {
            path.moveTo(x, 0);
            path.lineTo(x, shortSide);
        }

        canvas.drawPath(path, paint);
    }

}
