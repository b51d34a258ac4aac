/*
 * Maps the protobuf-lite wire numbers 0, 1 and 2 to enum constants and back, and UNRECOGNIZED
 * marks any other number. forNumber is the one lookup: the value map and the range verifier both
 * call it, so a number counts as in range exactly when forNumber returns a constant.
 */
package app.model;

import com.google.protobuf.Internal;

public enum ClipFile
        implements Internal.EnumLite {
    WHQL(0),
    BETA(1),
    DRIVERTYPE_UNSPECIFIED(2),
    /**
     * UNRECOGNIZED carries -1, but forNumber never returns it, so -1 does not round-trip and
     * getNumber refuses this constant.
     */
    UNRECOGNIZED(-1),

    ;

    public static final int WHQL_VALUE = 0;
    public static final int BETA_VALUE = 1;
    public static final int DRIVERTYPE_UNSPECIFIED_VALUE = 2;
    private static final Internal.EnumLiteMap<ClipFile> internalValueMap = new Internal.EnumLiteMap<ClipFile>() {
        public ClipFile findValueByNumber(int number) {
            return ClipFile.forNumber(number);
        }
    };
    private final int value;

    ClipFile(int value) {
        this.value = value;
    }

    public static ClipFile forNumber(int value) {
        switch (value) {
            case 0:
                return WHQL;
            case 1:
                return BETA;
            case 2:
                return DRIVERTYPE_UNSPECIFIED;
        }
        // Any other number, such as 3 or -1, yields null rather than UNRECOGNIZED, so callers must
        // handle null themselves.
        return null;
    }

    public static Internal.EnumLiteMap<ClipFile> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return DriverTypeVerifier.INSTANCE;
    }

    public final int getNumber() {
        // This check keeps the -1 of UNRECOGNIZED from being written out as if it were a real wire
        // number.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return this.value;
    }

    @Deprecated
    public static ClipFile valueOf(int value) {
        return forNumber(value);
    }

    private static final class DriverTypeVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new DriverTypeVerifier();

        private DriverTypeVerifier() {
        }

        public boolean isInRange(int number) {
            // True only for 0, 1 and 2.
            return ClipFile.forNumber(number) != null;
        }
    }
}
