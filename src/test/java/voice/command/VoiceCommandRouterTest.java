/*
 * Checks that VoiceCommandRouter maps phrases to command names in the modes chosen with setMode,
 * and that parseAll and VoiceControlHelper give the same parameter for a list of alternative
 * recognitions.
 */
package voice.command;

import static org.junit.Assert.assertEquals;

import com.telnotix.link.voice.VoiceControlHelper;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/** Chinese phrases reach the command they name; number words are read as whole words. */
public class VoiceCommandRouterTest {
    @After
    public void english() {
        // The mode is static, so it is reset to 0 and does not carry into other tests.
        VoiceCommandRouter.setMode(0);
    }

    @Test
    public void chineseReplaySaveAndTemperatureReachTheirCommands() {
        VoiceCommandRouter.setMode(2);
        assertEquals("replaysave", VoiceCommandRouter.parse("保存即時重播").getCommand());
        VoiceCommandRouter.setMode(1);
        assertEquals("temp", VoiceCommandRouter.parse("显卡温度").getCommand());
    }

    @Test
    public void numberWordInsideALongerWordGivesNoDigit() {
        // seventy contains the number word seven; a 70 from both paths shows it is read as the
        // whole word.
        ArrayList<String> words = new ArrayList<>(Arrays.asList("set volume to seventy", "set volume to 70"));
        VoiceCommandRouter.VoiceCommand vc = VoiceCommandRouter.parseAll(words);
        assertEquals("setvol", vc.getCommand());
        assertEquals("70", vc.getParameters());
        // The helper's map is set up with mode 0 before it is asked to match.
        VoiceControlHelper.initAndroidVoiceMap(0);
        assertEquals("70", VoiceControlHelper.getAndroidMatchedCommand(words).getParameters());
    }
}
