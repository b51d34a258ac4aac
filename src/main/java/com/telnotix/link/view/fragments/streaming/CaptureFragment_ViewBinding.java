/*
 * Connects CaptureFragment to its inflated layout: each view is looked up by id, cast to the
 * field's type and stored in the fragment's field. Six of the views also get a ClickListener that
 * calls the matching fragment handler, and those views are kept here so their listeners can be
 * removed later. unbind clears every field and listener it set and marks the binding as cleared,
 * so calling it a second time throws.
 */
package com.telnotix.link.view.fragments.streaming;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.view.views.CaptureActionView;

import binding.ClickListener;
import binding.ViewFinder;

public class CaptureFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this doubles as the marker that the bindings are already cleared.
     */
    private CaptureFragment target;
    /**
     * These six references exist only so unbind can detach the click listeners.
     */
    private View screenshotView;
    private View instantGifView;
    private View recordingView;
    private View instantReplayView;
    private View screenshotImageView;
    private View playButtonView;

    /**
     * The description string passed to each lookup names the field, and for clickable views the
     * handler, that depend on that view.
     */
    public CaptureFragment_ViewBinding(CaptureFragment target, View source) {
        this.target = target;
        View view;

        view = ViewFinder.findRequiredView(source, R.id.cavScreenshot, "field 'cavScreenshot' and method 'onScreenshotClick'");
        target.cavScreenshot = ViewFinder.castView(view, R.id.cavScreenshot, "field 'cavScreenshot'", CaptureActionView.class);
        screenshotView = view;
        // doClick ignores the view it receives and calls the fragment handler with no arguments.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScreenshotClick();
            }
        });

        view = ViewFinder.findRequiredView(source, R.id.cavRecording, "field 'cavRecording' and method 'onRecordingClick'");
        target.cavRecording = ViewFinder.castView(view, R.id.cavRecording, "field 'cavRecording'", CaptureActionView.class);
        recordingView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRecordingClick();
            }
        });

        view = ViewFinder.findRequiredView(source, R.id.cavInstantReplay, "field 'cavInstantReplay' and method 'onInstantReplayClick'");
        target.cavInstantReplay = ViewFinder.castView(view, R.id.cavInstantReplay, "field 'cavInstantReplay'", CaptureActionView.class);
        instantReplayView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInstantReplayClick();
            }
        });

        view = ViewFinder.findRequiredView(source, R.id.cavInstantGif, "field 'cavInstantGif' and method 'onInstantGifClick'");
        target.cavInstantGif = ViewFinder.castView(view, R.id.cavInstantGif, "field 'cavInstantGif'", CaptureActionView.class);
        instantGifView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInstantGifClick();
            }
        });

        view = ViewFinder.findRequiredView(source, R.id.ivScreenshot, "field 'ivScreenshot' and method 'onScreenshotImageClick'");
        target.ivScreenshot = ViewFinder.castView(view, R.id.ivScreenshot, "field 'ivScreenshot'", ImageView.class);
        screenshotImageView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScreenshotImageClick();
            }
        });

        // Views without a click handler are looked up and cast in one call, with no reference kept
        // here.
        target.clRecording = ViewFinder.findRequiredViewAsType(source, R.id.clRecording, "field 'clRecording'", ConstraintLayout.class);
        target.clNotRecording = ViewFinder.findRequiredViewAsType(source, R.id.clNotRecording, "field 'clNotRecording'", ConstraintLayout.class);
        target.frMainContainer = ViewFinder.findRequiredViewAsType(source, R.id.frMainContainer, "field 'frMainContainer'", FrameLayout.class);
        target.tvRecordingTime = ViewFinder.findRequiredViewAsType(source, R.id.tvRecordingTime, "field 'tvRecordingTime'", TextView.class);

        target.vfFlipper = ViewFinder.findRequiredViewAsType(source, R.id.vfFlipper, "field 'vfFlipper'", ViewFlipper.class);
        target.tvErrorMessage = ViewFinder.findRequiredViewAsType(source, R.id.tvErrorMessage, "field 'tvErrorMessage'", TextView.class);
        target.tvErrorTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvErrorTitle, "field 'tvErrorTitle'", TextView.class);

        // The play button's handler delegates in the fragment to onScreenshotImageClick.
        view = ViewFinder.findRequiredView(source, R.id.ivPlayBtn, "field 'ivPlayBtn' and method 'onPlayImageClick'");
        target.ivPlayBtn = ViewFinder.castView(view, R.id.ivPlayBtn, "field 'ivPlayBtn'", ImageView.class);
        playButtonView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayImageClick();
            }
        });

        target.clProgress = ViewFinder.findRequiredViewAsType(source, R.id.clProgress, "field 'clProgress'", ConstraintLayout.class);
        target.tvProgressTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvProgressTitle, "field 'tvProgressTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // The field is cleared before anything else, so any later unbind sees null and throws.
        CaptureFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's null checks in hideControlsTask, recordingTimerTask and setMenuVisibility
        // depend on these fields being set to null.
        target.cavScreenshot = null;
        target.cavRecording = null;
        target.cavInstantReplay = null;
        target.cavInstantGif = null;
        target.ivScreenshot = null;
        target.clRecording = null;
        target.clNotRecording = null;
        target.frMainContainer = null;
        target.tvRecordingTime = null;
        target.vfFlipper = null;
        target.tvErrorMessage = null;
        target.tvErrorTitle = null;
        target.ivPlayBtn = null;
        target.clProgress = null;
        target.tvProgressTitle = null;

        // Detaching listeners drops the views' references to the anonymous listeners, which hold
        // the fragment as target.
        this.screenshotView.setOnClickListener(null);
        this.screenshotView = null;
        this.recordingView.setOnClickListener(null);
        this.recordingView = null;
        this.instantReplayView.setOnClickListener(null);
        this.instantReplayView = null;
        this.instantGifView.setOnClickListener(null);
        this.instantGifView = null;
        this.screenshotImageView.setOnClickListener(null);
        this.screenshotImageView = null;
        this.playButtonView.setOnClickListener(null);
        this.playButtonView = null;
    }
}
