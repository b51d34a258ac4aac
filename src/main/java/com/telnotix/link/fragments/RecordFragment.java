/*
 * Shows the recording control for the ReLive state that GRPCHelper reports: a start or stop button
 * with a prompt and a running timer when recording is allowed, or a disabled message otherwise.
 * onCreateView and onResume draw from the last known state, and onResume also registers for state
 * pushes, which onPause removes while stopping the timer. A tap flips readyToRecord and requests
 * recording accordingly, and each push resets readyToRecord and the timer from the reported
 * recorded seconds.
 */
package com.telnotix.link.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.link.R;
import com.telnotix.link.helpers.FragmentBootstrapHelper;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.helpers.Utils;

import proto.Metrics.ReLiveState;

public class RecordFragment extends BaseFragment3 implements GRPCHelper.ReLiveStateListener
{

    public static final String TAG = "com.telnotix.link.fragments.RecordFragment";

    @BindView(R.id.ivStartStop)
    ImageView ivStartStop;

    @BindView(R.id.text)
    TextView text;

    @BindView(R.id.textDisabled)
    TextView textDisabled;


    @BindView(R.id.llTimer)
    ViewGroup llTimer;


    @BindView(R.id.timer)
    TextView timer;

    /**
     * True means no recording is running, so the next tap starts one; updateState overwrites it
     * from each state.
     */
    boolean readyToRecord = true;

    /**
     * Re-posts itself every second, redrawing elapsedMillis and advancing it by one second.
     * Each state push resets it to the recorded time.
     */
    Runnable timerRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            timer.setText(Utils.toTimeRecorded(elapsedMillis));
            elapsedMillis += 1000;
            timer.postDelayed(timerRunnable, 1000);
        }
    };
    /**
     * Milliseconds shown by the timer, reset from the state on each push.
     */
    long elapsedMillis= 0;

    @Override
    public String getFragmentTag()
    {
        return TAG;
    }

    public static BaseFragment newInstance()
    {
        return new RecordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        ButterKnife.bind(this, view);
        updateActionBar();
        // updateState returns at once on a null state, so a missing last state leaves the layout
        // as inflated.
        updateState(GRPCHelper.INSTANCE.getLastReLiveState());

        text.post(new Runnable()
        {
            @Override
            public void run()
            {
                text.forceLayout();
            }
        });

        return view;
    }

    @Override
    public void updateActionBar()
    {
        super.updateActionBar();
        // The left icon is hidden on tablets.
        FragmentBootstrapHelper.Instance.getActionBarView().setLeftIconVisible(!getMainActivity().isTablet());
        FragmentBootstrapHelper.Instance.getActionBarView().setText(getString(R.string.record_game)  );
        FragmentBootstrapHelper.Instance.getActionBarView().setRightIconVisible(false);
        FragmentBootstrapHelper.Instance.getActionBarView().setLeftIcon(R.drawable.rec, 1f);
        FragmentBootstrapHelper.Instance.getActionBarView().hideRightIcons();
        getMainActivity().setSwipeEnabled(true);

        if (getMainActivity().isTablet())
        {
            FragmentBootstrapHelper.Instance.getActionBarView().setSelectionIndicator(TAG);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        GRPCHelper.INSTANCE.addReLiveStateListener(this);
        updateState(GRPCHelper.INSTANCE.getLastReLiveState());
    }

    @Override
    public void onPause() {
        super.onPause();
        GRPCHelper.INSTANCE.removeReLiveStateListener(this);
        llTimer.removeCallbacks(timerRunnable);
    }

    @OnClick(R.id.ivStartStop)
    public void onStartStopClick()
    {
        // For example, readyToRecord true becomes false, and reLiveRecord(true) is requested. The
        // button image changes only when the next state push arrives.
        readyToRecord = !readyToRecord;
        GRPCHelper.INSTANCE.reLiveRecord(!readyToRecord);
    }

    @Override
    public void onStateChanged(final ReLiveState state) {
        super.onStateChanged(state);
        updateState(state);
    }

    public void updateState(final ReLiveState state)
    {
        if (state == null) return;

        // View changes run inside a post on ivStartStop, so they run on the view's thread.
        ivStartStop.post(new Runnable()
        {
            @Override
            public void run() {
                // Recording controls show only when ReLive is enabled and recording is not
                // blocked.
                if (state.isReLiveEnabled() && !state.isRecordingBlocked()) {
                    textDisabled.setVisibility(View.GONE);
                    ivStartStop.setVisibility(View.VISIBLE);
                    text.setVisibility(View.VISIBLE);
                    ivStartStop.setImageResource(state.isRecording() ? R.drawable.stopred : R.drawable.playgreen);
                    readyToRecord = !state.isRecording();
                    text.setText(state.isRecording() ? R.string.tap_stop_recording : R.string.tap_to_start_recording);


                    // Recorded seconds become milliseconds: 75 seconds starts the timer at 75000
                    // and counts up from there.
                    setTimerRunning(state.getRecordedSeconds() * 1000, state.isRecording());


                } else {
                    ivStartStop.setVisibility(View.GONE);
                    text.setVisibility(View.GONE);
                    textDisabled.setVisibility(View.VISIBLE);
                    llTimer.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * When running, it starts counting from elapsedTime and shows the timer; otherwise it resets
     * to 0, stops the ticks, and hides the timer.
     */
    private void setTimerRunning(long elapsedTime, boolean running)
    {

        if (running)
        {
            elapsedMillis = elapsedTime;
            // Each running push removes the earlier runnable before posting again, so the
            // ticks do not stack up.
            llTimer.removeCallbacks(timerRunnable);
            llTimer.post(timerRunnable);
            llTimer.setVisibility(View.VISIBLE);
        }else {
            elapsedMillis = 0;
            llTimer.removeCallbacks(timerRunnable);
            llTimer.setVisibility(View.GONE);
        }
    }
}
