/*
 * Turns metric readings into display text by mapping each metric id to localised long and short
 * names and units, and by reducing a raw reading to one float and formatting it. Four static maps
 * are filled once, when the class is initialised, and are keyed by the metric id's enum name. The
 * naming methods also replace a "GPU#" placeholder with a GPU number. Values from a GpuMetric or a
 * StreamSource go through getValueFloat, which picks the integer or the float reading and marks
 * out-of-range utilisation as -1. getValue then turns that float into text or the not-available
 * string.
 */
package com.telnotix.link.helpers;

import app.game.GpuDevice;
import app.game.StreamSource;
import app.model.GpuMetric;
import app.model.MetricType;
import app.util.DebugLog;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;

import java.text.DecimalFormat;
import java.util.HashMap;

public class MetricsMapHelper {

    private static final String TAG = "MetricsMapHelper";

    /**
     * Long display names, read by getLongName.
     */
    static HashMap<String, String> metricNameMap;
    /**
     * Full unit strings, read by getUnit.
     */
    static HashMap<String, String> metricUnitMap;

    /**
     * Short display names, read by getName.
     */
    static HashMap<String, String> metricShortNameMap;
    /**
     * Short units, read by getShortUnit and isPercentUnit.
     */
    public static HashMap<String, String> metricShortUnitMap;

