/*
 * Converts codecs to the ints 0 to 3 and back with explicit switches, so the values do not depend
 * on declaration order; any other int decodes as UNKNOWN.
 */
package app.controller;

public enum VideoCodec {
    UNKNOWN,
    AVC,
    HEVC,
    AV1;

    public static VideoCodec getFromInt(int i){
        switch (i){
            case 0: return UNKNOWN;
            case 1: return AVC;
            case 2: return HEVC;
            case 3: return AV1;
        }

        return UNKNOWN;
    }

    public int getValue() {
        switch (this) {
            case UNKNOWN:
                return 0;
            case AVC:
                return 1;
            case HEVC:
                return 2;
            case AV1:
                return 3;
        }
        return 0;
    }
}
