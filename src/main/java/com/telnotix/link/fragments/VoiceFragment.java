/*
 * Runs the voice-command screen: a start overlay begins listening, and the presenter reports
 * speech progress back through the VoiceView callbacks, which switch between six status panels.
 * Recognised commands pass through handleCommand to executeCommand, which maps each command string
 * to a GRPCHelper request and a spoken reply sent through postMessage to presenter.speak. onResume
 * registers this fragment for GRPCHelper metrics, connection and ReLive state callbacks and starts
 * the presenter; onPause and onDestroy stop it and remove those listeners. Metric questions are
 * answered later in onResponseReady, matched through the lastCommand field. ReLive state is kept
 * in static fields that every instance shares.
 */
package com.telnotix.link.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.SpeechRecognizer;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.adapters.CommandListAdapter;
import com.telnotix.link.util.DensityUtils;
import com.telnotix.link.voice.ConnectedVoicePresenter;
import com.telnotix.link.voice.OfflineVoicePresenter;
import com.telnotix.link.voice.VoicePresenter;
import com.telnotix.link.voice.VoiceSessionHelper;
import com.telnotix.link.voice.VoiceView;
import com.telnotix.link.data.Service;
import com.telnotix.link.data.VoiceCommand;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.helpers.Utils;
import com.telnotix.link.helpers.VoiceControlHelper;
import com.telnotix.link.views.VoiceStartView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import proto.messages.GPUMetric;
import proto.messages.MetricType;
import proto.messages.MetricsResponse;
import proto.messages.ReLiveState;
import proto.messages.ScreenShotResponse;
import proto.messages.VoiceCommandResponse;

public class VoiceFragment extends android.support.v4.app.Fragment implements VoiceView, GRPCHelper.ConnectionStatusListener, GRPCHelper.MetricsResponseListener, GRPCHelper.ReLiveStateListener {

    /**
     * Used as the log tag for the Log.d calls below.
     */
    public static final String TAG = VoiceFragment.class.getName();
    /**
     * The per-metric reply texts are written only by onResponseReady and, being static, are shared
     * by every instance and outlive a recreated fragment.
     */
    static String cpuUsageText = "";
    static String gpuUsageText = "";
    static String temperatureText = "";
    static String fpsText = "";
    static String fanSpeedText = "";
    static String gpuPowerText = "";
    /**
     * Sets the order in which the "perform" command reads and speaks metrics; every key here must
     * also be in metricTypes, or the lookup passes null to the presenter.
     */
    static String[] metricKeys = new String[]{"cpuusage", "gpuusage", "temp", "fps", "gpumem", "gpumemspeed", "gpufanspeed", "gpupower"};
    /**
     * The ReLive flags are overwritten by onStateChanged; reLiveEnabled also decides which
     * commands setupCommandList shows, read only when the list is built.
     */
    static boolean reLiveEnabled = false;
    static boolean streaming = false;
    static boolean recording = false;
    static boolean instaReplayEnabled = false;
    static boolean blockChainSupported = false;
    static boolean pendingFlag = false;
    static boolean desktopCaptureEnabled = false;
    static int benchmarkLimit = 0;
    static boolean voiceActive = false;
    /**
     * Maps a command key to the metric type it asks about; onResponseReady also uses its key set
     * to decide whether lastCommand is a metric query.
     */
    static Map<String, MetricType> metricTypes = new HashMap<>();

    static {
        // Filled once when the class loads, with the same eight keys as metricKeys.
        metricTypes.put("cpuusage", MetricType.CPU_UTIL);
        metricTypes.put("fps", MetricType.FPS);
        metricTypes.put("temp", MetricType.GPU_TEMP);
        metricTypes.put("gpuusage", MetricType.GPU_UTIL);
        metricTypes.put("gpupower", MetricType.GPU_PACKAGE_POWER);
        metricTypes.put("gpumem", MetricType.GPU_MEM_UTIL);
        metricTypes.put("gpumemspeed", MetricType.GPU_MEM_CLOCK);
        metricTypes.put("gpufanspeed", MetricType.GPU_FAN_SPEED);
    }

    /**
     * ButterKnife fills these views in onCreateView, so no method that touches them may run before
     * then.
     */
    @BindView(R.id.tv_command_response)
    TextView tvVoiceResultCommand;

    @BindView(R.id.tv_command_recognized)
    TextView tvVoiceRecognizedCommand;

