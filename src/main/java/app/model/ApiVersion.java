/*
 * Translates between the integers stored in a protobuf enum field and the version constants below.
 * forNumber is the single lookup: the value map and the verifier both delegate to it, so a number
 * it does not list is unknown everywhere. getNumber goes the other way, returning the number
 * passed to each constant's constructor, and refuses UNRECOGNIZED, which stands for any number
 * outside the table.
 */
package app.model;

import com.google.protobuf.Internal;

public enum ApiVersion implements Internal.EnumLite {
    RadeonMobileAPI_VERSION_UNSPECIFIED(0),
    RadeonMobileAPI_VERSION_1_1(101),
    RadeonMobileAPI_VERSION_1_10(110),
    RadeonMobileAPI_VERSION_1_20(120),
    RadeonMobileAPI_VERSION_1_24(124),
    RadeonMobileAPI_VERSION_1_25(125),
    RadeonMobileAPI_VERSION_1_29(129),
    RadeonMobileAPI_VERSION_1_30(130),
    RadeonMobileAPI_VERSION_1_31(131),
    RadeonMobileAPI_VERSION_1_32(132),
    RadeonMobileAPI_VERSION_1_33(133),
    RadeonMobileAPI_VERSION_1_34(134),
    RadeonMobileAPI_VERSION_1_35(135),
    RadeonMobileAPI_VERSION_1_36(136),
    RadeonMobileAPI_VERSION_1_37(137),
    /**
     * Never returned by forNumber, which yields null for unknown numbers; its -1 is only a
     * placeholder that getNumber refuses to expose.
     */
    UNRECOGNIZED(-1);
    
    /**
     * These mirror the constructor arguments above; adding a version needs a constant, a matching
     * VALUE field and a case in forNumber, or the new number will read as unknown.
     */
    public static final int RadeonMobileAPI_VERSION_1_10_VALUE = 110;
    public static final int RadeonMobileAPI_VERSION_1_1_VALUE = 101;
    public static final int RadeonMobileAPI_VERSION_1_20_VALUE = 120;
    public static final int RadeonMobileAPI_VERSION_1_24_VALUE = 124;
    public static final int RadeonMobileAPI_VERSION_1_25_VALUE = 125;
    public static final int RadeonMobileAPI_VERSION_1_29_VALUE = 129;
    public static final int RadeonMobileAPI_VERSION_1_30_VALUE = 130;
    public static final int RadeonMobileAPI_VERSION_1_31_VALUE = 131;
    public static final int RadeonMobileAPI_VERSION_1_32_VALUE = 132;
    public static final int RadeonMobileAPI_VERSION_1_33_VALUE = 133;
    public static final int RadeonMobileAPI_VERSION_1_34_VALUE = 134;
    public static final int RadeonMobileAPI_VERSION_1_35_VALUE = 135;
    public static final int RadeonMobileAPI_VERSION_1_36_VALUE = 136;
    public static final int RadeonMobileAPI_VERSION_1_37_VALUE = 137;
    public static final int RadeonMobileAPI_VERSION_UNSPECIFIED_VALUE = 0;
    private final int value;
    /**
     * Lookup table handed to the protobuf runtime through internalGetValueMap; it resolves numbers
     * only through forNumber.
     */
    private static final Internal.EnumLiteMap<ApiVersion> internalValueMap = new Internal.EnumLiteMap<ApiVersion>() {
        @Override
        // com.google.protobuf.Internal.EnumLiteMap
        public ApiVersion findValueByNumber(int i) {
            return ApiVersion.forNumber(i);
        }
    };

    @Override
    // com.google.protobuf.Internal.EnumLite
    public final int getNumber() {
        // An unknown value has no wire number of its own, so asking for one fails instead of
        // returning -1.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return this.value;
    }

    @Deprecated
    public static ApiVersion valueOf(int i) {
        return forNumber(i);
    }

    /**
     * Numbers not listed return null rather than UNRECOGNIZED; for example 102 passes both checks
     * for 0 and 101, matches nothing in the outer switch, falls to its default and then misses the
     * inner switch too, as does 126, since the table has gaps.
     */
    public static ApiVersion forNumber(int i) {
        if (i != 0) {
            if (i != 101) {
                switch (i) {
                    case 110:
                        return RadeonMobileAPI_VERSION_1_10;
                    case 120:
                        return RadeonMobileAPI_VERSION_1_20;
                    case 124:
                        return RadeonMobileAPI_VERSION_1_24;
                    case 125:
                        return RadeonMobileAPI_VERSION_1_25;
                    default:
                        switch (i) {
                            case 129:
                                return RadeonMobileAPI_VERSION_1_29;
                            case 130:
                                return RadeonMobileAPI_VERSION_1_30;
                            case 131:
                                return RadeonMobileAPI_VERSION_1_31;
                            case 132:
                                return RadeonMobileAPI_VERSION_1_32;
                            case 133:
                                return RadeonMobileAPI_VERSION_1_33;
                            case 134:
                                return RadeonMobileAPI_VERSION_1_34;
                            case 135:
                                return RadeonMobileAPI_VERSION_1_35;
                            case 136:
                                return RadeonMobileAPI_VERSION_1_36;
                            case 137:
                                return RadeonMobileAPI_VERSION_1_37;
                            default:
                                return null;
                        }
                }
            }
            // Reached only when i is 101, because every branch of the switches above returns.
            return RadeonMobileAPI_VERSION_1_1;
        }
        return RadeonMobileAPI_VERSION_UNSPECIFIED;
    }

    public static Internal.EnumLiteMap<ApiVersion> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return ApiVersionVerifier.INSTANCE;
    }

    private static final class ApiVersionVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new ApiVersionVerifier();

        private ApiVersionVerifier() {
        }

        @Override // com.google.protobuf.Internal.EnumVerifier
        public boolean isInRange(int i) {
            // True for 0, 101 and the other listed numbers; -1 gives false because forNumber never
            // maps it, even though UNRECOGNIZED carries that value.
            return ApiVersion.forNumber(i) != null;
        }
    }

    ApiVersion(int i) {
        this.value = i;
    }
}
