/*
 * Pairs each tuning option with a string resource for its label and a Metrics tuning control type.
 * Automatic and MEMERY_TIMING_LEVEL share WattManStatusType_NONE, so the type alone does not tell
 * them apart. WattmanCheck treats every type other than manual as read-only.
 */
package com.telnotix.link.data.wattman;

import proto.Metrics;

import com.telnotix.link.R;

public enum WattmanChecks {

    Manual(R.string.manual_check, Metrics.TuningControlType.GPU_TUNINGCONTROL_MANUAL),
    Auto_UV_GPU(R.string.auto_uv_gpu_check, Metrics.TuningControlType.GPU_TUNINGCONTROL_AUTO_UV_GPU),
    Auto_OC_GPU(R.string.auto_oc_gpu_check, Metrics.TuningControlType.GPU_TUNINGCONTROL_AUTO_OC_GPU),
    Auto_OC_Memory(R.string.auto_oc_memory_check, Metrics.TuningControlType.GPU_TUNINGCONTROL_AUTO_OC_MEMORY),
    Automatic(R.string.automatic, Metrics.TuningControlType.WattManStatusType_NONE),
    MEMERY_TIMING_LEVEL(R.string.memory_timing_level, Metrics.TuningControlType.WattManStatusType_NONE);

    private int mNameRes;
    private Metrics.TuningControlType mType;

    WattmanChecks(int nameRes, Metrics.TuningControlType type) {
        mNameRes = nameRes;
        mType = type;
    }

    public int getNameRes() {
        return mNameRes;
    }

    public Metrics.TuningControlType getType() {
        return mType;
    }

}
