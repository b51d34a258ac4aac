/*
 * Lists the tuning sections, each tied to three Android resource ids: a name string, a description
 * string and a color. The constructor stores them and the getters return them unchanged. Every
 * section uses the same color resource, while Frequency, VoltageControl and FreqVolt reuse the
 * generic dynamic or automatic strings as their description.
 */
package com.telnotix.link.data.wattman;

import com.telnotix.link.R;

public enum WattmanSections {
    GPU(R.string.gpu_section, R.string.gpu_section_current, R.color.wattman_value_color),
    Memory(R.string.memory_section, R.string.memory_section_current, R.color.wattman_value_color),
    Fan(R.string.fan_section, R.string.fan_section_current, R.color.wattman_value_color),
    Temperature(R.string.temperature_section, R.string.temperature_section_current, R.color.wattman_value_color),
    Frequency(R.string.frequency_section, R.string.dynamic, R.color.wattman_value_color),
    VoltageControl(R.string.voltage_control_mv, R.string.automatic, R.color.wattman_value_color),
    TuningControl(R.string.tuning_control, R.string.tuning_section_current, R.color.wattman_value_color),
    MemoryTiming(R.string.memory_timing, R.string.current, R.color.wattman_value_color),
    FreqVolt(R.string.frequency_voltage, R.string.automatic, R.color.wattman_value_color);

    /**
     * Resource ids, fixed for each constant by the constructor.
     */
    private int mNameRes;
    private int mDescriptionRes;
    private int mColorRes;

    WattmanSections(int nameRes, int descriptionRes, int colorRes) {
        this.mNameRes = nameRes;
        this.mDescriptionRes = descriptionRes;
        this.mColorRes = colorRes;
    }

    public int getNameRes() {
        return mNameRes;
    }
    public int getDescriptionRes() {
        return mDescriptionRes;
    }
    public int getColorRes() {
        return mColorRes;
    }
}
