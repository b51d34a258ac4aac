/*
 * Pairs each tuning check option with a string resource for its label and a Radeonmobileapi
 * WattMan status type, so display code and API calls read from one table.
 */
package com.telnotix.link.model;

import RadeonMobileAPI.Radeonmobileapi;

import com.telnotix.link.R;

public enum TuningCheckType {

    Manual(R.string.manual_check,Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_MANUAL),
    Auto_UV_GPU(R.string.auto_uv_gpu_check, Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_AUTO_UV_GPU),
    Auto_OC_GPU(R.string.auto_oc_gpu_check, Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_AUTO_OC_GPU),
    Auto_OC_Memory(R.string.auto_oc_memory_check, Radeonmobileapi.WattManStatusType.GPU_TUNINGCONTROL_AUTO_OC_MEMORY),
    /**
     * Automatic and MEMORY_TIMING_LEVEL both map to WattManStatusType_NONE, so getType cannot tell
     * them apart; compare the constant itself when that matters.
     */
    Automatic(R.string.automatic, Radeonmobileapi.WattManStatusType.WattManStatusType_NONE),
    MEMORY_TIMING_LEVEL(R.string.memory_timing_level, Radeonmobileapi.WattManStatusType.WattManStatusType_NONE);

    private int mNameRes;
    private Radeonmobileapi.WattManStatusType mType;
    private boolean mValue;

    TuningCheckType(int name, Radeonmobileapi.WattManStatusType type){
        this.mNameRes = name;
        this.mType = type;
    }

    public int getName() {
        return mNameRes;
    }
    public Radeonmobileapi.WattManStatusType getType() {
        return mType;
    }

}
