/*
 * Runs voice commands from the phrase to its effect on the PC. A granted RECORD_AUDIO result makes
 * MainActivity start VoiceActivity, which the test builds from the recorded start; heard() then
 * feeds a phrase to Robolectric's latest speech recognizer and reads the screen's answer. Expected
 * answers come from VoiceCommandRouter.getResponse, so the tests follow its wording, and effects
 * are checked through ReLiveService state, the PC's volume, or metrics seen by a listener.
 * disconnect tears down VoiceActivity before MainActivity, then resets the connection for the next
 * test.
 */
package app.viewmodel;

import static com.telnotix.link.view.activities.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import app.model.GpuMetric;
import app.model.MetricType;
import app.model.ReliveCommand;
import app.model.SocialNetwork;

import com.telnotix.link.R;
import com.telnotix.link.helpers.MetricsMapHelper;
import com.telnotix.link.server.PerformanceMonitorService;
import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.activities.AppDriver;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.activities.VoiceActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import stubs.pc.PcStandInRule;
import voice.command.VoiceCommandRouter;

/** Voice commands on the voice screen over MainActivity, against the PC stand-in; the recognizer's results come as the platform delivers them. */
@RunWith(RobolectricTestRunner.class)
public class VoiceViewModelTest {
    @Rule public final PcStandInRule standIn = new PcStandInRule();
    private ActivityController<MainActivity> mainScreen;
    private ActivityController<VoiceActivity> voice;
    private MainActivity main;

    @Before
    public void connect() throws Exception {
        AppDriver.connect(standIn);
        mainScreen = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        main = mainScreen.get();
    }

    @After
    public void disconnect() {
        // voice is set only by voiceScreen, so it stays null in tests that never open the voice
        // screen.
        if (voice != null) voice.pause().stop().destroy();
        mainScreen.pause().stop().destroy();
        ServerStatusManager.getInstance().reset();
    }

    private VoiceActivity voiceScreen() {
        // Delivers the permission result directly, as if the user had granted the microphone;
        // MainActivity answers by starting VoiceActivity, which Robolectric records instead of
        // running.
        main.onRequestPermissionsResult(5, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent started = shadowOf(main).getNextStartedActivity();
        voice = Robolectric.buildActivity(VoiceActivity.class, started).setup();
        return voice.get();
    }

    private String heard(VoiceActivity screen, String phrase) throws InterruptedException {
        Bundle results = new Bundle();
        // Recognition results carry a list of candidates under RESULTS_RECOGNITION; here it holds
        // the single phrase.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrase)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        TextView result = screen.findViewById(R.id.tvResult);
        // The answer is shown asynchronously, so the wait is for any text in tvResult; it is
        // returned trimmed for exact comparison.
        waitFor(() -> !result.getText().toString().isEmpty());
        return result.getText().toString().trim();
    }

    @Test
    public void startRecordingReachesThePc() throws Exception {
        // Desktop recording is enabled on the PC first, and its state has to reach the phone
        // before the start command is heard.
        ReLiveService.getInstance().setRecordDesktop(true);
        waitFor(() -> ReLiveService.getInstance().getReLiveState().isDesktopRecordingEnabled());
        assertEquals(VoiceCommandRouter.getResponse("recstart", 0), heard(voiceScreen(), "Radeon start recording"));
        waitFor(() -> ReLiveService.getInstance().getReLiveState().isRecording());
    }

    @Test
    public void stopStreamingIsAnsweredOnce() throws Exception {
        // Streaming is started through ReLiveService itself, so the voice command has a running
        // stream to stop.
        ReLiveService.getInstance().sendReLiveCommand(false, ReliveCommand.CommandType.STREAM_START, SocialNetwork.YOUTUBE, 0);
        waitFor(() -> ReLiveService.getInstance().getReLiveState().isStreaming());
        String answer = VoiceCommandRouter.getResponse("strmstop", 0);
        assertEquals(answer, heard(voiceScreen(), "Radeon stop streaming"));
        waitFor(() -> !ReLiveService.getInstance().getReLiveState().isStreaming());
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        waitFor(() -> tts.getSpokenTextList().stream().anyMatch(t -> t.trim().equals(answer)));
        // After the answer has been spoken, the looper runs two more seconds so a repeated answer
        // would also be recorded; the count must still be 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, tts.getSpokenTextList().stream().filter(t -> t.trim().equals(answer)).count());
    }

    @Test
    public void volumeCommandIsAnsweredWithThePcsNewLevel() throws Exception {
        String answer = heard(voiceScreen(), "Radeon louder");
        // The expected answer is the router's volume-up text followed by the PC's volume after the
        // change and a percent sign.
        assertEquals(VoiceCommandRouter.getResponse("volup", 0) + standIn.volume() + "%", answer);
    }

    @Test
    public void metricQuestionIsAnsweredWithThePcsValue() throws Exception {
        // A concurrent set, because the listener fills it while the test thread reads it.
        Set<String> received = ConcurrentHashMap.newKeySet();
        PerformanceMonitorService metrics = PerformanceMonitorService.getInstance();
        metrics.addListener(() -> {
            for (GpuMetric m : metrics.getMetrics().getCapturedMetricsList())
                if (m.getMetricId() == MetricType.CPU_UTIL) received.add(MetricsMapHelper.getValue(m).replaceAll("\\..*", ""));
        });
        String answer = heard(voiceScreen(), "Radeon CPU");
        String template = VoiceCommandRouter.getResponse("cpuusage", 0);
        // The metric keeps moving, so the answer only has to match the template filled with any
        // value the listener saw.
        assertTrue(answer, received.stream().anyMatch(v -> answer.equals(template.replace("_VAL_", v))));
    }

    @Test
    public void videoThenStopDoesNotStartRecording() throws Exception {
        // The phrase holds "stop" but no recording command, and is expected to get the router's
        // answer for an unknown command.
        assertEquals(VoiceCommandRouter.getResponse("undef", 0), heard(voiceScreen(), "Radeon video stop"));
    }

    @Test
    public void unknownPhraseGetsTheRoutersAnswer() throws Exception {
        assertEquals(VoiceCommandRouter.getResponse("undef", 0), heard(voiceScreen(), "Radeon make me a sandwich"));
    }

    @Test
    public void emptyPartialResultsLeaveTheScreenListening() throws Exception {
        VoiceActivity screen = voiceScreen();
        Bundle partial = new Bundle();
        partial.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>());
        // An empty list of partial results must not end listening; the final phrase afterwards
        // still gets its answer.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnPartialResults(partial);
        assertEquals(VoiceCommandRouter.getResponse("undef", 0), heard(screen, "Radeon make me a sandwich"));
    }

    @Test
    public void withoutTheMicrophoneTheScreenDoesNotOpen() {
        // A denied result must neither start a screen nor create a speech recognizer.
        main.onRequestPermissionsResult(5, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }
}
