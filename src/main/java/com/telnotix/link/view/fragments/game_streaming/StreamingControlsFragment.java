/*
 * Builds the streaming settings panel and keeps it in step with a GameStreamingSettingsViewModel.
 * onCreateView inflates the layout, gets the fragment-scoped view model and binds the views. It
 * then subscribes to the settings state and controller-change streams and applies their current
 * values once by hand. updateControlsState turns each state flag into a highlighted or plain
 * background and shows or hides dependent sections, while updateOpacity keeps the opacity label
 * and seek bar in step. Taps and the seek bar only call view model methods, and the panel changes
 * when new state is published.
 */
package com.telnotix.link.view.fragments.game_streaming;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.game.DecoderConfig;
import com.telnotix.link.model.streaming.ControllerChange;
import com.telnotix.link.model.streaming.GameSettingsState;
import com.telnotix.link.view.activities.GameActivity;
import com.telnotix.link.view.views.DividerItemDecoration;
import com.telnotix.link.viewmodel.GameStreamingSettingsViewModel;

public class StreamingControlsFragment extends Fragment {

    /**
     * Set in onCreateView, and every handler below depends on it being set there first.
     */
    GameStreamingSettingsViewModel viewModel;

    @BindView
    CardView cvOnScreen;

    @BindView
    CardView cvExternal;

    @BindView
    CardView cvTrackpad;

    @BindView
    ConstraintLayout clBottomContainer;

    @BindView
    LinearLayout llControllersProfilesContainer;

    @BindView
    RecyclerView rvProfiles;

    @BindView
    ImageView ivDropDownArrow;

    @BindView
    ConstraintLayout clShowKeyboard;

    @BindView
    ConstraintLayout clZoomToWindow;

    @BindView
    ConstraintLayout clControllerSpecific;

    @BindView
    LinearLayout llOpacityCard;

    @BindView
    TextView tvOpacity;

    @BindView
    SeekBar sbOpacity;

    @BindView
    ConstraintLayout clCycleDisplay;

    /**
     * Kept so P can release the bindings; null means nothing is bound.
     */
    private Unbinder unbinder;

    public StreamingControlsFragment() {}

    /**
     * Each flag picks the red-edged background when on and the plain one when off. Zoom to window
     * is read from the DecoderConfig instance rather than from the state, so it is only redrawn
     * when a new state arrives.
     */
    private void updateControlsState(GameSettingsState gameSettingsState) {
        if(gameSettingsState.isOnScreenEnabled()) {
            cvOnScreen.setBackgroundResource(R.drawable.view_light_background_red_edges);
            // The opacity card is shown only while on-screen controls are enabled.
            llOpacityCard.setVisibility(View.VISIBLE);
        } else {
            cvOnScreen.setBackgroundResource(R.drawable.view_light_background);
            llOpacityCard.setVisibility(View.GONE);
        }

        if(gameSettingsState.isExternalEnabled()) {
            cvExternal.setBackgroundResource(R.drawable.view_light_background_red_edges);
        } else {
            cvExternal.setBackgroundResource(R.drawable.view_light_background);
        }

        if(gameSettingsState.isTrackpadEnabled()) {
            cvTrackpad.setBackgroundResource(R.drawable.view_light_background_red_edges);
            // This section is shown only while the trackpad is off, the reverse of its highlight.
            clControllerSpecific.setVisibility(View.GONE);
        } else {
            cvTrackpad.setBackgroundResource(R.drawable.view_light_background);
            clControllerSpecific.setVisibility(View.VISIBLE);
        }

        if(gameSettingsState.isProfilesVisible()) {
            rvProfiles.setVisibility(View.VISIBLE);
            // With the list open, the header takes a top-rounded shape that matches the
            // bottom-rounded last row set by the adapter; when closed it is rounded all round.
            llControllersProfilesContainer.setBackgroundResource(R.drawable.view_rounded_lighter_background_top);
            ivDropDownArrow.setImageResource(R.drawable.ic_arrow_up_white);
        } else {
            rvProfiles.setVisibility(View.GONE);
            llControllersProfilesContainer.setBackgroundResource(R.drawable.view_rounded_lighter_background);
            ivDropDownArrow.setImageResource(R.drawable.ic_arrow_down_white);
        }

        if(gameSettingsState.isKeyboardVisible()) {
            clShowKeyboard.setBackgroundResource(R.drawable.view_light_background_red_edges);
        } else {
            clShowKeyboard.setBackgroundResource(R.drawable.view_light_background);
        }

        if(DecoderConfig.getInstance(c()).isZoomToWindow()) {
            clZoomToWindow.setBackgroundResource(R.drawable.view_light_background_red_edges);
        } else {
            clZoomToWindow.setBackgroundResource(R.drawable.view_light_background);
        }
    }

