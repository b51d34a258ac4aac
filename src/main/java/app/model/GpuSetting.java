package app.model;

import com.google.protobuf.Internal;

public enum GpuSetting
    implements Internal.EnumLite {
  /**
   * <code>WattManMetricType_NONE = 0;</code>
   */
  WattManMetricType_NONE(0),
  /**
   * <code>WattManMetricType_GPU_CLOCK = 1;</code>
   */
  WattManMetricType_GPU_CLOCK(1),
  /**
   * <code>WattManMetricType_GPU_MEMORY = 2;</code>
   */
  WattManMetricType_GPU_MEMORY(2),
  /**
   * <code>WattManMetricType_GPU_FAN = 3;</code>
   */
  WattManMetricType_GPU_FAN(3),
  /**
   * <code>WattManMetricType_GPU_TEMPERATURE = 4;</code>
   */
  WattManMetricType_GPU_TEMPERATURE(4),
  /**
   * <code>WattManMetricType_TUNING_CONTROL = 5;</code>
   */
  WattManMetricType_TUNING_CONTROL(5),
  /**
   * <code>WattManMetricType_FAN_CURVE = 6;</code>
   */
  WattManMetricType_FAN_CURVE(6),
  /**
   * It carries -1 only as a placeholder, and forNumber never returns it.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>WattManMetricType_NONE = 0;</code>
   */
  public static final int WattManMetricType_NONE_VALUE = 0;
  /**
   * <code>WattManMetricType_GPU_CLOCK = 1;</code>
   */
  public static final int WattManMetricType_GPU_CLOCK_VALUE = 1;
  /**
   * <code>WattManMetricType_GPU_MEMORY = 2;</code>
   */
  public static final int WattManMetricType_GPU_MEMORY_VALUE = 2;
  /**
   * <code>WattManMetricType_GPU_FAN = 3;</code>
   */
  public static final int WattManMetricType_GPU_FAN_VALUE = 3;
  /**
   * <code>WattManMetricType_GPU_TEMPERATURE = 4;</code>
   */
  public static final int WattManMetricType_GPU_TEMPERATURE_VALUE = 4;
  /**
   * <code>WattManMetricType_TUNING_CONTROL = 5;</code>
   */
  public static final int WattManMetricType_TUNING_CONTROL_VALUE = 5;
  /**
   * <code>WattManMetricType_FAN_CURVE = 6;</code>
   */
  public static final int WattManMetricType_FAN_CURVE_VALUE = 6;


  @Override
  public final int getNumber() {
    // UNRECOGNIZED has no wire number, so asking for one throws instead of returning -1.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static GpuSetting valueOf(int value) {
    // It behaves exactly like forNumber, including null for unknown numbers.
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static GpuSetting forNumber(int value) {
    switch (value) {
      case 0: return WattManMetricType_NONE;
      case 1: return WattManMetricType_GPU_CLOCK;
      case 2: return WattManMetricType_GPU_MEMORY;
      case 3: return WattManMetricType_GPU_FAN;
      case 4: return WattManMetricType_GPU_TEMPERATURE;
      case 5: return WattManMetricType_TUNING_CONTROL;
      case 6: return WattManMetricType_FAN_CURVE;
      // Any number outside 0 to 6, including -1, returns null rather than UNRECOGNIZED, so callers
      // must handle null.
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<GpuSetting>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap<
      GpuSetting> internalValueMap =
        new Internal.EnumLiteMap<GpuSetting>() {
          @Override
          public GpuSetting findValueByNumber(int number) {
            // Lookups go through forNumber, so an unknown number gives null here as well.
            return GpuSetting.forNumber(number);
          }
        };

  public static Internal.EnumVerifier 
      internalGetVerifier() {
    return MetricTypeVerifier.INSTANCE;
  }

  private static final class MetricTypeVerifier implements 
       Internal.EnumVerifier { 
          static final Internal.EnumVerifier INSTANCE = 
       new MetricTypeVerifier(); 
          @Override 
          public boolean isInRange(int number) { 
            // A number is in range only when forNumber maps it, so a new constant needs its own
            // case there too.
            return GpuSetting.forNumber(number) != null; 
          } 
        }; 

  /**
   * This is the wire number for each constant and matches the matching _VALUE field.
   */
  private final int value;

  private GpuSetting(int value) {
    this.value = value;
  }
}
