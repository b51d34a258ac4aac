/*
 * Drives a voice-assistant screen: it receives speech-recognition callbacks as an OnVoiceListener,
 * maps each recognized command key to a host call (volume, screen, ReLive recording, streaming and
 * replay, screenshots, benchmarks) or to a canned reply, and reports progress through the mState
 * LiveData. Replies go through sendToUiThread to the VoiceHandler, which speaks or shows them, and
 * its callbacks then move the state back to START and restart listening. Performance metrics
 * arrive by subscription: onChangedMetrics caches the latest snapshot for bench and perform, and
 * answers a pending single-metric query held in currRecognizedCommand. addListeners is needed
 * before use and removeListeners on teardown, since they register the metrics listener and start
 * or stop the recognizer.
 */
package com.telnotix.link.viewmodel;

import RadeonMobileAPI.Radeonmobileapi;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.SpeechRecognizer;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.R;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.helpers.MetricsHelper;
import com.telnotix.link.model.AppSettings;
import com.telnotix.link.model.Service;
import com.telnotix.link.other.Utils;
import com.telnotix.link.server.GRPCPerformanceMonitorService;
import com.telnotix.link.server.GRPCReLiveService;
import com.telnotix.link.server.GRPCRemoteGamingService;
import com.telnotix.link.server.GRPCVoiceCommand;
import com.telnotix.link.server.RadeonMobile;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.adapters.voice.VoiceAdapter;
import com.telnotix.link.view.adapters.voice.VoiceCommandAdapter;
import com.telnotix.link.voice.OnVoiceListener;
import com.telnotix.link.voice.VoiceCommand;
import com.telnotix.link.voice.VoiceControlHelper;
import com.telnotix.link.voice.VoiceHandler;
import com.telnotix.link.voice.VoiceRecognitionListener;
import com.telnotix.link.voice.voiceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoiceViewModel extends AndroidViewModel implements OnVoiceListener, GRPCPerformanceMonitorService.OnPerformanceMonitorService {

    /**
     * UI phases of one voice exchange: START while waiting for speech, PROGRESS once partial text
     * arrives, EXECUTING after a command is recognized, EXECUTED when a result text is shown, and
     * FINISH to close the screen, which happens after bye and when a benchmark starts or stops.
     */
    public enum VoiceStates {
        START,
        PROGRESS,
        EXECUTING,
        EXECUTED,
        FINISH
    }

    /**
     * Set from the needClose flag of onTextAndSpeak just before speaking; onEndSpeaking reads and
     * resets it to choose between hiding the result and listening again.
     */
    private boolean mHideOnSpeakingComplete;
    /**
     * Latest result text, read by the view through getResult once the state turns EXECUTED.
     */
    private String mResult;
    GRPCVoiceCommand mVoiceService = GRPCVoiceCommand.getInstance();
    GRPCReLiveService mReliveService = GRPCReLiveService.getInstance();
    GRPCPerformanceMonitorService mPerformanceService = GRPCPerformanceMonitorService.getInstance();
    /**
     * Written in this class through setState, which posts to the UI thread, except for the initial
     * START set in the constructor.
     */
    public MutableLiveData<VoiceStates> mState = new MutableLiveData<>();

    /**
     * Partial transcript of the current utterance; cleared when recognition ends, fails, is not
     * recognized or listening restarts.
     */
    private String mLastSpeech = "";
    private int mVoiceHeight;
    /**
     * Key of the command being handled. For single-metric queries it stays set after
     * handleRecognizedCommands returns, so the next onChangedMetrics call answers it and then
     * clears it; keys that are not in metricMap are ignored there, so leaving them set has no
     * effect on that path.
     */
    private String currRecognizedCommand = "";
    /**
     * Field initializers run after super(application), so getApplication() is already available
     * here.
     */
    VoiceCommandAdapter mAdapter = new VoiceCommandAdapter(getApplication());
    private GameStreamSettings mStreamSettings = GameStreamSettings.getInstance(null);
    /**
     * Most recent metrics snapshot, filled only by onChangedMetrics; it stays null until the first
     * update arrives, and bench, benchstart and perform read it.
     */
    private Radeonmobileapi.GetMetricsResponse currentMetricsValue;

    /**
     * Created with this view model as its listener, so recognition and speaking events come back
     * through the OnVoiceListener methods below.
     */
    private VoiceHandler mVoiceHandler = voiceUtil.GetVoiceHandler(this);
    private static String TAG = "VoiceViewModel";

    /**
     * Within this class it caps only the interval spoken back by the bench command.
     */
    public static final int MAX_BENCHMARK_INTERVAL = 100;

    /**
     * Metric command keys in the order perform reads them out; each has a matching metricMap
     * entry.
     */
    static String[] performCmds = {"cpuusage", "gpuusage", "temp", "hotspottemp", "fps",
            "gpumem", "gpumemspeed", "gpufanspeed", "gpupower", "gpusclk", "ramutil"};
    /**
     * Last reply text per metric, written by onChangedMetrics; an empty value means that metric
     * had no reading.
     */
    static String cpustr = "", gpustr = "", tempstr = "", hotspottempstr = "", fpsstr = "";
    static String gpufanstr = "", gpupowerstr = "", gpusclkstr = "", ramutilstr = "";
    /**
     * Maps each spoken metric key to the protocol metric id; onChangedMetrics also uses its key
     * set to decide whether a pending command is a metric query.
     */
    static Map<String, Radeonmobileapi.MetricId> metricMap = new HashMap<>();
    static {
        metricMap.put("cpuusage", Radeonmobileapi.MetricId.CPU_UTIL);
        metricMap.put("fps", Radeonmobileapi.MetricId.FPS);
        metricMap.put("temp", Radeonmobileapi.MetricId.GPU_TEMP);
        metricMap.put("hotspottemp", Radeonmobileapi.MetricId.GPU_HOTSPOT_TEMP);
        metricMap.put("gpuusage", Radeonmobileapi.MetricId.GPU_UTIL);
        metricMap.put("gpupower", Radeonmobileapi.MetricId.GPU_PACKAGE_POWER);

        metricMap.put("gpumem", Radeonmobileapi.MetricId.GPU_MEM_UTIL);
        metricMap.put("gpumemspeed", Radeonmobileapi.MetricId.GPU_MEM_CLOCK);

        metricMap.put("gpufanspeed", Radeonmobileapi.MetricId.GPU_FAN_SPEED);
        metricMap.put("gpusclk", Radeonmobileapi.MetricId.GPU_CLOCK);

        metricMap.put("ramutil", Radeonmobileapi.MetricId.SYS_MEM_UTIL);
    }

    public VoiceViewModel(Application application) {
        super(application);

        VoiceCommand.setLanguage(mVoiceHandler.getCurrentLng());

        mState.setValue(VoiceStates.START);

        // Subscribes only when the available metrics list is known; the interval comes from the
        // sampling_interval preference with default 3, and Integer.parseInt throws
        // NumberFormatException if the stored text is not an integer, which fails construction.
        List<Radeonmobileapi.PerformanceMetric> allMetrics = MetricsHelper.getInstance().getAvailableMetrics();
        if (allMetrics != null) {
            SharedPreferences sharedPref = AppSettings.getInstance().getPreferences();
            String capInt = sharedPref.getString("sampling_interval", "3");
            mPerformanceService.subscribeToGetMetrics(Integer.parseInt(capInt), allMetrics,true, true);
        }

        // Fills the command list at once; addListeners runs startup again to refresh it.
        startup();
    }

    /**
     * Returns a new adapter on every call, sized with the last height passed to setVoiceHeight, or
     * 0 if it was never set.
     */
    public VoiceAdapter getVoiceAdapter(){
        VoiceAdapter adapter = new VoiceAdapter();
        adapter.setHeight(mVoiceHeight);
        return adapter;
    }

    public void setVoiceHeight(int height) {
        mVoiceHeight = height;
    }

    public MutableLiveData<VoiceStates> getState() {
        return mState;
    }

    public VoiceCommandAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * The offered commands depend on whether ReLive is enabled on the host, so the list is rebuilt
     * on each startup.
     */
    private void initList() {
        boolean isRecording = mReliveService.GetCurrentReLiveState().getIsReliveEnabled();
        mAdapter.setList(VoiceCommand.getAllCommands(isRecording));
        mAdapter.notifyDataSetChanged();
    }

    private void startup() {
        initList();
        VoiceRecognitionListener.initMusicLevel();
    }

    /**
     * Pairs with removeListeners: registers for metric updates, refreshes the command list and
     * initializes the voice handler so listening can begin.
     */
    public void addListeners(){
        mPerformanceService.AddListener(this);
        startup();
        mVoiceHandler.initialize();
    }

    /**
     * Stops metric callbacks to this object and shuts down the speech recognizer.
     */
    public void removeListeners(){
        mPerformanceService.RemoveListener(this);
        mVoiceHandler.shutdownSR();
    }

    public String getResult(){
        return mResult;
    }

    public void showResultCommand(String result) {

        // Stored before the state change is posted, so observers reacting to EXECUTED can read it
        // through getResult.
        mResult = result;
        setState(VoiceStates.EXECUTED);
    }

    @Override
    public void onText(String value, boolean needClose) {
        // Shows the text without speaking, then hideMe returns the state to START after one
        // second.
        showResultCommand(value);
        hideMe();
    }

    private void closeMe() {
        // Delays FINISH by two seconds so the farewell reply stays visible; used after bye.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(VoiceStates.FINISH);
            }
        }, 2000);
    }

    private void hideMe() {
        // Returns to START after one second on the main looper, leaving the result visible
        // briefly.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(VoiceStates.START);
            }
        }, 1000);
    }

    @Override
    public void onTextAndSpeak(String text, boolean needClose) {
        // The result is shown first; one second later needClose is stored and the text is spoken,
        // so onEndSpeaking later decides whether to hide or listen again.
        showResultCommand(text);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mHideOnSpeakingComplete = needClose;
                mVoiceHandler.speak(text);
            }
        }, 1000);
    }

    @Override
    public void onStartSpeech() {

    }

    @Override
    public void onHandleRecognized(VoiceControlHelper.VoiceCommand vc) {
        // Commands run only while the host connection is up; when disconnected this method leaves
        // the state at EXECUTING, and any exception from a command is printed and swallowed.
        setState(VoiceStates.EXECUTING);
        try {
            if (RadeonMobile.getInstance().IsConnected()) {
                handleRecognizedCommands(vc);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    Activity getActivity(){
        // Callers treat a null activity by skipping their UI work.
        return MainActivity.getInstance();
    }

    private void setState(final VoiceStates state) {
        // Posting through the activity makes setValue run on the main thread whatever thread calls
        // this; without an activity the change is lost.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mState.setValue(state);
                }
            });
        }
    }

    @Override
    public void onHandleUnrecognized(ArrayList<String> matches) {
        mLastSpeech = "";
        // A first match of unknown gets the undefined-command reply spoken; anything else,
        // including a null list, resets to START and listens again after 100.
        if (matches != null && matches.get(0).equals("unknown")) {
            sendToUiThread(VoiceControlHelper.getCommandResponse("undef", mVoiceHandler.getCurrentLng()).toString(), true);
        } else {
            setState(VoiceStates.START);
            again(100);
        }
    }

    @Override
    public void onEndSpeech() {
        // Clears the partial transcript when recognition of an utterance ends.
        if (!mLastSpeech.isEmpty()) {
            mLastSpeech = "";
        }
    }

    @Override
    public void onPartialSpeech(String speech) {
        mLastSpeech = speech;
        // Empty partial results keep the current state; any text moves the UI to PROGRESS.
        if (!speech.isEmpty()){
            setState(VoiceStates.PROGRESS);
        }
    }

    public String getLastSpeech(){
        return mLastSpeech;
    }

    @Override
    public void onEndSpeaking() {

        // Runs after the handler finishes speaking: a pending needClose hides the result after one
        // second, otherwise listening resumes after 100.
        mLastSpeech = "";
        if (mHideOnSpeakingComplete) {
            mHideOnSpeakingComplete = false;
            hideMe();
        } else {
            showListening();
        }
    }

    public void showListening(){
        mLastSpeech = "";
        // Resets to START and asks the handler to listen again after 100.
        setState(VoiceStates.START);
        again(100);
    }

    @Override
    public void onError(int error) {
        // A missing microphone permission also shows a toast; the state handling below runs for
        // every error code.
        if (error == SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS) {
            Utils.showToast(getApplication().getString(R.string.microphone_access));
        }

        // An error during PROGRESS discards the partial text and restarts listening; in every case
        // a further listen is requested with a delay of 1000.
        if (mState.getValue() == VoiceStates.PROGRESS) {
            mLastSpeech = "";
            showListening();
        } else {
            setState(VoiceStates.START);
        }
        mVoiceHandler.listenVoiceAgain(1000);
    }

    @Override
    public void again(int delay) {
        // Resets to START and schedules the next listen with the given delay.
        setState(VoiceStates.START);

        mVoiceHandler.listenVoiceAgain(delay);
    }

    private void startBenchmark(int timeInSeconds) {

        // Runs on the UI thread and starts a run only if the activity reports none in progress,
        // closing the voice screen first; timeInSeconds is forwarded unchanged.
        MainActivity a = (MainActivity)getActivity();
        if (a != null) {
            a.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Start Bench if no other already started
                    if (!a.isBenchmarkStarted()) {
                        setState(VoiceStates.FINISH);
                        a.startBenchmark(timeInSeconds);
                    }
                }
            });
        }
    }

    private void stopBenchmark() {
        // Checks for a running benchmark before posting, then closes the voice screen and stops it
        // on the UI thread.
        MainActivity a = (MainActivity)getActivity();
        if (a != null) {
            if (a.isBenchmarkStarted()) {
                a.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setState(VoiceStates.FINISH);
                        a.stopBenchmark();
                    }
                });
            }
        }
    }

    /***
     * General commands switch
     * @param voiceCommand Recognized Command
     */
    private boolean handleRecognizedCommands(VoiceControlHelper.VoiceCommand voiceCommand) {

        String command = voiceCommand.getCommand();
        // An empty command is not treated as unknown: it just restarts listening after 200 and
        // reports false.
        if (command.isEmpty()){
            mVoiceHandler.listenVoiceAgain(200);
            return false;
        }
        // Stored before dispatch so single-metric queries can be answered later by
        // onChangedMetrics.
        currRecognizedCommand = command;
        Log.d(TAG, String.format("handleRecognizedCommands: currRecognizedCommand = %s", currRecognizedCommand));
        // Each case either replies itself and returns, or breaks to the shared reply after the
        // switch, which speaks the response text for the command key.
        switch (voiceCommand.getCommand()) {
            case "setvol":
            case "unmute":
            case "mute":
            case "volup":
            case "voldown":
                try {
                    Radeonmobileapi.VoiceExecuteResponse value;
                    String voiceExecuteResponseValue = "";
                    // Volume and mute commands run on the host with their spoken parameters; for
                    // volup, voldown and setvol the host feedback is appended as a percentage,
                    // e.g. the setvol reply followed by 40%.
                    value = mVoiceService.ExecuteVoiceCommands(voiceCommand.getCommand(), voiceCommand.getParameters());
                    List<String> volCommandArr = Arrays.asList("volup","voldown","setvol");
                    if (volCommandArr.contains(currRecognizedCommand)) {
                        voiceExecuteResponseValue = value.getVoiceFeedback() + "%";
                    }
                    sendToUiThread(VoiceControlHelper.getCommandResponse(currRecognizedCommand, mVoiceHandler.getCurrentLng()) + voiceExecuteResponseValue, true);
                    return true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return true;
                }

            case "scron":
            case "scroff":
                try {
                    // Screen on and off speak the host's own feedback text rather than a local
                    // reply.
                    Radeonmobileapi.VoiceExecuteResponse value = mVoiceService.ExecuteVoiceCommands(voiceCommand.getCommand(), voiceCommand.getParameters());
                    sendToUiThread(value.getVoiceFeedback(), true);
                    return true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return true;
                }
            case "cpuusage":
            case "gpuusage":
            case "temp":
            case "hotspottemp":
            case "fps":
            case "gpumem":
            case "gpumemspeed":
            case "gpufanspeed":
            case "gpupower":
            case "gpusclk":
            case "ramutil":
                // No reply is sent here: the pending key in currRecognizedCommand is answered by
                // the next onChangedMetrics call, and clearing it after a ReLive warning prevents
                // that later answer.
                if (warnRelive()) {
                    currRecognizedCommand = "";
                }
                return true;

            case "benchstop":
                if (warnRelive()) {
                    return true;
                }
                // Stopping is only possible while the activity reports a running benchmark;
                // otherwise the FPS error reply is spoken and the screen hides when speaking
                // completes.
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) {
                    boolean started = activity.isBenchmarkStarted();
                    if (started) {
                        stopBenchmark();
                    } else {
                        currRecognizedCommand = "";
                        sendToUiThread(VoiceControlHelper.getCommandResponse("errfps", mVoiceHandler.getCurrentLng()),
                                true, true);
                        return false;
                    }
                    sendToUiThread(VoiceControlHelper.getCommandResponse(currRecognizedCommand, mVoiceHandler.getCurrentLng()),
                            true, true);
                    return true;
                }
                // Without an activity this falls through to "bench"

            case "bench":
                if (warnRelive()) {
                    return true;
                }
                // The FPS reading is cut at the first dot, e.g. 59.8 becomes 59; an empty value,
                // -1 or any of the other listed literals counts as no FPS reading, so the FPS
                // error is spoken instead of starting.
                String fpsVal = mVoiceHandler.getMetricValueById(currentMetricsValue, metricMap.get("fps"))
                        .replaceAll("\\..*", "");
                if (fpsVal.isEmpty() || fpsVal.equals("-1") || fpsVal.equals("無") || fpsVal.equals("无") || fpsVal.equals("不适用")) {
                    sendToUiThread(VoiceControlHelper.getCommandResponse("errfps", mVoiceHandler.getCurrentLng()), true, true);
                    return true;
                }
                // A null parameter starts nothing and says nothing; a non-numeric one throws in
                // Integer.valueOf and is only printed.
                String param = voiceCommand.getParameters();
                if (param != null) {
                    try {
                        int interval = Integer.valueOf(param);
                        startBenchmark(interval);
                        // Only the spoken number is clamped to 0..MAX_BENCHMARK_INTERVAL, e.g. 150
                        // is read out as 100 and -5 as 0, while startBenchmark receives the parsed
                        // value as is; the result replaces _VAL_ in the reply template.
                        int receivedInterval = Math.min(MAX_BENCHMARK_INTERVAL, interval);
                        receivedInterval = receivedInterval < 0 ? 0 : receivedInterval;
                        sendToUiThread(VoiceControlHelper.getCommandResponse(currRecognizedCommand, mVoiceHandler.getCurrentLng()).replace("_VAL_", String.valueOf(receivedInterval)), true, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;

            case "perform":
                if (warnRelive()) {
                    return true;
                }
                // Builds one sentence from the metrics in performCmds order, skipping those with
                // no value and joining the rest with a comma and space; the trailing separator is
                // cut before sending, and if every metric is skipped an empty text is sent.
                StringBuilder performValBuilder = new StringBuilder();
                for (String key : performCmds) {
                    String val = mVoiceHandler.getMetricValueById(currentMetricsValue, metricMap.get(key))
                            .replaceAll("\\..*", "");
                    String cmdValStr = VoiceControlHelper.getCommandResponse(key, mVoiceHandler.getCurrentLng())
                            .replace("_VAL_", val);
                    if (!val.isEmpty() && !val.equals("-1") && !val.equals("無") && !val.equals("无") && !val.equals("不适用")){
                        performValBuilder.append(cmdValStr).append(", ");
                    }
                }
                String performVal = performValBuilder.toString();
                sendToUiThread(performVal.endsWith(", ") && performVal.length() > 2? performVal.substring(0, performVal.length() - 2): performVal, true);
                return true;

            case "benchstart":
                if (warnRelive()) {
                    return true;
                }
                // Same FPS check as bench, but here a missing reading also clears the pending key
                // and reports false.
                String fpsVal1 = mVoiceHandler.getMetricValueById(currentMetricsValue, metricMap.get("fps"))
                        .replaceAll("\\..*", "");
                if (fpsVal1.isEmpty() || fpsVal1.equals("-1") || fpsVal1.equals("無") || fpsVal1.equals("无") || fpsVal1.equals("不适用")){
                    currRecognizedCommand = "";
                    sendToUiThread(VoiceControlHelper.getCommandResponse("errfps", mVoiceHandler.getCurrentLng()),
                            true, true);
                    return false;
                }
                // start benchmark without a time limit
                startBenchmark(-1);
                sendToUiThread(VoiceControlHelper.getCommandResponse(currRecognizedCommand, mVoiceHandler.getCurrentLng()),
                        true, true);
                return true;

            case "recstart":
                if (warnRelive()) {
                    return true;
                }
                if (warnDesktopCapture()) {
                    return true;
                }
                // Recording refuses to start while the host is streaming or already recording,
                // each with its own spoken error.
                if (mReliveService.GetCurrentReLiveState().getIsStreaming()) {
                    sendToUiThread(VoiceControlHelper.getCommandResponse("errstreaming", mVoiceHandler.getCurrentLng()), true);
                    return false;
                }
                if (mReliveService.GetCurrentReLiveState().getIsRecording()) {
                    sendToUiThread(VoiceControlHelper.getCommandResponse("errrecording", mVoiceHandler.getCurrentLng()), true);
                    return false;
                }

                // End any remote gaming session before recording
                if (Service.Current.getGamingSupported()) {
                    try {
                        // A failure to end the remote gaming session is printed and recording is
                        // attempted anyway.
                        GRPCRemoteGamingService.getInstance().EndRemoteStreamingSession();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // On success the break leads to the shared reply for recstart; on failure
                // listening restarts after 100 without a spoken reply.
                try {
                    mReliveService.record(true);
                    break;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    currRecognizedCommand = "";
                    again(100);
                    return false;
                }


            case "recstop":
                if (warnRelive()) {
                    return true;
                }

                // Stopping needs an active recording; the shared reply after the switch confirms
                // the stop.
                if (!mReliveService.GetCurrentReLiveState().getIsRecording()) {
                    sendToUiThread(VoiceControlHelper.getCommandResponse("errnotrecording", mVoiceHandler.getCurrentLng()), true);
                    return false;
                }

                mReliveService.record(false);
                break;

            case "replayon":
                if (warnRelive()) {
                    return true;
                }

                // Instant replay toggles speak their confirmation and return here only when the
                // host returns error code 0.
                Radeonmobileapi.ReLiveCommandResponse cmdStartReplayResp = mReliveService.enableInstantReplay(true);
                if (cmdStartReplayResp.getErrorCode() == 0) {
                    currRecognizedCommand = "";
                    sendToUiThread(VoiceControlHelper.getCommandResponse("replayon", mVoiceHandler.getCurrentLng()), true);
                    return true;
                }
                break;

            case "replayoff":
                if (warnRelive()) {
                    return true;
                }

                Radeonmobileapi.ReLiveCommandResponse cmdStopReplayResp = mReliveService.enableInstantReplay(false);
                if (cmdStopReplayResp.getErrorCode() == 0) {
                    currRecognizedCommand = "";
                    sendToUiThread(VoiceControlHelper.getCommandResponse("replayoff", mVoiceHandler.getCurrentLng()), true);
                    return true;
                }
                break;

            case "replaysave":
                if (warnRelive()) {
                    return true;
                }
                if (warnDesktopCapture()) {
                    return true;
                }
                // Saving a replay needs ReLive, desktop capture and a running instant-replay
                // buffer, checked in that order so the first missing one is reported.
                if (warnInstantReplay()) {
                    return true;
                }

                if (mReliveService.instantReplaySync().getErrorCode() == 0) {
                    currRecognizedCommand = "";
                    sendToUiThread(VoiceControlHelper.getCommandResponse("replaysave", mVoiceHandler.getCurrentLng()), true);
                    return true;
                }
                break;

            case "strmstart":
                if (warnRelive()) {
                    return true;
                }
                if (warnDesktopCapture()) {
                    return true;
                }

                mReliveService.GetCurrentReLiveState().getCurrentStreamTarget();
                if (mReliveService.GetCurrentReLiveState().getIsStreaming()) {
                    sendToUiThread(VoiceControlHelper.getCommandResponse("errstreaming", mVoiceHandler.getCurrentLng()), true);
                    return false;
                }

                if (mReliveService.GetCurrentReLiveState().getIsRecording()) {
                    sendToUiThread(VoiceControlHelper.getCommandResponse("errrecording", mVoiceHandler.getCurrentLng()), true);
                    return false;
                }

                try {
                    // Streaming starts asynchronously: the reply is spoken from the listener
                    // callback, the success text on error code 0 and the cannot-stream error
                    // otherwise, and this method returns false right away.
                    mReliveService.ReLiveCommandAsync(false, Radeonmobileapi.ReLiveCommandRequest.ReLiveCommandType.STREAM_START,
                            null, 0, new GRPCReLiveService.OnReliveCommandListener() {
                        @Override
                        public void onResult(Radeonmobileapi.ReLiveCommandResponse response) {
                            String strResource;
                            if (response.getErrorCode() == 0) {
                                strResource = "strmstart";
                            } else {
                                strResource = "errcannotstream";
                            }
                            sendToUiThread(VoiceControlHelper.getCommandResponse(strResource, mVoiceHandler.getCurrentLng()), true);
                        }

                        @Override
                        public void onError() {
                            sendToUiThread(VoiceControlHelper.getCommandResponse("errcannotstream", mVoiceHandler.getCurrentLng()), true);
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                    sendToUiThread(VoiceControlHelper.getCommandResponse("errcannotstream", mVoiceHandler.getCurrentLng()), true);
                }
                return false;

            case "strmstop":
                if (warnRelive()) {
                    return true;
                }

                if (!mReliveService.GetCurrentReLiveState().getIsStreaming()) {
                    sendToUiThread(VoiceControlHelper.getCommandResponse("erritisnotstreaming",
                            mVoiceHandler.getCurrentLng()), true);
                    return false;
                }

                // As with strmstart, the outcome is spoken from the callback; only the
                // not-streaming check is answered before returning.
                mReliveService.ReLiveCommandAsync(false, Radeonmobileapi.ReLiveCommandRequest.ReLiveCommandType.STREAM_STOP,
                        null, 0, new GRPCReLiveService.OnReliveCommandListener() {
                    @Override
                    public void onResult(Radeonmobileapi.ReLiveCommandResponse response) {
                        String strResponse;
                        if (response.getErrorCode() == 0) {
                            strResponse = VoiceControlHelper
                                    .getCommandResponse("strmstop", mVoiceHandler.getCurrentLng());
                        } else {
                            strResponse = VoiceControlHelper
                                    .getCommandResponse("errcannotstopstream", mVoiceHandler.getCurrentLng());
                        }
                        sendToUiThread(strResponse, true);
                    }

                    @Override
                    public void onError(){
                        sendToUiThread(VoiceControlHelper.getCommandResponse("errcannotstopstream",
                                mVoiceHandler.getCurrentLng()), true);
                    }
                });
                return false;

            case "grabscr":
                if (warnRelive()) {
                    return true;
                }

                // A non-empty returned path counts as a captured screenshot.
                String screenShotPath = mReliveService.screenShot();
                if (!screenShotPath.isEmpty()) {
                    sendToUiThread(VoiceControlHelper.getCommandResponse("grabscr", mVoiceHandler.getCurrentLng()), true);
                    return true;
                }
                break;

            case "name":
            case "morning":
            case "afternoon":
            case "evening":
            case "night":
            case "thx":
            case "howru":
                // These keys need no host call; they speak the response stored for the key itself.
                sendToUiThread(VoiceControlHelper.getCommandResponse(command, mVoiceHandler.getCurrentLng()), true);
                return true;

            case "bye":
                // bye speaks its reply and then closes the screen two seconds later through
                // closeMe.
                sendToUiThread(VoiceControlHelper.getCommandResponse(command, mVoiceHandler.getCurrentLng()), true);
                closeMe();
                return true;
            default:
                // Unknown keys clear the pending command and speak the undefined-command reply.
                currRecognizedCommand = "";
                sendToUiThread(VoiceControlHelper.getCommandResponse("undef", mVoiceHandler.getCurrentLng()), true);
                return true;
        }
        // Shared reply for cases that break out of the switch: the response text for the original
        // command key.
        sendToUiThread(VoiceControlHelper.getCommandResponse(command, mVoiceHandler.getCurrentLng()), true);
        return true;
    }


    private boolean warnRelive(){
        // Common guard for host-dependent commands: it speaks the reason and returns true when the
        // host lacks ReLive support or has it disabled, so callers simply return.
        if (!Service.Current.isReliveSupported()) {
            sendToUiThread(VoiceControlHelper.getCommandResponse("relivenotsupported",
                    mVoiceHandler.getCurrentLng()), true);
            return true;
        }
        if (!mReliveService.GetCurrentReLiveState().getIsReliveEnabled()) {
            sendToUiThread(VoiceControlHelper.getCommandResponse("errrelive", mVoiceHandler.getCurrentLng()), true);
            return true;
        }
        return false;
    }

    private boolean warnDesktopCapture(){
        // Speaks the hint to enable desktop recording and returns true when it is off.
        if (!mReliveService.GetCurrentReLiveState().getIsDesktopRecordingEnabled()) {
            sendToUiThread(VoiceControlHelper.getCommandResponse("enablerecorddesktop", mVoiceHandler.getCurrentLng()), true);
            return true;
        }
        return false;
    }

    private boolean warnInstantReplay(){
        // Speaks the hint to enable instant replay and returns true when its buffer is not
        // recording.
        if (!mReliveService.GetCurrentReLiveState().getIsInstantReplayRecording()) {
            sendToUiThread(VoiceControlHelper.getCommandResponse("enableinstantreplay", mVoiceHandler.getCurrentLng()), true);
            return true;
        }
        return false;
    }


    private void sendToUiThread(String message,  boolean bSpeak) {
        // Exceptions from building or posting the message are printed rather than passed to the
        // command handler.
        try {
            sendToUiThread(message, bSpeak, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendToUiThread(String message, boolean bSpeak, final boolean bHideWhenComplete) {
        // Packs the reply into a Message: what is 1 for text to speak and 0 for text only, and obj
        // holds the text plus a newline; the handler processes it on the UI thread with the hide
        // flag, and without an activity the reply is dropped.
        Message msg = Message.obtain();
        msg.what = bSpeak == true ? 1 : 0;
        msg.obj = message + "\n";
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> mVoiceHandler.handleMessage(msg, bHideWhenComplete));
        }
    }

    @Override
    public void onChangedMetrics() {
        // The snapshot is refreshed on each update before the early return, so bench and perform
        // read the most recent values even when no metric query is pending.
        currentMetricsValue = mPerformanceService.GetCurrentMetricsResponse();
        if (currRecognizedCommand.isEmpty() || !metricMap.keySet().contains(currRecognizedCommand)){
            return;
        }
        Radeonmobileapi.MetricId metricId = metricMap.get(currRecognizedCommand);
        // Starts as the unknown reply, which is kept if the latest snapshot has no captured entry
        // for the requested metric.
        String cmdValStr = VoiceControlHelper.getCommandResponse("unknown", mVoiceHandler.getCurrentLng());
        for (Radeonmobileapi.PerformanceMetric metric : currentMetricsValue.getCapturedMetricsList()) {
            if (metric.getMetricId() == metricId){
                // The value is cut at the first dot, e.g. 45.3 becomes 45, and placed into the
                // command's _VAL_ template; the inner switch also stores that text in the matching
                // static field.
                String val = mVoiceHandler.getMetricValueById(currentMetricsValue, metricMap.get(currRecognizedCommand))
                        .replaceAll("\\..*", "");
                 cmdValStr = VoiceControlHelper.getCommandResponse(currRecognizedCommand, mVoiceHandler.getCurrentLng())
                        .replace("_VAL_", val);
                switch (currRecognizedCommand){
                    case "cpuusage":
                        if (val.isEmpty()) cpustr = "";
                        else
                            cpustr = cmdValStr;
                        break;
                    case "gcpuusage":
                        if (val.isEmpty()) gpustr = "";
                        else
                            gpustr = cmdValStr;
                        break;
                    case "temp":
                        if (val.isEmpty()) tempstr = "";
                        else
                            tempstr = cmdValStr;
                        break;
                    case "hotspottemp":
                        if (val.isEmpty()) hotspottempstr = "";
                        else
                            hotspottempstr = cmdValStr;
                        break;

                    case "fps":
                        // For fps, a missing reading replaces the reply with the FPS error.
                        if (val.isEmpty() || val.equals("-1") || val.equals("無") || val.equals("无") || val.equals("不适用")) {
                            fpsstr = "";
                            cmdValStr = VoiceControlHelper.getCommandResponse("errfps", mVoiceHandler.getCurrentLng());
                        }
                        else
                            fpsstr = cmdValStr;
                        break;

                    // The following cases fall through to each other
                    case "gpufanspeed":
                        if (val.isEmpty()) gpufanstr = "";
                        else
                            gpufanstr = cmdValStr;
                    case "gpusclk":
                        if (val.isEmpty()) gpusclkstr = "";
                        else
                            gpusclkstr = cmdValStr;
                    case "ramutil":
                        if (val.isEmpty()) ramutilstr = "";
                        else
                            ramutilstr = cmdValStr;
                    case "gpupower":
                        if (val.isEmpty()) gpupowerstr = "";
                        else
                            gpupowerstr = cmdValStr;
                        break;
                }
                break;
            }
        }
        // The reply is spoken whether or not a value was found, and clearing the key makes this a
        // one-shot answer to a single query.
        sendToUiThread(cmdValStr, true);
        currRecognizedCommand = "";
    }
}