    static {

        // All four maps get the same 25 keys. A metric type left out here makes getShortUnit,
        // getLongName(String) and getName(String) return null, and makes getName(GpuMetric, int,
        // boolean) fall back to "UNKNOWN". Each string is fetched through RSApp.getInstance() when
        // the class is first initialised, so that instance must already be usable at that point.
        metricUnitMap = new HashMap<>();
        metricUnitMap.put("CPU_UTIL", RSApp.getInstance().getString(R.string.percent));
        metricUnitMap.put("SYS_MEM_UTIL", RSApp.getInstance().getString(R.string.unit_gb));
        metricUnitMap.put("GPU_CLOCK", RSApp.getInstance().getString(R.string.MHz));
        metricUnitMap.put("GPU_MEM_CLOCK", RSApp.getInstance().getString(R.string.MHz));
        metricUnitMap.put("GPU_UTIL", RSApp.getInstance().getString(R.string.percent));
        metricUnitMap.put("GPU_MEM_UTIL", RSApp.getInstance().getString(R.string.unit_mb));
        metricUnitMap.put("GPU_FAN_SPEED", RSApp.getInstance().getString(R.string.rpm));
        metricUnitMap.put("GPU_TEMP", RSApp.getInstance().getString(R.string.celsius));
        metricUnitMap.put("GPU_HOTSPOT_TEMP", RSApp.getInstance().getString(R.string.celsius));
        metricUnitMap.put("GPU_TEMPERATURE_INTAKE", RSApp.getInstance().getString(R.string.celsius));
        metricUnitMap.put("FPS", RSApp.getInstance().getString(R.string.frames_slash_second));
        metricUnitMap.put("FRAME_TIME", RSApp.getInstance().getString(R.string.milis));
        metricUnitMap.put("REAL_LAG", RSApp.getInstance().getString(R.string.milis));
        metricUnitMap.put("GPU_PACKAGE_POWER", RSApp.getInstance().getString(R.string.watts));
        metricUnitMap.put("CPU_FREQUENCY", RSApp.getInstance().getString(R.string.unit_ghz));
        metricUnitMap.put("CPU_VOLTAGE", RSApp.getInstance().getString(R.string.unit_voltage));
        metricUnitMap.put("CPU_TEMPERATURE", RSApp.getInstance().getString(R.string.celsius));
        metricUnitMap.put("CPU_POWER", RSApp.getInstance().getString(R.string.watts));
        metricUnitMap.put("CPU_EDC", RSApp.getInstance().getString(R.string.unit_a));
        metricUnitMap.put("CPU_TDC", RSApp.getInstance().getString(R.string.unit_a));
        metricUnitMap.put("GPU_BOARD_POWER", RSApp.getInstance().getString(R.string.watts));
        metricUnitMap.put("MICRO_STUTTER_RATE", RSApp.getInstance().getString(R.string.percent));
        metricUnitMap.put("PERCENT99_FPS", RSApp.getInstance().getString(R.string.frames_slash_second));
        metricUnitMap.put("SYSTEM_LAG", RSApp.getInstance().getString(R.string.ms));
        metricUnitMap.put("RENDER_LATENCY", RSApp.getInstance().getString(R.string.ms));

        metricShortUnitMap = new HashMap<>();
        // CPU_UTIL, GPU_UTIL and MICRO_STUTTER_RATE hold a literal "%" rather than a resource
        // string, and isPercentUnit compares against that literal.
        metricShortUnitMap.put("CPU_UTIL", "%");
        metricShortUnitMap.put("SYS_MEM_UTIL", RSApp.getInstance().getString(R.string.unit_gb));
        metricShortUnitMap.put("GPU_CLOCK", RSApp.getInstance().getString(R.string.unit_mhz));
        metricShortUnitMap.put("GPU_MEM_CLOCK", RSApp.getInstance().getString(R.string.unit_mhz));
        metricShortUnitMap.put("GPU_UTIL", "%");
        metricShortUnitMap.put("GPU_MEM_UTIL", RSApp.getInstance().getString(R.string.unit_mb));
        metricShortUnitMap.put("GPU_FAN_SPEED", RSApp.getInstance().getString(R.string.unit_rpm));
        metricShortUnitMap.put("GPU_TEMP", RSApp.getInstance().getString(R.string.unit_c));
        metricShortUnitMap.put("GPU_HOTSPOT_TEMP", RSApp.getInstance().getString(R.string.unit_c));
        metricShortUnitMap.put("GPU_TEMPERATURE_INTAKE", RSApp.getInstance().getString(R.string.unit_c));
        metricShortUnitMap.put("FPS", RSApp.getInstance().getString(R.string.fps_lower));
        metricShortUnitMap.put("FRAME_TIME", RSApp.getInstance().getString(R.string.unit_ms));
        metricShortUnitMap.put("REAL_LAG", RSApp.getInstance().getString(R.string.unit_ms));
        metricShortUnitMap.put("GPU_PACKAGE_POWER", RSApp.getInstance().getString(R.string.unit_w));
        metricShortUnitMap.put("CPU_FREQUENCY", RSApp.getInstance().getString(R.string.unit_ghz));
        metricShortUnitMap.put("CPU_VOLTAGE", RSApp.getInstance().getString(R.string.unit_v));
        metricShortUnitMap.put("CPU_TEMPERATURE", RSApp.getInstance().getString(R.string.unit_c));
        metricShortUnitMap.put("CPU_POWER", RSApp.getInstance().getString(R.string.unit_w));
        metricShortUnitMap.put("CPU_EDC", RSApp.getInstance().getString(R.string.unit_a));
        metricShortUnitMap.put("CPU_TDC", RSApp.getInstance().getString(R.string.unit_a));
        metricShortUnitMap.put("GPU_BOARD_POWER", RSApp.getInstance().getString(R.string.unit_w));
        metricShortUnitMap.put("MICRO_STUTTER_RATE", "%");
        metricShortUnitMap.put("PERCENT99_FPS", RSApp.getInstance().getString(R.string.fps_lower));
        metricShortUnitMap.put("SYSTEM_LAG", RSApp.getInstance().getString(R.string.unit_ms));
        metricShortUnitMap.put("RENDER_LATENCY", RSApp.getInstance().getString(R.string.unit_ms));

        metricNameMap = new HashMap<>();
        metricNameMap.put("CPU_UTIL", RSApp.getInstance().getString(R.string.cpu_long));
        metricNameMap.put("SYS_MEM_UTIL", RSApp.getInstance().getString(R.string.ram_long));
        metricNameMap.put("GPU_CLOCK", RSApp.getInstance().getString(R.string.gpu_clock_long));
        metricNameMap.put("GPU_MEM_CLOCK", RSApp.getInstance().getString(R.string.gpu_memory_clock_long));
        metricNameMap.put("GPU_UTIL", RSApp.getInstance().getString(R.string.gpu_long));
        metricNameMap.put("GPU_MEM_UTIL", RSApp.getInstance().getString(R.string.gpu_memory_util_long));
        metricNameMap.put("GPU_FAN_SPEED", RSApp.getInstance().getString(R.string.gpu_fan_speed_long));
        metricNameMap.put("GPU_TEMP", RSApp.getInstance().getString(R.string.gpu_temp_long));
        metricNameMap.put("GPU_HOTSPOT_TEMP", RSApp.getInstance().getString(R.string.gpu_hotspot_temp_long));
        metricNameMap.put("GPU_TEMPERATURE_INTAKE", RSApp.getInstance().getString(R.string.gpu_intake_temp_long));
        metricNameMap.put("FPS", RSApp.getInstance().getString(R.string.frame_rate));
        metricNameMap.put("FRAME_TIME", RSApp.getInstance().getString(R.string.frame_time));
        metricNameMap.put("REAL_LAG", RSApp.getInstance().getString(R.string.real_lag));
        metricNameMap.put("GPU_PACKAGE_POWER", RSApp.getInstance().getString(R.string.gpu_package_power_long));
        metricNameMap.put("CPU_FREQUENCY", RSApp.getInstance().getString(R.string.cpu_frequency));
        metricNameMap.put("CPU_VOLTAGE", RSApp.getInstance().getString(R.string.cpu_voltage));
        metricNameMap.put("CPU_TEMPERATURE", RSApp.getInstance().getString(R.string.cpu_temperature));
        metricNameMap.put("CPU_POWER", RSApp.getInstance().getString(R.string.cpu_power));
        metricNameMap.put("CPU_EDC", RSApp.getInstance().getString(R.string.cpu_edc));
        metricNameMap.put("CPU_TDC", RSApp.getInstance().getString(R.string.cpu_tdc));
        metricNameMap.put("GPU_BOARD_POWER", RSApp.getInstance().getString(R.string.gpu_board_power_long));
        metricNameMap.put("MICRO_STUTTER_RATE", RSApp.getInstance().getString(R.string.micro_stutter_rate));
        metricNameMap.put("PERCENT99_FPS", RSApp.getInstance().getString(R.string.percent99_fps));
        metricNameMap.put("SYSTEM_LAG", RSApp.getInstance().getString(R.string.system_lag));
        metricNameMap.put("RENDER_LATENCY", RSApp.getInstance().getString(R.string.render_lag));

        metricShortNameMap = new HashMap<>();
        metricShortNameMap.put("CPU_UTIL", RSApp.getInstance().getString(R.string.cpu));
        metricShortNameMap.put("SYS_MEM_UTIL", RSApp.getInstance().getString(R.string.ram));
        metricShortNameMap.put("GPU_CLOCK", RSApp.getInstance().getString(R.string.gpu_clock));
        metricShortNameMap.put("GPU_MEM_CLOCK", RSApp.getInstance().getString(R.string.gpu_memory_clock));
        metricShortNameMap.put("GPU_UTIL", RSApp.getInstance().getString(R.string.gpu));
        metricShortNameMap.put("GPU_MEM_UTIL", RSApp.getInstance().getString(R.string.gpu_memory));
        metricShortNameMap.put("GPU_FAN_SPEED", RSApp.getInstance().getString(R.string.gpu_fan_speed));
        metricShortNameMap.put("GPU_TEMP", RSApp.getInstance().getString(R.string.gpu_temp));
        metricShortNameMap.put("GPU_HOTSPOT_TEMP", RSApp.getInstance().getString(R.string.gpu_hotspot_temp));
        metricShortNameMap.put("GPU_TEMPERATURE_INTAKE", RSApp.getInstance().getString(R.string.gpu_intake_temp));
        metricShortNameMap.put("FPS", RSApp.getInstance().getString(R.string.fps));
        metricShortNameMap.put("FRAME_TIME", RSApp.getInstance().getString(R.string.frame_time));
        metricShortNameMap.put("REAL_LAG", RSApp.getInstance().getString(R.string.real_lag));
        metricShortNameMap.put("GPU_PACKAGE_POWER", RSApp.getInstance().getString(R.string.gpu_package_power));
        metricShortNameMap.put("CPU_FREQUENCY", RSApp.getInstance().getString(R.string.cpu_frequency));
        metricShortNameMap.put("CPU_VOLTAGE", RSApp.getInstance().getString(R.string.cpu_voltage));
        metricShortNameMap.put("CPU_TEMPERATURE", RSApp.getInstance().getString(R.string.cpu_temperature));
        metricShortNameMap.put("CPU_POWER", RSApp.getInstance().getString(R.string.cpu_power));
        metricShortNameMap.put("CPU_EDC", RSApp.getInstance().getString(R.string.cpu_edc));
        metricShortNameMap.put("CPU_TDC", RSApp.getInstance().getString(R.string.cpu_tdc));
        metricShortNameMap.put("GPU_BOARD_POWER", RSApp.getInstance().getString(R.string.gpu_board_power));
        metricShortNameMap.put("MICRO_STUTTER_RATE", RSApp.getInstance().getString(R.string.micro_stutter_rate));
        metricShortNameMap.put("PERCENT99_FPS", RSApp.getInstance().getString(R.string.percent99_fps));
        metricShortNameMap.put("SYSTEM_LAG", RSApp.getInstance().getString(R.string.system_lag));
        metricShortNameMap.put("RENDER_LATENCY", RSApp.getInstance().getString(R.string.render_lag));

    }

