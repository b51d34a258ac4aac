/*
 * Subclasses VoiceHandler and gives its recognition and speech methods the names the voice view
 * model calls. Each method forwards one call with the same arguments and adds no state. The class
 * stays abstract, and VoiceSpeakerFactory returns the concrete handler.
 */
package voice;

import android.os.Message;

import app.model.MetricType;
import app.model.MetricsResponse;

import com.telnotix.link.voice.OnVoiceListener;
import com.telnotix.link.voice.VoiceHandler;

/** The voice screen's speaker: recognition and speech of a VoiceHandler under the names the view model calls. */
public abstract class VoiceSpeaker extends VoiceHandler {
    protected VoiceSpeaker(OnVoiceListener listener) {
        super(listener);
    }

    public int getLanguageId() { return getCurrentLng(); }

    public void listenAfter(int delayMillis) { listenVoiceAgain(delayMillis); }

    public String getMetricValue(MetricsResponse metrics, MetricType metricId) { return getMetricValueById(metrics, metricId); }

    /**
     * resume calls initialize and pause calls shutdownSR, so a pause is undone only by a later
     * resume.
     */
    public void resume() { initialize(); }

    public void pause() { shutdownSR(); }

    public void sendMessage(Message msg, boolean display) { handleMessage(msg, display); }
}
