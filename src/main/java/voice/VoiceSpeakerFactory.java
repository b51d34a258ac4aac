/*
 * Returns the one concrete VoiceSpeaker, wired to the given listener.
 */
package voice;

import com.telnotix.link.voice.GoogleVoiceHandler;

/** Makes the platform speaker (Android SpeechRecognizer and TextToSpeech). */
public class VoiceSpeakerFactory {
    public static VoiceSpeaker create(VoiceCommandListener listener) {
        return new GoogleVoiceHandler(listener);
    }
}
