/*
 * Sets the router's mode from the language stored by VoiceCommandHelper.setLanguage; if this runs
 * before that call, the mode is 0.
 */
package voice;

import voice.command.VoiceCommandRouter;

/** Loads the command patterns of the current language into the router. */
public class VoiceCommandLoader {
    public static void load() {
        VoiceCommandRouter.setMode(VoiceCommandHelper.language);
    }
}
