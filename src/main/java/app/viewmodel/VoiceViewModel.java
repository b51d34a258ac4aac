/*
 * Turns recognized voice commands into actions on the connected host and into spoken replies, and
 * drives a small view state for the voice screen. Recognizer events arrive through the listener
 * callbacks; onVoiceCommand hands each command to handleRecognizedCommand, which dispatches on the
 * command string to volume, display, recording, streaming, replay, screenshot, benchmark and
 * metric handlers. Replies go through sendMessage or postMessage onto the main activity's UI
 * thread and then to the speaker. Metric questions are answered later: the command stays in
 * currentCommand until onMetricsUpdated, fed by the performance monitor subscription, fills in the
 * value and clears it. State changes and replies take effect only while a MainActivity instance
 * exists.
 */
package app.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.SpeechRecognizer;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.game.SettingsStore;
import app.game.VisibilityFlags;
import app.model.GpuMetric;
import app.model.MetricType;
import app.model.MetricsResponse;
import app.model.ReLiveCommandResponse;
import app.model.ReliveCommand;
import app.util.AppInfo;
import app.util.DebugLog;

import com.telnotix.link.R;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.helpers.MetricsHelper;
import com.telnotix.link.server.PerformanceMonitorService;
import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.server.VoiceCommandService;
import com.telnotix.link.view.activities.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import voice.VoiceCommandHelper;
import voice.VoiceCommandListener;
import voice.VoiceCommandLoader;
import voice.command.VoiceCommandRouter;
import voice.VoiceSpeaker;
import voice.VoiceSpeakerFactory;

import com.telnotix.link.view.adapters.voice.VoiceAdapter;
import com.telnotix.link.view.adapters.voice.VoiceCommandAdapter;
import adapter.MetricsConfig;

public class VoiceViewModel extends AndroidViewModel implements VoiceCommandListener, PerformanceMonitorService.MetricsListener {

    private static String TAG = "VoiceViewModel";

    /**
     * Last reply text per metric, written in this class only by onMetricsUpdated; being static,
     * the values are shared by all instances and outlive any one view model.
     */
    static String cpuUsageText = "";
    static String gpuUsageText = "";
    static String tempText = "";
    static String fpsText = "";
    static String fanSpeedText = "";
    static String gpuMemText = "";
    static String hotspotTempText = "";
    static String gpuClockText = "";
    static String ramUtilText = "";
    /**
     * Order in which the "perform" summary reads metrics; each name is also looked up in metricIds
     * and used as the response template key, so a new name needs both entries.
     */
    static String[] metricNames = {"cpuusage", "gpuusage", "temp", "hotspottemp", "fps", "gpumem", "gpumemspeed", "gpufanspeed", "gpupower", "gpusclk", "ramutil"};
    /**
     * Maps spoken command names to metric types; its key set also decides, in onMetricsUpdated,
     * whether a pending command is a metric question.
     */
    static Map<String, MetricType> metricIds = new HashMap<>();
    static {
        metricIds.put("cpuusage", MetricType.CPU_UTIL);
        metricIds.put("fps", MetricType.FPS);
        metricIds.put("temp", MetricType.GPU_TEMP);
        metricIds.put("hotspottemp", MetricType.GPU_HOTSPOT_TEMP);
        metricIds.put("gpuusage", MetricType.GPU_UTIL);
        metricIds.put("gpupower", MetricType.GPU_PACKAGE_POWER);
        metricIds.put("gpumem", MetricType.GPU_MEM_UTIL);
        metricIds.put("gpumemspeed", MetricType.GPU_MEM_CLOCK);
        metricIds.put("gpufanspeed", MetricType.GPU_FAN_SPEED);
        metricIds.put("gpusclk", MetricType.GPU_CLOCK);
        metricIds.put("ramutil", MetricType.SYS_MEM_UTIL);
    }

    /**
     * Shared singletons: the executor runs volume and display commands, the stream manager owns
     * recording, streaming, replay and screenshot state, and the performance monitor delivers
     * metrics to onMetricsUpdated.
     */
    VoiceCommandService voiceExecutor = VoiceCommandService.getInstance();
    ReLiveService streamManager = ReLiveService.getInstance();
    PerformanceMonitorService recordingManager = PerformanceMonitorService.getInstance();

    /**
     * Exposed through state: START while listening, PROGRESS while partial text arrives, EXECUTING
     * once a command is recognized, EXECUTED after a result text is stored, FINISH to close the
     * screen after "bye" or a benchmark change.
     */
    public enum ViewState {
        START, PROGRESS, EXECUTING, EXECUTED, FINISH
    }

