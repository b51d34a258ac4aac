/*
 * Provides a scrollable lobby settings panel that inflates its layout, wires its buttons to
 * handlers, and mirrors the stream settings held in a StreamingViewModel2. A settings click writes
 * to the view model. observeViewModel subscribes to the view model's LiveData, so each change
 * comes back through setResolution, setFrameRate and the other set methods, which mark the
 * matching button. Which buttons are visible is decided elsewhere: by host codec flags fetched
 * asynchronously, the display refresh rate and the device resolution. setViewModel must be called
 * before observeViewModel or any settings click, because those paths dereference the view model.
 * The panel also listens to GrpcConnectionService while it is attached to a window.
 */
package com.telnotix.link.view.views.multiConnection;

import app.controller.AudioChannels;
import app.controller.BitrateLevel;
import app.controller.VideoCodec;
import app.controller.VideoResolution;
import app.dialog.OptionsDialog;
import app.game.CodecSupport;
import app.game.SettingsStore;
import app.game.VisibilityFlags;
import app.model.EncoderType;
import app.model.StreamConfig;
import app.model.StreamFlags;
import app.model.StreamingCapabilities;
import app.util.UiUtils;
import app.viewmodel.StreamingViewModel2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.server.GrpcConnectionService;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.activities.SettingsActivity;
import com.telnotix.link.view.views.Streaming.MenuButtonView;

/**
 * Implements DescriptionListener so OptionsDialog can report a rename through onRenamed, and
 * DisconnectListener so the connection service can call onDisconnected.
 */
public class LobbyOptions extends NestedScrollView implements OptionsDialog.DescriptionListener, GrpcConnectionService.DisconnectListener {


    /**
     * Null until setViewModel is called; the click handlers, toggles and observeViewModel read it,
     * and only onDisconnected checks it for null first.
     */
    private StreamingViewModel2 viewModel;


    /**
     * Filled by bindViews from the lobby_options layout during construction; each button is paired
     * with exactly one click handler there.
     */
    MenuButtonView lowResolutionButton;
    MenuButtonView mediumResolutionButton;
    MenuButtonView highResolutionButton;
    MenuButtonView ultraHighResolutionButton;
    MenuButtonView nativeResolutionButton;
    MenuButtonView fps30Button;
    MenuButtonView fps60Button;
    MenuButtonView fps90Button;
    MenuButtonView fps120Button;
    MenuButtonView fps144Button;
    MenuButtonView bitrate5Button;
    MenuButtonView bitrate10Button;
    MenuButtonView bitrate20Button;
    MenuButtonView bitrate50Button;
    MenuButtonView avcButton;
    MenuButtonView hevcButton;
    MenuButtonView av1Button;
    MenuButtonView stereoButton;
    MenuButtonView speaker51Button;
    MenuButtonView metricsButton;
    MenuButtonView nickNameButton;
    MenuButtonView turnPcDisplayButton;
    /**
     * qualityContainer is hidden together with the PC display toggle when host options are hidden;
     * qualityContainerManual is hidden while automatic quality is on.
     */
    ConstraintLayout qualityContainer;
    ConstraintLayout qualityContainerManual;
    MenuButtonView qualityButton;


    /**
     * Holds the result of inflate with this as root, which is this view itself, because the
     * layout's children are attached to it.
     */
    public View rootView;


