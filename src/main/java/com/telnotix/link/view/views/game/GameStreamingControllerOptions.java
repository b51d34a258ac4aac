/*
 * Shows the in-stream controller options panel. It inflates its layout into itself, binds the
 * input-type buttons, the per-type settings panels, the two controller lists and the keystroke
 * shortcuts, and forwards user actions to a StreamingViewModel2. State flows back in through the
 * public set methods. These only update buttons, seek bars and visibility, except that moving the
 * opacity bar in code fires its listener, which calls the view model. setViewModel must be called
 * before user input or setOpacity, because the handlers that reach the view model call it without
 * a null check. The haptic flag bypasses the view model and is read from and written to
 * GameStreamSettings directly.
 */
package com.telnotix.link.view.views.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.views.Streaming.MenuButtonView;

import app.controller.ControllerConfig;
import app.controller.InputSource;

import app.viewmodel.StreamingViewModel2;

import adapter.ControllerListAdapter;

public class GameStreamingControllerOptions extends NestedScrollView {

    /**
     * Holds the result of inflating into this view, which is this view itself because the layout
     * is attached to it.
     */
    public View rootView;

    // Controller buttons
    MenuButtonView onScreenButton;
    MenuButtonView externalButton;
    MenuButtonView trackpadButton;
    MenuButtonView keyboardButton;
    /**
     * Mirrors the GameStreamSettings haptic flag through updateHapticState, not the view model.
     */
    MenuButtonView hapticButton;

    // On-screen/trackpad settings
    ConstraintLayout onScreenSettings;
    /**
     * Only the panel matching the selected input source is shown. setControllerType hides the
     * rest, and the keyboard source has no panel here.
     */
    ConstraintLayout physicalSettings;
    ConstraintLayout trackpadSettings;
    /**
     * Each bar's progress starts at 0 and is offset from the value it stands for: plus 25 for
     * opacity and plus 50 for mouse sensitivity.
     */
    SeekBar opacitySeekBar;
    TextView opacityValue;
    SeekBar mouseSensitivitySeekBar;
    TextView mouseSensitivityValue;

    // Controller lists
    RecyclerView onScreenList;
    RecyclerView physicalList;
    ConstraintLayout addOnScreenButton;
    ConstraintLayout addPhysicalButton;

    // Keystroke container
    ConstraintLayout keystrokeContainer;

    // Keyboard-adjusted layout guidelines
    Guideline guideline25;
    /**
     * Their guidePercent values are rewritten by setHasKeyboard depending on whether the keyboard
     * button is shown.
     */
    Guideline guideline50;
    Guideline guideline75;

    // View model
    private StreamingViewModel2 viewModel;

    // Recycler view layout managers
    private RecyclerView.LayoutManager onScreenLayoutManager;
    /**
     * Each list gets its own manager, because a RecyclerView layout manager can be attached to
     * only one RecyclerView at a time.
     */
    private RecyclerView.LayoutManager physicalLayoutManager;

