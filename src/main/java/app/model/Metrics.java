/*
 * Protobuf-lite enum with sixteen numbered constants, 0 to 15, plus UNRECOGNIZED for any other
 * number read from the wire. getNumber gives a constant's number, and forNumber maps a number back
 * to a constant or null. The value map and verifier both delegate to forNumber, so the protobuf
 * runtime converts and range-checks numbers the same way. The _VALUE int constants repeat each
 * number so it can be used in switch cases and other constant expressions.
 */
package app.model;

import com.google.protobuf.Internal;

public enum Metrics implements Internal.EnumLite {
    WattManMetricValueType_NONE(0),
    WattManMetricValueType_GPU_CLOCK_FREQUENCY_PERCENT(1),
    WattManMetricValueType_GPU_CLOCK_STATE_FREQUENCY(2),
    WattManMetricValueType_GPU_CLOCK_STATE_VOLTAGE(3),
    WattManMetricValueType_GPU_MEMORY_FREQUENCY(4),
    WattManMetricValueType_TUNING_CONTROL(5),
    WattManMetricValueType_GPU_MEMORY_STATE_FREQUENCY(6),
    WattManMetricValueType_GPU_MEMORY_STATE_VOLTAGE(7),
    WattManMetricValueType_GPU_MEMORY_TIMING(8),
    WattManMetricValueType_GPU_FAN_MIN(9),
    WattManMetricValueType_GPU_FAN_MIN_ACOUSTIC_LIMIT(10),
    WattManMetricValueType_GPU_FAN_TARGET(11),
    WattManMetricValueType_FAN_CURVE_MIN_ACOUSTIC_LIMIT(12),
    WattManMetricValueType_GPU_TEMPERATURE_MAX(13),
    WattManMetricValueType_GPU_TEMPERATURE_POWER_LIMIT(14),
    WattManMetricValueType_GPU_TEMPERATURE_TARGET(15),
    /**
     * UNRECOGNIZED carries -1, but getNumber refuses it, so this constant can come out of a parse
     * yet never yields a number to write.
     */
    UNRECOGNIZED(-1);

    /**
     * Each _VALUE constant must equal the number given to its enum constant above and its case in
     * forNumber; changing one without the others breaks the round trip between numbers and
     * constants.
     */
    public static final int WattManMetricValueType_NONE_VALUE = 0;
    public static final int WattManMetricValueType_GPU_CLOCK_FREQUENCY_PERCENT_VALUE = 1;
    public static final int WattManMetricValueType_GPU_CLOCK_STATE_FREQUENCY_VALUE = 2;
    public static final int WattManMetricValueType_GPU_CLOCK_STATE_VOLTAGE_VALUE = 3;
    public static final int WattManMetricValueType_GPU_MEMORY_FREQUENCY_VALUE = 4;
    public static final int WattManMetricValueType_TUNING_CONTROL_VALUE = 5;
    public static final int WattManMetricValueType_GPU_MEMORY_STATE_FREQUENCY_VALUE = 6;
    public static final int WattManMetricValueType_GPU_MEMORY_STATE_VOLTAGE_VALUE = 7;
    public static final int WattManMetricValueType_GPU_MEMORY_TIMING_VALUE = 8;
    public static final int WattManMetricValueType_GPU_FAN_MIN_VALUE = 9;
    public static final int WattManMetricValueType_GPU_FAN_MIN_ACOUSTIC_LIMIT_VALUE = 10;
    public static final int WattManMetricValueType_GPU_FAN_TARGET_VALUE = 11;
    public static final int WattManMetricValueType_FAN_CURVE_MIN_ACOUSTIC_LIMIT_VALUE = 12;
    public static final int WattManMetricValueType_GPU_TEMPERATURE_MAX_VALUE = 13;
    public static final int WattManMetricValueType_GPU_TEMPERATURE_POWER_LIMIT_VALUE = 14;
    public static final int WattManMetricValueType_GPU_TEMPERATURE_TARGET_VALUE = 15;

    /**
     * One shared map, returned by internalGetValueMap. Like forNumber, it gives null for unknown
     * numbers.
     */
    private static final Internal.EnumLiteMap<Metrics> internalValueMap = new Internal.EnumLiteMap<Metrics>() {
        @Override
        public Metrics findValueByNumber(int number) {
            return Metrics.forNumber(number);
        }
    };
    /**
     * The wire number, fixed per constant when the enum is initialised.
     */
    private final int value;

    private Metrics(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        // Every other constant returns the number it was built with.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * Only forwards to forNumber, so it returns null for unknown numbers rather than throwing.
     */
    @Deprecated
    public static Metrics valueOf(int value) {
        return forNumber(value);
    }

    public static Metrics forNumber(int value) {
        // The cases run from 0 to 15 with no gaps, so each int in that range maps to exactly one
        // constant. For example, forNumber(5) returns the sixth constant.
        switch (value) {
            case 0:
                return WattManMetricValueType_NONE;
            case 1:
                return WattManMetricValueType_GPU_CLOCK_FREQUENCY_PERCENT;
            case 2:
                return WattManMetricValueType_GPU_CLOCK_STATE_FREQUENCY;
            case 3:
                return WattManMetricValueType_GPU_CLOCK_STATE_VOLTAGE;
            case 4:
                return WattManMetricValueType_GPU_MEMORY_FREQUENCY;
            case 5:
                return WattManMetricValueType_TUNING_CONTROL;
            case 6:
                return WattManMetricValueType_GPU_MEMORY_STATE_FREQUENCY;
            case 7:
                return WattManMetricValueType_GPU_MEMORY_STATE_VOLTAGE;
            case 8:
                return WattManMetricValueType_GPU_MEMORY_TIMING;
            case 9:
                return WattManMetricValueType_GPU_FAN_MIN;
            case 10:
                return WattManMetricValueType_GPU_FAN_MIN_ACOUSTIC_LIMIT;
            case 11:
                return WattManMetricValueType_GPU_FAN_TARGET;
            case 12:
                return WattManMetricValueType_FAN_CURVE_MIN_ACOUSTIC_LIMIT;
            case 13:
                return WattManMetricValueType_GPU_TEMPERATURE_MAX;
            case 14:
                return WattManMetricValueType_GPU_TEMPERATURE_POWER_LIMIT;
            case 15:
                return WattManMetricValueType_GPU_TEMPERATURE_TARGET;
            default:
                // Any number outside 0 to 15, including -1, gives null, so forNumber never returns
                // UNRECOGNIZED.
                return null;
        }
    }

    public static Internal.EnumLiteMap<Metrics> internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * Always the same verifier object, created once when MetricsVerifier is loaded.
     */
    public static Internal.EnumVerifier internalGetVerifier() {
        return MetricsVerifier.INSTANCE;
    }

    private static final class MetricsVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new MetricsVerifier();

        @Override
        public boolean isInRange(int number) {
            // In range exactly when forNumber finds a constant: 15 passes, while 16 and -1 fail.
            return Metrics.forNumber(number) != null;
        }
    }
}
