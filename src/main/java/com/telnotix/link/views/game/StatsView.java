/*
 * Shows a one-line overlay with connection status, average latency, dropped-frame percentage and
 * the latest bandwidth sample. A timer thread calls updateStats every 16 ms; it copies figures
 * from RemoteSDK into the shared stats object and the lists, and it posts a redraw at most every
 * 33 ms. onDraw runs on the UI thread and only formats what updateStats stored. Whenever the SDK
 * reports a status other than 2, updateStats calls resetStats on each tick, which clears the
 * bandwidth list and zeroes the frame counters.
 */
package com.telnotix.link.views.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.game.RemoteSDK;
import com.telnotix.link.game.RemoteStats;
import com.telnotix.link.game.StatsList;

import java.util.Timer;
import java.util.TimerTask;

public class StatsView extends View {

    private RemoteSDK remoteSdk = RemoteSDK.getInstance();

    /**
     * Totals copied from the SDK on each connected tick, not counted here.
     */
    private int framesReceived;
    private int framesDroppedByNetwork;
    private int framesDroppedByDecoder;

    /**
     * Written by the timer thread in updateStats and read by onDraw on the UI thread.
     */
    private RemoteStats stats = new RemoteStats();

    /**
     * Holds 100 points until resetStats resizes it to five seconds of frames.
     */
    private StatsList latencyList = new StatsList(100);

    private StatsList bandwidthList = new StatsList(100);
    /**
     * Time of the last bandwidth sample, used to space samples at least one second apart.
     */
    private long lastBandwidthSampleTime = 0;

    private int refreshIntervalMs = 16;

    /**
     * Redraws are throttled to this interval, while polling runs every refreshIntervalMs.
     */
    private int redrawIntervalMs = 33;
    private long lastRedrawTime = 0;

    private Handler handler = new Handler();

    private Timer refreshTimer;

    public StatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());

        framesReceived = 0;
        framesDroppedByNetwork = 0;
        framesDroppedByDecoder = 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final StatsView me = this;

        // Refresh timer, running while the view is attached
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                me.updateStats();
            }
        }, 0, refreshIntervalMs);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * At 60 fps the latency list is resized to 300 points, one per poll while connected.
     */
    public void resetStats() {

        GameStreamSettings settings = GameStreamSettings.getInstance(getContext());

        // Set the average list size to 5 seconds worth
        latencyList.setCapacity(settings.getFramerate() * 5);

        bandwidthList.clear();

        framesReceived = 0;
        framesDroppedByNetwork = 0;
        framesDroppedByDecoder = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        GameStreamSettings settings = GameStreamSettings.getInstance(getContext());

        canvas.drawColor(Color.TRANSPARENT); // Erase

        int spacing = 0;
        // The text size follows the screen height; a 1080-pixel-high display gives 21-pixel text.
        int fontHeight = settings.getDisplayMetrics().heightPixels / 50;
        int v = 255;
        Paint paint = new Paint();
        paint.setColor(Color.argb(v, 255, 255, 255));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextSize(fontHeight + spacing);
        paint.setShadowLayer(2, 0, 0, Color.BLACK);

        // With 1000 frames received and 20 dropped in total, the text shows 2.00%; zero frames
        // received shows 0.00 instead of dividing by zero.
        canvas.drawText(
                String.format("%s. Latency %d ms. Dropped %.2f%%. Bandwidth: %d Kbps.",
                        stats.getStatus() == 2 ? "Connected" : stats.getStatus() == 1 ? "Connecting" : "Disconnected",
                        latencyList.avg(),
                        framesReceived == 0 ? 0.0d : (double) (framesDroppedByDecoder + framesDroppedByNetwork) / framesReceived * 100.0d,
                        bandwidthList.last()),
                fontHeight + spacing, fontHeight + spacing, paint);
    }

    /**
     * Runs on the timer thread, so it only posts redraws and never draws.
     */
    private void updateStats() {

        long now = System.currentTimeMillis();

        // Read latest stats from the SDK
        remoteSdk.getStats(stats);

        // Update stats values if connected (status 2)
        if (stats.getStatus() == 2) {

            ///
            /// Display stats
            ///
            long latencyMs = (stats.getDisplayLatency() + stats.getEncodeTime() + stats.getNetworkTime()) / 10000;
            // Adds one latency point for each poll while the connection is up.
            latencyList.addPoint(latencyMs);

            ///
            /// Queue bandwidth samples every 1 sec
            ///
            if (now - lastBandwidthSampleTime > 1000) {

                // Taken no more than once per second, so bandwidthList.last() is at most about a
                // second old.
                int bandwidth = stats.getAvgNetworkBandwidth();
                bandwidthList.addPoint(bandwidth);

                lastBandwidthSampleTime = System.currentTimeMillis();
            }

            ///
            /// Dropped frames stats
            ///
            framesReceived = stats.getNumFramesReceived();
            framesDroppedByNetwork = stats.getNumFramesDroppedByNetwork();
            framesDroppedByDecoder = stats.getNumFramesDroppedByDecoder();
        } else {
            // This runs on every tick while not connected, so the counters stay at zero until
            // status 2 returns.
            resetStats();
        }

        // A redraw is posted only when more than 33 ms have passed since the last one.
        if (now -  lastRedrawTime > redrawIntervalMs) {
            postInvalidate();
            lastRedrawTime = now;
        }
    }
}
