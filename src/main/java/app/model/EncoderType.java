/*
 * Protobuf-lite enum for an encoder type. Each constant carries its wire number, and forNumber
 * maps 0 to 3 back to constants and returns null for anything else. The value map and verifier
 * both build on forNumber, so the protobuf runtime converts and range-checks numbers the same way.
 * UNRECOGNIZED covers any other number and has no usable number of its own.
 */
package app.model;

import com.google.protobuf.Internal;

public enum EncoderType implements Internal.EnumLite {
    ENCODERTYPE_UNSPECIFIED(0),
    ENCODER_AVC(1),
    ENCODER_HEVC(2),
    ENCODER_AV1(3),
    UNRECOGNIZED(-1);

    public static final int ENCODERTYPE_UNSPECIFIED_VALUE = 0;
    public static final int ENCODER_AVC_VALUE = 1;
    public static final int ENCODER_HEVC_VALUE = 2;
    public static final int ENCODER_AV1_VALUE = 3;

    private static final Internal.EnumLiteMap<EncoderType> internalValueMap = new Internal.EnumLiteMap<EncoderType>() {
        @Override
        public EncoderType findValueByNumber(int number) {
            return EncoderType.forNumber(number);
        }
    };
    private final int value;

    private EncoderType(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no wire number, so this throws instead of returning its -1.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    @Deprecated
    public static EncoderType valueOf(int value) {
        return forNumber(value);
    }

    public static EncoderType forNumber(int value) {
        switch (value) {
            case 0:
                return ENCODERTYPE_UNSPECIFIED;
            case 1:
                return ENCODER_AVC;
            case 2:
                return ENCODER_HEVC;
            case 3:
                return ENCODER_AV1;
            default:
                // Returns null, not UNRECOGNIZED, for unknown numbers; the verifier below relies
                // on that null. For example, forNumber(4) is null.
                return null;
        }
    }

    public static Internal.EnumLiteMap<EncoderType> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return EncoderTypeVerifier.INSTANCE;
    }

    private static final class EncoderTypeVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new EncoderTypeVerifier();

        @Override
        public boolean isInRange(int number) {
            // For example, 2 is in range, while 7 and -1 are not.
            return EncoderType.forNumber(number) != null;
        }
    }
}
