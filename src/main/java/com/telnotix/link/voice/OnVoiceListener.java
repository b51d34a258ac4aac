package com.telnotix.link.voice;

import java.util.ArrayList;

import voice.command.VoiceCommandRouter;

/**
 * Callbacks from recognition and speech output, called from VoiceRecognitionListener and the voice
 * handlers.
 */
public interface OnVoiceListener {
    void onStartSpeech();

    void onPartialSpeech(String text);

    void onEndSpeech();

    /**
     * Called when text-to-speech finishes an utterance, not when the user stops talking.
     */
    void onEndSpeaking();

    //Handle when voice recognized
    void onHandleRecognized(VoiceCommandRouter.VoiceCommand pvc);

    //Handle when voice unrecognized
    void onHandleUnrecognized(ArrayList<String> voiceInput);

    void onText(String text, boolean display);

    void onTextAndSpeak(String text, boolean display);

    //recall listener if android onError after being recalled
    void onError(int errorType);

    void again(int again);
}