    /**
     * Must run after inflation, since findViewById only finds children that inflate has already
     * attached to this view. The bitrate buttons map to levels in order: 5 to MEDIUM, 10 to HIGH,
     * 20 to VERY_HIGH and 50 to ULTRA.
     */
    private void bindViews() {
        lowResolutionButton = findViewById(R.id.mbLowResolution);
        mediumResolutionButton = findViewById(R.id.mbMediumResolution);
        highResolutionButton = findViewById(R.id.mbHighResolution);
        ultraHighResolutionButton = findViewById(R.id.mbUltraHighResolution);
        nativeResolutionButton = findViewById(R.id.mbNativeResolution);
        fps30Button = findViewById(R.id.mb30fps);
        fps60Button = findViewById(R.id.mb60fps);
        fps90Button = findViewById(R.id.mb90fps);
        fps120Button = findViewById(R.id.mb120fps);
        fps144Button = findViewById(R.id.mb144fps);
        bitrate5Button = findViewById(R.id.mb5mbps);
        bitrate10Button = findViewById(R.id.mb10mbps);
        bitrate20Button = findViewById(R.id.mb20mbps);
        bitrate50Button = findViewById(R.id.mb50mbps);
        avcButton = findViewById(R.id.mbAvc);
        hevcButton = findViewById(R.id.mbHevc);
        av1Button = findViewById(R.id.mbAv1);
        stereoButton = findViewById(R.id.mbStereo);
        speaker51Button = findViewById(R.id.mb51);
        metricsButton = findViewById(R.id.mbStreamMetricsSwitch);
        nickNameButton = findViewById(R.id.mbChangeNickname);
        turnPcDisplayButton = findViewById(R.id.mbTurnPcDisplaySwitch);
        qualityContainer = findViewById(R.id.clQualityContainer);
        qualityContainerManual = findViewById(R.id.clQualityContainerManual);
        qualityButton = findViewById(R.id.mbQualitySwitch);

        turnPcDisplayButton.setOnClickListener(view -> toggleDisplayOff());
        metricsButton.setOnClickListener(view -> toggleStreamMetrics());
        nickNameButton.setOnClickListener(view -> openOptionsDialog());
        findViewById(R.id.mbAllSettings).setOnClickListener(view -> openSettings());
        lowResolutionButton.setOnClickListener(view -> setResolutionLow());
        mediumResolutionButton.setOnClickListener(view -> setResolutionMedium());
        highResolutionButton.setOnClickListener(view -> setResolutionHigh());
        ultraHighResolutionButton.setOnClickListener(view -> setResolutionUltraHigh());
        nativeResolutionButton.setOnClickListener(view -> setResolutionNative());
        fps30Button.setOnClickListener(view -> setFps30());
        fps60Button.setOnClickListener(view -> setFps60());
        fps90Button.setOnClickListener(view -> setFps90());
        fps120Button.setOnClickListener(view -> setFps120());
        fps144Button.setOnClickListener(view -> setFps144());
        bitrate5Button.setOnClickListener(view -> setBitRateMedium());
        bitrate10Button.setOnClickListener(view -> setBitRateHigh());
        bitrate20Button.setOnClickListener(view -> setBitRateVeryHigh());
        bitrate50Button.setOnClickListener(view -> setBitRateUltra());
        avcButton.setOnClickListener(view -> setEncodingAvc());
        hevcButton.setOnClickListener(view -> setEncodingHevc());
        av1Button.setOnClickListener(view -> setEncodingAv1());
        stereoButton.setOnClickListener(view -> setSpeakerStereo());
        speaker51Button.setOnClickListener(view -> setSpeaker51());
        qualityButton.setOnClickListener(view -> toggleQuality());
    }

    /**
     * Runs from the constructor, so the host-option check and refreshState see the service and
     * settings as they are when the view is built; later changes need another refreshState call.
     */
    private void initView(Context context) {
        rootView = inflate(context, R.layout.lobby_options, this);
        bindViews();


        // When host options are hidden, the PC display toggle and the quality block are set to
        // GONE, so they take no layout space.
        if (GrpcConnectionService.getInstance().shouldHideHostOptions()) {
            turnPcDisplayButton.setVisibility(View.GONE);
            qualityContainer.setVisibility(View.GONE);
        } else {
            turnPcDisplayButton.setVisibility(View.VISIBLE);
            qualityContainer.setVisibility(View.VISIBLE);
        }

        // Runs before any view model can be set, which works because refreshState reads only
        // settings, services and display data, never the view model.
        refreshState();

        // Registers this view as a listener on the service; onDetachedFromWindow removes it and
        // onAttachedToWindow adds it again.
        GrpcConnectionService.getInstance().addListener(this);

    }

