/*
 * Builds the in-stream general settings panel for quality, frame rate, bit rate, codec, audio
 * channels, host display, stream metrics and lobby chat. The constructor inflates the layout,
 * binds the buttons and sets visibility from the connection state. A remote connection hides the
 * whole quality section. A local one probes codec support asynchronously and filters the
 * frame-rate and resolution buttons by the device's refresh rate and resolution. Clicks go to
 * select and toggle methods that only forward a value to StreamingViewModel2. The public set
 * methods only redraw button states, so a button's selection changes only when a caller pushes
 * state back through them. setViewModel must be called before clicks that reach the view model.
 */
package com.telnotix.link.view.views.game;

import app.model.StreamingCapabilities;
import app.model.StreamFlags;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.server.GrpcConnectionService;
import com.telnotix.link.view.activities.SettingsActivity;
import com.telnotix.link.view.views.Streaming.MenuButtonView;

import app.dialog.OptionsDialog;

import app.game.VisibilityFlags;
import app.game.CodecSupport;
import app.game.SettingsStore;

import app.controller.BitrateLevel;
import app.controller.VideoCodec;
import app.controller.VideoResolution;
import app.controller.AudioChannels;

import app.viewmodel.StreamingViewModel2;

import app.util.UiUtils;

public class GameStreamingGeneralOptions extends NestedScrollView implements OptionsDialog.DescriptionListener {

    public View rootView;

    // Quality
    MenuButtonView qualitySwitch;
    /**
     * Visible only while automatic quality is off (see setQualityControl).
     */
    ConstraintLayout manualQualityContainer;
    MenuButtonView lowResolution;
    MenuButtonView mediumResolution;
    MenuButtonView highResolution;
    MenuButtonView ultraHighResolution;
    MenuButtonView nativeResolution;

    /**
     * Hidden entirely for remote connections; otherwise the codec, frame-rate and resolution
     * filters below apply to it.
     */
    ConstraintLayout qualityContainer;

    MenuButtonView fps30;
    MenuButtonView fps60;
    MenuButtonView fps90;
    MenuButtonView fps120;
    MenuButtonView fps144;

    // Bit rate
    MenuButtonView bitRate5Mbps;
    MenuButtonView bitRate10Mbps;
    MenuButtonView bitRate20Mbps;
    MenuButtonView bitRate50Mbps;

    // Encoding type
    MenuButtonView avcButton;
    MenuButtonView hevcButton;
    MenuButtonView av1Button;

    // General
    MenuButtonView displayOffButton;
    MenuButtonView streamMetricsButton;
    /**
     * Shown only when the connection reports being in a lobby.
     */
    ConstraintLayout chatContainer;
    MenuButtonView nicknameButton;
    MenuButtonView stereoButton;
    MenuButtonView surround51Button;

    // View model
    private StreamingViewModel2 viewModel;
    MenuButtonView allSettingsButton;

