/*
 * Models one shortcut button; its type selects the title, subtitle and icons from app string and
 * drawable resources. updateState recomputes the available and disabled flags from the current
 * streaming and recording state. It reports whether either flag changed, so the caller knows to
 * refresh the view. The other values (inProgress, locked, hotkey name, scene names and
 * sub-actions) stay as the owner sets them.
 */
package app.game;

import app.model.RecordingState;
import app.model.StreamingCapabilities;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.server.ReLiveService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShortcutAction implements Serializable {

    /**
     * Used as the title of a SCENE shortcut when not empty.
     */
    private    String sceneNames = "";
    private String hotkeyName = "";
    private  List<HotkeyItem> subActions = new ArrayList<>();
    private  boolean disabled = false;
    private  boolean available = true;
    private  boolean inProgress;
    private  boolean locked;
    /**
     * Fixed at construction; every switch in the class branches on it, and a null value throws at
     * those switches.
     */
    private ShortcutType action;

    public ShortcutAction(ShortcutType action) {
        this.action = action;
    }

    public String getTitle() {
        // Zero means no title resource; RECORDING and NONE keep zero and get an empty title.
        int title_res_id = 0;
        switch (action) {
            case SCREENSHOT:
                title_res_id = R.string.take_screenshot_action;
                break;
            case RECORDING:
                break;
            case INSTANT_REPLAY:
                title_res_id = R.string.instant_replay;
                break;
            case INSTANT_GIF:
                title_res_id = R.string.instant_gif;
                break;
            case TOGGLE_MIC:
                title_res_id = R.string.toggle_mic;
                break;
            case TOGGLE_CAMERA:
                title_res_id = R.string.toggle_camera;
                break;
            case CUSTOM_HOTKEY:
                // A null or empty name selects the generic text; otherwise the chosen text takes
                // the name as its format argument.
                if (hotkeyName == null || hotkeyName.isEmpty()) {
                    title_res_id = R.string.custom_hotkey;
                } else {
                    title_res_id = R.string.new_hotkey_title;
                }
                break;
            case SCENE:
                if (this.sceneNames.isEmpty()) {
                    title_res_id = R.string.select_scenes;
                } else {
                    // The stored names are returned as the title without a resource lookup.
                    return this.sceneNames;
                }
                break;
            case CYCLE_DISPLAY:
                title_res_id = R.string.cycle_display;
                break;
            case PUSH_TO_TALK:
                title_res_id = R.string.push_to_talk;
                break;
            case IN_GAME_REPLAY:
                title_res_id = R.string.in_game_replay;
                break;
        }
        if (title_res_id == 0) {
            return "";
        }
        // The hotkey name is passed as a format argument whenever it is non-null, which it is from
        // construction; strings without a placeholder ignore it.
        return hotkeyName != null? RSApp.getInstance().getString(title_res_id, hotkeyName) : RSApp.getInstance().getString(title_res_id);
    }

    public String getSubtitle() {
        int description_res_id = 0;
        // Only recording, microphone and camera shortcuts have a subtitle, and the text is the
        // same whatever the current state.
        switch (action) {
            case RECORDING:
                description_res_id = R.string.start_recording;
                break;
            case TOGGLE_MIC:
                description_res_id = R.string.unmute_mic;
                break;
            case TOGGLE_CAMERA:
                description_res_id = R.string.turn_on_camera;
                break;
        }
        if (description_res_id == 0) {
            return "";
        }
        return RSApp.getInstance().getString(description_res_id);
    }

    public boolean updateState() {
        boolean changed = false;
        boolean old_available = available;
        boolean old_disabled = disabled;

        // Either service may report no state; then streaming and recording count as off.
        StreamingCapabilities caps = RemoteStreamService.getInstance().getStreamingState();
        boolean isStreaming = false;

        if(caps != null)
            isStreaming = caps.isStreamingServerRunning();

        RecordingState state = ReLiveService.getInstance().getReLiveState();
        boolean isDesktopRecording = false;
        boolean isAnyRecording = false;
        if(state != null) {
            isDesktopRecording = state.isDesktopRecordingEnabled();
            isAnyRecording = state.isStreaming();
        }
        switch (action) {

            case SCREENSHOT:
                // For example, with a streaming server running, available becomes false; with
                // desktop recording off, disabled becomes true.
                available = !isStreaming && !isAnyRecording;
                disabled = !isDesktopRecording;
                break;
            case RECORDING:
                available = !isStreaming;
                disabled = !isDesktopRecording;
                break;
            case INSTANT_REPLAY:
                available = !isStreaming && !isAnyRecording;
                // These three types also stay disabled unless their own feature flag, read again
                // from ReLiveService, is on.
                disabled = !isDesktopRecording || !ReLiveService.getInstance().getReLiveState().isInstantReplayRecording();
                break;
            case INSTANT_GIF:
                available = !isStreaming && !isAnyRecording;
                disabled = !isDesktopRecording || !ReLiveService.getInstance().getReLiveState().isInstantGif();
                break;
            case IN_GAME_REPLAY:
                available = !isStreaming && !isAnyRecording;
                disabled = !isDesktopRecording || !ReLiveService.getInstance().getReLiveState().isInGameReplayEnabled();
                break;
            // These types leave both flags unchanged, so updateState returns false for them.
            case TOGGLE_MIC:
            case TOGGLE_CAMERA:
            case CUSTOM_HOTKEY:
            case SCENE:
            case CYCLE_DISPLAY:
            case PUSH_TO_TALK:
                break;
        }
        // Only available and disabled are compared; the caller refreshes only when this returns
        // true.
        if (available != old_available || disabled != old_disabled) {
            changed = true;
        }
        return changed;
    }

    public ShortcutType getAction() {
        return action;
    }

    public String getHotkeyName() {
        return hotkeyName;
    }

    public List<HotkeyItem> getSubActions() {
        return this.subActions;
    }

    public int getIconResId() {
        switch (action) {
            case SCREENSHOT:
                return R.drawable.ic_screenshot_colored;
            case RECORDING:
                // For recording, the active icon shows stop, while getDisabledIconResId gives the
                // start icon.
                return R.drawable.ic_stop_recording_colored;
            case INSTANT_REPLAY:
                return R.drawable.ic_instant_replay_colored;
            case INSTANT_GIF:
                return R.drawable.ic_instant_gif_colored;
            case TOGGLE_MIC:
                return R.drawable.ic_mic_colored;
            case TOGGLE_CAMERA:
                return R.drawable.ic_camera_colored;
            case CUSTOM_HOTKEY:
                return R.drawable.ic_hotkey_colored;
            case SCENE:
                return R.drawable.ic_scene_colored;
            case CYCLE_DISPLAY:
                return R.drawable.ic_cycle_display_colored;
            case PUSH_TO_TALK:
                return R.drawable.ic_push_to_talk_colored;
            case IN_GAME_REPLAY:
                return R.drawable.ic_in_game_replay_colored;
            case NONE:
                return 0;
        }
        return 0;
    }

    /**
     * Only recording, microphone, camera and scene shortcuts have a distinct disabled icon; the
     * other types reuse their normal icon.
     */
    public int getDisabledIconResId() {
        switch (action) {
            case SCREENSHOT:
                return R.drawable.ic_screenshot_colored;
            case RECORDING:
                return R.drawable.ic_start_recording_colored;
            case INSTANT_REPLAY:
                return R.drawable.ic_instant_replay_colored;
            case INSTANT_GIF:
                return R.drawable.ic_instant_gif_colored;
            case TOGGLE_MIC:
                return R.drawable.ic_mic_off_colored;
            case TOGGLE_CAMERA:
                return R.drawable.ic_camera_off_colored;
            case CUSTOM_HOTKEY:
                return R.drawable.ic_hotkey_colored;
            case SCENE:
                return R.drawable.ic_scene_disabled;
            case CYCLE_DISPLAY:
                return R.drawable.ic_cycle_display_colored;
            case PUSH_TO_TALK:
                return R.drawable.ic_push_to_talk_colored;
            case IN_GAME_REPLAY:
                return R.drawable.ic_in_game_replay_colored;
            case NONE:
                return 0;
        }
        return 0;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public String getSceneNames() {
        return sceneNames;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public boolean isCustomHotkey() {
        return action == ShortcutType.CUSTOM_HOTKEY;
    }

    public boolean isCaptureAction() {
        // Screenshot, recording, instant replay and instant GIF count as capture actions; in-game
        // replay does not.
        return action == ShortcutType.SCREENSHOT || action == ShortcutType.RECORDING || action == ShortcutType.INSTANT_REPLAY || action == ShortcutType.INSTANT_GIF;
    }

    public boolean isLocked() {
        return locked;
    }


    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public void setHotkeyName(String hotkeyName) {
        this.hotkeyName = hotkeyName;
    }

    public void setSubActions(List<HotkeyItem> subActions) {
        // Keeps a reference to the given list, so later changes to that list show through
        // getSubActions.
        this.subActions = subActions;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setSceneNames(String sceneNames) {
        this.sceneNames = sceneNames;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