    /**
     * Despite the name, this returns early unless the view model is set and the service still reports a connection. It then
     * copies the host's current encoder and resolution back into the view model. An encoder
     * outside the three known types leaves the view model's codec unchanged.
     */
    @Override
    public void onDisconnected() {

        if (viewModel == null || !GrpcConnectionService.getInstance().isConnected()) return;

        StreamConfig streamConfig = GrpcConnectionService.getInstance().getStreamState().getStreamQuality();
        if (streamConfig.getEncodingType() == EncoderType.ENCODER_AV1) {
            this.viewModel.setEncoderType(VideoCodec.AV1);
        } else if (streamConfig.getEncodingType() == EncoderType.ENCODER_HEVC) {
            this.viewModel.setEncoderType(VideoCodec.HEVC);
        } else if (streamConfig.getEncodingType() == EncoderType.ENCODER_AVC) {
            this.viewModel.setEncoderType(VideoCodec.AVC);
        }
        // Taking the smaller side makes the value independent of orientation: 1920x1080 and
        // 1080x1920 both pass 1080 to getFromInt.
        this.viewModel.setResolution(VideoResolution.getFromInt(Math.min(streamConfig.getResolutionW(), streamConfig.getResolutionH())));


    }

    // Shows only the codecs that the host allows and this device can decode.
    private void applyStreamPermissions() {

        // The codec buttons keep their current visibility unless the power flag is visible and a
        // ReLiveService instance exists.
        if (VisibilityFlags.instance.isPowerVisible()) {
            if (ReLiveService.getInstance() != null) {
                try {
                    ReLiveService.getInstance().getAppInfoAsync(new ReLiveService.AppInfoCallback() {
                        @Override
                        public void onSuccess(StreamFlags streamFlags) {

                            // The flags start as the host reports them; HEVC and AV1 are then
                            // narrowed by the remote capabilities, while AVC is not.
                            boolean hevcFlag = streamFlags.getHasHevc();
                            boolean av1Flag = streamFlags.getHasAv1();
                            boolean avcfalg = streamFlags.getHasAvc();

                            StreamingCapabilities streamingCapabilities = RemoteStreamService.getInstance().getStreamingState();

                            // A null capabilities object leaves the host's HEVC and AV1 flags as
                            // they are instead of hiding those codecs.
                            if (streamingCapabilities != null) {
                                if(streamFlags.getHasHevc()) {
                                    hevcFlag = (hevcFlag && streamingCapabilities.isHevcEncodingSupported());
                                }

                                if(streamFlags.getHasAv1()) {
                                    av1Flag = (av1Flag && streamingCapabilities.isAv1EncodingSupported());
                                }

                            }

                            // Each codec is kept only if this device can also decode it; for
                            // example, host HEVC true, remote support true and device HEVC false
                            // give canHevc false.
                            boolean canAvc = (avcfalg && CodecSupport.getInstance().isAvcSupported());
                            boolean canHevc = (hevcFlag && CodecSupport.getInstance().isHevcSupported());
                            boolean canAv1 = (av1Flag && CodecSupport.getInstance().isAv1Supported());


                            updateCodecButtons(canAvc && CodecSupport.getInstance().isAvcSupported(), canHevc && CodecSupport.getInstance().isHevcSupported(), canAv1 && CodecSupport.getInstance().isAv1Supported());


                        }

                        @Override
                        public void onFailure() {
                            // When the host query fails, only the AVC button is offered.
                            updateCodecButtons(true, false, false);

                        }
                    });
                } catch (Exception e) {
                    // An exception thrown while starting the query hides all three codec buttons.
                    e.printStackTrace();
                    updateCodecButtons(false, false, false);
                }


            }

        }

    }

    /**
     * Posting through avcButton runs the visibility change on the UI thread, whichever thread
     * delivered the callback, and updates all three buttons in one queued task.
     */
    private void updateCodecButtons(boolean canAvc, boolean canHevc, boolean canAv1) {
        avcButton.post(() -> setCodecButtonsVisible(canAvc, canHevc, canAv1));
    }

    /**
     * The refresh rate is truncated to an int, and each threshold is one below its frame rate so
     * that a rate such as 59.94 Hz still offers 60: it becomes 59, which shows 30 and 60 and hides
     * 90, 120 and 144.
     */
    private void updateFpsButtons() {
        int fps = (int) UiUtils.getRefreshRate();


        if (fps >= 29) {
            fps30Button.setVisibility(View.VISIBLE);
        } else {
            fps30Button.setVisibility(View.GONE);
        }

        if (fps >= 59) {
            fps60Button.setVisibility(View.VISIBLE);
        } else {
            fps60Button.setVisibility(View.GONE);
        }

        if (fps >= 89) {
            fps90Button.setVisibility(View.VISIBLE);
        } else {
            fps90Button.setVisibility(View.GONE);
        }

        if (fps >= 119) {
            fps120Button.setVisibility(View.VISIBLE);
        } else {
            fps120Button.setVisibility(View.GONE);
        }

        if (fps >= 143) {
            fps144Button.setVisibility(View.VISIBLE);
        } else {
            fps144Button.setVisibility(View.GONE);
        }


    }

