/*
 * Shows a bottom sheet confirming that a screenshot or screen recording was saved, with a progress
 * bar that fills as a countdown held by a ReplayActionsViewModel runs down, and a link that opens
 * the latest clip in playback. onCreateView reads the two flags from the arguments, picks the
 * title, starts the countdown and observes it. Each emitted value goes to updateProgress, which
 * moves the bar and dismisses the sheet when the value reaches zero. onViewStateRestored reapplies
 * the current countdown value to the bar.
 */
package app.dialog;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.telnotix.link.R;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.activities.PlaybackActivity;
import com.telnotix.link.view.views.performance.HorizontalProgressBar;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import repository.ClipRepository;
import app.game.GameItemViewModel;
import androidx.core.graphics.drawable.DrawableCompat;
import app.viewmodel.ReplayActionsViewModel;

public class CaptureDialog extends BottomSheetDialogFragment {

    private ServerStatusManager serverManager;
    HorizontalProgressBar progressBar;
    Boolean isScreenShot;
    Boolean isRecording;
    ReplayActionsViewModel viewModel;


    /**
     * Converts the remaining count into filled progress out of a maximum of 15. For example, i = 5
     * shows 10 of 15, and i = 0 fills the bar and closes the sheet.
     */
    private void updateProgress(Integer i){
        progressBar.setProgress(15-i);
        if(i==0){
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.capturing_bottom_sheets_dialog, container,false);
        viewModel = new ViewModelProvider(this).get(ReplayActionsViewModel.class);
        TextView viewRecordingLink = view.findViewById(R.id.tvViewRecordingLink);
        TextView recordingTitle = view.findViewById(R.id.tvRecordingTitle);
        if(getArguments()!=null){
            isScreenShot = getArguments().getBoolean("isScreenShot");
            isRecording = getArguments().getBoolean("isRecording");
        }
        // A screenshot takes priority when both flags are set, and any case other than a
        // screenshot gets the recording-saved title.
        if(isScreenShot){
            recordingTitle.setText(R.string.screenshot_saved);
        }else if(isRecording){
            recordingTitle.setText(R.string.screen_recording_saved);
        }else{
            recordingTitle.setText(R.string.screen_recording_saved);
        }
        // Captured so the observer lambda below can call updateProgress on this instance.
        final CaptureDialog dialog = this;
        progressBar = view.findViewById(R.id.pbSavingDataProgressBar);
        progressBar.setMax(15);
        // setProgressTintList only exists from Lollipop (API 21), so older versions tint the
        // indeterminate drawable through DrawableCompat instead.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable wrapDrawable = DrawableCompat.wrap(progressBar.getIndeterminateDrawable());
            DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(getContext(), R.color.amd_white));
            progressBar.setIndeterminateDrawable(DrawableCompat.unwrap(wrapDrawable));
        }else{
            progressBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.amd_white)));
        }

        viewModel.startCountdown(30);

        // The observer is bound to this fragment's lifecycle, and each value both redraws the bar
        // and can trigger the dismissal at zero.
        viewModel.getCountdownValue().observe(this,i -> dialog.updateProgress(i));
        // Draws the bar at once from the current value instead of waiting for the first emission;
        // unboxing that Integer requires the LiveData to already hold a value here.
        progressBar.setProgress(15-viewModel.getCountdownValue().getValue());

        if(serverManager==null){
            serverManager = ServerStatusManager.getInstance();
        }

        viewRecordingLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet closes first, and nothing is launched when the repository returns no
                // clip.
                dismiss();
                GameItemViewModel clipItem = new ClipRepository().getLatestClip();
                if(clipItem!=null){
                    PlaybackActivity.launch(clipItem.getPath(), clipItem.isImage(), clipItem.isGif(), clipItem.getDurationSeconds());
                }
            }
        });
        return view;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Redraws the bar from the countdown kept in the view model, so the bar matches the live
        // count rather than whatever the restored views hold.
        progressBar.setProgress(15-viewModel.getCountdownValue().getValue());
    }
}