    /**
     * Returns "UNKNOWN" for a null metric. Otherwise it returns the long name with "GPU#" replaced
     * by "GPU" plus gpuIndex + 1 when multiGpu is set, or by plain "GPU" when it is not. For
     * example, gpuIndex 1 with multiGpu gives "GPU2".
     */
    public static String getLongName(GpuMetric metric, int gpuIndex, boolean multiGpu ) {
        String name = "UNKNOWN";
        if (metric == null) return name;

        name = metricNameMap.get(metric.getMetricId().name());

        // Only the exact "GPU#" text is replaced, so a name that contains "GPU" without "#" comes
        // back unchanged.
        if (name.contains("GPU")) {
            if (multiGpu) {
                name = name.replace("GPU#", "GPU" + String.valueOf(gpuIndex + 1));
            } else {
                name = name.replace("GPU#", "GPU");
            }
        }

        return name;
    }

    /**
     * Builds a key of the form position, a dash, then the metric id. When positionOf gives -1 for
     * a nonzero bdf, the position is pinned to 0. For example, an unknown nonzero bdf with
     * GPU_UTIL yields "0-" plus the id, while an unknown bdf of 0 yields the metric id alone.
     */
    public static String getMetricString(GpuMetric metric) {
        int index = GpuDevice.positionOf(metric.getBdf());
        if(index == -1 && metric.getBdf() != 0) index = 0;
        return index > -1 ? String.valueOf(index) + "-" + metric.getMetricId() : String.valueOf(metric.getMetricId());
    }