    public GameStreamingGeneralOptions(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    /**
     * Reads from the inflated layout, so it must run after inflation, as initView ensures.
     */
    private void bindViews() {
        qualitySwitch = findViewById(R.id.mbQualitySwitch);
        lowResolution = findViewById(R.id.mbLowResolution);
        mediumResolution = findViewById(R.id.mbMediumResolution);
        highResolution = findViewById(R.id.mbHighResolution);
        ultraHighResolution = findViewById(R.id.mbUltraHighResolution);
        nativeResolution = findViewById(R.id.mbNativeResolution);
        manualQualityContainer = findViewById(R.id.clQualityContainerManual);
        qualityContainer = findViewById(R.id.clQualityContainer);
        fps30 = findViewById(R.id.mb30fps);
        fps60 = findViewById(R.id.mb60fps);
        fps90 = findViewById(R.id.mb90fps);
        fps120 = findViewById(R.id.mb120fps);
        fps144 = findViewById(R.id.mb144fps);
        bitRate5Mbps = findViewById(R.id.mb5mbps);
        bitRate10Mbps = findViewById(R.id.mb10mbps);
        bitRate20Mbps = findViewById(R.id.mb20mbps);
        bitRate50Mbps = findViewById(R.id.mb50mbps);
        avcButton = findViewById(R.id.mbAvc);
        hevcButton = findViewById(R.id.mbHevc);
        av1Button = findViewById(R.id.mbAv1);
        displayOffButton = findViewById(R.id.mbTurnPcDisplaySwitch);
        streamMetricsButton = findViewById(R.id.mbStreamMetricsSwitch);
        chatContainer = findViewById(R.id.clChat);
        nicknameButton = findViewById(R.id.mbChangeNickname);
        stereoButton = findViewById(R.id.mbStereo);
        surround51Button = findViewById(R.id.mb51);
        allSettingsButton = findViewById(R.id.mbAllSettings);

        // Set button click listeners
        qualitySwitch.setOnClickListener(this::onQualityToggleClick);
        lowResolution.setOnClickListener(this::onLowResolutionClick);
        mediumResolution.setOnClickListener(this::onMediumResolutionClick);
        highResolution.setOnClickListener(this::onHighResolutionClick);
        ultraHighResolution.setOnClickListener(this::onUltraHighResolutionClick);
        nativeResolution.setOnClickListener(this::onNativeResolutionClick);
        fps30.setOnClickListener(this::on30FpsClick);
        fps60.setOnClickListener(this::on60FpsClick);
        fps90.setOnClickListener(this::on90FpsClick);
        fps120.setOnClickListener(this::on120FpsClick);
        fps144.setOnClickListener(this::on144FpsClick);
        // Button labels map to levels as follows: 5 Mbps is MEDIUM, 10 is HIGH, 20 is VERY_HIGH
        // and 50 is ULTRA. setVideoBitRate uses the same mapping, so change both together.
        bitRate5Mbps.setOnClickListener(this::onMediumBitRateClick);
        bitRate10Mbps.setOnClickListener(this::onHighBitRateClick);
        bitRate20Mbps.setOnClickListener(this::onVeryHighBitRateClick);
        bitRate50Mbps.setOnClickListener(this::onUltraBitRateClick);
        avcButton.setOnClickListener(this::onAvcClick);
        hevcButton.setOnClickListener(this::onHevcClick);
        av1Button.setOnClickListener(this::onAv1Click);
        displayOffButton.setOnClickListener(this::onDisplayOffClick);
        streamMetricsButton.setOnClickListener(this::onStreamMetricsClick);
        allSettingsButton.setOnClickListener(this::onSettingsClick);
        nicknameButton.setOnClickListener(this::onNicknameClick);
        stereoButton.setOnClickListener(this::onStereoClick);
        surround51Button.setOnClickListener(this::on51Click);
    }

    void onNicknameClick(View view) {
        openNicknameDialog();
    }

    private void showNicknameDialog() {
        OptionsDialog dialog = new OptionsDialog(getContext());
        // Registers this view so the dialog can report a rename through onRenamed.
        dialog.setListener(this);

        // Replaces the window background with a transparent one, so only the dialog's own layout
        // is drawn.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public void onRenamed() {
        // Rereads the saved name from SettingsStore instead of taking it from the dialog, so the
        // label shows what was stored.
        nicknameButton.setTvButtonDescription(SettingsStore.getInstance().getChatClientName());
    }

    void onStereoClick(View view) {
        selectStereo();
    }

    void on51Click(View view) {
        select51();
    }

    void onMediumBitRateClick(View view) {
        selectMediumBitRate();
    }

    void onUltraBitRateClick(View view) {
        selectUltraBitRate();
    }

    void onVeryHighBitRateClick(View view) {
        selectVeryHighBitRate();
    }

    void onHighBitRateClick(View view) {
        selectHighBitRate();
    }

    void onQualityToggleClick(View view) {
        toggleQuality();
    }

    void onLowResolutionClick(View view) {
        selectLowResolution();
    }

    void onMediumResolutionClick(View view) {
        selectMediumResolution();
    }

    void onHighResolutionClick(View view) {
        selectHighResolution();
    }

    void onUltraHighResolutionClick(View view) {
        selectUltraHighResolution();
    }

    void onNativeResolutionClick(View view) {
        selectNativeResolution();
    }

    void on30FpsClick(View view) {
        select30Fps();
    }

    void on60FpsClick(View view) {
        select60Fps();
    }

    void on90FpsClick(View view) {
        select90Fps();
    }

    void on120FpsClick(View view) {
        select120Fps();
    }

    void on144FpsClick(View view) {
        select144Fps();
    }

    void onAvcClick(View view) {
        selectAvc();
    }

    void onHevcClick(View view) {
        selectHevc();
    }

    void onAv1Click(View view) {
        selectAv1();
    }

    void onDisplayOffClick(View view) {
        toggleDisplayOff();
    }

    void onStreamMetricsClick(View view) {
        toggleStreamMetrics();
    }

    void onSettingsClick(View view) {
        openSettings();
    }

    private void initView(Context context) {
        rootView = View.inflate(context, R.layout.game_streaming_general_options, this);

        bindViews();

        // If we are using a remote connection then hide the quality settings
        if(GrpcConnectionService.getInstance().isRemoteConnection())
        {
            qualityContainer.setVisibility(GONE);
        } else {
            // The codec probe may finish after the constructor returns and then change the codec
            // buttons. Frame-rate and resolution filtering happen right away.
            loadCapabilities();
            updateFrameRateButtons();
            updateResolutionButtons();
        }

        // If we are in the Game lobby show the chat options
        if(GrpcConnectionService.getInstance().isInLobby())
        {
            chatContainer.setVisibility(VISIBLE);
            // Hide the display on/off button for a remote connection
            if(GrpcConnectionService.getInstance().isRemoteConnection()) {
                // Outside the lobby, the display button is always shown, even for a remote
                // connection.
                displayOffButton.setVisibility(GONE);
            }
            else {
                displayOffButton.setVisibility(VISIBLE);
            }
            // Set the chat name description to saved nickname
            nicknameButton.setTvButtonDescription(SettingsStore.getInstance().getChatClientName());
        }
        else
        {
            // We are not in the game lobby
            displayOffButton.setVisibility(VISIBLE);
            chatContainer.setVisibility(GONE);
        }
    }

    /**
     * Each flag maps to VISIBLE when true and GONE when false for the AVC, HEVC and AV1 buttons.
     */
    private void setSectionVisibility(boolean h264, boolean h265, boolean av1) {
        // Posted to run on the UI thread
        if (h264) avcButton.setVisibility(VISIBLE);
        else avcButton.setVisibility(GONE);
        if (h265) hevcButton.setVisibility(VISIBLE);
        else hevcButton.setVisibility(GONE);
        if (av1) av1Button.setVisibility(VISIBLE);
        else av1Button.setVisibility(GONE);
    }

    private void postSectionVisibility(boolean h264, boolean h265, boolean av1) {
        // Posting through a view's queue makes the update run on the UI thread, whatever thread
        // the capability callback arrives on.
        avcButton.post(() -> setSectionVisibility(h264, h265, av1));
    }

    private void loadCapabilities() {

        // When either condition fails, no probe runs and the codec buttons keep whatever
        // visibility the layout gave them.
        if(VisibilityFlags.instance.isPowerVisible() && ReLiveService.getInstance() != null) {
            try {
                ReLiveService.getInstance().getAppInfoAsync(new ReLiveService.AppInfoCallback() {
                    @Override
                    public void onSuccess(StreamFlags flags) {

                        boolean h264Visibility = false;
                        boolean hevcVisibility = false;
                        boolean av1Visibility = false;

                        // Host streaming capabilities gate only HEVC and AV1. If they are null,
                        // both stay false, while AVC can still be shown.
                        StreamingCapabilities streamCapabilities = RemoteStreamService.getInstance().getStreamingState();
                        if(streamCapabilities != null)
                        {
                            hevcVisibility = flags.getHasHevc() && streamCapabilities.isHevcEncodingSupported();
                            av1Visibility = flags.getHasAv1() && streamCapabilities.isAv1EncodingSupported();
                        }

                        // Each codec needs the app-info flag and local CodecSupport; HEVC and AV1
                        // also need the host capability checked above. For example, HEVC supported
                        // by the host but not locally is hidden.
                        h264Visibility = flags.getHasAvc() && CodecSupport.getInstance().isAvcSupported();
                        hevcVisibility = hevcVisibility && CodecSupport.getInstance().isHevcSupported();
                        av1Visibility = av1Visibility && CodecSupport.getInstance().isAv1Supported();

                        postSectionVisibility(h264Visibility, hevcVisibility, av1Visibility);
                    }

                    @Override
                    public void onFailure() {
                        postSectionVisibility(true, false, false); // Fallback: only h264
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // An exception thrown while starting the request hides all three codecs, unlike
                // onFailure, which keeps AVC.
                postSectionVisibility(false, false, false); // Fallback: all hidden
            }
        }
    }

    private void updateFrameRateButtons() {
        // The cast truncates, so each threshold sits one below its nominal rate. A 59.94 Hz
        // display gives 59 and still shows 30 and 60 fps, while a 144 Hz display shows all five.
        int frameRate = (int) UiUtils.getRefreshRate();

        if (frameRate >= 29)
            fps30.setVisibility(VISIBLE);
        else
            fps30.setVisibility(GONE);

        if (frameRate >= 59)
            fps60.setVisibility(VISIBLE);
        else
            fps60.setVisibility(GONE);

        if (frameRate >= 89)
            fps90.setVisibility(VISIBLE);
        else
            fps90.setVisibility(GONE);

        if (frameRate >= 119)
            fps120.setVisibility(VISIBLE);
        else
            fps120.setVisibility(GONE);

        if (frameRate >= 143)
            fps144.setVisibility(VISIBLE);
        else
            fps144.setVisibility(GONE);
    }

    private void updateResolutionButtons() {

        // Comparisons are strict, so a preset equal to the device resolution is hidden. A 1080
        // device shows low and medium plus the native button.
        int deviceResolution = GameStreamSettings.getInstance(getContext()).getDeviceResolution();

        if (deviceResolution > 480)
            lowResolution.setVisibility(VISIBLE);
        else
            lowResolution.setVisibility(GONE);

        if (deviceResolution > 720)
            mediumResolution.setVisibility(VISIBLE);
        else
            mediumResolution.setVisibility(GONE);

        if (deviceResolution > 1080)
            highResolution.setVisibility(VISIBLE);
        else
            highResolution.setVisibility(GONE);

        if (deviceResolution > 1440)
            ultraHighResolution.setVisibility(VISIBLE);
        else
            ultraHighResolution.setVisibility(GONE);

        // Show native resolution
        nativeResolution.setTvButtonTitle(String.format(RSApp.getInstance().getString(R.string.number_native_resolution), deviceResolution));
    }

    public void toggleDisplayOff() {
        // mbTurnPcDisplaySwitch checked = display enabled = hostDisabled false
        viewModel.setHostDisabled(!displayOffButton.getState());
        // The toast appears on every toggle, whichever way it goes.
        Toast.makeText(getContext(), RSApp.getInstance().getString(R.string.display_off_settings_msg), Toast.LENGTH_LONG).show();
    }

    /**
     * Sends the inverse of the switch's current state. The switch itself only changes when
     * setStreamMetrics is called.
     */
    public void toggleStreamMetrics() { viewModel.setShowMetrics(!streamMetricsButton.getState());}

    public void selectStereo() {
        viewModel.setSpeakerConfig(AudioChannels.STEREO);
    }

    public void select51() {
        viewModel.setSpeakerConfig(AudioChannels.SPEAKER_5_1);
    }

    public void selectHighBitRate() {
        viewModel.setVideoBitrate(BitrateLevel.HIGH);
    }

    public void selectVeryHighBitRate() {
        viewModel.setVideoBitrate(BitrateLevel.VERY_HIGH);
    }

    public void selectMediumBitRate() {
        viewModel.setVideoBitrate(BitrateLevel.MEDIUM);
    }

    public void selectUltraBitRate() {
        viewModel.setVideoBitrate(BitrateLevel.ULTRA);
    }

    public void selectHevc() {
        viewModel.setEncoderType(VideoCodec.HEVC);
    }

    public void selectAvc() {
        viewModel.setEncoderType(VideoCodec.AVC);
    }

    public void selectAv1() {
        viewModel.setEncoderType(VideoCodec.AV1);
    }

    public void select120Fps() {
        viewModel.setFramerate(120);
    }

    public void select90Fps() {
        viewModel.setFramerate(90);
    }

    public void select60Fps() {
        viewModel.setFramerate(60);
    }

    public void select30Fps() {
        viewModel.setFramerate(30);
    }

    public void select144Fps() {
        viewModel.setFramerate(144);
    }

    public void toggleQuality() {
        // Sends the inverse of the switch's state. The switch and the manual container only change
        // when setQualityControl is called.
        viewModel.setQualityAutomatic(!qualitySwitch.getState());
    }

    public void selectNativeResolution() {
        viewModel.setResolution(VideoResolution.NATIVE);
    }

    public void selectHighResolution() {
        viewModel.setResolution(VideoResolution.HIGH);
    }

    public void selectUltraHighResolution() {
        viewModel.setResolution(VideoResolution.ULTRA_HIGH);
    }

    public void selectLowResolution() {
        viewModel.setResolution(VideoResolution.LOW);
    }

    public void selectMediumResolution() {
        viewModel.setResolution(VideoResolution.MEDIUM);
    }

    public void setViewModel(StreamingViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Set selected video bit rate
     */
    public void setVideoBitRate(BitrateLevel videoBitRate) {
        // A level outside these four, or null, leaves all four buttons unselected.
        this.bitRate5Mbps.setState(videoBitRate == BitrateLevel.MEDIUM);
        this.bitRate10Mbps.setState(videoBitRate == BitrateLevel.HIGH);
        this.bitRate20Mbps.setState(videoBitRate == BitrateLevel.VERY_HIGH);
        this.bitRate50Mbps.setState(videoBitRate == BitrateLevel.ULTRA);
    }

    /**
     * Set frame rate
     */
    public void setFrameRate(int frameRate) {
        // Only exact values of 30, 60, 90, 120 and 144 select a button; any other rate, such as
        // 75, clears all five.
        this.fps30.setState(frameRate == 30);
        this.fps60.setState(frameRate == 60);
        this.fps90.setState(frameRate == 90);
        this.fps120.setState(frameRate == 120);
        this.fps144.setState(frameRate == 144);
    }

    /**
     * Set encoding type
     */
    public void setEncodingType(VideoCodec encodingType) {
        avcButton.setState(encodingType == VideoCodec.AVC);
        hevcButton.setState(encodingType == VideoCodec.HEVC);
        av1Button.setState(encodingType == VideoCodec.AV1);
    }

    public void setQualityControl(boolean enabled) {
        qualitySwitch.setState(enabled);

        // Reads the state back from the switch just set: automatic on hides the manual resolution
        // choices, and automatic off shows them.
        if (qualitySwitch.getState())
            manualQualityContainer.setVisibility(GONE);
        else
            manualQualityContainer.setVisibility(VISIBLE);
    }

    /**
     * Set current stream resolution
     */
    public void setResolution(VideoResolution resolution) {
        lowResolution.setState(resolution == VideoResolution.LOW);
        highResolution.setState(resolution == VideoResolution.HIGH);
        ultraHighResolution.setState(resolution == VideoResolution.ULTRA_HIGH);
        mediumResolution.setState(resolution == VideoResolution.MEDIUM);

        int deviceResolution = GameStreamSettings.getInstance(getContext()).getDeviceResolution();

        // Native is also marked when the chosen preset's value equals the device resolution. In
        // that case, both the preset button and the native button appear selected.
        if (resolution.getValue() == deviceResolution)
            nativeResolution.setState(true);
        else
            nativeResolution.setState(resolution == VideoResolution.NATIVE);
    }

    /**
     * Set current selected stereo config
     */
    public void setSpeakerConfig(AudioChannels audioChannels) {
        stereoButton.setState(audioChannels == AudioChannels.STEREO);
        surround51Button.setState(audioChannels == AudioChannels.SPEAKER_5_1);
    }

    public void setDisplayOff(boolean enabled) {
        // Only redraws the switch; no value is sent to the view model.
        displayOffButton.setState(enabled);
    }

    public void setStreamMetrics(boolean showMetrics) {
        streamMetricsButton.setState(showMetrics);
    }

    public void openSettings() {
        // Starts the settings screen through SettingsActivity's static start, without passing this
        // view's context.
        SettingsActivity.start();
    }

    public void openNicknameDialog() {
        showNicknameDialog();
    }
}
