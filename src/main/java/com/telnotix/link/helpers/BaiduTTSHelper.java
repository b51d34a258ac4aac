/*
 * Lazily creates one shared speech synthesizer wrapper and routes text-to-speech requests through
 * it. The wrapper reads the app id and keys from the application's manifest meta-data through the
 * main activity. It then sets up the synthesizer's context, listener and voice parameters,
 * authenticates for online mode and initializes the engine. Construction throws if authentication
 * or initialization fails. Each speak call records the given VoiceView so the finish callback can
 * notify it when playback ends, and release drops the underlying synthesizer.
 */
package com.telnotix.link.helpers;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.voice.VoiceView;
import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.util.HashMap;
import java.util.Map;

public class BaiduTTSHelper {
    private static final String TAG = "Baidu TTS";
    /**
     * Shared wrapper; it stays null while construction keeps failing, so each later getInstance
     * call tries to create it again.
     */
    private static BDSyntherizer instance;

    /**
     * Creates the wrapper on first use. A RuntimeException from the constructor (failed auth or
     * init) is printed and swallowed, and null is returned.
     */
    public static BDSyntherizer getInstance(){
        try {
            if(instance==null) {
                instance = new BDSyntherizer();
            }
        }catch (RuntimeException e){
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * Speaks text through the shared wrapper and logs the engine's return code. If creation
     * failed, getInstance returns null and the resulting NullPointerException is caught, so the
     * call does nothing.
     */
    public static void bdTTSSpeak(String text, VoiceView listener){
        try {
            int res =getInstance().speak(text,listener);
            Log.d(TAG,"bdTTSSpeak finish with code: "+res);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Adapter over the SDK synthesizer that also serves as its listener; of the callbacks, only
     * the speech-finish one does anything.
     */
    static class BDSyntherizer implements SpeechSynthesizerListener {
        private final TtsMode ttsMode = TtsMode.ONLINE;
        private SpeechSynthesizer mSpeechSynthesizer;
        /**
         * Set once init configures the synthesizer and cleared by release.
         */
        private boolean isInitied = false;
        private String errorMessage = "";
        /**
         * Listener from the latest speak call; a later speak replaces it even if the earlier
         * utterance has not finished.
         */
        private VoiceView mListener;

        /**
         * Throws if init returns false, after logging the error message that init recorded.
         */
        BDSyntherizer(){
            if(isInitied){
                throw new RuntimeException("BDSyntherizer 类里面 SpeechSynthesizer还未释放，请勿新建一个新类");
            }
            if(!init()){
                Log.e(TAG,errorMessage);
                throw new RuntimeException("BDSyntherizer 创建实例失败");
            }
        }

        /**
         * Gathers credentials and configures the SDK. If the package lookup throws
         * NameNotFoundException, it is printed and setup continues with the initial values.
         */
        private boolean init(){
            String appId="";
            String appKey="";
            String secretKey="";
            try {
                ApplicationInfo appInfo = MainActivity.getInstance().getPackageManager().getApplicationInfo(MainActivity.getInstance().getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null) {
                    // The app id is stored as an integer in meta-data and converted to its decimal
                    // string for the SDK.
                    appId = Integer.toString(appInfo.metaData.getInt("com.baidu.speech.APP_ID"));
                    appKey = appInfo.metaData.getString("com.baidu.speech.API_KEY");
                    secretKey = appInfo.metaData.getString("com.baidu.speech.SECRET_KEY");
            }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


            // Set before the SDK calls, so it stays true even when auth or initTts later fails.
            isInitied =true;
            mSpeechSynthesizer = SpeechSynthesizer.getInstance();
            mSpeechSynthesizer.setContext(MainActivity.getInstance());
            mSpeechSynthesizer.setSpeechSynthesizerListener(this);
            mSpeechSynthesizer.setAppId(appId);
            mSpeechSynthesizer.setApiKey(appKey,secretKey);
            mSpeechSynthesizer.setAudioStreamType(2);

            Map<String, String> params = new HashMap<String, String>();
            params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
            params.put(SpeechSynthesizer.PARAM_VOLUME, "9");
            params.put(SpeechSynthesizer.PARAM_SPEED, "5");
            params.put(SpeechSynthesizer.PARAM_PITCH, "5");
            params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
            // The voice parameters are applied before auth and initTts run below.
            this.setParams(params);

            AuthInfo authInfo = mSpeechSynthesizer.auth(ttsMode);

            // On failed auth, the SDK's error detail is kept in errorMessage for the constructor
            // to log. Otherwise success means initTts returned 0.
            if (!authInfo.isSuccess()) {
                errorMessage = authInfo.getTtsError().getDetailMessage();
                return false;
            } else {
                return mSpeechSynthesizer.initTts(ttsMode) == 0;
            }
        }

        /**
         * Returns the SDK's result code for queuing the text. Completion is reported later through
         * onSpeechFinish, which uses the listener stored here.
         */
        int speak(String text, VoiceView listener){
            mListener = listener;
            Log.i(TAG, "speak text:" + text);
            int result = mSpeechSynthesizer.speak(text);
            return result;
        }
        @Override
        public void onSynthesizeStart(String s) {
        }

        @Override
        public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {
        }

        @Override
        public void onSynthesizeFinish(String s) {
        }

        @Override
        public void onSpeechStart(String s) {
        }

        @Override
        public void onSpeechProgressChanged(String s, int i) {
        }

        /**
         * Notifies the VoiceView passed to the most recent speak; mListener is null if speak was
         * never called.
         */
        @Override
        public void onSpeechFinish(String s) {
            mListener.onSpeechDone();
            Log.d(TAG,"onSpeechFinish: "+s);
        }

        @Override
        public void onError(String s, SpeechError speechError) {
        }

        /**
         * Pushes each key/value pair to the synthesizer; a null map is ignored.
         */
        private void setParams(Map<String, String> params) {
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    mSpeechSynthesizer.setParam(entry.getKey(), entry.getValue());
                }
            }
        }

        public int pause() {
            return mSpeechSynthesizer.pause();
        }

        public int resume() {
            return mSpeechSynthesizer.resume();
        }

        public int stop() {
            return mSpeechSynthesizer.stop();
        }

        public int loadModel(String modelFilename, String textFilename) {
            return mSpeechSynthesizer.loadModel(modelFilename, textFilename);
        }


        public void setStereoVolume(float v, float v1) {
            mSpeechSynthesizer.setStereoVolume(v,v1);
        }

        /**
         * Stops playback, then releases and drops the synthesizer. After this, the delegating
         * methods have no synthesizer to call.
         */
        public void release(){
            mSpeechSynthesizer.stop();
            mSpeechSynthesizer.release();
            mSpeechSynthesizer = null;
            isInitied = false;
        }
    }
}
