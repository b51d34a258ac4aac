/*
 * Pairs a media filter with a display name; targetName starts empty and getTarget returns null
 * until setTarget is called.
 */
package app.game;

import app.viewmodel.MediaViewModel;

public class DeviceTarget {

    private MediaViewModel.MediaFilter target;

    private String targetName = "";

    public String getTargetName() {
        return targetName;
    }

    public MediaViewModel.MediaFilter getTarget() {
        return target;
    }

    public void setTarget(MediaViewModel.MediaFilter target) {
        this.target = target;
    }
}
