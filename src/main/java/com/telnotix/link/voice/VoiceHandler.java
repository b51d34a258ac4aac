/*
 * Base for voice back ends. It holds the listener, a language code fixed at construction from the
 * device locale, and a Handler used to restart listening. Subclasses supply initialize, start,
 * speak and shutdownSR. handleMessage routes print messages to the listener, and
 * getMetricValueById looks up one metric's display value.
 */
package com.telnotix.link.voice;

import app.model.GpuMetric;
import app.model.MetricType;
import app.model.MetricsResponse;

import android.os.Handler;
import android.os.Message;

import com.telnotix.link.helpers.MetricsMapHelper;

import java.util.Locale;

/**
 * VoiceHandler is for Serive of voice reco init and deinit
 */
public abstract class VoiceHandler {
    public static final int MSG_ACTION_PRINT = 0;
    public static final int MSG_ACTION_PRINT_SPEAK = 1;
    public OnVoiceListener mListener;
    //region mem data on voice function
    private int currentLang;
    //endregion

    private Handler mPostHandler = new Handler();

    public VoiceHandler(OnVoiceListener listener) {
        mListener = listener;
        currentLang = queryLocale();
    }

    //reco and text lang follow os
    public int getCurrentLng() {
        return currentLang;
    }

    private int queryLocale() {
        // Codes are 1 when the country code is CN, 2 when the country's display name contains 香港,
        // and 0 otherwise; display names are localized, so the Hong Kong match needs a display
        // locale that writes it as 香港.
        String displayCountry = Locale.getDefault().getDisplayCountry();
        if (Locale.getDefault().getCountry().equals("CN")) {
            return 1;
        } else if (displayCountry.matches(".*香港.*")) {
            // 香港地区使用粤语
            return 2;
        }
        // 其他情况跟随系统语言
        else {
            return 0;
        }
    }

    public void handleMessage(Message msg, boolean display) {
        switch (msg.what) {
            case MSG_ACTION_PRINT:
                String text = (String) msg.obj;
                mListener.onText(text, display);
                break;
            case MSG_ACTION_PRINT_SPEAK:
                String speak = (String) msg.obj;
                // Only speak messages skip a null text; a null print text is passed on to onText.
                if (speak != null) {
                    mListener.onTextAndSpeak(speak, display);
                }
                break;
            default:
                break;
        }
    }

    public String getMetricValueById(MetricsResponse currentMetricsResponse, MetricType metricID) {
        String metricsValue = "";
        if (currentMetricsResponse != null) {
            // The first metric with a matching id wins; no response or no match yields an empty
            // string, and a value of "N/A" is also returned as empty.
            for (GpuMetric pm : currentMetricsResponse.getCapturedMetricsList()) {
                if (pm.getMetricId() == metricID) {
                    metricsValue += MetricsMapHelper.getValue(pm);
                    break;
                }
            }
            if (metricsValue.equals("N/A")) {
                return "";
            }
        }
        return metricsValue;
    }

    abstract public void initialize();

    abstract public void speak(String text);

    abstract public void start();

    public void listenVoiceAgain(long delayMillis) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                start();
            }
        };

        // Runs start after the delay on the looper of the thread that constructed this object,
        // which must have a looper.
        mPostHandler.postDelayed(runnable, delayMillis);
    }

    // service destroy
    abstract public void shutdownSR();
}
