// Stand-in for the PC-side VoiceCommandService: runs the spoken command against the stand-in's
// recording state and metrics and answers with the feedback text.
package stubs.pc;

import java.util.Locale;

import stubs.pc.Wire.Fields;
import stubs.pc.Wire.Msg;

final class VoiceCommandStandIn extends PcStandIn.Service {
    VoiceCommandStandIn(PcStandIn pc) { super(pc); }

    @Override
    String grpcClass() { return "app.model.VoiceCommandServiceGrpc"; }

    Msg executeVoiceCommands(Fields req) {
        String said = (req.s(1) + " " + req.s(2)).toLowerCase(Locale.ROOT);
        String feedback;
        if (said.contains("screenshot")) {
            feedback = "Screenshot saved as " + command(5).s(2);
        } else if (said.contains("stop record")) {
            feedback = "Recording saved as " + command(2).s(2);
        } else if (said.contains("record")) {
            command(1);
            feedback = "Recording started";
        } else if (said.contains("temperature")) {
            feedback = String.format(Locale.ROOT, "GPU temperature is %.0f degrees", pc.performance.value(8));
        } else if (said.contains("fps") || said.contains("frame")) {
            feedback = String.format(Locale.ROOT, "Frame rate is %.0f FPS", pc.performance.value(9));
        } else {
            return new Msg().put(1, false).put(2, "Sorry, I did not understand: " + said.trim()).put(3, req.i(3));
        }
        return new Msg().put(1, true).put(2, feedback).put(3, req.i(3));
    }

    private Fields command(int type) {
        return Fields.parse(pc.relive.reLiveCommand(Fields.parse(new Msg().put(2, type).toByteArray())).toByteArray());
    }
}
