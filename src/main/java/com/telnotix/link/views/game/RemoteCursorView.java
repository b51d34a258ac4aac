/*
 * Draws the remote machine's mouse cursor over the stream, refreshed about every 16 ms while the
 * view is attached. A timer thread calls postInvalidate, and onDraw asks RemoteSDK for the current
 * cursor and stats each time. The cursor position is mapped from desktop coordinates to stream
 * coordinates and then to this view's canvas, letterboxing at each step. The cursor image is
 * rebuilt only when its bitmap version changes and is cached between frames. loadStreamSize runs
 * once from the constructor and must be called again if the stream size changes.
 */
package com.telnotix.link.views.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.game.RemoteCursor;
import com.telnotix.link.game.RemoteSDK;
import com.telnotix.link.game.RemoteStats;

import java.util.Timer;
import java.util.TimerTask;

public class RemoteCursorView extends View {

    private RemoteSDK remoteSdk = RemoteSDK.getInstance();

    /**
     * Stream size in landscape form; after loadStreamSize, streamWidth is never smaller than
     * streamHeight.
     */
    private float streamWidth;
    private float streamHeight;

    /**
     * Period of the refresh timer, so the cursor is redrawn at roughly 60 frames per second.
     */
    private int refreshIntervalMs = 16;

    private Handler handler = new Handler();

    private Timer refreshTimer;

    /**
     * Version of the cached cursorBitmap; -1 makes the first positive-size cursor decode unless
     * the SDK itself reports -1.
     */
    private int bitmapVersion = -1;
    private Bitmap cursorBitmap = null;

    /**
     * While set, onDraw returns at once without reading the SDK or drawing anything.
     */
    private boolean drawing = false;

    public RemoteCursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());

        setClickable(false);
        loadStreamSize();
    }

    /**
     * Maps a point between two rectangles whose origins are at 0,0, keeping the source aspect
     * ratio and centring it in the target. For example, with from 1920x1080 (aspect about 1.78)
     * and to 1000x1000 (aspect 1), the width fits, the used height is 562.5 and the vertical
     * offset is 218.75, so (960,540) maps to (500,500). A zero height or width in either rectangle
     * yields infinite or NaN results.
     */
    private PointF mapPoint(PointF from, RectF fromRect, RectF toRect) {

        PointF adjusted = new PointF();
        float x, y;

        x = from.x;
        y = from.y;

        float normalizedX = x / fromRect.width();
        float normalizedY = y / fromRect.height();

        float fromAspect = (fromRect.width() / fromRect.height());
        float toAspect = (toRect.width() / toRect.height());

        if (fromAspect > toAspect) {
            // The "to" frame is taller than the "from" frame
            // Fit to width and center vertically
            adjusted.set(normalizedX * toRect.width(), normalizedY * (toRect.width() / fromAspect) + ((toRect.height() - (toRect.width() / fromAspect)) / 2));
        } else {
            // The "to" frame is at least as wide as the "from" frame
            // Fit to height and center horizontally
            adjusted.set(normalizedX * (toRect.height() * fromAspect) + ((toRect.width() - (toRect.height() * fromAspect)) / 2), normalizedY * toRect.height());
        }

        return adjusted;
    }

    /**
     * Reads the configured stream size and orders it so the larger side is the width; 720x1280
     * becomes 1280x720.
     */
    public void loadStreamSize() {
        GameStreamSettings settings = GameStreamSettings.getInstance(MainActivity.getInstance());

        streamWidth = settings.getWidth();
        streamHeight = settings.getHeight();

        float maxSize = Math.max(streamWidth, streamHeight);
        float minSize = Math.min(streamWidth, streamHeight);

        streamWidth = maxSize;
        streamHeight = minSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawing) return;

        drawing = true;

        // New cursor and stats objects are filled by the SDK on every draw, so nothing from the
        // previous frame carries over except the cached bitmap.
        final RemoteCursor cursor = new RemoteCursor();
        remoteSdk.getCursor(cursor);

        final RemoteStats stats = new RemoteStats();
        remoteSdk.getStats(stats);

        if (1 == cursor.getVisible()) {

            PointF cursorPos = new PointF(cursor.getX(), cursor.getY());
            RectF desktopRect = new RectF(0, 0, stats.getDesktopWidth(), stats.getDesktopHeight());
            RectF streamRect = new RectF(0, 0, streamWidth, streamHeight);
            RectF cursorRect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());

            // Two mappings are needed because the desktop is letterboxed into the stream and the
            // stream is letterboxed again into this view.
            PointF pos = mapPoint(cursorPos, desktopRect, streamRect);
            pos = mapPoint(pos, streamRect, cursorRect);

            // The cursor keeps its bitmap's pixel size and is not scaled; only its top-left corner
            // is mapped.
            RectF dest = new RectF(pos.x, pos.y, pos.x + cursor.getBitmapWidth(), pos.y + cursor.getBitmapHeight());

            // Rebuilds only on a new version with nonzero size; otherwise the previously decoded
            // bitmap stays in use.
            if (bitmapVersion != cursor.getBitmapVersion() && cursor.getBitmapWidth() > 0 && cursor.getBitmapHeight() > 0) {
                bitmapVersion = cursor.getBitmapVersion();

                byte[] cbytes = cursor.getBitmap();
                int bytes_len = cursor.getBitmapWidth() * cursor.getBitmapHeight();
                int[] intarr = new int[bytes_len];

                // Each pixel takes 4 source bytes ordered blue, green, red, alpha, which are
                // packed into one ARGB int; a 32x32 cursor reads 4096 bytes.
                for(int i=0;i< bytes_len;i++){
                    int v = i * 4;
                    int pixALPHA = ((int)cbytes[v + 3] & 0xFF) << 24;
                    int pixRED = ((int)cbytes[v + 2] & 0xFF) << 16;
                    int pixGREEN = ((int)cbytes[v + 1] & 0xFF) << 8;

                    intarr[i] = pixALPHA | pixRED | pixGREEN | ((int)cbytes[v + 0] & 0xFF);
                }

                cursorBitmap = Bitmap.createBitmap(intarr,cursor.getBitmapWidth(), cursor.getBitmapHeight(), Bitmap.Config.ARGB_8888);

            }

            if (null != cursorBitmap) {
                canvas.drawBitmap(cursorBitmap, null, dest, null);
            }
        }

        drawing = false;
    }

    /**
     * Uses postInvalidate because it is called from the timer thread, not the UI thread.
     */
    private void invalidateView() {
        postInvalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The timer starts at once and repeats every refreshIntervalMs for as long as the view
        // stays attached.
        final RemoteCursorView me = this;

        // Refresh timer
        refreshTimer = new Timer();
        // The timer thread runs while the view is attached and is cancelled when it is detached.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                me.invalidateView();
            }
        }, 0, refreshIntervalMs);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops further invalidations; a later attach creates a new timer.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        super.onDetachedFromWindow();
    }
}
