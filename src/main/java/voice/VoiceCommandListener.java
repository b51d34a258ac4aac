/*
 * Maps each OnVoiceListener callback, through a default method, onto one of the screen's own
 * abstract methods. An implementer writes only the abstract ones, and the recognizer and speaker
 * reach them under these names.
 */
package voice;

import com.telnotix.link.voice.OnVoiceListener;

import java.util.ArrayList;

import voice.command.VoiceCommandRouter;

/** What the voice screen hears from the speaker; the recognizer's and speaker's callbacks (OnVoiceListener) arrive under these names. */
public interface VoiceCommandListener extends OnVoiceListener {
    void onListeningStopped();
    void onCommandResult(String command, boolean success);
    void onCommandList(ArrayList<String> matches);
    void onVoiceCommand(VoiceCommandRouter.VoiceCommand command);
    void onClearProgress();
    void onProgress(String progressText);
    void onSpeechReady();
    void onError(int error);
    void onSpeechResult(String text, boolean interrupted);

    /**
     * The start of speech clears the progress text, and each partial result goes to onProgress.
     */
    default void onStartSpeech() { onClearProgress(); }
    default void onPartialSpeech(String text) { onProgress(text); }
    default void onEndSpeech() { onSpeechReady(); }
    default void onEndSpeaking() { onListeningStopped(); }
    default void onHandleRecognized(VoiceCommandRouter.VoiceCommand command) { onVoiceCommand(command); }
    default void onHandleUnrecognized(ArrayList<String> voiceInput) { onCommandList(voiceInput); }
    default void onText(String text, boolean display) { onCommandResult(text, display); }
    default void onTextAndSpeak(String text, boolean display) { onSpeechResult(text, display); }
    /**
     * Ignored unless overridden.
     */
    default void again(int again) { }
}
