/*
 * Maps service numbers 0 through 11 to enum constants and back, following the protobuf lite enum
 * contract. Every number-to-constant lookup goes through forNumber: valueOf, the value map and the
 * verifier all delegate to it. Adding a service therefore needs a constant, a matching _VALUE
 * field and a case in forNumber. UNRECOGNIZED carries -1 and has no case there.
 */
package app.model;

import com.google.protobuf.Internal;

public enum ServiceType
        implements Internal.EnumLite {
    SERVICE_UNSPECIFIED(0),
    SERVICE_CONNECTION_NOT_SECURE(1),
    SERVICE_CONNECTION_SECURE(2),
    SERVICE_ATHENA(3),
    SERVICE_RELIVE(4),
    SERVICE_PERFORMANCE_MONITOR(5),
    SERVICE_WATTMAN(6),
    SERVICE_MINING(7),
    SERVICE_VOICE(8),
    SERVICE_REMOTE_GAMING(9),
    SERVICE_DRIVER_UPDATE(10),
    SERVICE_MARKETING(11),
    UNRECOGNIZED(-1),
    ;

    public static final int SERVICE_UNSPECIFIED_VALUE = 0;
    public static final int SERVICE_CONNECTION_NOT_SECURE_VALUE = 1;
    public static final int SERVICE_CONNECTION_SECURE_VALUE = 2;
    public static final int SERVICE_ATHENA_VALUE = 3;
    public static final int SERVICE_RELIVE_VALUE = 4;
    public static final int SERVICE_PERFORMANCE_MONITOR_VALUE = 5;
    public static final int SERVICE_WATTMAN_VALUE = 6;
    public static final int SERVICE_MINING_VALUE = 7;
    public static final int SERVICE_VOICE_VALUE = 8;
    public static final int SERVICE_REMOTE_GAMING_VALUE = 9;
    public static final int SERVICE_DRIVER_UPDATE_VALUE = 10;
    public static final int SERVICE_MARKETING_VALUE = 11;


    @Override
    public final int getNumber() {
        // The -1 held by UNRECOGNIZED is not a real service number, so asking for it throws
        // instead of returning -1.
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
    public static ServiceType valueOf(int value) {
        // Same result as forNumber, including null for unknown numbers.
        return forNumber(value);
    }

    public static ServiceType forNumber(int value) {
        // Any number without a case, such as 12 or -1, yields null rather than UNRECOGNIZED, so
        // callers must check for null themselves.
        switch (value) {
            case 0: return SERVICE_UNSPECIFIED;
            case 1: return SERVICE_CONNECTION_NOT_SECURE;
            case 2: return SERVICE_CONNECTION_SECURE;
            case 3: return SERVICE_ATHENA;
            case 4: return SERVICE_RELIVE;
            case 5: return SERVICE_PERFORMANCE_MONITOR;
            case 6: return SERVICE_WATTMAN;
            case 7: return SERVICE_MINING;
            case 8: return SERVICE_VOICE;
            case 9: return SERVICE_REMOTE_GAMING;
            case 10: return SERVICE_DRIVER_UPDATE;
            case 11: return SERVICE_MARKETING;
            default: return null;
        }
    }

    public static Internal.EnumLiteMap<ServiceType>
            internalGetValueMap() {
        return internalValueMap;
    }
    /**
     * Lookup handed to the protobuf runtime through internalGetValueMap; because it answers
     * through forNumber, an unknown number such as 99 gives null.
     */
    private static final Internal.EnumLiteMap<
            ServiceType> internalValueMap =
              new Internal.EnumLiteMap<ServiceType>() {
                @Override
                public ServiceType findValueByNumber(int number) {
                  return ServiceType.forNumber(number);
                }
              };

    public static Internal.EnumVerifier 
            internalGetVerifier() {
        return ServiceTypeVerifier.INSTANCE;
    }

    private static final class ServiceTypeVerifier implements 
            Internal.EnumVerifier {
        static final Internal.EnumVerifier           INSTANCE = new ServiceTypeVerifier();
        @Override
        public boolean isInRange(int number) {
            // True exactly for 0 through 11, since only those have cases in forNumber; -1 is out
            // of range even though UNRECOGNIZED carries it.
            return ServiceType.forNumber(number) != null;
        }
    };

    /**
     * Wire number given to each constant in its declaration and returned by getNumber.
     */
    private final int value;

    private ServiceType(int value) {
        this.value = value;
    }
}
