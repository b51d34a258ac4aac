/*
 * Sets VoiceCommandRouter's static mode before each parse and checks the command name that parse
 * returns for a phrase.
 */
package voice.command;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/** Chinese phrases reach the command they name. */
public class VoiceCommandRouterTest {
    @After
    public void english() {
        // The mode is static, so it is put back to 0 to keep later tests from inheriting it.
        VoiceCommandRouter.setMode(0);
    }

    @Test
    public void chineseReplaySaveAndTemperatureReachTheirCommands() {
        VoiceCommandRouter.setMode(2);
        assertEquals("replaysave", VoiceCommandRouter.parse("保存即時重播").getCommand());
        VoiceCommandRouter.setMode(1);
        assertEquals("temp", VoiceCommandRouter.parse("显卡温度").getCommand());
    }
}
