/*
 * Maps the protobuf-lite wire numbers 0 through 13 to tuning-control constants and back, and
 * UNRECOGNIZED marks any number outside that range. forNumber is the single lookup: the value map
 * and the range verifier both delegate to it, so the switch in forNumber is the one place that
 * decides which numbers are known. Adding a constant needs a matching _VALUE field and a case in
 * that switch, or the new number will be reported as unknown.
 */
package app.model;

import com.google.protobuf.Internal;

public enum TuningControlOption
        implements Internal.EnumLite {
    WattManStatusType_NONE(0),
    GPU_CLOCK_FREQUENCY(1),
    GPU_CLOCK_VOLTAGE(2),
    GPU_MEMORY_FREQUENCY(3),
    GPU_MEMORY_VOLTAGE(4),
    GPU_FAN(5),
    GPU_TEMPERATURE(6),
    GPU_ZERO_RPM(7),
    GPU_TUNINGCONTROL_MANUAL(8),
    GPU_TUNINGCONTROL_AUTO_UV_GPU(9),
    GPU_TUNINGCONTROL_AUTO_OC_GPU(10),
    GPU_TUNINGCONTROL_AUTO_OC_MEMORY(11),
    GPU_FAN_CURVE(12),
    GPU_TUNINGCONTROL_AUTO_DEFAULT(13),
    /**
     * UNRECOGNIZED holds -1 only as a marker; forNumber never returns it and getNumber throws for
     * it.
     */
    UNRECOGNIZED(-1),

    ;

    /**
     * These constants mirror the constructor arguments above, so case labels and other code can
     * use the numbers without touching an enum instance.
     */
    public static final int WattManStatusType_NONE_VALUE = 0;
    public static final int GPU_CLOCK_FREQUENCY_VALUE = 1;
    public static final int GPU_CLOCK_VOLTAGE_VALUE = 2;
    public static final int GPU_MEMORY_FREQUENCY_VALUE = 3;
    public static final int GPU_MEMORY_VOLTAGE_VALUE = 4;
    public static final int GPU_FAN_VALUE = 5;
    public static final int GPU_TEMPERATURE_VALUE = 6;
    public static final int GPU_ZERO_RPM_VALUE = 7;
    public static final int GPU_TUNINGCONTROL_MANUAL_VALUE = 8;
    public static final int GPU_TUNINGCONTROL_AUTO_UV_GPU_VALUE = 9;
    public static final int GPU_TUNINGCONTROL_AUTO_OC_GPU_VALUE = 10;
    public static final int GPU_TUNINGCONTROL_AUTO_OC_MEMORY_VALUE = 11;
    public static final int GPU_FAN_CURVE_VALUE = 12;
    public static final int GPU_TUNINGCONTROL_AUTO_DEFAULT_VALUE = 13;
    /**
     * Hands the protobuf runtime a number-to-constant lookup that behaves exactly like forNumber,
     * including returning null for unknown numbers.
     */
    private static final Internal.EnumLiteMap<TuningControlOption> internalValueMap = new Internal.EnumLiteMap<TuningControlOption>() {
        public TuningControlOption findValueByNumber(int number) {
            return TuningControlOption.forNumber(number);
        }
    };
    private final int value;

    TuningControlOption(int value) {
        this.value = value;
    }

    /**
     * Numbers 0 to 13 are contiguous, so a value is known exactly when it lies in that range; for
     * example 12 gives GPU_FAN_CURVE, while 14 gives null.
     */
    public static TuningControlOption forNumber(int value) {
        switch (value) {
            case 0:
                return WattManStatusType_NONE;
            case 1:
                return GPU_CLOCK_FREQUENCY;
            case 2:
                return GPU_CLOCK_VOLTAGE;
            case 3:
                return GPU_MEMORY_FREQUENCY;
            case 4:
                return GPU_MEMORY_VOLTAGE;
            case 5:
                return GPU_FAN;
            case 6:
                return GPU_TEMPERATURE;
            case 7:
                return GPU_ZERO_RPM;
            case 8:
                return GPU_TUNINGCONTROL_MANUAL;
            case 9:
                return GPU_TUNINGCONTROL_AUTO_UV_GPU;
            case 10:
                return GPU_TUNINGCONTROL_AUTO_OC_GPU;
            case 11:
                return GPU_TUNINGCONTROL_AUTO_OC_MEMORY;
            case 12:
                return GPU_FAN_CURVE;
            case 13:
                return GPU_TUNINGCONTROL_AUTO_DEFAULT;
        }
        // Unknown numbers come back as null, not UNRECOGNIZED, so callers must check for null
        // before using the result.
        return null;
    }

    public static Internal.EnumLiteMap<TuningControlOption> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return WattManStatusTypeVerifier.INSTANCE;
    }

    /**
     * Throws for UNRECOGNIZED so a parsed but unknown value cannot be sent back out as -1.
     */
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return this.value;
    }

    /**
     * Behaves the same as forNumber, including returning null for unknown numbers.
     */
    @Deprecated
    public static TuningControlOption valueOf(int value) {
        return forNumber(value);
    }

    private static final class WattManStatusTypeVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new WattManStatusTypeVerifier();

        private WattManStatusTypeVerifier() {
        }

        /**
         * True for 0 through 13 and false otherwise, for example for -1 or 14.
         */
        public boolean isInRange(int number) {
            return TuningControlOption.forNumber(number) != null;
        }
    }
}