    private String progressText = "";
    private String executedCommand;
    /**
     * Command being handled; a non-empty value is what onMetricsUpdated waits for, and the
     * branches marked "unlock" reset it to empty once their reply is known.
     */
    private String currentCommand = "";
    /**
     * Holds the interrupted flag of the last spoken reply; onListeningStopped reads and clears it
     * to choose a delayed restart over an immediate reset.
     */
    private boolean resumePending;
    /**
     * Only stored by setSamplingInterval and copied into createMetricsConfig; it stays 0 until
     * set.
     */
    private int metricsInterval;
    VoiceCommandAdapter adapter = new VoiceCommandAdapter(getApplication());
    VoiceAdapter voiceAdapter = new VoiceAdapter();
    public MutableLiveData<ViewState> state = new MutableLiveData<>();
    private GameStreamSettings settings = GameStreamSettings.getInstance(null);
    /**
     * Latest metrics from the performance monitor; replaced on every onMetricsUpdated and read by
     * the perform, benchstart and bench branches.
     */
    private MetricsResponse metricsSnapshot;
    private VoiceSpeaker speaker;

    /**
     * The speaker is created first because its language id must reach VoiceCommandHelper before
     * initialize builds the command items. The metric subscription is made only when the helper
     * reports a non-null list of available metrics.
     */
    public VoiceViewModel(Application application) {
        super(application);
        speaker = VoiceSpeakerFactory.create(this);
        VoiceCommandHelper.setLanguage(speaker.getLanguageId());
        state.setValue(ViewState.START);

        List<GpuMetric> metrics = MetricsHelper.getInstance().getAvailableMetrics();
        if (metrics != null) {
            SettingsStore settingsStore = SettingsStore.getInstance();
            // The preference is kept as a string; a missing key gives 3, while a non-numeric value
            // makes parseInt throw NumberFormatException out of the constructor.
            int samplingDefault = Integer.parseInt(settingsStore.getPrefs().getString("sampling_interval", "3"));
            recordingManager.subscribeToMetrics(samplingDefault, metrics, true, true);
        }
        initialize();
    }