    private void setCodecButtonsVisible(boolean canAvc, boolean canHevc, boolean canAv1) {

        if (canAvc) {
            avcButton.setVisibility(View.VISIBLE);
        } else {
            avcButton.setVisibility(View.GONE);
        }

        if (canHevc) {
            hevcButton.setVisibility(View.VISIBLE);
        } else {
            hevcButton.setVisibility(View.GONE);
        }

        if (canAv1) {
            av1Button.setVisibility(View.VISIBLE);
        } else {
            av1Button.setVisibility(View.GONE);
        }

    }

    /**
     * Thresholds are strict, so a preset is offered only above its value: at 1080, low and medium
     * show while high and ultra high are hidden. The native button's visibility is not changed
     * here; only its title is formatted with the device resolution.
     */
    private void updateResolutionButtons() {

        int deviceResoluition = GameStreamSettings.getInstance(getContext()).getDeviceResolution();


        if (deviceResoluition > 480
        ) {
            lowResolutionButton.setVisibility(View.VISIBLE);
        } else {
            lowResolutionButton.setVisibility(View.GONE);
        }

        if (deviceResoluition > 720) {
            mediumResolutionButton.setVisibility(View.VISIBLE);
        } else {
            mediumResolutionButton.setVisibility(View.GONE);
        }

        if (deviceResoluition > 1080) {
            highResolutionButton.setVisibility(View.VISIBLE);
        } else {
            highResolutionButton.setVisibility(View.GONE);
        }

        if (deviceResoluition > 1440) {
            ultraHighResolutionButton.setVisibility(View.VISIBLE);
        } else {
            ultraHighResolutionButton.setVisibility(View.GONE);
        }


        nativeResolutionButton.setTvButtonTitle(String.format(RSApp.getInstance().getString(R.string.number_native_resolution), deviceResoluition));

    }


