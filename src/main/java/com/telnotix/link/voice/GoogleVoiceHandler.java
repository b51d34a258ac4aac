/*
 * Drives Android's built-in speech recognizer and text-to-speech engine for the voice feature.
 * initialize builds both engines against the current MainActivity and then starts listening, and
 * start repeats only the listening step. Listening mutes the music stream, and speak unmutes it
 * before talking. When an utterance finishes, the listener is told through onEndSpeaking.
 * shutdownSR releases both engines and unmutes twice, the second time one second later, and
 * methods that need the activity return early while it is null.
 */
package com.telnotix.link.voice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import com.telnotix.link.view.activities.MainActivity;

import voice.VoiceSpeaker;
import voice.command.VoiceCommandRouter;

import java.util.HashMap;
import java.util.Locale;

public class GoogleVoiceHandler extends VoiceSpeaker {
    private SpeechRecognizer sr;
    private TextToSpeech tts;
    public static final String TAG = GoogleVoiceHandler.class.getCanonicalName();

    /**
     * Fixed utterance id sent with every speak call; progress callbacks only report utterances
     * that carry an id, so without it onDone, and with it onEndSpeaking, would not fire.
     */
    final String mUtteranceID = "10012301";

    HashMap<String, String> utteranceMap = new HashMap<>();

    public GoogleVoiceHandler(OnVoiceListener listener) {
        super(listener);
    }

    @Override
    public void initialize() {
        // Order matters: the first step creates both engines and chooses the speech language,
        // prepareAndroidSR then creates only whichever engine is still null, and listening starts
        // last because it needs the recognizer to exist.
        prepareAndroidTableSR();
        Log.d(TAG, "Initialize");
        prepareAndroidSR();
        androidVoiceInit();
    }

    private void prepareAndroidTableSR() {
        // The "utteranceId" key is the parameter the engine reads as the utterance id in the
        // deprecated speak overload.
        utteranceMap = new HashMap<>();
        utteranceMap.put("utteranceId", mUtteranceID);

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Always creates fresh instances; recognition callbacks go to VoiceRecognitionListener,
        // which forwards them to mListener.
        sr = SpeechRecognizer.createSpeechRecognizer(activity);
        sr.setRecognitionListener(new VoiceRecognitionListener(mListener));
        tts = new TextToSpeech(activity.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                // onInit runs asynchronously once the engine has bound; on failure, the progress
                // listener, the language and the router mode are all left unset.
                if (i != TextToSpeech.ERROR) {
                    tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                        @Override
                        public void onStart(String utteranceId) {
                        }

                        @Override
                        public void onDone(String utteranceId) {
                            mListener.onEndSpeaking();
                        }

                        @Override
                        public void onError(String utteranceId) {
                        }
                    });
                    // Language code from getCurrentLng: 2 selects Cantonese (Hong Kong), 0 the
                    // device default, and any other value such as 1 keeps the engine's own
                    // language; the same code then sets the command router's mode.
                    if (getCurrentLng() == 2) {
                        // hard code
                        tts.setLanguage(new Locale("yue", "HK"));
                    } else if (getCurrentLng() == 0) {
                        tts.setLanguage(Locale.getDefault());
                    }
                    // 建立语音列表
                    VoiceCommandRouter.setMode(getCurrentLng());
                }

            }
        });
    }

    private void androidVoiceInit() {
        // Recognition request: free-form model, at most 5 candidate results, and partial results
        // enabled so onPartialResults receives text while the user is still speaking.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                getClass().getPackage().getName());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "free_form");
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        //region remove sr notification sound
        Activity activity = getActivity();
        if(activity == null){
            return;
        }

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        int sdk = Build.VERSION.SDK_INT;
        // ADJUST_MUTE exists from API 23, and older releases fall back to the deprecated
        // setStreamMute. The music stream stays muted until speak or shutdownSR unmutes it.
        if (sdk >= 23)
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_MUTE, 0);
        else
            audio.setStreamMute(AudioManager.STREAM_MUSIC, true);
        //endregion
        sr.startListening(intent);
    }

    private void prepareAndroidSR() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (sr == null) {
            // Creates only what the first setup step left null; an engine created here keeps the
            // device default language, and the router mode is not set.
            sr = SpeechRecognizer.createSpeechRecognizer(activity);
            sr.setRecognitionListener(new VoiceRecognitionListener(mListener));
        }
        if (tts == null) {
            tts = new TextToSpeech(activity.getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int i) {
                    if (i != TextToSpeech.ERROR) {
                        tts.setLanguage(Locale.getDefault());
                    }
                }
            });
        }
    }

    Activity getActivity() {
        // May return null, which each caller checks before touching system services.
        return MainActivity.getInstance();
    }

    @Override
    public void shutdownSR() {
        // The catch covers a recognizer or engine that was never created, for example when
        // initialize ran while no activity existed.
        try {
            sr.destroy();
            tts.shutdown();
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

            //region resume sr sound
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 23)
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_UNMUTE, 0);
            else
                audio.setStreamMute(AudioManager.STREAM_MUSIC, false);
            //endregion

            // unmute once more after a delay
            new Handler().postDelayed(
                    () -> {
                       // Runs one second later on the looper of the thread that called shutdownSR;
                       // the no-argument Handler needs that thread to have a looper.
                       if(activity == null){
                           return;
                       }

                       AudioManager audio1 = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

                       int sdk1 = Build.VERSION.SDK_INT;
                    if (sdk1 >= 23)
                        audio1.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                AudioManager.ADJUST_UNMUTE, 0);
                    else
                        audio1.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }, 1000);
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
    }

    @Override
    public void start() {
        androidVoiceInit();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void speak(String text) {
        Activity activity = getActivity();
        if(activity == null){
            return;
        }

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        //region resume sr sound
        int sdk = Build.VERSION.SDK_INT;
        // Unmutes the stream that listening muted, since the engine's default output is the music
        // stream; QUEUE_FLUSH then drops any speech still queued.
        if (sdk >= 23)
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_UNMUTE, 0);
        else
            audio.setStreamMute(AudioManager.STREAM_MUSIC, false);

        // endregion
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, utteranceMap);
    }
}
