/*
 * Describes one GPU (name, bdf, metric types, OD version and a Vega flag) and keeps static state
 * for all GPUs: the list built by initialize, the current GPU, and a listener told when the list
 * changes. initialize merges proto entries that share a bdf into one GPUInfo. It selects the first
 * one added, which makes it current through setIsSelected, and then notifies the listener.
 * Ordinals are 1-based positions in that list, and the static getCurrent methods fall back to
 * defaults when no GPU is current.
 */
package com.telnotix.link.data.wattman;

import proto.Metrics;

import java.util.ArrayList;
import java.util.List;

public class GPUInfo {
    private String mName;
    private int mBdf;
    private List<Metrics.MetricType> mMetricTypes;
    private boolean mIsSelected;
    private Metrics.OdVersion mODVersion;
    private boolean mIsVega;

    private static GPUInfo mCurrentGPU;

    private static List<GPUInfo> mGPUList;

    private static OnGPUListChangedListener mListChangedListener;

    public static void setOnGPUListChangedListener(OnGPUListChangedListener listener) {
        mListChangedListener = listener;
    }

    public static List<GPUInfo> getList() {
        return mGPUList;
    }

    /**
     * Returns true whenever the check cannot apply: ordinal 0, no list, fewer than two GPUs, or an
     * ordinal past the end. Otherwise ordinal n is compared with the GPU at index n - 1; with bdfs
     * [256, 512], ordinal 2 matches only bdf 512.
     */
    public static boolean isOrdinal(int bdf, int asicOrdinal){

        if (asicOrdinal == 0) {
            return true;
        }

        if (mGPUList == null)
        {
            return true;
        }
        if(mGPUList.size() < 2){
            return true;
        }

        if(mGPUList.size() < asicOrdinal){
            return true;
        }

        if(mGPUList.get(asicOrdinal - 1).getBdf() == bdf)
        {
            return true;
        }

        return false;
    }

    /**
     * 0 means no current GPU; otherwise the result is its 1-based position from getOrdinalByBdf.
     */
    public static int getCurrentOrdinal(){
        if(mCurrentGPU == null){
            return 0;
        }

        return getOrdinalByBdf(mCurrentGPU.getBdf());

    }

    public static int getListCount(){
        if (mGPUList == null)
        {
            return 0;
        }
        else
            return mGPUList.size();
    }

    /**
     * Returns 1 before initialize has run, 0 when the bdf is absent, and otherwise its 1-based
     * position: with bdfs [256, 512], bdf 512 gives 2.
     */
    public static int getOrdinalByBdf(int bdf){

        if (mGPUList == null)
        {
            return 1;
        }
        int returnValue = 0;
        int ordinal = 1;
        for(GPUInfo gpuInfo : mGPUList){

            if(gpuInfo.getBdf() == bdf){
                returnValue = ordinal;
                break;
            }
            ordinal ++;
        }

        return returnValue;
    }


    /**
     * Gives the same count as getListCount.
     */
    public static int getBdfCount(){

        if(mGPUList == null){
            return 0;
        } else {
            return mGPUList.size();
        }
    }

    /**
     * The list is replaced, not added to. An entry whose bdf is already listed only appends its
     * metric type, so two entries for bdf 256 with different metric types yield one GPUInfo
     * holding both. Only the first GPU added is selected; with no entries the list is empty and
     * the current GPU is left unchanged.
     */
    public static void initialize(List<Metrics.GpuEntry> gpuEntries) {
        boolean itemFound = false;
        mGPUList = new ArrayList<>();

        for (Metrics.GpuEntry gpu : gpuEntries) {
            int bdf = gpu.getBdf();
            itemFound = false;
            for (GPUInfo gpuInfo : mGPUList) {

                if(gpuInfo.getBdf() != bdf){
                    continue;
                }

                gpuInfo.addMetricType(gpu.getMetricType());
                itemFound = true;
                break;
            }
            if(!itemFound){
                GPUInfo item = new GPUInfo();
                item.setIsSelected(mGPUList.size() == 0 );
                item.setName(gpu.getName());
                item.setBdf(gpu.getBdf());
                item.addMetricType(gpu.getMetricType());
                item.setODVersion(gpu.getOdVersion());
                mGPUList.add(item);
            }
        }
        if (mListChangedListener != null) {
            mListChangedListener.listOfGPUChanged();
        }
    }

    /**
     * With two or more GPUs, initialize has already selected one, so mCurrentGPU is set when the
     * comparison runs.
     */
    public static boolean isCurrentBdf(int bdf){
        if (mGPUList == null)
        {
            return true;
        }

        if (mGPUList.size() < 2)
        {
            return true;
        }
        if(mCurrentGPU.getBdf() == bdf) {
            return true;
        }
        return false;
    }

    public static int getCurrentBdf(){
        if(mCurrentGPU == null){
            return 0;
        }
        return mCurrentGPU.getBdf();
    }

    public static boolean getCurrentIsVega(){
        if(mCurrentGPU == null){
            return false;
        }
        return mCurrentGPU.getIsVega();
    }
    /**
     * Reports OD_NOT_SUPPORT when no GPU is current.
     */
    public static Metrics.OdVersion getCurrentODVersion(){
        if(mCurrentGPU == null){
            return Metrics.OdVersion.OD_NOT_SUPPORT;
        }
        return mCurrentGPU.getODVersion();
    }

    public static List<Metrics.MetricType> getCurrentMetricTypes(){
        if(mCurrentGPU == null){
            return null;
        }
        return mCurrentGPU.getMetricTypes();
    }



    public Metrics.OdVersion getODVersion() {
        return mODVersion;
    }

    public void setODVersion(Metrics.OdVersion value){
        mODVersion = value;
    }

    public boolean getIsVega() {
        return mIsVega;
    }

    public void setIsVega(boolean value) {
        mIsVega = value;
    }

    public boolean getIsSelected() {
        return mIsSelected;
    }

    /**
     * Selecting makes this the current GPU; deselecting only clears the flag, leaving mCurrentGPU
     * and the other GPUs' flags as they are.
     */
    public void setIsSelected(boolean value) {
        mIsSelected = value;
        if(value){
            mCurrentGPU = this;
        }
    }

    public void setName(String value) {
        mName = value;
    }

    public void setBdf(int value) {
        mBdf = value;
    }

    public String getName() {
        return mName;
    }

    public int getBdf() {
        return mBdf;
    }

    /**
     * Creates the list on the first add and keeps duplicates; getMetricTypes returns null until a
     * type is added.
     */
    public void addMetricType(Metrics.MetricType value) {

        if(mMetricTypes == null){
            mMetricTypes = new ArrayList<>();
        }

        mMetricTypes.add(value);
    }

    public List<Metrics.MetricType> getMetricTypes() {
        return mMetricTypes;
    }
}