    /**
     * Posts FINISH on the main looper after 2000 ms; the runnable is not stored, so nothing in
     * this class can cancel it.
     */
    private void scheduleFinish() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(ViewState.FINISH);
            }
        }, 2000); // delay of 2 seconds
    }

    /**
     * Posts START on the main looper after 1000 ms; used after a command result and after an
     * interrupted reply stops listening.
     */
    private void scheduleStart() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(ViewState.START);
            }
        }, 1000); // delay of 1 seconds
    }

    /**
     * The command list depends on whether the stream features are enabled, so it is rebuilt from
     * the current stream state and the adapter redraws every row.
     */
    private void refreshMetrics() {
        adapter.setList(VoiceCommandHelper.buildCommandItems(streamManager.getReLiveState().isReliveEnabled()));
        adapter.notifyDataSetChanged();
    }

    /**
     * Replies sent this way keep the speaker's existing text (clearText false); any exception from
     * posting is printed and swallowed so a failed reply cannot end the caller.
     */
    private void sendMessage(String resultText, boolean speak) {
       try {
           DebugLog.INSTANCE.debug(TAG, "sendToUIThread: command = " + resultText);
           postMessage(resultText, speak,false);
       } catch (Exception ex) {
           ex.printStackTrace();
       }
    }

    /**
     * what 1 asks the speaker to speak the text and 0 only to show it; a newline is appended to
     * every text. With no activity instance the message is dropped without any log.
     */
    private void postMessage(String resultText, boolean speak, boolean clearText) {
        Message msg = Message.obtain();
        msg.what = speak ? 1 : 0;
        msg.obj = resultText + "\n";

        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(
                    () -> postToSpeaker(msg, clearText)
            );

        }
    }

    /**
     * MutableLiveData.setValue must run on the main thread and service callbacks may arrive on
     * other threads, so the change is posted through the activity; without one the change is lost.
     */
    private void setState(ViewState viewState) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    state.setValue(viewState);
                }
            });
        }
    }

    /**
     * Starts a benchmark only when the optimizer is not already active, closing the voice screen
     * before selectFpsMode runs. The cast holds because getActivity returns
     * MainActivity.getInstance().
     */
    private void setBenchmarkTarget(int target) {
        MainActivity activity = (MainActivity)getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!activity.isOptimizerActive()) {
                        setState(ViewState.FINISH);
                        activity.selectFpsMode(target);
                    }
                }
            });
        }
    }

    /**
     * Called from the constructor and from resume; the command list is rebuilt before the command
     * set is loaded.
     */
    private void initialize() {
        refreshMetrics();
        VoiceCommandLoader.load();
    }

    /**
     * Counterpart to setBenchmarkTarget: acts only while the optimizer is active, closing the
     * screen and refreshing the gallery on the UI thread.
     */
    private void stopBenchmark() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
           if(activity.isOptimizerActive()) {
               activity.runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       setState(ViewState.FINISH);
                       activity.refreshGallery();
                   }
               });
           }
        }
    }

    /**
     * Returns false for an empty command and for the precondition failures in the recording and
     * streaming branches, true otherwise; onVoiceCommand ignores the value. Branches that break
     * out of the switch end at the shared tail, which speaks the response keyed by the command
     * name itself.
     */
    private boolean handleRecognizedCommand(VoiceCommandRouter.VoiceCommand voiceCommand) {
        String recognizedCommand = voiceCommand.getCommand();
        if (recognizedCommand.isEmpty()) {
            // Nothing was recognized, so listening restarts after 200 ms and the command is
            // neither stored nor reported.
            speaker.listenAfter(200);
            return false;
        }
        currentCommand = recognizedCommand;
        // report the recognized command to the server
        String voiceIntentCommand = "Settings#VoiceCommand:" + recognizedCommand;
        // Sent before dispatch, so the host is told of every non-empty command, unknown names
        // included.
        ServerStatusManager.getInstance().sendOrQueueMessage(voiceIntentCommand);

       // VOICE COMMANDS
        String.format("handleRecognizedCommands: currRecognizedCommand = %s", currentCommand);
        switch (recognizedCommand) {
            // Volume commands run asynchronously; the reply is built in the callback from
            // currentCommand as it stands then. For volup, voldown and setvol the returned data
            // gets a percent sign, e.g. data "40" gives the template followed by "40%"; mute and
            // unmute get nothing appended. A false result or a failure is only logged, so no reply
            // is spoken.
            case "setvol":
            case "unmute":
            case "mute":
            case "volup":
            case "voldown":
                try {
                    voiceExecutor.executeVoiceCommandAsync(voiceCommand.getCommand(), voiceCommand.getParameters(), new VoiceCommandService.VoiceCommandCallback() {
                        @Override
                        public void onResult(boolean result, String data) {
                            if (result) {
                                String resultText;
                                String value = Arrays.asList("volup", "voldown", "setvol").contains(currentCommand) ? (data + "%") : "";
                                resultText = VoiceCommandRouter.getResponse(currentCommand, speaker.getLanguageId()) + value;
                                sendMessage(resultText, true);
                            } else {
                                DebugLog.INSTANCE.error(TAG, "executeVoiceCommandAsync.result = false");
                            }
                        }

                        @Override
                        public void onFailure() {
                            DebugLog.INSTANCE.error(TAG, "executeVoiceCommandAsync.onError");
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            // Display on and off: the executor's returned data is spoken as it is, with no
            // template.
            case "scron":
            case "scroff":
                try {
                    voiceExecutor.executeVoiceCommandAsync(voiceCommand.getCommand(), voiceCommand.getParameters(), new VoiceCommandService.VoiceCommandCallback() {
                        @Override
                        public void onResult(boolean result, String data) {
                            if (result) {
                                sendMessage(data, true);
                            } else {
                                DebugLog.INSTANCE.error(TAG, "executeVoiceCommandAsync.result = false");
                            }
                        }

                        @Override
                        public void onFailure() {
                            DebugLog.INSTANCE.error(TAG, "executeVoiceCommandAsync.onError");
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            // Every name here is a key of metricIds, which is what lets onMetricsUpdated answer
            // it.
            case "cpuusage":
            case "gpuusage":
            case "hotspottemp":
            case "gpupower":
            case "fps":
            case "gpumem":
            case "gpumemspeed":
            case "gpufanspeed":
            case "gpusclk":
            case "ramutil":
            case "temp": {
                // the answer is sent from onMetricsUpdated while currentCommand stays set
                if (checkReLiveSupported()) {
                    // Clearing here after a failed support check stops onMetricsUpdated from also
                    // speaking a value after the error reply.
                    currentCommand = ""; // unlock
                }
                return true;
            }
            // Builds one sentence from every metric in metricNames order, each value placed into
            // its own template at _VAL_. Values that are empty, "-1" or one of the listed marker
            // strings are left out.
            case "perform" : {
                if(checkReLiveSupported()) {
                    return true;
                }
                String out_string = "";
                String val;
                String val_str;
                for(String metricName : metricNames) {
                    // The regex removes everything from the first dot on, so "57.8" becomes "57".
                    val = speaker.getMetricValue(metricsSnapshot, metricIds.get(metricName)).replaceAll("\\..*", "");
                    val_str = VoiceCommandRouter.getResponse(metricName, speaker.getLanguageId()).replace("_VAL_", val);
                    if(val.isEmpty() || val.equals("無") || val.equals("-1") && false || val.equals("-1") || val.equals("无") || val.equals("不适用"))
                        continue;
                    out_string += val_str + ", ";
                }
                // Removes the last separator, e.g. "A, B, " becomes "A, B"; if every metric was
                // skipped an empty text is sent.
                out_string = out_string.endsWith(", ") && out_string.length() > 2 ? out_string.substring(0, out_string.length() - 2) : out_string;
                sendMessage(out_string, true);
                return true;
            }
            // These only speak their own canned response through the shared tail.
            case "thx":
            case "name":
                break;
            // The farewell is posted first and FINISH follows 2000 ms later through
            // scheduleFinish.
            case "bye":
                sendMessage(VoiceCommandRouter.getResponse(recognizedCommand, speaker.getLanguageId()), true);
                scheduleFinish();
                return true;
            // Checks run in order: feature support, desktop recording enabled, not streaming, not
            // recording. On success the shared tail speaks the "recstart" response; if starting
            // throws, the lock is cleared and listening restarts after 100 ms.
            case "recstart":
                if (checkReLiveSupported()) {
                    return true;
                }
                if (checkRecordingEnabled()) {
                    return true;
                }
                if (streamManager.getReLiveState().isStreaming()) {
                    sendMessage(VoiceCommandRouter.getResponse("errstreaming", speaker.getLanguageId()), true);
                    return false;
                }
                if (streamManager.getReLiveState().isRecording()) {
                    sendMessage(VoiceCommandRouter.getResponse("errrecording", speaker.getLanguageId()), true);
                    return false;
                }

                // When this flag is set the remote session is ended before recording starts; a
                // failure there is printed and recording is still attempted.
                boolean isRemoteGameFragmentActive = VisibilityFlags.instance.isMemoryVisible();

                if(isRemoteGameFragmentActive) {
                    try {
                        RemoteStreamService.getInstance().endRemoteSession();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                try {
                    streamManager.setRecording(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    currentCommand = ""; // unlock
                    restartListeningAfter(100);
                    return false;
                }
                break;
            // Needs an active recording; setRecording(false) has no try here, so an exception
            // reaches the catch in onVoiceCommand and no reply is spoken.
            case "recstop":
                if (checkReLiveSupported()) {
                    return true;
                }
                if (!streamManager.getReLiveState().isRecording()) {
                    sendMessage(VoiceCommandRouter.getResponse("errnotrecording", speaker.getLanguageId()), true);
                    return false;
                }
                streamManager.setRecording(false);
                break;
            // Greetings have no action and only speak their canned response through the shared
            // tail.
            case "morning":
            case "evening":
            case "afternoon":
            case "night":
            case "howru":
                break;
            // Same preconditions as recstart. The start runs asynchronously: error code 0 speaks
            // the "strmstart" response, any other code, onFailure or a thrown exception speaks
            // "errcannotstream". The branch returns false whatever the outcome, since that is only
            // known in the callback.
            case "strmstart":
                if (checkReLiveSupported()) {
                    return true;
                }
                if (checkRecordingEnabled()) {
                    return true;
                }
                // The ReLive state subscription keeps it current for the streaming and recording
                // checks.
                streamManager.getReLiveState();
                if (streamManager.getReLiveState().isStreaming()) {
                    sendMessage(VoiceCommandRouter.getResponse("errstreaming", speaker.getLanguageId()), true);
                    return false;
                }
                if (streamManager.getReLiveState().isRecording()) {
                    sendMessage(VoiceCommandRouter.getResponse("errrecording", speaker.getLanguageId()), true);
                    return false;
                }
                try {
                    streamManager.sendReLiveCommandAsync( false, ReliveCommand.CommandType.STREAM_START, null, 0, null, new ReLiveService.CommandCallback() {
                        @Override
                        public void onCommandResponse(ReLiveCommandResponse response) {
                            String message;
                            if (response.getErrorCode() == 0) {
                                message = VoiceCommandRouter.getResponse("strmstart", speaker.getLanguageId());
                            } else {
                                message = VoiceCommandRouter.getResponse("errcannotstream", speaker.getLanguageId());
                            }
                            sendMessage(message, true);
                        }

                        @Override
                        public void onFailure() {
                            sendMessage(VoiceCommandRouter.getResponse("errcannotstream", speaker.getLanguageId()), true);
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                    sendMessage(VoiceCommandRouter.getResponse("errcannotstream", speaker.getLanguageId()), true);
                }
                return false;
            // Needs an active stream; error code 0 speaks "strmstop", other codes and onFailure
            // speak "errcannotstopstream". The call has no try here, so an exception is handled
            // only by onVoiceCommand.
            case "strmstop":
                if (checkReLiveSupported()) {
                    return true;
                }

                if (!streamManager.getReLiveState().isStreaming()) {
                    sendMessage(VoiceCommandRouter.getResponse("erritisnotstreaming", speaker.getLanguageId()), true);
                    return false;
                }
                streamManager.sendReLiveCommandAsync( false, ReliveCommand.CommandType.STREAM_STOP, null, 0, null, new ReLiveService.CommandCallback() {
                    @Override
                    public void onCommandResponse(ReLiveCommandResponse response) {
                        String message;
                        if (response.getErrorCode() == 0) {
                            message = VoiceCommandRouter.getResponse("strmstop", speaker.getLanguageId());
                        } else {
                            message = VoiceCommandRouter.getResponse("errcannotstopstream", speaker.getLanguageId());
                        }
                        sendMessage(message, true);
                    }

                    @Override
                    public void onFailure() {
                        sendMessage(VoiceCommandRouter.getResponse("errcannotstopstream", speaker.getLanguageId()), true);
                    }
                });
                return false;
            // Needs feature support and desktop recording enabled; a non-empty file name speaks
            // the response and returns, otherwise the branch leaves the switch for the shared
            // tail.
            case "grabscr":
                if (checkReLiveSupported()) {
                    return true;
                }
                if (checkRecordingEnabled()) {
                    return true;
                }
                String fileName = streamManager.takeScreenshot();
                if (!fileName.isEmpty()) {
                    sendMessage(VoiceCommandRouter.getResponse("grabscr", speaker.getLanguageId()), true);
                    return true;
                }
                break;
            // If replay is already running the "already on" response is spoken and nothing
            // changes; a zero error code clears the lock and speaks "replayon", other codes leave
            // the switch for the shared tail.
            case "replayon":
                if (checkReLiveSupported()) {
                    return true;
                }
                if (streamManager.getReLiveState().isInstantReplayRecording()) {
                    sendMessage(VoiceCommandRouter.getResponse("errReplayAlreadyOn", speaker.getLanguageId()), true);
                    return true;
                }
                if (streamManager.setInstantReplay(true).getErrorCode() == 0) {
                    currentCommand = ""; // unlock
                    sendMessage(VoiceCommandRouter.getResponse("replayon", speaker.getLanguageId()), true);
                    return true;
                }
                break;
            // Mirror of replayon: a stopped replay speaks the "already off" response, a zero error
            // code clears the lock and speaks "replayoff".
            case "replayoff":
                if (checkReLiveSupported()) {
                    return true;
                }
                if (!streamManager.getReLiveState().isInstantReplayRecording()) {
                    sendMessage(VoiceCommandRouter.getResponse("errReplayAlreadyOff", speaker.getLanguageId()), true);
                    return true;
                }
                if (streamManager.setInstantReplay(false).getErrorCode() == 0) {
                    currentCommand = ""; // unlock
                    sendMessage(VoiceCommandRouter.getResponse("replayoff", speaker.getLanguageId()), true);
                    return true;
                }
                break;
            // Saving needs feature support, desktop recording and a running instant replay, since
            // checkReplayEnabled returns true when replay is off.
            case "replaysave":
                if (checkReLiveSupported()) {
                    return true;
                }
                if (checkRecordingEnabled()) {
                    return true;
                }
                if (checkReplayEnabled()) {
                    return true;
                }
                if (streamManager.saveInstantReplay().getErrorCode() == 0) {
                    currentCommand = ""; // unlock
                    sendMessage(VoiceCommandRouter.getResponse("replaysave", speaker.getLanguageId()), true);
                    return true;
                }
                break;
            // Needs a usable FPS reading from the latest snapshot; a missing one speaks "errfps"
            // and returns false. Otherwise the benchmark is started with target -1. Replies here
            // use postMessage with clearText true, unlike the sendMessage replies above.
            case "benchstart":
                if (checkReLiveSupported()) {
                    return true;
                }
                String fps = speaker.getMetricValue(metricsSnapshot, metricIds.get("fps")).replaceAll("\\..*", "");
                if(fps.isEmpty() || fps.equals("-1") || fps.equals("無") || fps.equals("无") || fps.equals("不适用")) {
                    currentCommand = ""; // unlock
                    postMessage(VoiceCommandRouter.getResponse("errfps", speaker.getLanguageId()), true, true);
                    return false;
                } else {
                    setBenchmarkTarget(-1);
                    postMessage(VoiceCommandRouter.getResponse(currentCommand, speaker.getLanguageId()), true, true);
                }
                return true;
            // With an activity, an active optimizer is stopped and the response spoken, while an
            // inactive one speaks "errfps". With no activity the case continues into "bench",
            // which runs its own checks.
            case "benchstop":
                if (checkReLiveSupported()) {
                    return true;
                }
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) {
                    if (activity.isOptimizerActive()) {
                        stopBenchmark();
                        postMessage(VoiceCommandRouter.getResponse(currentCommand, speaker.getLanguageId()), true, true);
                        return true;
                    } else {
                        currentCommand = ""; // unlock
                        postMessage(VoiceCommandRouter.getResponse("errfps", speaker.getLanguageId()), true, true);
                        return false;
                    }
                }
                // falls through
            case "bench":
                if (checkReLiveSupported()) {
                    return true;
                }
                String fps_target = speaker.getMetricValue(metricsSnapshot, metricIds.get("fps")).replaceAll("\\..*", "");
                if(fps_target.isEmpty() || fps_target.equals("-1") || fps_target.equals("無") || fps_target.equals("无") || fps_target.equals("不适用")) {
                    postMessage(VoiceCommandRouter.getResponse("errfps", speaker.getLanguageId()), true, true);
                    return true;
                }
                String parameters = voiceCommand.getParameters();
                if (parameters != null) {
                    try {
                        int target = Integer.valueOf(parameters);
                        // The unclamped value reaches setBenchmarkTarget; only the spoken number
                        // is limited below.
                        setBenchmarkTarget(target);
                        // clamp to 0..100 for the response
                        target = Math.min(100, target);
                        target = target < 0 ? 0 : target;
                        // E.g. parameters "150" start a benchmark with 150 but the reply says 100;
                        // "-5" is reported as 0.
                        postMessage(VoiceCommandRouter.getResponse(currentCommand, speaker.getLanguageId()).replace("_VAL_", String.valueOf(target)), true, true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                return true;
            // Any name without a case clears the lock and speaks the "undef" response.
            default:
                currentCommand = ""; // unlock
                sendMessage(VoiceCommandRouter.getResponse("undef", speaker.getLanguageId()), true);
                return true;
        }
        // Shared tail for branches that break: speaks the response keyed by the recognized command
        // name.
        DebugLog.INSTANCE.debug(TAG, "handleRecognizedCommands.sendToUIThread: command = " + recognizedCommand);
        sendMessage(VoiceCommandRouter.getResponse(recognizedCommand, speaker.getLanguageId()), true);
        return true;
    }

    /**
     * Returns true, after speaking the "enablerecorddesktop" response, when desktop recording is
     * disabled; callers return at once on true.
     */
    private boolean checkRecordingEnabled() {
        if (!streamManager.getReLiveState().isDesktopRecordingEnabled()) {
            sendMessage(VoiceCommandRouter.getResponse("enablerecorddesktop", speaker.getLanguageId()), true);
            return true;
        }
        return false;
    }

    /**
     * Returns true, after speaking the "enableinstantreplay" response, when instant replay is not
     * running.
     */
    private boolean checkReplayEnabled() {
        if (!streamManager.getReLiveState().isInstantReplayRecording()) {
            sendMessage(VoiceCommandRouter.getResponse("enableinstantreplay", speaker.getLanguageId()), true);
            return true;
        }
        return false;
    }

    /**
     * Two checks in order, the visibility flag and then the enabled state; the first to fail
     * speaks its own reply and returns true so the caller returns without acting.
     */
    private boolean checkReLiveSupported() {
        if (!VisibilityFlags.instance.isPowerVisible()) {
            sendMessage(VoiceCommandRouter.getResponse("relivenotsupported", speaker.getLanguageId()), true);
            return true;
        }
        if (!streamManager.getReLiveState().isReliveEnabled()) {
            sendMessage(VoiceCommandRouter.getResponse("errrelive", speaker.getLanguageId()), true);
            return true;
        }
        return false;
    }

    /**
     * Pairs with pauseListening: registers for metric updates again, rebuilds the command list,
     * reloads the commands and resumes the speaker.
     */
    public void resume() {
        recordingManager.addListener(this);
        initialize();
        speaker.resume();
    }

    /**
     * Shows START at once; the speaker starts listening after delay milliseconds.
     */
    public void restartListeningAfter(int delay) {
        setState(ViewState.START);
        speaker.listenAfter(delay);
    }

    /**
     * The config carries only the stored interval, which is 0 if setSamplingInterval was never
     * called.
     */
    public MetricsConfig createMetricsConfig() {
        MetricsConfig config = new MetricsConfig();
        config.setInterval(metricsInterval);
        return config;
    }

    /**
     * Counterpart to resume: stops metric callbacks to this instance and pauses the speaker.
     */
    public void pauseListening() {
        recordingManager.removeListener(this);
        speaker.pause();
    }

    /**
     * Clears the partial text and restarts listening after 100 ms.
     */
    public void resetListening() {
        progressText = "";
        setState(ViewState.START);
        restartListeningAfter(100);
    }

    /**
     * Stores the text for getExecutedCommand and posts EXECUTED.
     */
    public void setExecutedCommand(String command) {
        executedCommand = command;
        setState(ViewState.EXECUTED);
    }

    /**
     * The snapshot is refreshed on every update, even with no question pending, so the perform and
     * benchmark branches read the latest values. A reply is built only when currentCommand is a
     * metricIds key; it is sent and the lock cleared, so each question is answered by one update
     * at most.
     */
    @Override
    public void onMetricsUpdated() {
        metricsSnapshot = recordingManager.getMetrics();
        if (!currentCommand.isEmpty() && metricIds.keySet().contains(currentCommand)) {

            MetricType metricId = metricIds.get(currentCommand);
            DebugLog.INSTANCE.debug(TAG, "onChangedMetrics.metricId=" + metricId.name());
            // Default reply when the snapshot holds no metric with the wanted id.
            String resultText = VoiceCommandRouter.getResponse("unknown", speaker.getLanguageId());

            // Stops at the first captured metric whose id matches; the reply is its truncated
            // value placed into the command's template.
            for (GpuMetric metric : metricsSnapshot.getCapturedMetricsList()) {
                if (metric.getMetricId() != metricId) {
                    speaker.getMetricValue(metricsSnapshot, metricIds.get(currentCommand)).replaceAll("\\..*", "");
                    continue;
                }
                String responseTemplate = VoiceCommandRouter.getResponse(currentCommand, speaker.getLanguageId());
                DebugLog.INSTANCE.debug(TAG, "onChangedMetrics.resultText=" + responseTemplate);
                String value = speaker.getMetricValue(metricsSnapshot, metricIds.get(currentCommand)).replaceAll("\\..*", "");
                resultText = responseTemplate.replace("_VAL_", value);

                // Keeps the reply in the matching static text field, or clears that field when the
                // value is empty. Cases marked "falls through" also run the cases after them, so a
                // gpufanspeed answer writes fanSpeedText, gpuClockText, ramUtilText and
                // gpuMemText.
                switch (currentCommand) {
                    case "cpuusage":
                        if (value.isEmpty()) {
                            cpuUsageText = "";
                        } else {
                            cpuUsageText = resultText;
                        }
                        break;
                    case "gcpuusage":
                        if (value.isEmpty()) {
                            gpuUsageText = "";
                        } else {
                            gpuUsageText = resultText;
                        }
                        break;
                    case "temp":
                        if (value.isEmpty()) {
                            tempText = "";
                        } else {
                            tempText = resultText;
                        }
                        break;
                    case "hotspottemp":
                        if (value.isEmpty()) {
                            hotspotTempText = "";
                        } else {
                            hotspotTempText = resultText;
                        }
                        break;
                    case "gpufanspeed":
                        if (value.isEmpty()) {
                            fanSpeedText = "";
                        } else {
                            fanSpeedText = resultText;
                        }
                        // falls through
                    case "gpusclk":
                        if (value.isEmpty()) {
                            gpuClockText = "";
                        } else {
                            gpuClockText = resultText;
                        }
                        // falls through
                    case "ramutil":
                        if (value.isEmpty()) {
                            ramUtilText = "";
                        } else {
                            ramUtilText = resultText;
                        }
                        // falls through
                    case "gpupower":
                        if (value.isEmpty()) {
                            gpuMemText = "";
                        } else {
                            gpuMemText = resultText;
                        }
                        break;
                    case "fps":
                        // An unusable FPS value replaces the whole reply with the "errfps"
                        // response and clears fpsText.
                        if (value.isEmpty() || value.equals("-1") || value.equals("無") || value.equals("无") || value.equals("不适用")) {
                            resultText = VoiceCommandRouter.getResponse("errfps", speaker.getLanguageId());
                            fpsText = "";
                        } else {
                            fpsText = resultText;
                        }
                        break;
                    case "gpumem":
                        break;
                    case "gpumemspeed":
                        break;
                }
                break;
            }
            // Sent whether or not a metric matched; clearing the lock afterwards keeps later
            // updates from repeating the answer.
            sendMessage(resultText, true);
            currentCommand = ""; // unlock
        }
    }

    /**
     * After an interrupted reply listening comes back through scheduleStart after 1000 ms;
     * otherwise resetListening restarts it after 100 ms.
     */
    @Override
    public void onListeningStopped() {
        progressText = "";
        if (resumePending) {
            resumePending = false;
            scheduleStart();
        } else {
            resetListening();
        }
    }

    /**
     * Shows the command as executed and returns to START after 1000 ms; the success flag does not
     * change this path.
     */
    @Override
    public void onCommandResult(String command, boolean success) {
        setExecutedCommand(command);
        scheduleStart();
    }

    /**
     * A first match of "unknown" speaks the "undef" response; a null list or any other first match
     * restarts listening after 100 ms.
     */
    @Override
    public void onCommandList(ArrayList<String> matches) {
        progressText = "";
        if(matches != null && matches.get(0).equals("unknown")) {
            sendMessage(VoiceCommandRouter.getResponse("undef", speaker.getLanguageId()).toString(), true);
        } else {
            setState(ViewState.START);
            restartListeningAfter(100);
        }
    }

    /**
     * EXECUTING is shown first. Commands are handled only while the server is connected; otherwise
     * nothing is spoken and the state stays EXECUTING. Exceptions thrown by any branch are printed
     * and swallowed here.
     */
    @Override
    public void onVoiceCommand(VoiceCommandRouter.VoiceCommand command) {
        setState(ViewState.EXECUTING);
        try {
            if(ServerStatusManager.getInstance().isConnected()) {
                handleRecognizedCommand(command);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClearProgress() {
        if(!progressText.isEmpty()) {
            progressText = "";
        }
    }

    /**
     * Empty partial text is stored but keeps the current state; only non-empty text switches to
     * PROGRESS.
     */
    @Override
    public void onProgress(String progressText) {
        this.progressText = progressText;
        if (!progressText.isEmpty()) {
            setState(ViewState.PROGRESS);
        }
    }

    @Override
    public void onSpeechReady() {
    }

    /**
     * A missing microphone permission also shows a toast. An error during PROGRESS goes through
     * resetListening, any other through START, and in both cases the speaker is asked to listen
     * again after 1000 ms.
     */
    @Override
    public void onError(int error) {
        if (error == SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS) {
            AppInfo.showToast(getApplication().getString(R.string.microphone_access));
        }
        if (state.getValue() == ViewState.PROGRESS) {
            progressText = "";
            resetListening();
        } else {
            setState(ViewState.START);
        }
        speaker.listenAfter(1000);
    }

    /**
     * The text is shown as executed at once and spoken 1000 ms later, when the interrupted flag is
     * also recorded for onListeningStopped. new Handler() binds to the calling thread's Looper, so
     * this callback must come on a thread that has one.
     */
    @Override
    public void onSpeechResult(String text, boolean interrupted) {
        setExecutedCommand(text);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resumePending = interrupted;
                speaker.speak(text);
            }
        }, 1000);
    }

    /**
     * The chat flag is the clearText value chosen by the caller.
     */
    private void postToSpeaker(Message msg, boolean chat) {
        speaker.sendMessage(msg, chat);
    }

    /**
     * Taken from the static MainActivity instance; when it is null, replies and state changes are
     * dropped.
     */
    Activity getActivity() {
        return MainActivity.getInstance();
    }

    public VoiceCommandAdapter getAdapter() {
        return adapter;
    }

    public VoiceAdapter getVoiceAdapter() {
        return voiceAdapter;
    }

    public String getProgressText() {
        return progressText;
    }

    public String getExecutedCommand() {
        return executedCommand;
    }

    public MutableLiveData<ViewState> getState() {
        return state;
    }

    /**
     * Only stores the interval for createMetricsConfig; the monitor subscription made in the
     * constructor keeps its own interval.
     */
    public void setSamplingInterval(int interval) {
        this.metricsInterval = interval;
    }
}