    @BindView(R.id.pb_command_recognized)
    ProgressBar pbProgressBar;

    @BindView(R.id.tv_voice_error)
    TextView tvVoiceErrorCommand;

    /**
     * showPanel makes at most one of the six panels visible; hideAllPanels hides all of them.
     */
    @BindView(R.id.panel_command_recognized)
    ConstraintLayout voiceRecognizedCommand;

    @BindView(R.id.panel_command_generating)
    ConstraintLayout voiceGeneratingCommand;

    @BindView(R.id.panel_command_result)
    ConstraintLayout voiceResultCommand;

    @BindView(R.id.panel_command_unrecognized)
    ConstraintLayout voiceUnrecognizedCommand;

    @BindView(R.id.panel_voice_error)
    ConstraintLayout voiceErrorCommand;

    @BindView(R.id.panel_voice_listening)
    ConstraintLayout voiceListening;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_listening)
    TextView tvListening;

    @BindView(R.id.tv_trySaying)
    TextView tvTrySaying;

    /**
     * The overlay's start callback begins listening and its close callback reports dismissal to
     * listener.
     */
    @BindView(R.id.panel_voice_start)
    VoiceStartView voiceStartOverlay;

    @BindView(R.id.rv_command_list)
    RecyclerView rvCommands;

    /**
     * May stay null; the overlay close callback checks it before calling onDismissed.
     */
    private VoiceDismissListener listener;
    /**
     * Set from continueFlag one second after onCommandRecognized and cleared in
     * onRecognitionEnded: true ends the session with a delayed hide, false restarts listening.
     */
    private boolean continueListening;
    /**
     * Set by executeCommand before its switch and read later by asynchronous callbacks, so they
     * see its value when they run, not when the request was sent; cleared for unknown commands and
     * after a metrics reply.
     */
    private String lastCommand = "";
    private View rootView = null;
    /**
     * Latest partial transcription; a non-empty value tells onSpeechStarted to show the generating
     * panel.
     */
    private String partialText = "";
    private CommandListAdapter commandAdapter;
    private VoicePresenter presenter;
    /**
     * Latest metrics snapshot from onResponseReady; it is null until the first response arrives
     * and is passed as-is to presenter.getMetricValue.
     */
    private MetricsResponse metricsResponse;

    /**
     * Call before the user can close the overlay; without a listener the close callback does
     * nothing.
     */
    public void setListener(VoiceDismissListener l) {
        listener = l;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        View v = inflater.inflate(R.layout.fragment_voice, container, false);

        // Binding must happen before setupVoice, which uses rvCommands and voiceStartOverlay.
        ButterKnife.bind(this, v);

        rootView = v;

        setupVoice();

        return v;
    }

    /**
     * Each call builds a new presenter and adapter and shows the overlay again; it runs from
     * onCreateView and again from onResume when connected, so the presenter from onCreateView is
     * replaced there.
     */
    private void setupVoice() {
        // Both presenters implement VoicePresenter, so nothing else in this class depends on which
        // one was chosen.
        if (DensityUtils.isSupported()) {
            presenter = new ConnectedVoicePresenter(this);
        }
        else {
            presenter = new OfflineVoicePresenter(this);
        }

        setupCommandList();

        VoiceSessionHelper.init();

        GRPCHelper.INSTANCE.SetGenericAthenaInfoAsString("", "Voice:");

        // The overlay is the only entry point into startListening shown here.
        voiceStartOverlay.setListener(new VoiceStartView.VoiceStartListener() {
            @Override
            public void onStart() {
                startListening();
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });
        voiceStartOverlay.show();
    }

    private void setupCommandList() {
        commandAdapter = new CommandListAdapter(getContext());
        // The language is set before getAllCommands so the list is built in the presenter's
        // language.
        VoiceCommand.setLanguage(presenter.getLanguage());
        commandAdapter.setCommands(VoiceCommand.getAllCommands(reLiveEnabled));
        rvCommands.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvCommands.setAdapter(commandAdapter);
    }

    /**
     * Shows the listening panel, asks for fresh ReLive state while connected, and fills in the
     * prompt texts half a second later.
     */
    private void startListening() {
        voiceListening.setVisibility(View.VISIBLE);
        resetState();

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllPanels();
            }
        });

        // The ReLive state answer arrives later through onStateChanged, so the static flags may
        // still be stale straight after this call.
        if (GRPCHelper.INSTANCE.isConnected()) {
            GRPCHelper.INSTANCE.getReLiveState();
            blockChainSupported = Service.Current.getBlockChainSupported();
        }

        // A Handler made without a Looper posts to the thread that created it, here the thread
        // running the overlay callback; the Runnable runs after 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showListening();
                tvTrySaying.setText(VoiceControlHelper.getCommandResponse("saycommand", presenter.getLanguage()));
            }
        }, 500);
    }

    /**
     * Compares each of the six panels with newPanel; passing a view that is none of them hides all
     * six. The try-saying prompt is refreshed on every call.
     */
    public void showPanel(View newPanel) {
        if (voiceRecognizedCommand.equals(newPanel)) {
            voiceRecognizedCommand.setVisibility(View.VISIBLE);
        }
        else {
            voiceRecognizedCommand.setVisibility(View.GONE);
        }

        if (voiceUnrecognizedCommand.equals(newPanel)) {
            voiceUnrecognizedCommand.setVisibility(View.VISIBLE);
        }
        else {
            voiceUnrecognizedCommand.setVisibility(View.GONE);
        }

        if (voiceGeneratingCommand.equals(newPanel)) {
            voiceGeneratingCommand.setVisibility(View.VISIBLE);
        }
        else {
            voiceGeneratingCommand.setVisibility(View.GONE);
        }

        if (voiceResultCommand.equals(newPanel)) {
            voiceResultCommand.setVisibility(View.VISIBLE);
        }
        else {
            voiceResultCommand.setVisibility(View.GONE);
        }

        if (voiceErrorCommand.equals(newPanel)) {
            voiceErrorCommand.setVisibility(View.VISIBLE);
        }
        else {
            voiceErrorCommand.setVisibility(View.GONE);
        }

        if (voiceListening.equals(newPanel)) {
            voiceListening.setVisibility(View.VISIBLE);
        }
        else {
            voiceListening.setVisibility(View.GONE);
        }

        tvTrySaying.setText(VoiceControlHelper.getCommandResponse("saycommand", presenter.getLanguage()));
    }

    /**
     * Each call posts its own hide one second later; several calls mean several hides, each also
     * resetting the overlay.
     */
    private void scheduleHide() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideAllPanels();
            }
        }, 1000);
    }

    public void showListening() {
        tvListening.setText(VoiceControlHelper.getCommandResponse("listening", presenter.getLanguage()));
    }

    /**
     * Clears partial text, returns to the listening panel and asks the presenter to listen again
     * after 100 ms.
     */
    public void restartListening() {
        partialText = "";

        tvListening.setText(VoiceControlHelper.getCommandResponse("listening", presenter.getLanguage()));
        showPanel(voiceListening);

        restartListeningAfter(100);
    }

    /**
     * The command argument is not used; only the panel changes.
     */
    public void showRecognized(VoiceControlHelper.VoiceCommand command) {
        showPanel(voiceRecognizedCommand);
    }

    public void showGenerating() {
        showPanel(voiceGeneratingCommand);
    }

    /**
     * Goes through runOnUiThread so it can be called from a non-UI thread; the error panel is
     * shown and then hidden after one second.
     */
    public void showError() {
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPanel(voiceErrorCommand);
                scheduleHide();
            }
        });
    }

    /**
     * Touches views directly, so callers must already be on the UI thread.
     */
    public void showResult(String text) {
        showPanel(voiceResultCommand);
        tvVoiceResultCommand.setText(text);
    }

    /**
     * Unlike showPanel with an unrelated view, this also resets the start overlay.
     */
    public void hideAllPanels() {
        voiceListening.setVisibility(View.GONE);
        voiceResultCommand.setVisibility(View.GONE);
        voiceGeneratingCommand.setVisibility(View.GONE);
        voiceRecognizedCommand.setVisibility(View.GONE);
        voiceUnrecognizedCommand.setVisibility(View.GONE);
        voiceErrorCommand.setVisibility(View.GONE);

        voiceStartOverlay.reset();
    }

    /**
     * When not connected, only a delayed hide is scheduled and the method returns before the
     * presenter is set up, listeners are registered or the presenter is started.
     */
    @Override
    public void onResume() {
        super.onResume();

        voiceResultCommand.setVisibility(View.GONE);
        voiceRecognizedCommand.setVisibility(View.GONE);

        if (!GRPCHelper.INSTANCE.isConnected()) {
            scheduleHide();
            return;
        }

        setupVoice();
        registerListeners();

        presenter.start();
    }

    /**
     * Connection is checked again here; the metrics interval comes from the "METRICS" preferences
     * key "INTERVAL", with 1 when it was never stored.
     */
    private void registerListeners() {
        if (GRPCHelper.INSTANCE.isConnected()) {
            GRPCHelper.INSTANCE.addListener(this);
            GRPCHelper.INSTANCE.addConncetionStatusListener(this);
            GRPCHelper.INSTANCE.addReLiveStateListener(this);

            SharedPreferences prefs = RSApp.getInstance().getSharedPreferences("METRICS", Context.MODE_PRIVATE);
            int metricsInterval = prefs.getInt("INTERVAL", 1);
            GRPCHelper.INSTANCE.subscribeToMetricsData(metricsInterval);
        }
    }

    private void resetState() {
    }

    /**
     * Mirrors registerListeners; the removals run even if registration was skipped because the
     * link was down.
     */
    @Override
    public void onPause() {
        presenter.stop();
        GRPCHelper.INSTANCE.removeReLiveStateListener(this);
        GRPCHelper.INSTANCE.removeListener(this);
        GRPCHelper.INSTANCE.removeConncetionStatusListener(this);
        super.onPause();
    }

    /**
     * Repeats the onPause cleanup so the presenter is stopped and listeners removed on this path
     * too.
     */
    @Override
    public void onDestroy() {
        presenter.stop();
        GRPCHelper.INSTANCE.removeReLiveStateListener(this);
        GRPCHelper.INSTANCE.removeListener(this);
        GRPCHelper.INSTANCE.removeConncetionStatusListener(this);
        super.onDestroy();
    }

    /**
     * The done flag is not consulted; every result is shown and hidden one second later.
     */
    @Override
    public void onSpeechResult(String text, boolean done) {
        showResult(text);
        scheduleHide();
    }

    /**
     * The recognised text stays on screen for one second before the presenter processes it;
     * continueListening is only updated at that point.
     */
    @Override
    public void onCommandRecognized(final String command, final boolean continueFlag) {
        showResult(command);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                continueListening = continueFlag;
                presenter.processText(command);
            }
        }, 1000);
    }

    /**
     * Runs its panel logic on the UI thread; by default (continueListening false) listening
     * restarts straight away, so the session loops until a command sets the flag.
     */
    @Override
    public void onRecognitionEnded() {
        partialText = "";

        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (continueListening) {
                    continueListening = false;
                    scheduleHide();
                }
                else {
                    restartListening();
                }
            }
        });
    }

    /**
     * A missing-microphone-permission code also shows a toast; listening always resumes after 1000
     * ms, and also through restartListening if the generating panel was visible.
     */
    @Override
    public void onRecognitionError(int errorCode) {
        tvListening.setText("");

        if (errorCode == SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS) {
            Utils.showToast(getString(R.string.microphone_access));
        }

        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (voiceGeneratingCommand.getVisibility() == View.VISIBLE) {
                    partialText = "";
                    restartListening();
                }
            }
        });

        tvListening.setText(VoiceControlHelper.getCommandResponse("listening", presenter.getLanguage()));

        presenter.listen(1000);
    }

    /**
     * The delay is in milliseconds and is handed unchanged to presenter.listen.
     */
    public void restartListeningAfter(int delay) {
        tvListening.setText(VoiceControlHelper.getCommandResponse("listening", presenter.getLanguage()));

        presenter.listen(delay);
    }

    /**
     * When disconnected the session just hides; otherwise the recognised panel is shown and the
     * command executed, ignoring its return value.
     */
    @Override
    public void handleCommand(VoiceControlHelper.VoiceCommand command) {
        if (!GRPCHelper.INSTANCE.isConnected()) {
            scheduleHide();
            return;
        }
        showRecognized(command);
        executeCommand(command);
    }

    /**
     * A list whose first entry is "unknown" speaks the undefined-command reply; a null list or any
     * other first entry goes back to listening after 100 ms.
     */
    @Override
    public void onCommandList(ArrayList<String> suggestions) {
        partialText = "";

        if (!GRPCHelper.INSTANCE.isConnected()) {
            scheduleHide();
            return;
        }

        if (suggestions != null && suggestions.get(0).equals("unknown")) {
            String commandResponse = VoiceControlHelper.getCommandResponse("undef", presenter.getLanguage());
            Log.d(TAG, "unknown command!");
            try {
                speak(commandResponse.toString(), true);
            }
            catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
        else {
            showPanel(voiceListening);
            tvListening.setText(VoiceControlHelper.getCommandResponse("listening", presenter.getLanguage()));
            restartListeningAfter(100);
        }
    }

    /**
     * The generating panel appears only if partial text arrived first; clearing partialText makes
     * repeated calls switch just once.
     */
    @Override
    public void onSpeechStarted() {
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!partialText.isEmpty()) {
                    partialText = "";
                    showGenerating();
                }
            }
        });
    }

    /**
     * For example, "volume" is shown as "volume..."; an empty partial leaves the label unchanged.
     */
    @Override
    public void onPartialText(String text) {
        partialText = text;

        if (!partialText.isEmpty()) {
            tvListening.setText(partialText + "...");
        }
    }

    /**
     * The metrics view is opened with the limit only when MainActivity reports no blocking menu;
     * "benchstart" passes -1 and "bench" passes the parsed value unclamped.
     */
    private void applyBenchmarkLimit(final int benchmarkLimit) {
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!MainActivity.getInstance().isMenuBlocking()) {
                    MainActivity.getInstance().showMetrics(benchmarkLimit);
                }
            }
        });
    }

    /**
     * Acts only while MainActivity reports a blocking menu, which it then notifies as dismissed on
     * the UI thread.
     */
    private void stopBenchmark() {
        if (MainActivity.getInstance().isMenuBlocking()) {
            MainActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity.getInstance().notifyMenuDismissed();
                }
            });
        }
    }

    /**
     * Returns true when the caller must stop, after speaking the "errrelive" reply; every caller
     * then returns true at once.
     */
    private boolean checkReLiveEnabled() {
        if (!reLiveEnabled) {
            String commandResponse = VoiceControlHelper.getCommandResponse("errrelive", presenter.getLanguage());
            Log.d(TAG, "reLive is not enabled!");
            try {
                speak(commandResponse.toString(), true);
            }
            catch (NullPointerException ex) {
                ex.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern as checkReLiveEnabled, but tests desktopCaptureEnabled and speaks the
     * "reliveok" reply.
     */
    private boolean checkDesktopCaptureEnabled() {
        if (!desktopCaptureEnabled) {
            String commandResponse = VoiceControlHelper.getCommandResponse("reliveok", presenter.getLanguage());
            Log.d(TAG, "desktop capture is not enabled!");
            try {
                speak(commandResponse.toString(), true);
            }
            catch (NullPointerException ex) {
                ex.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Cases ending in break share the final reply keyed by the command itself; cases that return
     * have already spoken or deferred their own reply. A disconnected link speaks the "connect"
     * reply and returns false.
     */
    private boolean executeCommand(VoiceControlHelper.VoiceCommand someCommand) {
        tvListening.setText("");

        if (!GRPCHelper.INSTANCE.isConnected()) {
            String commandResponse = VoiceControlHelper.getCommandResponse("connect", presenter.getLanguage());
            Log.d(TAG, "PC is not connected!");
            try {
                speak(commandResponse.toString(), true);
            }
            catch (NullPointerException ex) {
                ex.printStackTrace();
            }
            return false;
        }

        final String command = someCommand.getCommand();

        if (command.isEmpty()) {
            // nothing to execute, keep listening
            presenter.listen(200);
            return false;
        }

        // Stored before dispatch because the volume callback and onResponseReady read it later.
        lastCommand = command;

        switch (command) {
            case "scron":
            case "scroff":
            case "volup":
            case "voldown":
            case "setvol":
            case "mute":
            case "unmute":
                // A false return from executeVoiceCommand shows the error panel; both branches
                // return true. For volume commands the reply gets the response value plus "%",
                // e.g. value 40 adds "40%".
                if (!GRPCHelper.INSTANCE.executeVoiceCommand(someCommand.getCommand(), someCommand.getParameters(), new GRPCHelper.OnVoiceCmdResponse() {
                    @Override
                    public void onResponseReady(VoiceCommandResponse rsp) {
                        String tail = "";
                        if (Arrays.asList("volup", "voldown", "setvol").contains(lastCommand)) {
                            tail = rsp.getValue() + "%";
                        }
                        speak(VoiceControlHelper.getCommandResponse(lastCommand, presenter.getLanguage()) + tail, true);
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                    }
                })) {
                    showError();
                    return true;
                }
                return true;
            // For each metricKeys entry the regex drops everything from the first dot, e.g. "57.8"
            // becomes "57" and "-1.0" becomes "-1", which is then skipped. Replies are joined with
            // ", "; if all are skipped an empty message is spoken.
            case "perform":
                StringBuilder output = new StringBuilder();

                for (String key : metricKeys) {
                    // metricsResponse is null here if no metrics response has arrived yet.
                    String value = presenter.getMetricValue(metricsResponse, metricTypes.get(key)).replaceAll("\\..*", "");
                    String commandResponse = VoiceControlHelper.getCommandResponse(key, presenter.getLanguage()).replace("_VAL_", value);

                    if (!value.isEmpty() && !value.equals("-1") && !value.equals("无") &&
                        !value.equals("無") && !value.equals("不适用")) {
                        output.append(commandResponse).append(", ");
                    }
                }

                try {
                    speak(output.toString(), true);
                }
                catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
                return true;
            // Nothing is spoken now; onResponseReady answers when the next metrics response
            // arrives, using lastCommand.
            case "fps":
            case "cpuusage":
            case "gpuusage":
            case "gpumem":
            case "gpumemspeed":
            case "temp":
            case "gpufanspeed":
            case "gpupower":
                // answered once the next metrics response arrives
                Log.d(TAG, "voice: handleRecognizedCommands: " + command + " -> return true ");
                return true;
            case "bench":
                // Only a usable fps reading (not empty, "-1" or one of the three listed literals)
                // allows a limit; otherwise the "errfps" reply is spoken.
                String fpsValue = presenter.getMetricValue(metricsResponse, metricTypes.get("fps")).replaceAll("\\..*", "");
                if (!fpsValue.isEmpty() && !fpsValue.equals("-1") && !fpsValue.equals("無") &&
                    !fpsValue.equals("无") && !fpsValue.equals("不适用")) {
                    final String parameters = someCommand.getParameters();
                    // A null parameter, or one Integer.valueOf cannot parse, ends the case with
                    // nothing spoken, since the exception is caught and only printed.
                    if (parameters != null) {
                        try {
                            final int parsed = Integer.valueOf(parameters);
                            applyBenchmarkLimit(parsed);

                            // Only the spoken value is clamped to 0..100, e.g. "150" speaks 100
                            // and "-5" speaks 0, while applyBenchmarkLimit received 150 or -5
                            // unchanged.
                            int displayValue = Math.min(100, parsed);

                            if (displayValue < 0) {
                                displayValue = 0;
                            }

                            String commandResponse = VoiceControlHelper.getCommandResponse(lastCommand, presenter.getLanguage()).replace("_VAL_", String.valueOf(displayValue));
                            // Benchmark replies pass continueLater true, unlike the replies sent
                            // through speak.
                            postMessage(commandResponse, true, true);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                else {
                    postMessage(VoiceControlHelper.getCommandResponse("errfps", presenter.getLanguage()), true, true);
                }
                return true;
            case "benchstart":
                String fpsValue2 = presenter.getMetricValue(metricsResponse, metricTypes.get("fps")).replaceAll("\\..*", "");
                if (!fpsValue2.isEmpty() && !fpsValue2.equals("-1") && !fpsValue2.equals("無") &&
                    !fpsValue2.equals("无") && !fpsValue2.equals("不适用")) {
                    // -1 is the limit passed when starting a benchmark with no value.
                    applyBenchmarkLimit(-1);
                    postMessage(VoiceControlHelper.getCommandResponse(lastCommand, presenter.getLanguage()), true, true);
                }
                else {
                    postMessage(VoiceControlHelper.getCommandResponse("errfps", presenter.getLanguage()), true, true);
                }
                return true;
            case "benchstop":
                // The reply is spoken even when stopBenchmark found no blocking menu to dismiss.
                stopBenchmark();
                postMessage(VoiceControlHelper.getCommandResponse(lastCommand, presenter.getLanguage()), true, true);
                return true;
            case "grabscr":
                // Both ReLive and desktop capture must be enabled; the reply is spoken only when
                // the screenshot response arrives, and errors are only printed.
                if (checkReLiveEnabled()) {
                    return true;
                }
                if (checkDesktopCaptureEnabled()) {
                    return true;
                }
                GRPCHelper.INSTANCE.screenShot(new GRPCHelper.OnScreenShotResponse() {
                    @Override
                    public void onResponseReady(ScreenShotResponse rsp) {
                        String commandResponse = VoiceControlHelper.getCommandResponse("grabscr", presenter.getLanguage());
                        speak(commandResponse, true);
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                    }
                });
                return true;
            case "recstart":
                if (checkReLiveEnabled()) {
                    return true;
                }
                // Uses the static recording flag from the last ReLive state; if already recording
                // it speaks "errrecording" and returns false, otherwise it starts recording and
                // falls through to the shared reply.
                if (recording) {
                    String commandResponse = VoiceControlHelper.getCommandResponse("errrecording", presenter.getLanguage());
                    try {
                        speak(commandResponse.toString(), true);
                    }
                    catch (NullPointerException ex) {
                        ex.printStackTrace();
                    }
                    return false;
                }
                GRPCHelper.INSTANCE.reLiveRecord(true);
                break;
            case "recstop":
                if (checkReLiveEnabled()) {
                    return true;
                }
                // Stops only if the last state says recording; otherwise speaks "errnotrecording"
                // and returns false.
                if (!recording) {
                    String commandResponse = VoiceControlHelper.getCommandResponse("errnotrecording", presenter.getLanguage());
                    try {
                        speak(commandResponse.toString(), true);
                    }
                    catch (NullPointerException ex) {
                        ex.printStackTrace();
                    }
                    return false;
                }
                GRPCHelper.INSTANCE.reLiveRecord(false);
                break;
            case "strmstart":
                if (checkReLiveEnabled()) {
                    return true;
                }
                if (streaming) {
                    String commandResponse = VoiceControlHelper.getCommandResponse("errstreaming", presenter.getLanguage());
                    try {
                        speak(commandResponse.toString(), true);
                    }
                    catch (NullPointerException ex) {
                        ex.printStackTrace();
                    }
                    return false;
                }
                // After sending the start request the state is refreshed, and 4000 ms later the
                // reply is chosen from the streaming flag as onStateChanged left it; the shared
                // reply is skipped.
                GRPCHelper.INSTANCE.reLiveStream(true);
                GRPCHelper.INSTANCE.getReLiveState();
                // check the streaming state again after a fixed delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String commandResponse = streaming ? VoiceControlHelper.getCommandResponse("strmstart", presenter.getLanguage()) :
                                                             VoiceControlHelper.getCommandResponse("errcannotstream", presenter.getLanguage());
                        try {
                            speak(commandResponse.toString(), true);
                        }
                        catch (NullPointerException ex) {
                            ex.printStackTrace();
                        }
                    }
                }, 4000);
                return false;
            case "strmstop":
                if (checkReLiveEnabled()) {
                    return true;
                }
                // Unlike recstop, this does not check the current streaming flag before sending
                // the request.
                GRPCHelper.INSTANCE.reLiveStream(false);
                break;
            case "replayon":
                if (checkReLiveEnabled()) {
                    return true;
                }
                GRPCHelper.INSTANCE.instaReplayOnOff(true);
                break;
            case "replayoff":
                if (checkReLiveEnabled()) {
                    return true;
                }
                GRPCHelper.INSTANCE.instaReplayOnOff(false);
                break;
            case "replaysave":
                if (checkReLiveEnabled()) {
                    return true;
                }
                GRPCHelper.INSTANCE.instaReplaySave();
                break;
            // These commands make no request and only reach the shared reply keyed by their own
            // name.
            case "morning":
            case "afternoon":
            case "evening":
            case "night":
            case "thx":
            case "howru":
            case "name":
                break;
            case "bye":
                // Speaks the reply and ends the session one second later.
                speak(VoiceControlHelper.getCommandResponse(command, presenter.getLanguage()), true);
                scheduleHide();
                return true;
            default:
                // Clearing lastCommand stops a later metrics response from answering an unknown
                // command.
                lastCommand = "";
                speak(VoiceControlHelper.getCommandResponse("undef", presenter.getLanguage()), true);
                return true;
        }

        // Shared reply for every case that ended with break.
        speak(VoiceControlHelper.getCommandResponse(command, presenter.getLanguage()), true);
        return true;
    }

    /**
     * Plain replies never ask the presenter to continue afterwards.
     */
    private void speak(String message, boolean split) {
        postMessage(message, split, false);
    }

    /**
     * Takes a Message from the platform pool with what set to 1 when split is true and 0
     * otherwise, and a newline appended to the text; presenter.speak always runs on the UI thread.
     */
    private void postMessage(String message, boolean split, boolean continueLater) {
        Message tts = Message.obtain();
        tts.what = split ? 1 : 0;
        tts.obj = message + "\n";

        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                presenter.speak(tts, continueLater);
            }
        });
    }

    @Override
    public void onDisconnect() {
        // The connection callback may arrive on another thread, so the panels are hidden through
        // runOnUiThread.
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideAllPanels();
            }
        });
    }

    /**
     * Every response replaces metricsResponse, but a reply is spoken only when lastCommand is one
     * of the metricTypes keys. The first metric of the matching type builds the reply and the loop
     * stops; with no match the "unknown" reply is spoken. lastCommand is cleared afterwards so
     * each query is answered once. Example: lastCommand "temp" with value "65.3" speaks the
     * template with "65".
     */
    @Override
    public void onResponseReady(MetricsResponse rsp) {
        metricsResponse = rsp;

        if (lastCommand.isEmpty() || !metricTypes.keySet().contains(lastCommand)) {
            return;
        }

        MetricType metricType = metricTypes.get(lastCommand);

        String commandResponse = VoiceControlHelper.getCommandResponse("unknown", presenter.getLanguage());

        for (GPUMetric metric : rsp.getMetricsList()) {
            if (metric.getType() != metricType) {
                presenter.getMetricValue(metricsResponse, metricTypes.get(lastCommand)).replaceAll("\\..*", "");
                continue;
            }
            commandResponse = VoiceControlHelper.getCommandResponse(lastCommand, presenter.getLanguage());
            String value = presenter.getMetricValue(metricsResponse, metricTypes.get(lastCommand)).replaceAll("\\..*", "");
            commandResponse = commandResponse.replace("_VAL_", value);
            switch (lastCommand) {
                case "cpuusage":
                    if (value.isEmpty()) {
                        cpuUsageText = "";
                    }
                    else {
                        cpuUsageText = commandResponse;
                    }
                    break;
                case "gcpuusage":
                    if (value.isEmpty()) {
                        gpuUsageText = "";
                    }
                    else {
                        gpuUsageText = commandResponse;
                    }
                    break;
                case "temp":
                    if (value.isEmpty()) {
                        temperatureText = "";
                    }
                    else {
                        temperatureText = commandResponse;
                    }
                    break;
                case "gpufanspeed":
                    if (value.isEmpty()) {
                        fanSpeedText = "";
                    }
                    else {
                        fanSpeedText = commandResponse;
                    }
                    // falls through
                case "gpupower":
                    if (value.isEmpty()) {
                        gpuPowerText = "";
                    }
                    else {
                        gpuPowerText = commandResponse;
                    }
                    break;
                case "fps":
                    // An unusable fps value clears fpsText and replaces the reply with the
                    // "errfps" reply.
                    if (value.isEmpty() || value.equals("-1") || value.equals("無") || value.equals("无") || value.equals("不适用")) {
                        fpsText = "";
                        commandResponse = VoiceControlHelper.getCommandResponse("errfps", presenter.getLanguage());
                    }
                    else {
                        fpsText = commandResponse;
                    }
                    break;
            }
            break;
        }

        try {
            speak(commandResponse, true);
        }
        catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        lastCommand = "";
    }

    /**
     * reLiveEnabled changes only when the state carries that field, keeping its earlier value
     * otherwise; the other four flags are overwritten on every update.
     */
    @Override
    public void onStateChanged(ReLiveState state) {
        if (state.hasReLiveEnabled()) {
            reLiveEnabled = state.getReLiveEnabled();
        }
        desktopCaptureEnabled = state.getDesktopCaptureEnabled();
        streaming = state.getStreaming();
        recording = state.getRecording();
        instaReplayEnabled = state.getInstantReplayEnabled();
    }

    /**
     * Has no body, so this update changes nothing here.
     */
    @Override
    public void onReLiveUpdate() {

    }

    /**
     * Implemented by the host to learn that the user closed the start overlay.
     */
    public interface VoiceDismissListener {
        void onDismissed();
    }
}
