/*
 * Keeps the chosen language in a static field and forwards it to VoiceCommand. VoiceCommandLoader
 * later reads that field, so setLanguage has to run first.
 */
package voice;

import com.telnotix.link.voice.VoiceCommand;

import java.util.List;

/** Example commands shown on the voice screen, in the speaker's language. */
public class VoiceCommandHelper {
    /**
     * Stays 0 until setLanguage is called.
     */
    static int language;

    public static void setLanguage(int lang) {
        language = lang;
        VoiceCommand.setLanguage(lang);
    }

    public static List<VoiceCommand> buildCommandItems(boolean isReliveEnabled) {
        return VoiceCommand.getAllCommands(isReliveEnabled);
    }
}