    /**
     * Uses the current GPU index, and counts the case as multi-GPU only when more than one device
     * is present.
     */
    public static String getName(GpuMetric metric){
        return getName(metric,GpuDevice.getCurrentIndex(),GpuDevice.count() > 1);
    }

    /**
     * A null metric gives "DUMMY UNIT", but an id with no entry gives null, unlike getUnit.
     */
    public static String getShortUnit(GpuMetric metric) {
        if(metric == null)
            return "DUMMY UNIT";
        else
            return metricShortUnitMap.get(metric.getMetricId().name());
    }

    /**
     * Falls back to "DUMMY UNIT" both for a null metric and for an id with no entry in
     * metricUnitMap.
     */
    public static String getUnit(GpuMetric metric) {
        if(metric != null && metricUnitMap.get(metric.getMetricId().name()) != null)
            return metricUnitMap.get(metric.getMetricId().name());
        else
            return "DUMMY UNIT";
    }

    /**
     * A negative value gives the not_available string. Anything else is shown with one decimal, so
     * 42 becomes "42.0", and a null metric reads as 0 and becomes "0.0".
     */
    public static String getValue(GpuMetric metric) {
        float value = getValueFloat(metric);

        return value >= 0 ? new DecimalFormat("0.0").format(value) : RSApp.getInstance().getString(R.string.not_available);
    }

    /**
     * Takes the metric id from getSource(). A nonzero getMaxBitrate wins; otherwise getScaleFactor
     * is used. For GPU_UTIL, a value outside 0..100 becomes -1, which getValue shows as not
     * available. For example, GPU_UTIL with max bitrate 0 and scale factor 140 gives -1, while
     * another metric with max bitrate 0 and scale factor 3.5 gives 3.5.
     */
    public static float getValueFloat(StreamSource metric) {
        if(metric == null) return 0;

        if(metric.getSource().getMetricId() == MetricType.GPU_UTIL){

            // Zero is treated as "no integer reading", so a real reading of 0 falls through to the
            // scale factor.
            if(metric.getMaxBitrate() != 0) {
                return metric.getMaxBitrate() >= 0 && metric.getMaxBitrate() <= 100 ? metric.getMaxBitrate() : -1;
            }

            return metric.getScaleFactor() >= 0 && metric.getScaleFactor() <= 100 ? metric.getScaleFactor() : -1;
        }

        // Non-utilisation values pass through without any range check, negatives included.
        return metric.getMaxBitrate() != 0 ? metric.getMaxBitrate() : metric.getScaleFactor();
    }

