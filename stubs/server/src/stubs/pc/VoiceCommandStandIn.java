// Stand-in for the PC-side VoiceCommandService: runs the volume and screen commands the app sends
// against the stand-in's own volume level, mute flag and screen state, and answers with the level
// (volume commands) or the screen's state as the feedback text.
package stubs.pc;

import stubs.pc.Wire.Fields;
import stubs.pc.Wire.Msg;

final class VoiceCommandStandIn extends PcStandIn.Service {
    /** One volup or voldown step, as the app's own answers tell ("音量增大10%"). */
    static final int STEP = 10;

    int volume = 50;
    boolean muted;
    boolean screenOn = true;

    VoiceCommandStandIn(PcStandIn pc) { super(pc); }

    @Override
    String grpcClass() { return "app.model.VoiceCommandServiceGrpc"; }

    /** Command (field 1) with its parameter (field 2); the reply echoes the command id (field 3). */
    synchronized Msg executeVoiceCommands(Fields req) {
        String command = req.s(1), param = req.s(2);
        switch (command) {
            case "setvol":
                if (param.isEmpty()) return new Msg().put(1, false).put(2, "No volume level given").put(3, req.i(3));
                volume = Math.min(100, Integer.parseInt(param));
                break;
            case "volup":
                volume = Math.min(100, volume + STEP);
                break;
            case "voldown":
                volume = Math.max(0, volume - STEP);
                break;
            case "mute":
            case "unmute":
                muted = command.equals("mute");
                break;
            case "scron":
            case "scroff":
                screenOn = command.equals("scron");
                return new Msg().put(1, true).put(2, "The screen is " + (screenOn ? "on" : "off")).put(3, req.i(3));
            default:
                return new Msg().put(1, false).put(2, "Unknown command: " + command).put(3, req.i(3));
        }
        return new Msg().put(1, true).put(2, Integer.toString(volume)).put(3, req.i(3));
    }
}
