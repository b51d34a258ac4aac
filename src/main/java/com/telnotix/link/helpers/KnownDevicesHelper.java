/*
 * Loads remembered devices from the private DEVICES shared preferences once, when the lazily
 * created singleton is built. It keeps them as map entries sorted by the last comma-separated
 * value of each stored string, newest first. Preference changes made after that are not reflected
 * in this instance.
 */
package com.telnotix.link.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnotix.link.RSApp;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

public class KnownDevicesHelper {

    static KnownDevicesHelper instance;
    private SharedPreferences pref;

    Object[] allDeviceEntries;
    /**
     * Builds the sorted snapshot on first call and returns the same instance afterwards.
     */
    public static KnownDevicesHelper getInstance(){
        if(instance==null){
            instance = new KnownDevicesHelper();
        }
        return instance;
    }

    KnownDevicesHelper(){
        init();
    }

    private void init(){
        pref = RSApp.getInstance().getSharedPreferences("DEVICES",Context.MODE_PRIVATE);
        // Each element is a Map.Entry from key to stored value. The comparator assumes every value
        // is a String whose last comma-separated part parses as a long; otherwise the cast or
        // parse throws during the sort.
        allDeviceEntries = pref.getAll().entrySet().toArray();
        // Newest connection first; the last comma-separated value is the connection time.
        Arrays.sort(allDeviceEntries, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {

                String[] oneTxts = ((String)((Map.Entry)o1).getValue()).split(",");
                String[] twoTxts = ((String)((Map.Entry)o2).getValue()).split(",");

                Long oneLastConnDate = Long.parseLong(oneTxts[oneTxts.length - 1]);
                Long twoLastConnDate = Long.parseLong(twoTxts[twoTxts.length - 1]);

                // Swapped operands give descending order: a value ending in ",200" sorts before
                // one ending in ",100".
                return twoLastConnDate.compareTo(oneLastConnDate);
            }
        });
    }

    /**
     * Returns the internal array itself, so callers share the sorted snapshot.
     */
    public Object[] getDevices(){
        return allDeviceEntries;
    }

    public int getDeviceCount(){
        return allDeviceEntries == null ? 0 : allDeviceEntries.length;
    }
}