    /**
     * True only for GPU_TEMPERATURE_INTAKE when the value, truncated to int, equals 65535 exactly.
     * The metric must be non-null, since getMetricId is called on it first.
     */
    public static boolean isFanOff(GpuMetric metric) {
        return metric.getMetricId() == MetricType.GPU_TEMPERATURE_INTAKE && (int) getValueFloat(metric) == 65535;
    }

    /**
     * Takes a metric id name, not a metric. Names not in metricShortUnitMap give false, and the
     * comparison ignores case.
     */
    public static boolean isPercentUnit(String metricName) {
        if (metricShortUnitMap.containsKey(metricName))
            return metricShortUnitMap.get(metricName).equalsIgnoreCase("%");
        else
            return false;
    }

    /**
     * Works like getLongName but on short names, with the same "GPU#" substitution. A missing map
     * entry is logged as an error and "UNKNOWN" is returned instead of null.
     */
    public static String getName(GpuMetric metric, int gpuIndex, boolean multiGpu) {
        String name = "UNKNOWN";

        if(metric == null) return name;
        String shortName = metricShortNameMap.get(metric.getMetricId().name());

        if(shortName != null) {
            name = shortName;
            if (name.contains("GPU")) {

                if (multiGpu) {
                    name = name.replace("GPU#", "GPU" + String.valueOf(gpuIndex + 1));
                } else {
                    name = name.replace("GPU#", "GPU");
                }

            }
        }else{
            DebugLog.INSTANCE.error(TAG,"getName.name == null, metric=" + metric.getMetricId().name());
        }

        return name;

    }

    /**
     * The fan-off check comes first. SYS_MEM_UTIL and the six CPU frequency, voltage, temperature,
     * power, EDC and TDC types keep one decimal, and every other type is rounded to a whole
     * number. For example, FPS 59.6 gives "60" and CPU_VOLTAGE 1.27 gives "1.3". Negative values
     * give not_available. The metric and its getSource() must be non-null.
     */
    public static String getValue(StreamSource metric) {
        float value = getValueFloat(metric);

        // This check runs before the number formatting, so a fan-off intake reading shows the
        // fan_off text instead of "65535".
        if(isFanOff(metric.getSource()))
            return RSApp.getInstance().getString(R.string.fan_off);

        if(metric.getSource().getMetricId() == MetricType.SYS_MEM_UTIL ||
                metric.getSource().getMetricId() == MetricType.CPU_FREQUENCY ||
                metric.getSource().getMetricId() == MetricType.CPU_VOLTAGE ||
                metric.getSource().getMetricId() == MetricType.CPU_TEMPERATURE ||
                metric.getSource().getMetricId() == MetricType.CPU_POWER ||
                metric.getSource().getMetricId() == MetricType.CPU_EDC ||
                metric.getSource().getMetricId() == MetricType.CPU_TDC
        ) {
            return value >= 0 ? new DecimalFormat("0.0").format(value) : RSApp.getInstance().getString(R.string.not_available);
        }else {
            return  value >= 0 ? String.format("%.0f", value) : RSApp.getInstance().getString(R.string.not_available);
        }
    }

    /**
     * Returns null for an unknown name and does no "GPU#" substitution.
     */
    public static String getLongName(String metricName) {
        return metricNameMap.get(metricName);
    }

    /**
     * Returns null for an unknown name, and any "GPU#" placeholder stays as it is.
     */
    public static String getName(String metricName) {
        return metricShortNameMap.get(metricName);
    }

    /**
     * Same rules as the StreamSource overload, applied to the GpuMetric accessors.
     * A null metric gives 0, not -1.
     */
    public static float getValueFloat(GpuMetric metric) {

        if(metric == null) return 0;

        if(metric.getMetricId() == MetricType.GPU_UTIL){

            // For example, GPU_UTIL with an integer reading of 0 and a float reading of 57.5 gives
            // 57.5, while an integer reading of 120 gives -1 without the float reading being
            // looked at.
            if(metric.getValueInt() != 0) {
                return metric.getValueInt() >= 0 && metric.getValueInt() <= 100 ? metric.getValueInt() : -1;
            }

            return metric.getValueFloat() >= 0 && metric.getValueFloat() <= 100 ? metric.getValueFloat() : -1;
        }

        // The integer reading wins whenever it is nonzero, so an integer reading of 3 and a float
        // reading of 3.7 give 3.0.
        return metric.getValueInt() != 0 ? (float)metric.getValueInt() : metric.getValueFloat();
    }

}
