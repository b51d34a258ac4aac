/*
 * Draws the remote host's mouse cursor over the stream and, from API 24, replaces the local
 * pointer over this view. While the view is attached to a window, a Timer posts an invalidate
 * about every 16 ms. Each onDraw asks StreamingSDK for the current cursor, maps its position from
 * the host's cursor bounds through the streaming resolution onto the canvas, and decodes a new
 * Bitmap only when the cursor's bitmap version changes. The streaming resolution is read at
 * construction and again whenever updateStreamingResolution is called. Pointer resolution returns
 * an icon built from a bundled bitmap, or the null system icon if that failed.
 */
package com.telnotix.link.view.views.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;

import com.telnotix.link.R;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.game.RemoteCursor;
import com.telnotix.link.streaming.StreamingSDK;
import com.telnotix.link.view.activities.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class RemoteCursorView extends View
{
    private float streamWidth;
    private float streamHeight;
    private PointerIcon pointerIcon;
    /**
     * Period in milliseconds of the redraw timer started in onAttachedToWindow.
     */
    private int updateIntervalMs = 16;
    private Handler handler = new Handler();
    private Timer timer;

    /**
     * Version of the image held in cursorBitmap; it starts at -1 so that the first cursor
     * reporting a different version triggers a decode.
     */
    private int bitmapVersion = -1;

    private Bitmap cursorBitmap = null;
    /**
     * Colour-inverted copy of the cursor, built only for monochrome cursors and drawn one pixel
     * down and right of cursorBitmap.
     */
    private Bitmap monochromeBitmap = null;

    /**
     * Set while onDraw runs, so a draw that begins before the previous one has finished returns at
     * once.
     */
    private boolean drawing = false;

    public RemoteCursorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init();
    }

    /**
     * Scales a point by the ratio of dst to src size on each axis and ignores the rectangles'
     * origins; x 960 from a 1920-wide src into a 1280-wide dst gives 640. A src of zero width or
     * height gives infinite or NaN coordinates.
     */
    private PointF scalePoint(PointF point, RectF src, RectF dst)
    {
        PointF result = new PointF();

        result.x = (dst.width() * point.x) / src.width();
        result.y = (dst.height() * point.y) / src.height();

        return result;
    }

    /**
     * Copies the streaming resolution into the box that onDraw uses as the middle step of the
     * position mapping; until this is called again after a resolution change, cursors are placed
     * with the old scale.
     */
    public void updateStreamingResolution() {
        Point sResolution = GameStreamSettings.getInstance(MainActivity.getInstance()).getStreamingResolution();
        streamWidth = sResolution.x;
        streamHeight = sResolution.y;
    }
    private void init()
    {
        Paint paint;

        paint = new Paint();
        setLayerType(LAYER_TYPE_HARDWARE, paint);
        setClickable(false);

        updateStreamingResolution();

        // PointerIcon exists only from API 24, so older devices keep pointerIcon null.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
        {
            Bitmap bitmap = null;

            try
            {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.invisible_cursor);
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            // A failed decode or an empty bitmap leaves pointerIcon null, and onResolvePointerIcon
            // then falls back to the system null icon.
            if ((bitmap != null) && (bitmap.getWidth() > 0) && (bitmap.getHeight() > 0))
            {
                pointerIcon = PointerIcon.create(bitmap, 0, 0);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        PointF out;

        super.onDraw(canvas);

        if(drawing)
        {
            return;
        }

        drawing = true;

        // When the SDK is not connected the fresh RemoteCursor is used as it is, so whether
        // anything is drawn depends on its default fields.
        RemoteCursor cursor = new RemoteCursor();
        if(StreamingSDK.getInstance().isConnected())
        {
            // The SDK call receives the cursor object, and its return value is stored as the
            // cursor's raw image bytes.
            cursor.setBitmap(StreamingSDK.getInstance().getCursorInfo(cursor));
        }

        if (1 == cursor.getVisible())
        {
            PointF cursorPoint = new PointF(cursor.getX(), cursor.getY());
            // Host-side extent of the cursor space: the bounds size plus the bound offset twice;
            // with boundX 0 and boundWidth 1920 it is 1920 wide.
            RectF box = new RectF(0, 0, (float) (cursor.getBoundWidth() + (cursor.getBoundX()) * 2.0f), (float) (cursor.getBoundHeight() + (cursor.getBoundY()) * 2.0f));
            RectF bitmapBox = new RectF(0, 0, (float) cursor.getBoundWidth(), (float) cursor.getBoundHeight());
            RectF canvasBox = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
            RectF streamingBox = new RectF(0, 0, streamWidth, streamHeight);
            // The position is mapped in steps: into bound space, shifted by the bound offset, into
            // stream pixels, minus the hotspot, then onto the canvas. With x 960, boundX 0, a 1920
            // box, a 1280 stream, hotspot 4 and a 2560 canvas, x becomes 960, 960, 640, 636 and
            // then 1272.
            out = scalePoint(cursorPoint, box, bitmapBox);

            out.x += cursor.getBoundX();
            out.y += cursor.getBoundY();

            out = scalePoint(out, box, streamingBox);

            out.x -= cursor.getHotspotX();
            out.y -= cursor.getHotspotY();

            out = scalePoint(out, streamingBox, canvasBox);

            // A zero width or height leaves bitmapVersion unchanged, so the next frame tries the
            // decode again.
            if (bitmapVersion != cursor.getBitmapVersion())
            {
                if ((cursor.getBitmapWidth() > 0) && (cursor.getBitmapHeight() > 0))
                {
                    bitmapVersion = cursor.getBitmapVersion();
                    byte[] bitmap = cursor.getBitmap();
                    int[] result = new int[cursor.getBitmapWidth() * cursor.getBitmapHeight()];

                    // Source pixels are four bytes each, in blue, green, red, alpha order, packed
                    // into the ARGB ints that Bitmap.createBitmap expects; the byte array must
                    // hold at least width times height times 4 bytes.
                    for (int i = 0; i < cursor.getBitmapWidth() * cursor.getBitmapHeight(); ++i)
                    {
                        result[i] = (bitmap[i * 4 + 3] & 0xFF) << (8 * 3);
                        result[i] |= (bitmap[i * 4 + 2] & 0xFF) << (8 * 2);
                        result[i] |= (bitmap[i * 4 + 1] & 0xFF) << (8 * 1);
                        result[i] |= (bitmap[i * 4 + 0] & 0xFF) << (8 * 0);
                    }

                    cursorBitmap = Bitmap.createBitmap(result, cursor.getBitmapWidth(), cursor.getBitmapHeight(), Bitmap.Config.ARGB_8888);

                    if (cursor.getMonochrome())
                    {
                        // Same packing with red, green and blue inverted and alpha kept, so an
                        // opaque white pixel becomes opaque black.
                        for (int i = 0; i < cursor.getBitmapWidth() * cursor.getBitmapHeight(); ++i)
                        {
                            result[i] = (bitmap[i * 4 + 3] & 0xFF) << (8 * 3);
                            result[i] |= (255 - (bitmap[i * 4 + 2] & 0xFF)) << (8 * 2);
                            result[i] |= (255 - (bitmap[i * 4 + 1] & 0xFF)) << (8 * 1);
                            result[i] |= (255 - (bitmap[i * 4 + 0] & 0xFF)) << (8 * 0);
                        }

                        monochromeBitmap = Bitmap.createBitmap(result, cursor.getBitmapWidth(), cursor.getBitmapHeight(), Bitmap.Config.ARGB_8888);
                    }
                }
            }

            if (cursorBitmap != null)
            {
                // The image is drawn at its own pixel size at the mapped position; only the
                // position, not the image, is scaled to the canvas.
                RectF cursorBox = new RectF(out.x, out.y, out.x + cursor.getBitmapWidth(), out.y + cursor.getBitmapHeight());
                canvas.drawBitmap(cursorBitmap, null, cursorBox, null);
            }

            // monochromeBitmap is kept across later non-monochrome cursors but is drawn only while
            // the current cursor reports monochrome.
            if ((monochromeBitmap != null) && (cursor.getMonochrome()))
            {
                RectF cursorBox = new RectF(out.x + 1.0f, out.y + 1.0f, out.x + cursor.getBitmapWidth(), out.y + cursor.getBitmapHeight());
                canvas.drawBitmap(monochromeBitmap, null, cursorBox, null);
            }
        }

        drawing = false;
    }

    @Override
    public PointerIcon onResolvePointerIcon(MotionEvent event, int pointerIndex)
    {
        PointerIcon result = pointerIcon;

        // When no icon was built on API 24 or later, TYPE_NULL is returned, which shows no pointer
        // over this view.
        if((result == null) && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
        {
            result = PointerIcon.getSystemIcon(getContext(), PointerIcon.TYPE_NULL);
        }

        return result;
    }

    private void invalidateView()
    {
        postInvalidate();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // Timer thread cannot touch the view directly, hence postInvalidate in invalidateView. The
        // timer runs while the view is attached and is cancelled when it is detached.
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run()
            {
                invalidateView();
            }
        };

        timer.schedule(task, 0, updateIntervalMs);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Cancelling ends the timer thread so no invalidates are posted after detach; a later
        // attach creates a new Timer.
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }

        super.onDetachedFromWindow();
    }
}
