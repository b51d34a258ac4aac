/*
 * Adapts Android recognizer callbacks to OnVoiceListener. Speech start and end, partial text,
 * final results and errors are forwarded, and final results are first matched against commands by
 * VoiceCommandRouter. bHasWorked is static, so every instance shares it, and it stays true once
 * any instance has received results, partial results or an event.
 */
package com.telnotix.link.voice;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;

import voice.command.VoiceCommandRouter;

/*
     this a voice recognition Android Kit 的Listener上面订制
 */
public class VoiceRecognitionListener implements RecognitionListener {
    public static String TAG = "VoiceRecognition";

    public static int max_music_volume_level = 5;
    public static int music_volume_level = 5;

    private OnVoiceListener mListener;
    private static boolean bHasWorked = false;

    public static void initMusicLevel() {
    }


    public VoiceRecognitionListener(OnVoiceListener listener) {
        mListener = listener;
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {
        Log.d(TAG, "onReadyForSpeech");
    }

    @Override
    public void onBeginningOfSpeech() {
        mListener.onStartSpeech();
    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }

    @Override
    public void onBufferReceived(byte[] bytes) {
        Log.d(TAG, "onBufferReceived");
    }

    @Override
    public void onEndOfSpeech() {
        mListener.onEndSpeech();
    }

    @Override
    public void onError(int error) {
        Log.d(TAG, "error " + error);
        String errorMessage = "error " + String.valueOf(error);
        // For no-match or missing-permission errors, the "mic" response is looked up in the
        // router's current mode; the error code is then passed to the listener in every case.
        if (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS) {
            VoiceCommandRouter.getResponse("mic", VoiceCommandRouter.mode);
        }

        if (bHasWorked) {
        }

        mListener.onError(error);
    }

    @Override
    public void onResults(Bundle bundle) {
        ArrayList<String> matches = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        VoiceCommandRouter.VoiceCommand pvc;

        bHasWorked = true;
        // Candidates arrive best first, so only the top one is lowercased and checked by
        // extractParameter; if that leaves nothing, the raw candidates are reported as
        // unrecognized.
        String voiceText = matches.get(0);
        voiceText = VoiceCommandRouter.extractParameter(voiceText.toLowerCase());
        if (voiceText.isEmpty()) {
            mListener.onHandleUnrecognized(matches);
        } else {
            // Otherwise all candidates are parsed; when the result has no command, the first
            // candidate is replaced with "unknown" before it is reported as unrecognized.
            pvc = VoiceCommandRouter.parseAll(matches);
            if (pvc.getCommand() == null || pvc.getCommand().isEmpty()) {
                matches.set(0, "unknown");
                mListener.onHandleUnrecognized(matches);
            } else {
                mListener.onHandleRecognized(pvc);
            }
        }
    }

    @Override
    public void onPartialResults(Bundle bundle) {
        bHasWorked = true;
        ArrayList<String> devMatches = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (devMatches == null || devMatches.isEmpty()) {
            return;
        }
        // The last entry of the partial list is sent on; missing or empty partial lists are
        // ignored.
        String partialText = devMatches.get(devMatches.size() - 1);

        mListener.onPartialSpeech(partialText);
        Log.d(TAG, "onPartialResults: " + partialText);
    }

    @Override
    public void onEvent(int eventType, Bundle bundle) {
        bHasWorked = true;
        Log.d(TAG, "onEvent " + eventType);
    }
}
