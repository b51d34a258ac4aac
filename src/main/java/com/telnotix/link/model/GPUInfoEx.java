/*
 * Keeps a process-wide list of GPUs, each keyed by an integer bdf, along with the selected GPU and
 * its index in that list. Callers install the list with setList and then choose a GPU with
 * setCurrent, which finds its index by scanning for the same bdf. Each instance also collects the
 * distinct metric types added for that GPU.
 */
package com.telnotix.link.model;

import RadeonMobileAPI.Radeonmobileapi;

import java.util.ArrayList;
import java.util.List;

public class GPUInfoEx
{
    /**
     * setList replaces this with the caller's own list object; it is not copied.
     */
    private static List<GPUInfoEx> mGPUs = new ArrayList<>();
    /**
     * Holds -1 when the current bdf is not in the list. Only setCurrent updates it, so a later
     * setList does not recompute it.
     */
    private static int mGPUOrdinal = 0;
    /**
     * Placeholder with bdf 0, so getCurrentBdf and getCurrent have a value before any selection.
     */
    private static GPUInfoEx mCurrent = new GPUInfoEx("GPU1", 0, Radeonmobileapi.ODVersion.UNRECOGNIZED, false, "");
    private String mName;
    private int mBdf;
    private Radeonmobileapi.ODVersion mOdVersion;
    private boolean mIsPresetSupported;
    private String mNameWithFlags = "";
    List<Radeonmobileapi.WattManMetricType> mMetricTypes = new ArrayList<Radeonmobileapi.WattManMetricType>();

    public Radeonmobileapi.ODVersion getOdVersion() { return mOdVersion; }
    public boolean isPresetSupported() { return mIsPresetSupported; }

    public GPUInfoEx(String Name, int Bdf, Radeonmobileapi.ODVersion odVersion, boolean isPresetSupported, String nameWithFlags) {
        mName = Name;
        mBdf = Bdf;
        mOdVersion = odVersion;
        mIsPresetSupported = isPresetSupported;
        mNameWithFlags = nameWithFlags;
    }

    public String getName() { return mName; }
    public int getBdf() { return mBdf; }
    public String getNameWithFlags() { return mNameWithFlags; }
    public List<Radeonmobileapi.WattManMetricType> getMetricTypes() { return mMetricTypes; }

    public static void setList(List<GPUInfoEx> list) { mGPUs = list; }
    public static int getCount() { return mGPUs.size(); }
    public static int getOrdinal() { return mGPUOrdinal; }
    public static int getOrdinal(int bdf) { return getGPUOrdinal(bdf); }

    public static void setCurrent(GPUInfoEx value) {
        mCurrent = value;
        // Call setList first; if the list is empty, the ordinal becomes -1.
        mGPUOrdinal = getGPUOrdinal(value.getBdf());
    }

    public static int getCurrentBdf() { return mCurrent.getBdf(); }
    public static GPUInfoEx getCurrent() { return mCurrent; }

    /**
     * Returns the index of the first entry with this bdf. For the list [bdf 3, bdf 8], bdf 8 gives
     * 1 and bdf 5 gives -1.
     */
    private static int getGPUOrdinal(int bdf) {
        int count = 0;
        for (GPUInfoEx g : mGPUs) {
            if (g.getBdf() == bdf) { return count; }
            count++;
        }
        return -1;
    }

    public static GPUInfoEx getByBdf(int bdf) {
        for (GPUInfoEx g : mGPUs) {
            if (g.getBdf() == bdf) { return g; }
        }
        return null;
    }

    public static boolean isSelected(GPUInfoEx value) {
        // No equals override is shown, so this compares references.
        return mCurrent.equals(value);
    }

    public void addMetricType(Radeonmobileapi.WattManMetricType value) {
        if (mMetricTypes == null) { mMetricTypes = new ArrayList<>(); }
        // Duplicates are skipped, so the list keeps the first-seen order.
        if (!mMetricTypes.contains(value)) { mMetricTypes.add(value); }
    }

    public boolean containsType(Radeonmobileapi.WattManMetricType value) {
        return mMetricTypes.contains(value);
    }




}