    /**
     * Each LiveData is observed and then applied once by hand, so the buttons match the current
     * values at once. setQualityControl and setFrameRate take primitives and setResolution calls
     * getValue on its argument, so those LiveData values must be non-null when this runs.
     */
    public void observeViewModel(LifecycleOwner lifecycleOwner) {

        viewModel.getQualityAutomatic().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean automaticQuality) {
                setQualityControl(automaticQuality);
            }
        });

        setQualityControl(viewModel.getQualityAutomatic().getValue());
        viewModel.getResolution().observe(lifecycleOwner, resolution -> {
            applyResolution(resolution);
        });
        setResolution(viewModel.getResolution().getValue());
        viewModel.getFramerate().observe(lifecycleOwner, framerate -> {
            applyFrameRate(framerate);
        });
        setFrameRate(viewModel.getFramerate().getValue());
        viewModel.getVideoBitrate().observe(lifecycleOwner, videoBitrate -> {
            applyVideoBitRate(videoBitrate);
        });
        setVideoBitRate(viewModel.getVideoBitrate().getValue());
        viewModel.getSpeakerConfig().observe(lifecycleOwner, speakerConfig -> {
            applySpeakerConfig(speakerConfig);
        });
        setSpeakerConfig(viewModel.getSpeakerConfig().getValue());

        viewModel.getEncoderType().observe(lifecycleOwner, videoEncoding -> {
            applyEncodingType(videoEncoding);
        });

        setEncodingType(viewModel.getEncoderType().getValue());

    }


    /**
     * The apply methods only forward to the public setters, which observeViewModel also calls
     * directly.
     */
    private void applyResolution(VideoResolution resolution) {
        setResolution(resolution);
    }

    private void applyFrameRate(Integer frameRate) {
        setFrameRate(frameRate);
    }

    private void applyVideoBitRate(BitrateLevel bitRate) {
        setVideoBitRate(bitRate);
    }

    private void applySpeakerConfig(AudioChannels speakerConfig) {
        setSpeakerConfig(speakerConfig);
    }

    private void applyEncodingType(VideoCodec encodingType) {
        setEncodingType(encodingType);
    }


    /**
     * Called by OptionsDialog through DescriptionListener after a rename; the name is read back
     * from SettingsStore instead of being passed in.
     */
    @Override
    public void onRenamed() {
        nickNameButton.setTvButtonDescription(SettingsStore.getInstance().getChatClientName());

    }

    /**
     * Re-reads the persisted metrics flag and chat name and recomputes which codec, frame rate and
     * resolution buttons are visible. It does not change which option is selected, since that
     * comes from the view model.
     */
    public void refreshState() {
        boolean MetricsState = GameStreamSettings.getInstance(MainActivity.getCurrentActivity()).getShowMetrics();
        metricsButton.setState(MetricsState);
        nickNameButton.setTvButtonDescription(SettingsStore.getInstance().getChatClientName());
        applyStreamPermissions();
        updateFpsButtons();
        updateResolutionButtons();
    }


    /**
     * The transparent window background lets the dialog's own layout define its visible shape
     * instead of the default window frame; registering this as the listener routes renames back to
     * onRenamed.
     */
    private void createOptionsDialog() {
        OptionsDialog dialog = new OptionsDialog(getContext());

        dialog.setListener(this);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }


    /**
     * This and the other resolution, frame rate, bitrate, codec and speaker setters only write to
     * the view model; the buttons change state when its LiveData calls back through
     * observeViewModel.
     */
    public void setResolutionNative() {
        this.viewModel.setResolution(VideoResolution.NATIVE);
    }

    public void setResolutionLow() {
        this.viewModel.setResolution(VideoResolution.LOW);
    }

    public void setResolutionMedium() {
        this.viewModel.setResolution(VideoResolution.MEDIUM);
    }

    public void setResolutionHigh() {
        this.viewModel.setResolution(VideoResolution.HIGH);
    }

    public void setResolutionUltraHigh() {
        this.viewModel.setResolution(VideoResolution.ULTRA_HIGH);
    }

    public void setFps30() {
        this.viewModel.setFramerate(30);
    }

    public void setFps60() {
        this.viewModel.setFramerate(60);
    }

    public void setFps90() {
        this.viewModel.setFramerate(90);
    }

    public void setFps120() {
        this.viewModel.setFramerate(120);
    }

    public void setFps144() {
        this.viewModel.setFramerate(144);
    }

    public void setBitRateMedium() {
        this.viewModel.setVideoBitrate(BitrateLevel.MEDIUM);
    }


    public void setBitRateHigh() {
        this.viewModel.setVideoBitrate(BitrateLevel.HIGH);
    }

    public void setBitRateVeryHigh() {
        this.viewModel.setVideoBitrate(BitrateLevel.VERY_HIGH);
    }

    public void setBitRateUltra() {
        this.viewModel.setVideoBitrate(BitrateLevel.ULTRA);
    }

    public void setEncodingAvc() {
        this.viewModel.setEncoderType(VideoCodec.AVC);
    }

    public void setEncodingHevc() {
        this.viewModel.setEncoderType(VideoCodec.HEVC);
    }

    public void setEncodingAv1() {
        this.viewModel.setEncoderType(VideoCodec.AV1);
    }

    public void setSpeakerStereo() {
        this.viewModel.setSpeakerConfig(AudioChannels.STEREO);
    }

    public void setSpeaker51() {
        this.viewModel.setSpeakerConfig(AudioChannels.SPEAKER_5_1);
    }

    public void openSettings() {
        SettingsActivity.open();
    }

    /**
     * Unlike the view model settings, the metrics flag is persisted in GameStreamSettings and no
     * observer reports it, so the button is flipped here directly.
     */
    public void toggleStreamMetrics() {
        boolean showMetrics = GameStreamSettings.getInstance(MainActivity.getCurrentActivity()).getShowMetrics();
        GameStreamSettings.getInstance(MainActivity.getCurrentActivity()).setShowMetrics(!showMetrics);
        this.metricsButton.setState(!showMetrics);
    }

    /**
     * Requests the opposite of the toggle's current state but does not set the toggle itself;
     * setDisplayOff does that. The toast appears on every tap.
     */
    public void toggleDisplayOff() {
        this.viewModel.setHostDisabled(!this.turnPcDisplayButton.getState());
        Toast.makeText(getContext(), RSApp.getInstance().getString(R.string.display_off_settings_msg), Toast.LENGTH_LONG).show();
    }

    public void setDisplayOff(boolean displayOff) {
        this.turnPcDisplayButton.setState(displayOff);
    }

    /**
     * Requests the inverse of the switch state; the switch and the manual container update when
     * the quality LiveData calls setQualityControl.
     */
    public void toggleQuality() {
        this.viewModel.setQualityAutomatic(!this.qualityButton.getState());
    }


    public void openOptionsDialog() {
        this.createOptionsDialog();
    }

    /**
     * This two-argument constructor is the one Android calls when it inflates this view from XML.
     */
    public LobbyOptions(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.initView(context);
    }

    /**
     * Registers again after a detach, so a reattached view resumes receiving disconnect callbacks.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        GrpcConnectionService.getInstance().addListener(this);
    }

    /**
     * Unregistering before super stops the service from holding a detached view and calling back
     * into it.
     */
    @Override
    protected void onDetachedFromWindow() {
        GrpcConnectionService.getInstance().removeDisconnectListener(this);
        super.onDetachedFromWindow();
    }

    public void setViewModel(StreamingViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Automatic quality hides the manual block; visibility is decided from the button's state
     * right after it is set, so it follows the argument.
     */
    public void setQualityControl(boolean automaticQuality) {


        this.qualityButton.setState(automaticQuality);

        if (this.qualityButton.getState()) {
            this.qualityContainerManual.setVisibility(ConstraintLayout.GONE);
        } else {
            this.qualityContainerManual.setVisibility(ConstraintLayout.VISIBLE);
        }
    }

    /**
     * Works like a radio group: at most one codec button is selected, and null or any other value
     * clears all three.
     */
    public void setEncodingType(VideoCodec encoderType) {
        this.avcButton.setState(encoderType == VideoCodec.AVC);
        this.hevcButton.setState(encoderType == VideoCodec.HEVC);
        this.av1Button.setState(encoderType == VideoCodec.AV1);
    }

    /**
     * A rate other than the five listed, such as 75, leaves every frame-rate button unselected.
     */
    public void setFrameRate(int frateRate) {
        this.fps30Button.setState(frateRate == 30);
        this.fps60Button.setState(frateRate == 60);
        this.fps90Button.setState(frateRate == 90);
        this.fps120Button.setState(frateRate == 120);
        this.fps144Button.setState(frateRate == 144);
    }

    /**
     * A BitrateLevel other than these four, or null, selects no bitrate button.
     */
    public void setVideoBitRate(BitrateLevel videoBitrate) {
        this.bitrate5Button.setState(videoBitrate == BitrateLevel.MEDIUM);
        this.bitrate10Button.setState(videoBitrate == BitrateLevel.HIGH);
        this.bitrate20Button.setState(videoBitrate == BitrateLevel.VERY_HIGH);
        this.bitrate50Button.setState(videoBitrate == BitrateLevel.ULTRA);

    }

    /**
     * The native button is also selected whenever the chosen preset's value equals the device
     * resolution, so a single choice can mark both a preset and native.
     */
    public void setResolution(VideoResolution resolution) {
        this.lowResolutionButton.setState(resolution == VideoResolution.LOW);
        this.highResolutionButton.setState(resolution == VideoResolution.HIGH);
        this.ultraHighResolutionButton.setState(resolution == VideoResolution.ULTRA_HIGH);
        this.mediumResolutionButton.setState(resolution == VideoResolution.MEDIUM);

        int deviceResoluition = GameStreamSettings.getInstance(this.getContext()).getDeviceResolution();

        if (resolution.getValue() == deviceResoluition) {
            this.nativeResolutionButton.setState(true);
        } else {
            this.nativeResolutionButton.setState(resolution == VideoResolution.NATIVE);
        }


    }

    public void setSpeakerConfig(AudioChannels speakerConfig) {
        this.stereoButton.setState(speakerConfig == AudioChannels.STEREO);
        this.speaker51Button.setState(speakerConfig == AudioChannels.SPEAKER_5_1);
    }

}