    /**
     * Opacity is an int in hundredths: 60 is shown as 0.60 and puts the bar at 35. String.format
     * uses the default locale for the decimal sign.
     */
    private void updateOpacity(ControllerChange controllerChange) {
        tvOpacity.setText(String.format("%.2f", ((float)controllerChange.getOpacity() / 100f)));

        // The seek bar starts at an opacity of 25
        if(controllerChange.getOpacity() - 25 != sbOpacity.getProgress()) {
            sbOpacity.setProgress(controllerChange.getOpacity() - 25);
        }
    }

    /**
     * Adds a divider decoration and a LinearLayoutManager, which lists rows vertically by default,
     * and takes the adapter from the view model rather than creating one.
     */
    private void setupProfiles() {
        Drawable dividerDrawable = b.b.i.a.a_2.c(k(),
                R.drawable.divider_item_decoration);
        rvProfiles.addItemDecoration(new DividerItemDecoration(dividerDrawable));
        LinearLayoutManager llm = new LinearLayoutManager(k());
        rvProfiles.setLayoutManager(llm);

        rvProfiles.setAdapter(viewModel.getAdapter());
    }

    /**
     * Calls the superclass first, then releases the view bindings. Clearing unbinder afterwards
     * keeps a second call from reaching unbind, which throws once bindings are cleared.
     */
    @Override
    public void P() {
        super.P();

        if (this.unbinder != null) {
            this.unbinder.unbind();
            this.unbinder = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_streaming_controls, container, false);
        // ViewModelProviders.of(this) scopes the view model to this fragment.
        viewModel = ViewModelProviders.of(this).get(GameStreamingSettingsViewModel.class);
        viewModel.setContext(k());

        ButterKnife.bind(this, rootView);

        this.unbinder = ButterKnife.bind(this, rootView);

        // The views must be bound before the observers are registered, because both callbacks
        // touch the bound fields.
        viewModel.getState().observe(this, new Observer<GameSettingsState>() {
            @Override
            public void onChanged(GameSettingsState state) {
                updateControlsState(state);
            }
        });

        // Progress runs from 0 to 75 and is offset by 25, so the selectable opacity is 25 to 100.
        sbOpacity.setMax(75);
        sbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only releasing the thumb reaches the view model, so a drag sends one value;
                // progress 50 is sent as 75.
                viewModel.assignPlayer(seekBar.getProgress() + 25);
            }
        });

        viewModel.getEvents().observe(this, new Observer<ControllerChange>() {
            @Override
            public void onChanged(ControllerChange controllerChange) {
                updateOpacity(controllerChange);
            }
        });

        // Applies the current values directly so the panel is filled in as soon as it is created.
        updateControlsState(viewModel.getState().getValue());
        updateOpacity(viewModel.getEvents().getValue());
        setupProfiles();

        // Checked once per view creation: a maxStreamIndex of 2 shows the cycle display row, while
        // 1 or less hides it.
        clCycleDisplay.setVisibility(GameActivity.maxStreamIndex > 1 ? View.VISIBLE: View.GONE);

        return rootView;
    }

    /**
     * Click handlers only forward to the view model; their views are wired in
     * StreamingControlsFragment_ViewBinding.
     */
    @OnClick
    void onScreenClick() {
        viewModel.enableSecondMode();
    }

    @OnClick
    void onExternalClick() {
        viewModel.enableFirstMode();
    }

    @OnClick
    void onTrackpadClick() {
        viewModel.toggleOptionD();
    }

    @OnClick
    void onCycleDisplayClick() {
        viewModel.exitGame();
    }

    @OnClick
    void onShowHideProfilesClick() {
        viewModel.toggleOptionC();
    }

    @OnClick
    void onShowKeyboardClick() {
        viewModel.toggleOptionE();
    }

    @OnClick
    void onClickZoomToWindow() {
        viewModel.toggleEnabled();
    }

    /**
     * Sends key code 57435 with 1 and then with 0, at delay arguments 50 and 100.
     */
    @OnClick
    void onClickWin() {
        viewModel.sendKeyDelayed(57435, 1, 50);
        viewModel.sendKeyDelayed(57435, 0, 100);
    }

    /**
     * Sends 57435 and then 32 with 1, then both with 0 at the same delay argument 150.
     * onClickAltF4 follows the same pattern with 56 and 62.
     */
    @OnClick
    void onClickWinD() {
        viewModel.sendKeyDelayed(57435, 1, 50);
        viewModel.sendKeyDelayed(32, 1, 100);
        viewModel.sendKeyDelayed(57435, 0, 150);
        viewModel.sendKeyDelayed(32, 0, 150);
    }

    @OnClick
    void onClickAltF4() {
        viewModel.sendKeyDelayed(56, 1, 50);
        viewModel.sendKeyDelayed(62, 1, 100);
        viewModel.sendKeyDelayed(56, 0, 150);
        viewModel.sendKeyDelayed(62, 0, 150);
    }
}
