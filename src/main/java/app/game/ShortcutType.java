package app.game;

//ShortcutType is an enum class for shortcut types.
public enum ShortcutType {
    /**
     * NONE has no title, icon or state handling.
     */
    NONE,
    SCREENSHOT,
    RECORDING,
    INSTANT_REPLAY,
    INSTANT_GIF,
    TOGGLE_MIC,
    TOGGLE_CAMERA,
    CUSTOM_HOTKEY,
    SCENE,
    CYCLE_DISPLAY,
    PUSH_TO_TALK,
    IN_GAME_REPLAY,
}
