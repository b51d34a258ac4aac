package voice;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.speech.SpeechRecognizer;

import com.telnotix.link.voice.OnVoiceListener;
import com.telnotix.link.voice.VoiceRecognitionListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import voice.command.VoiceCommandRouter;

/** Recognizer results, handed over as the platform delivers them, reach the screen as a command or as unrecognized. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceRecognitionTest {
    private final ArrayList<Object[]> calls = new ArrayList<>();

    private void hear(String... phrases) {
        VoiceCommandLoader.load();
        OnVoiceListener listener = (OnVoiceListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {OnVoiceListener.class}, (p, m, a) -> { calls.add(new Object[] {m.getName(), a[0]}); return null; });
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrases)));
        new VoiceRecognitionListener(listener).onResults(results);
    }

    @Test
    public void startRecordingIsTheRecordCommand() {
        hear("Radeon start recording");
        assertEquals("onHandleRecognized", calls.get(0)[0]);
        assertEquals("recstart", ((VoiceCommandRouter.VoiceCommand) calls.get(0)[1]).getCommand());
    }

    @Test
    public void unknownPhraseIsReportedAsUnknown() {
        hear("Radeon make me a sandwich");
        assertEquals("onHandleUnrecognized", calls.get(0)[0]);
        assertEquals("unknown", ((ArrayList<?>) calls.get(0)[1]).get(0));
    }
}
