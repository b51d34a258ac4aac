/*
 * Maps the integer codes 0 to 25 of a protobuf enum of hardware and frame-timing metrics to Java
 * constants, and back. Decoding by number goes through forNumber, which the value map, the
 * verifier and the deprecated valueOf all call, so a number counts as known in one place only.
 * Numbers with no case decode to null rather than to a constant, and each caller decides what to
 * do with that.
 */
package app.model;

import com.google.protobuf.Internal;

public enum MetricType implements Internal.EnumLite {
    METRIC_UNSPECIFIED(0),
    CPU_UTIL(1),
    SYS_MEM_UTIL(2),
    GPU_CLOCK(3),
    GPU_MEM_CLOCK(4),
    GPU_UTIL(5),
    GPU_MEM_UTIL(6),
    GPU_FAN_SPEED(7),
    GPU_TEMP(8),
    FPS(9),
    FRAME_TIME(10),
    REAL_LAG(11),
    GPU_PACKAGE_POWER(12),
    GPU_HOTSPOT_TEMP(13),
    CPU_FREQUENCY(14),
    CPU_VOLTAGE(15),
    CPU_TEMPERATURE(16),
    CPU_POWER(17),
    CPU_EDC(18),
    CPU_TDC(19),
    GPU_BOARD_POWER(20),
    GPU_TEMPERATURE_INTAKE(21),
    MICRO_STUTTER_RATE(22),
    PERCENT99_FPS(23),
    SYSTEM_LAG(24),
    RENDER_LATENCY(25),
    /**
     * Stands for any number absent from the switch below; forNumber never returns it, because -1
     * has no case, and asking it for its number throws.
     */
    UNRECOGNIZED(-1);

    /**
     * These must match the numbers passed to the constants above; two switch cases use them as
     * labels, so editing one without the other changes decoding.
     */
    public static final int CPU_EDC_VALUE = 18;
    public static final int CPU_FREQUENCY_VALUE = 14;
    public static final int CPU_POWER_VALUE = 17;
    public static final int CPU_TDC_VALUE = 19;
    public static final int CPU_TEMPERATURE_VALUE = 16;
    public static final int CPU_UTIL_VALUE = 1;
    public static final int CPU_VOLTAGE_VALUE = 15;
    public static final int FPS_VALUE = 9;
    public static final int FRAME_TIME_VALUE = 10;
    public static final int GPU_BOARD_POWER_VALUE = 20;
    public static final int GPU_CLOCK_VALUE = 3;
    public static final int GPU_FAN_SPEED_VALUE = 7;
    public static final int GPU_HOTSPOT_TEMP_VALUE = 13;
    public static final int GPU_MEM_CLOCK_VALUE = 4;
    public static final int GPU_MEM_UTIL_VALUE = 6;
    public static final int GPU_PACKAGE_POWER_VALUE = 12;
    public static final int GPU_TEMPERATURE_INTAKE_VALUE = 21;
    public static final int GPU_TEMP_VALUE = 8;
    public static final int GPU_UTIL_VALUE = 5;
    public static final int METRIC_UNSPECIFIED_VALUE = 0;
    public static final int MICRO_STUTTER_RATE_VALUE = 22;
    public static final int PERCENT99_FPS_VALUE = 23;
    public static final int REAL_LAG_VALUE = 11;
    public static final int RENDER_LATENCY_VALUE = 25;
    public static final int SYSTEM_LAG_VALUE = 24;
    public static final int SYS_MEM_UTIL_VALUE = 2;
    /**
     * The value map the protobuf runtime uses to decode this enum; it only delegates to forNumber
     * and adds no other mapping.
     */
    private static final Internal.EnumLiteMap<MetricType> internalValueMap;
    private final int value;

    static {
        internalValueMap = new Internal.EnumLiteMap<MetricType>() { // from class: app.model.MetricType.1
            @Override // com.google.protobuf.Internal.EnumLiteMap
            public MetricType findValueByNumber(int number) {
                return MetricType.forNumber(number);
            }
        };
    }

    MetricType(int value) {
        this.value = value;
    }

    /**
     * Decodes a wire number by exact match: forNumber(9) gives FPS, while forNumber(26) and
     * forNumber(-1) both give null, so callers must handle null for new or unknown codes.
     */
    public static MetricType forNumber(int i) {
        switch (i) {
            case 0:
                return METRIC_UNSPECIFIED;
            case 1:
                return CPU_UTIL;
            case 2:
                return SYS_MEM_UTIL;
            case 3:
                return GPU_CLOCK;
            case 4:
                return GPU_MEM_CLOCK;
            case 5:
                return GPU_UTIL;
            case 6:
                return GPU_MEM_UTIL;
            case 7:
                return GPU_FAN_SPEED;
            case 8:
                return GPU_TEMP;
            case 9:
                return FPS;
            case 10:
                return FRAME_TIME;
            case 11:
                return REAL_LAG;
            case 12:
                return GPU_PACKAGE_POWER;
            case 13:
                return GPU_HOTSPOT_TEMP;
            case 14:
                return CPU_FREQUENCY;
            case 15:
                return CPU_VOLTAGE;
            case 16:
                return CPU_TEMPERATURE;
            case 17:
                return CPU_POWER;
            case 18:
                return CPU_EDC;
            case 19:
                return CPU_TDC;
            case 20:
                return GPU_BOARD_POWER;
            case 21:
                return GPU_TEMPERATURE_INTAKE;
            case 22:
                return MICRO_STUTTER_RATE;
            // PERCENT99_FPS_VALUE is 23 and RENDER_LATENCY_VALUE is 25, so these labels act like
            // the literal cases around them.
            case PERCENT99_FPS_VALUE:
                return PERCENT99_FPS;
            case 24:
                return SYSTEM_LAG;
            case RENDER_LATENCY_VALUE:
                return RENDER_LATENCY;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<MetricType> internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * Lets the runtime check codes against the same table as forNumber: isInRange(25) is true,
     * isInRange(-1) is false.
     */
    public static Internal.EnumVerifier internalGetVerifier() {
        return MetricTypeVerifier.VERIFIER;
    }

    @Override // com.google.protobuf.Internal.EnumLite
    public final int getNumber() {
        // UNRECOGNIZED holds -1 only as a marker, so it is refused here instead of being written
        // out as a real code.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return this.value;
    }

    /**
     * Kept as an alias of forNumber, so it also returns null for unknown numbers instead of
     * throwing.
     */
    @Deprecated
    public static MetricType valueOf(int value) {
        return forNumber(value);
    }

    private static final class MetricTypeVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier VERIFIER = new MetricTypeVerifier();

        private MetricTypeVerifier() {
        }

        @Override // com.google.protobuf.Internal.EnumVerifier
        public boolean isInRange(int number) {
            return MetricType.forNumber(number) != null;
        }
    }
}
