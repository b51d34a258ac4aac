/*
 * Draws a faint white square grid over the whole display, sized from the real screen pixels. The
 * constructor reads the metrics once through initMetrics, onDraw strokes the lines, and the
 * getters give out the cell size so other code can align to the grid.
 */
package com.telnotix.link.view.views.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.telnotix.link.view.activities.MainActivity;

public class GameControllerGridView extends View {

    private int gridWidth;
    private int gridHeight;
    private int maxDimension;
    private int minDimension;

    public GameControllerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMetrics(context, attrs);
    }

    private void initMetrics(Context context, AttributeSet attrs) {
        DisplayMetrics displayMetrics = new DisplayMetrics();

        if (MainActivity.getCurrentActivity() != null && MainActivity.getCurrentActivity().getWindowManager() != null)
            MainActivity.getCurrentActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);

        maxDimension = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);
        minDimension =  Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
        // One cell is a fiftieth of the longer side, truncated, so a 1920x1080 screen gives
        // 38-pixel cells. With no activity or window manager the metrics stay zero, the cell size
        // is 0, and onDraw draws nothing.
        gridWidth = gridHeight = maxDimension / 50;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.argb(50, 255, 255, 255));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);

        Path path = new Path();
        // Horizontal lines span the longer side. With 38-pixel cells on 1920x1080 this gives 29
        // horizontal lines, y = 0 to 1064, and 51 vertical lines, x = 0 to 1900.
        for (int y = 0; y < minDimension; y += gridHeight) {
            path.moveTo(0, y);
            path.lineTo(maxDimension, y);
        }

        for (int x = 0; x < maxDimension; x += gridWidth) {
            path.moveTo(x, 0);
            path.lineTo(x, minDimension);
        }

        canvas.drawPath(path, paint);
    }

    public int getGridHeight() {
        return gridHeight;
    }

    public int getGridWidth() {
        return gridWidth;
    }
}
