/*
 * Overlay that prints the connection state, encoder name, bandwidth, resolution, latency breakdown
 * and client frame rate over the stream. The constructor starts a Timer that calls poll every
 * second on its own thread. poll refreshes the shared NetworkStats object from StreamingSDK, feeds
 * the two history lists and posts an invalidate, and onDraw on the UI thread prints whatever
 * values the last poll left. The timer runs from construction until stopPolling cancels it.
 */
package com.telnotix.link.view.views.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.game.StatsList;
import com.telnotix.link.streaming.NetworkStats;
import com.telnotix.link.streaming.StreamingSDK;

import java.util.Timer;
import java.util.TimerTask;

public class StatsView extends View
{
    private StreamingSDK streamingSdk;
    private NetworkStats networkStats;
    /**
     * Latency and bandwidth series, 100 points each at first; resetHistory changes the latency
     * capacity and clears the bandwidth series.
     */
    private StatsList latencyHistory;
    private StatsList bandwidthHistory;
    /**
     * Wall-clock time of the last bandwidth point; starting at 0 makes the first successful poll
     * add one.
     */
    private long lastBandwidthSampleTime;
    private int pollIntervalMs;
    private int redrawIntervalMs;
    /**
     * Wall-clock time of the last posted invalidate, used to allow at most one redraw per
     * redrawIntervalMs.
     */
    private long lastRedrawTime;

    Timer pollTimer;
    TimerTask pollTask;

    public StatsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        streamingSdk = StreamingSDK.getInstance();
        networkStats = new NetworkStats();
        latencyHistory = new StatsList(100);
        bandwidthHistory = new StatsList(100);
        lastBandwidthSampleTime = 0;
        pollIntervalMs = 1000;
        redrawIntervalMs = 33;
        lastRedrawTime = 0;

        pollTimer = new Timer();

        pollTask = new TimerTask()
        {
            @Override
            public void run()
            {
                poll();
            }
        };

        init();
    }

    private void init()
    {
        Paint paint;

        paint = new Paint();
        setLayerType(LAYER_TYPE_HARDWARE, paint);

        // A delay of 0 makes the first poll run at once, so stats are fetched from construction
        // onward.
        pollTimer.schedule(pollTask, 0, pollIntervalMs);
    }

    private void poll()
    {
        long time = System.currentTimeMillis();

        if((streamingSdk.getNetworkStatus(networkStats)) && (streamingSdk.isConnected()))
        {
            // Sum of client, decoder, encoder, network and server latency, truncated to long and
            // then divided by 10000 before it enters the history.
            long totalLatency = (long)(networkStats.getClientLatency() + networkStats.getDecoderLatency() + networkStats.getEncoderLatency() + networkStats.getNetworkLatency() + networkStats.getServerLatency());
            latencyHistory.addPoint(totalLatency / 10000);

            // More than 1000 ms must pass, so with the one-second poll period a sample taken at
            // 5000 blocks one at exactly 6000, and the next point is added at 7000.
            if((time - lastBandwidthSampleTime) > 1000)
            {
                bandwidthHistory.addPoint((long) networkStats.getBandwidthEstimate());
                lastBandwidthSampleTime = System.currentTimeMillis();
            }
        }
        else
        {
            // A failed read or a lost connection resets the history; a framerate of 60, for
            // example, sets the latency capacity to 300.
            resetHistory();
        }

        // Polls are about 1000 ms apart, so this 33 ms test normally passes on each poll, and a
        // lastRedrawTime of 0 makes the first one pass.
        if((time - lastRedrawTime) > redrawIntervalMs)
        {
            postInvalidate();
            lastRedrawTime = time;
        }
    }

    public void resetHistory()
    {
        GameStreamSettings settings = GameStreamSettings.getInstance(getContext());

        latencyHistory.setCapacity(settings.getFramerate(true) * 5);
        bandwidthHistory.clear();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        GameStreamSettings settings = GameStreamSettings.getInstance(getContext());
        canvas.drawColor(Color.TRANSPARENT);
        // Text size and line positions scale with screen height: a 1080-pixel screen gives 27,
        // with lines at 27, 67, 108, 148 and 189 pixels down, each 27 from the left.
        int textSize = settings.getDisplayMetrics().heightPixels / 40;
        Paint paint = new Paint();
        paint.setColor(Color.argb(255, 255, 255, 255));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextSize(textSize);
        paint.setFakeBoldText(true);
        paint.setShadowLayer(2, 0, 0, Color.BLACK);

        if(streamingSdk.isConnected())
        {
            canvas.drawText(RSApp.getAppContext().getString(R.string.connected) + String.format(RSApp.getAppContext().getString(R.string.connect_codec_metrics),
                    GameStreamSettings.getInstance(null).getEncoderName()), textSize, textSize, paint);
        }
        else
        {
            canvas.drawText(RSApp.getAppContext().getString(R.string.disconnected) + String.format(RSApp.getAppContext().getString(R.string.connect_codec_metrics),
                    GameStreamSettings.getInstance(null).getEncoderName()), textSize, textSize, paint);

        }
        canvas.drawText(String.format(RSApp.getAppContext().getString(R.string.bandwidth_metrics),networkStats.getBandwidthEstimate()/1000000), textSize, (int)(2.5 * textSize), paint);
        canvas.drawText(String.format(RSApp.getAppContext().getString(R.string.resolution_metrics),GameStreamSettings.getInstance(null).getResolution()), textSize, 4 * textSize, paint);
        // The first latency figure sums only the encoder, network and decoder parts, unlike the
        // five-part total stored by poll, and those three parts follow it.
        canvas.drawText(String.format(RSApp.getAppContext().getString(R.string.latency_metrics_4),networkStats.getDecoderLatency() + networkStats.getNetworkLatency() + networkStats.getEncoderLatency(),networkStats.getEncoderLatency(),networkStats.getNetworkLatency(),networkStats.getDecoderLatency()), textSize, (int)(5.5 * textSize), paint);
        canvas.drawText(String.format(RSApp.getAppContext().getString(R.string.streaming_fps_value),(int)networkStats.getVideoFPSClient()), textSize, (int)(7.0 * textSize), paint);

    }

    /**
     * Cancels the Timer, so its thread ends with the task.
     */
    public void stopPolling()
    {
        // A cancelled java.util.Timer accepts no new tasks, so polling cannot be restarted on this
        // instance.
        pollTimer.cancel();
    }
}
