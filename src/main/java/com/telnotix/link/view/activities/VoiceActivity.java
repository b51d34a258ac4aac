/*
 * Shows the voice command flow: a ViewFlipper with four pages follows the VoiceViewModel state
 * through START, PROGRESS, EXECUTING and EXECUTED, and FINISH closes the activity. While the state
 * is PROGRESS, a 100 ms loop keeps re-attaching the voice adapter so the horizontal voice list
 * keeps up with the model. Listening is paused on every onPause and resumed in onResume, and the
 * ServerStatusManager listener closes the screen when the server disconnects. The activity
 * currently running is reachable through the static getInstance.
 */
package com.telnotix.link.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.server.ServerStatusManager;

import app.viewmodel.VoiceViewModel;

import base.BaseActivity;

public class VoiceActivity extends BaseActivity implements ServerStatusManager.ServerStatusListener {

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null once the activity is
     * destroyed.
     */
    private static VoiceActivity instance = null;
    private ServerStatusManager serverManager;
    VoiceViewModel viewModel;

    ViewFlipper flipper;
    
    RecyclerView commandsList;
    TextView currentSpeechText;
    TextView resultText;
    RecyclerView voiceList;
    
    private void initViews() {
        flipper = findViewById(R.id.flipper);
        commandsList = findViewById(R.id.rvCommands);
        currentSpeechText = findViewById(R.id.tvCurrentSpeech);
        resultText = findViewById(R.id.tvResult);
        voiceList = findViewById(R.id.rvVoice);

        findViewById(R.id.tvDoneBtn).setOnClickListener(this::onDoneClicked);
    }

    /**
     * Closing always plays R.anim.slide_in_from_bottom as the exit animation, with no enter
     * animation for the screen underneath.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_in_from_bottom);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onChangedServerStatus(ServerStatusManager.ConnectionStatus connectionStatus) {
        // Only a lost connection matters here; it closes the voice screen.
        switch (connectionStatus) {
            case CONNECTION_STATUS_NOT_CONNECTED: {
                finish();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_voice);

        initViews();

        viewModel = new ViewModelProvider(this).get(VoiceViewModel.class);
        serverManager = ServerStatusManager.getInstance();
        // Removed in onPause when finishing, after which serverManager is null so onResume no
        // longer adds it back.
        serverManager.addStatusListener(this);

        viewModel.getState().observe(this, new Observer<VoiceViewModel.ViewState>() {
            @Override
            public void onChanged(VoiceViewModel.ViewState viewState) {
                // Flipper child indices 0 to 3 follow the order of the START, PROGRESS, EXECUTING
                // and EXECUTED pages in the layout.
                switch (viewState) {
                    case START:
                    {
                        flipper.setDisplayedChild(0);
                    }
                    break;
                    case PROGRESS:
                    {
                        // Entering PROGRESS starts the refresh loop, which stops by itself once
                        // the state changes.
                        refreshVoiceList();
                        flipper.setDisplayedChild(1);
                        currentSpeechText.setText(viewModel.getProgressText());
                    }
                    break;
                    case EXECUTING:
                    {
                        flipper.setDisplayedChild(2);
                    }
                    break;
                    case EXECUTED:
                    {
                        flipper.setDisplayedChild(3);
                        resultText.setText(viewModel.getExecutedCommand());
                    }
                    break;
                    case FINISH:
                        finish();
                        break;
                }
            }
        });

        // Commands are listed vertically and the voice samples horizontally.
        commandsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        commandsList.setAdapter(viewModel.getAdapter());
        voiceList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        voiceList.setAdapter(viewModel.getVoiceAdapter());
    }

    /**
     * Called for each view inflated through this activity; voiceList stays null until initViews,
     * so the post only happens for views inflated after that, and post defers the read until
     * voiceList has been measured.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        final View view = super.onCreateView(parent, name, context, attrs);
        if(voiceList != null) {
            voiceList.post(new Runnable() {
                @Override
                public void run() {
                    if(voiceList != null && viewModel != null) {
                        // The list's measured height in pixels becomes the view model's sampling
                        // interval.
                        viewModel.setSamplingInterval(voiceList.getMeasuredHeight());
                    }
                }
            });
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * Listening pauses on every pause, but the status listener is removed and the manager cleared
     * only when the activity is finishing.
     */
    @Override
    public void onPause() {
        super.onPause();
        viewModel.pauseListening();
        if (isFinishing()) {
            serverManager.removeStatusListener(this);
            serverManager = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.resume();
        if (serverManager != null) {
            serverManager.addStatusListener(this);
        }
    }

    public static VoiceActivity getInstance() {
        return instance;
    }

    private void onDoneClicked(View view) {
        closeVoice();
    }

    /**
     * postDelayed already runs the outer Runnable on the main thread, so runOnUiThread executes
     * the inner one at once; re-setting the adapter makes the list rebind to whatever voice
     * adapter the view model currently holds.
     */
    private void refreshVoiceList() {
        // repeats every 100 ms while the state stays PROGRESS
        voiceList.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        voiceList.setAdapter(viewModel.getVoiceAdapter());

                        // Rescheduling only while the state is still PROGRESS is what ends the
                        // loop.
                        if(viewModel.getState().getValue() == VoiceViewModel.ViewState.PROGRESS)
                            refreshVoiceList();
                    }
                });
            }
        }, 100);
    }

    public void closeVoice() {
        finish();
    }

}
