/*
 * Public mutable fields describing capture: recording flag and duration, ReLive state, screenshot
 * progress and image, removal flag and the media object.
 */
package com.telnotix.link.model;

import RadeonMobileAPI.Radeonmobileapi;

import android.graphics.Bitmap;

public class CaptureStatus {
    public boolean IsRecording;
    public Radeonmobileapi.GetReLiveStateResponse ReLiveState;
    public boolean RemovedImage;
    public boolean IsCapturingScreenshot;
    public boolean IsCapturingCompleted;
    public Media MediaObject;
    public Bitmap Screenshot;
    public int RecordingDuration;
}