    public GameStreamingControllerOptions(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        // Inflation must come before bindViews, since findViewById only finds children that
        // already exist.
        rootView = View.inflate(context, R.layout.game_streaming_controlers_options, this);

        bindViews();

        onScreenLayoutManager  = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        physicalLayoutManager  = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        onScreenList.setLayoutManager(onScreenLayoutManager);
        physicalList.setLayoutManager(physicalLayoutManager);

        // This listener ignores fromUser, so programmatic setProgress calls from setOpacity also
        // reach the view model. Progress 35 sends 60 to setJoystickSensitivity.
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                viewModel.setJoystickSensitivity(seekBar.getProgress() + 25);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends the same value again when the drag ends.
                viewModel.setJoystickSensitivity(seekBar.getProgress() + 25);
            }
        });

        // While dragging, only the label changes. The view model gets the value once, on release:
        // progress 30 shows "80%" and sends setMouseSensitivity(80). Programmatic changes do
        // neither.
        mouseSensitivitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mouseSensitivityValue.setText(String.valueOf(progress + 50) + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                viewModel.setMouseSensitivity(seekBar.getProgress() + 50);
            }
        });

        // Sets the haptic button's initial state from stored settings during construction.
        updateHapticState();
    }


    private void bindViews() {
        onScreenButton = findViewById(R.id.cvOnScreen);
        externalButton = findViewById(R.id.cvExternal);
        trackpadButton = findViewById(R.id.cvTrackpad);
        keyboardButton = findViewById(R.id.cvKeyboard);
        hapticButton = findViewById(R.id.mbHapticFeedback);

        onScreenSettings = findViewById(R.id.clOnScreenSpecific);
        physicalSettings = findViewById(R.id.clOnPhysicalSpecific);
        trackpadSettings = findViewById(R.id.clTrackpadSpecific);
        opacitySeekBar = findViewById(R.id.sbOpacity);
        opacityValue = findViewById(R.id.tvOpacityValue);
        mouseSensitivitySeekBar = findViewById(R.id.sbMouseSensitivity);
        mouseSensitivityValue = findViewById(R.id.tvMouseSensitivityValue);
        onScreenList = findViewById(R.id.rvOnScreenControllersList);
        physicalList = findViewById(R.id.rvPhysicalControllersList);
        addOnScreenButton = findViewById(R.id.clAddNewOnScreenController);
        addPhysicalButton = findViewById(R.id.clAddNewPhysicalController);
        keystrokeContainer = findViewById(R.id.clKeystrokeContainer);

        guideline25 = findViewById(R.id.gl25);
        guideline50 = findViewById(R.id.gl50);
        guideline75 = findViewById(R.id.gl75);

        // Set button click listeners
        findViewById(R.id.mbHapticFeedback).setOnClickListener(this::onHapticClick);
        findViewById(R.id.cvOnScreen).setOnClickListener(this::onOnScreenClick);
        findViewById(R.id.cvExternal).setOnClickListener(this::onExternalClick);
        findViewById(R.id.cvTrackpad).setOnClickListener(this::onTrackpadClick);
        findViewById(R.id.cvKeyboard).setOnClickListener(this::onKeyboardClick);
        findViewById(R.id.clAddNewOnScreenController).setOnClickListener(this::onAddOnScreenClick);
        findViewById(R.id.clAddNewPhysicalController).setOnClickListener(this::onAddPhysicalClick);
        findViewById(R.id.clWin).setOnClickListener(this::onWinKeyClick);
        findViewById(R.id.clWinD).setOnClickListener(this::onWinDClick);
        findViewById(R.id.clAltF4).setOnClickListener(this::onAltF4Click);

    }

    void onHapticClick(View view) {
        toggleHaptic();
    }

    void onOnScreenClick(View view) {
        selectOnScreenController();
    }

    void onExternalClick(View view) {
        selectPhysicalController();
    }

    void onTrackpadClick(View view) {
        selectTrackpadController();
    }

    void onKeyboardClick(View view) {
        selectKeyboardController();
    }

    void onAddOnScreenClick(View view) {
        addOnScreenController();
    }

    void onAddPhysicalClick(View view) {
        addPhysicalController();
    }

    void onWinKeyClick(View view) {
        sendWinKey();
    }

    void onWinDClick(View view) {
        sendWinD();
    }

    void onAltF4Click(View view) {
        sendAltF4();
    }

    /**
     * The flag passed is true for on-screen controllers and false for physical ones.
     */
    public void addOnScreenController() {
        viewModel.launchControllerSettings(true);
    }

    public void addPhysicalController() {
        viewModel.launchControllerSettings(false);
    }
    public void selectPhysicalController() {
        viewModel.setControllerType(InputSource.PHYSICAL);
    }

    public void selectKeyboardController() {
        viewModel.setControllerType(InputSource.KEYBOARD);
    }

    public void selectOnScreenController() {
        viewModel.setControllerType(InputSource.ON_SCREEN);
    }

    public void selectTrackpadController() {
        viewModel.setControllerType(InputSource.TRACKPAD);
    }

    public void sendAltF4() { viewModel.sendAltF4(); }

    public void updateHapticState() {
        // Uses the current activity from MainActivity as the context for the settings singleton.
        GameStreamSettings settings = GameStreamSettings.getInstance(MainActivity.getCurrentActivity());
        hapticButton.setState(settings.isHaptic());
    }

    public void toggleHaptic() {
        GameStreamSettings settings = GameStreamSettings.getInstance(MainActivity.getCurrentActivity());
        // Flips the stored flag first, then redraws from the stored value, so the button always
        // shows what was saved.
        settings.setHaptic(!settings.isHaptic());
        updateHapticState();
    }

    public void setOnScreenAdapter(ControllerListAdapter adapter) {
        onScreenList.setAdapter(adapter);
    }

    public void setPhysicalAdapter(ControllerListAdapter adapter) {
        physicalList.setAdapter(adapter);
    }

    /**
     * For any one of the four sources, exactly that source's button is marked and its panel, if
     * any, is shown; all others are cleared and hidden. A null source clears all four and hides
     * every panel.
     */
    public void setControllerType(InputSource inputManger) {
        onScreenButton.setState(inputManger == InputSource.ON_SCREEN);
        onScreenSettings.setVisibility(inputManger == InputSource.ON_SCREEN ? VISIBLE : GONE);

        externalButton.setState(inputManger == InputSource.PHYSICAL);
        physicalSettings.setVisibility(inputManger == InputSource.PHYSICAL ? VISIBLE : GONE);

        trackpadButton.setState(inputManger == InputSource.TRACKPAD);
        trackpadSettings.setVisibility(inputManger == InputSource.TRACKPAD ? VISIBLE : GONE);

        keyboardButton.setState(inputManger == InputSource.KEYBOARD);
    }

    public void setViewModel(StreamingViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    public void sendWinKey() {
        viewModel.sendWindowsKey();
    }
    public void sendWinD() {
        viewModel.sendWindowsD();
    }

    public void setCurrentController(ControllerConfig controller) {
        // Physical controllers and null are ignored. Otherwise the controller's sensitivity is
        // shown on the opacity bar, which in turn pushes it to the view model through the opacity
        // listener.
        if (controller == null || controller.getPhysical()) {
            return;
        }

        setOpacity(controller.getSensitivity());
    }

    /**
     * Show or hide the keyboard button and adjust the guideline ratios accordingly
     */
    public void setHasKeyboard(boolean isConnected) {

        ConstraintLayout.LayoutParams gl25LayoutParams = (ConstraintLayout.LayoutParams) guideline25.getLayoutParams();
        ConstraintLayout.LayoutParams gl50LayoutParams = (ConstraintLayout.LayoutParams) guideline50.getLayoutParams();
        ConstraintLayout.LayoutParams gl75LayoutParams = (ConstraintLayout.LayoutParams) guideline75.getLayoutParams();

        // With the keyboard button shown, the guidelines sit at quarter fractions 0.25, 0.5 and
        // 0.75.
        if (isConnected) {
            // The keyboard is connected make the buttons visible and set the appropriate width ratios
            keyboardButton.setVisibility(VISIBLE);

            gl25LayoutParams.guidePercent = .25f;
            guideline25.setLayoutParams(gl25LayoutParams);

            gl50LayoutParams.guidePercent = .5f;
            guideline50.setLayoutParams(gl50LayoutParams);

            gl75LayoutParams.guidePercent = .75f;
            guideline75.setLayoutParams(gl75LayoutParams);

        }
        else {
            // The keyboard is disconnected, make the button invisible and adjust the width ratios
            keyboardButton.setVisibility(GONE);

            // Without it, the guidelines move to thirds (0.33, 0.67), and the last one goes to 1,
            // the full extent of the parent.
            gl25LayoutParams.guidePercent = .33f;
            guideline25.setLayoutParams(gl25LayoutParams);

            gl50LayoutParams.guidePercent = .67f;
            guideline50.setLayoutParams(gl50LayoutParams);

            gl75LayoutParams.guidePercent = 1f;
            guideline75.setLayoutParams(gl75LayoutParams);
        }
    }

    /**
     * Show/hide the keystroke container
     */
    public void setHasKeystrokes(boolean hasKeystrokes) {
        keystrokeContainer.setVisibility(hasKeystrokes ? VISIBLE : GONE);
    }

    public void setMouseSensitivity(int sensitivity) {
        // Clamp to a minimum of 50 to avoid negative seekBar values
        int clamped = Math.max(sensitivity, 50);
        // Skips setProgress when the bar already matches: a value of 80 only moves the bar if its
        // progress isn't already 30. Sensitivity 30 is clamped to 50, giving progress 0 and the
        // label "50%".
        if (mouseSensitivitySeekBar.getProgress() != (clamped - 50))
            mouseSensitivitySeekBar.setProgress(clamped - 50); //progress starts at 0, the displayed value is offset by 50
        mouseSensitivityValue.setText(String.valueOf(clamped) + "%");
    }

    /**
     * Opacity 60 maps to progress 35 and the label "60". Skipping an unchanged bar avoids firing
     * the listener, and so the view model, again.
     */
    public void setOpacity(int opacity) {
        if (opacitySeekBar.getProgress() != (opacity - 25))
            opacitySeekBar.setProgress(opacity - 25);
        opacityValue.setText(String.valueOf(opacity));
    }
}
