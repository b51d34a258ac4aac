/*
 * A protobuf-lite enum that maps wire numbers 0 to 4 to named constants, plus UNRECOGNIZED, which
 * carries -1. forNumber is the single lookup. valueOf, the value map and the verifier all delegate
 * to it, so adding a value means adding a constant and a case there.
 */
package app.model;

import com.google.protobuf.Internal;

public enum GpuVendor implements Internal.EnumLite {
    OD_NOT_SUPPORT(0),
    OD5(1),
    OD6(2),
    ODN(3),
    OD8(4),
    /**
     * UNRECOGNIZED holds -1 only as a placeholder; getNumber refuses to return it.
     */
    UNRECOGNIZED(-1)
    ;

    public static final int OD_NOT_SUPPORT_VALUE = 0;
    public static final int OD5_VALUE = 1;
    public static final int OD6_VALUE = 2;
    public static final int ODN_VALUE = 3;
    public static final int OD8_VALUE = 4;

    /**
     * For example, forNumber(3) returns ODN. Any other unknown number, such as 5 or -1, returns
     * null, not UNRECOGNIZED.
     */
    public static GpuVendor forNumber(int value) {
        switch (value) {
            case 0:
                return OD_NOT_SUPPORT;
            case 1:
                return OD5;
            case 2:
                return OD6;
            case 3:
                return ODN;
            case 4:
                return OD8;
            default:
                return null;
        }
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static GpuVendor valueOf(int value) {
        return forNumber(value);
    }

    public static Internal.EnumLiteMap<GpuVendor>
    internalGetValueMap() {
        return internalValueMap;
    }
    /**
     * The protobuf runtime uses this map to turn numbers read from the wire into constants.
     */
    private static final Internal.EnumLiteMap<GpuVendor> internalValueMap =
            new Internal.EnumLiteMap<GpuVendor>() {
                @Override
                public GpuVendor findValueByNumber(int number) {
                    return GpuVendor.forNumber(number);
                }
            };

    public static Internal.EnumVerifier
    internalGetVerifier() {
        return GpuVendorVerifier.INSTANCE;
    }

    private static final class GpuVendorVerifier implements
            Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new GpuVendorVerifier();
        @Override
        public boolean isInRange(int number) {
            // For example, isInRange(4) is true and isInRange(-1) is false, because -1 is not a
            // case in forNumber.
            return GpuVendor.forNumber(number) != null;
        }
    };

    private final int value;

    private GpuVendor(int value) {
        this.value = value;
    }
}
