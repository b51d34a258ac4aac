/*
 * Screen for the remote replay-recording feature, with an on/off toggle, a save action and a seek
 * bar that sets how many seconds to keep. User actions go out through GRPCHelper. The displayed
 * state comes only from Metrics.ReLiveState: it is read once at creation from the last known state
 * and then pushed through onStateChanged while the fragment is resumed. The seek bar moves in
 * steps of durationStep seconds, so progress p stands for (p + 1) * 15 seconds, from 15 up to
 * 1200.
 */
package com.telnotix.link.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.link.R;
import com.telnotix.link.helpers.FragmentBootstrapHelper;
import com.telnotix.link.helpers.GRPCHelper;

import proto.Metrics;

public class InstantReplay extends BaseFragment3 implements GRPCHelper.ReLiveStateListener {

    public final static String TAG = InstantReplay.class.getName();

    @Override
    public String getTag2() {
        return TAG;
    }




    @BindView
    ImageView checkbox;

    @BindView
    TextView tvInstaReplayStatus;

    @BindView
    SeekBar sbRecordLast;

    @BindView
    TextView tvRecordLast;

    @BindView
    ViewGroup prlFooter;

    @BindView
    RelativeLayout rlSetRecord;

    @BindView
    RelativeLayout rlReplayStatus;

    @BindView
    TextView textDisabled;

    public static BaseFragment newInstance() {

        InstantReplay fragment = new InstantReplay();

        return fragment;
    }


    /**
     * Mirrors the last state received. The toggle asks for the opposite value, and this field only
     * changes once a new state arrives.
     */
    boolean replayEnabled = false;
    /**
     * Together with durationStep this gives 1200 / 15 = 80 seek bar positions, 0 to 79, standing
     * for 15 to 1200 seconds.
     */
    private static int maxDuration = 1200;
    private static int durationStep = 15;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_instant_replay, container, false);

        ButterKnife.bind(this, view);

        // The max is 79. This -1, paired with the +1 in the listener, keeps zero seconds out of
        // reach.
        sbRecordLast.setMax(maxDuration / durationStep - 1);
        sbRecordLast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 5 gives (5 + 1) * 15 = 90 seconds, which is formatted from 1 minute and
                // 30 seconds.
                int officialProgress = (progress + 1) * durationStep;
                tvRecordLast.setText(formatDuration(officialProgress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The duration is sent only when the user lets go of the thumb, not on every
                // intermediate change.
                int officialProgress = (seekBar.getProgress() + 1) * durationStep;
                GRPCHelper.INSTANCE.setInstaReplayDuration((officialProgress));
            }
        });

        // A null last state leaves the views as they were inflated until a callback arrives.
        updateFromState(GRPCHelper.INSTANCE.getLastReLiveState());
        onShown();

        return view;
    }

    @Override
    public void onShown() {
        super.onShown();
        FragmentBootstrapHelper.Instance.getActionBarView().setLeftIconVisible(!getMainActivity().isTablet());
        FragmentBootstrapHelper.Instance.getActionBarView().setText(getString(R.string.instant_replay));
        FragmentBootstrapHelper.Instance.getActionBarView().setRightIconVisible(false);
        FragmentBootstrapHelper.Instance.getActionBarView().setLeftIconWithAlpha(R.drawable.ins, 1);
        getMainActivity().setDrawerLocked(true);
        if (getMainActivity().isTablet()) {
            FragmentBootstrapHelper.Instance.getActionBarView().setSelectionIndicator(TAG);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so a change made while paused is not shown until the next
        // state arrives.
        GRPCHelper.INSTANCE.addReLiveStateListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        GRPCHelper.INSTANCE.removeReLiveStateListener(this);
    }

    @OnClick
    public void onCheckBoxClick() {
        // Nothing changes locally here; the view updates when the resulting state comes back
        // through onStateChanged.
        GRPCHelper.INSTANCE.instaReplayOnOff(!replayEnabled);
    }

    @OnClick
    public void onSave() {
        GRPCHelper.INSTANCE.instaReplaySave();
    }


    @Override
    public void onStateChanged(Metrics.ReLiveState state) {
        super.onStateChanged(state);
        updateFromState(state);
    }

    private void updateFromState(Metrics.ReLiveState state) {

        if (state == null) {
            return;
        }

        // Posted to a view so the updates run on the UI thread, whatever thread the state arrived
        // on.
        prlFooter.post(new Runnable() {
            @Override
            public void run() {
                // update UI per state
                if (state.isAvailable()) {
                    replayEnabled = state.isReplayEnabled();
                    tvInstaReplayStatus.setText(replayEnabled ? R.string.enabled : R.string.disabled);

                    checkbox.setImageResource(replayEnabled ? R.drawable.on : R.drawable.off);

                    updateDuration(state.getDuration());

                    updateEnabledState(replayEnabled);



                    rlSetRecord.setVisibility(View.VISIBLE);
                    prlFooter.setVisibility(View.VISIBLE);
                    rlReplayStatus.setVisibility(View.VISIBLE);
                    textDisabled.setVisibility(View.GONE);

                } else {
                    rlReplayStatus.setVisibility(View.GONE);
                    rlSetRecord.setVisibility(View.GONE);
                    prlFooter.setVisibility(View.GONE);
                    textDisabled.setVisibility(View.VISIBLE);
                }

            }
        });


    }



    private void updateEnabledState(boolean state) {
        prlFooter.setEnabled(state);
        // While replay is off, the footer and the seek bar are disabled and the footer icon is
        // dimmed to 0.7 alpha.
        prlFooter.findViewById(R.id.footerIcon).setAlpha(state ? 1 : 0.7f);
        sbRecordLast.setEnabled(state);
    }

    private void updateDuration(int duration) {
        // This is the inverse of the listener's mapping: 90 seconds gives progress 5. A value
        // between steps rounds down, so 100 also gives 5. The next line then replaces the label
        // that the progress callback just wrote, so the exact 100 is shown.
        sbRecordLast.setProgress(duration / durationStep - 1 );
        tvRecordLast.setText(formatDuration(duration));
    }

    /**
     * Splits the seconds into minutes and remainder and fills each into its string resource: 1200
     * gives 20 and 0, and 75 gives 1 and 15.
     */
    String formatDuration(int pDuration) {
        int officialSeconds = pDuration % 60;
        int minutes = pDuration / 60;
        String strMins = String.format(getString(R.string.insta_rec_time_mins), minutes);
        String strSecs = String.format(getString(R.string.insta_rec_time_seconds), officialSeconds);
        return strMins + " " + strSecs;
    }

}
