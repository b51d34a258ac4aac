/*
 * Maps the numbers 0 and 1 to constants that the protobuf lite runtime can use. forNumber does the
 * only lookup, and both the value map and the verifier delegate to it, so a new constant needs a
 * matching case there.
 */
package app.model;

import com.google.protobuf.Internal;

public enum NamedStatusCode implements Internal.EnumLite {
    NAMEDSTATUSCODE_UNSPECIFIED(0),
    SUCCESS(1),
    /**
     * Carries no number of its own: getNumber throws for it instead of returning -1.
     */
    UNRECOGNIZED(-1);

    public static final int NAMEDSTATUSCODE_UNSPECIFIED_VALUE = 0;
    public static final int SUCCESS_VALUE = 1;

    private static final Internal.EnumLiteMap<NamedStatusCode> internalValueMap = new Internal.EnumLiteMap<NamedStatusCode>() {
        @Override
        public NamedStatusCode findValueByNumber(int number) {
            return NamedStatusCode.forNumber(number);
        }
    };
    private final int value;

    private NamedStatusCode(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    @Deprecated
    public static NamedStatusCode valueOf(int value) {
        return forNumber(value);
    }

    public static NamedStatusCode forNumber(int value) {
        switch (value) {
            case 0:
                return NAMEDSTATUSCODE_UNSPECIFIED;
            case 1:
                return SUCCESS;
            default:
                // Any other number, such as 2 or -1, gives null rather than UNRECOGNIZED, so
                // callers must check for null.
                return null;
        }
    }

    public static Internal.EnumLiteMap<NamedStatusCode> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return NamedStatusCodeVerifier.INSTANCE;
    }

    private static final class NamedStatusCodeVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new NamedStatusCodeVerifier();

        @Override
        public boolean isInRange(int number) {
            // For example, isInRange(1) is true, while isInRange(5) is false because forNumber(5)
            // returns null.
            return NamedStatusCode.forNumber(number) != null;
        }
    }
}
