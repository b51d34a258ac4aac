/*
 * Singleton wrapper over android.util.Log that can limit output to a set of tags and drops debug
 * messages unless they are enabled.
 */
package com.telnotix.link.other;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public enum RadeonLog
{
    INSTANCE;

    private static final String s_TAG = "** RadeonLog";

    // filter
    private static boolean m_AllowDebugLog = false;
    private static boolean m_Filtered = false;
    /**
     * While m_Filtered is true, only messages whose tag is in this list are written; the list may
     * hold duplicates, and all these settings are static, so they apply to the whole process.
     */
    private static List<String> m_Filters = new ArrayList<String>();


    /**
     * Debug messages must pass both the tag filter and the AllowDebugLog switch, which starts off.
     */
    public void d(String tag, String message)
    {
        if (m_Filtered == true) {
            if (!m_Filters.contains(tag))
                return;
        }

        if (m_AllowDebugLog)
            Log.d(tag, message);
    }

    /**
     * Error messages, like info and verbose ones, pass the tag filter only, with no debug switch.
     */
    public void e(String tag, String message)
    {
        if (m_Filtered == true) {
            if (!m_Filters.contains(tag))
                return;
        }

        Log.e(tag, message);
    }

    public void i(String tag, String message)
    {
        if (m_Filtered == true) {
            if (!m_Filters.contains(tag))
                return;
        }

        Log.i(tag, message);
    }

    public void v(String tag, String message)
    {
        if (m_Filtered == true) {
            if (!m_Filters.contains(tag))
                return;
        }

        Log.v(tag, message);
    }

    public void AllowDebugLog(boolean allowDebugLog)
    {
        m_AllowDebugLog = allowDebugLog;

        // This confirmation goes straight to Log and so ignores the tag filter.
        Log.i(s_TAG, "AllowDebugLog: " + Boolean.toString(m_AllowDebugLog));
    }

    /**
     * Adding the first tag switches filtering on, so every other tag goes silent from then on.
     */
    public void Add2Filter(String tagName)
    {
        m_Filtered = true;
        m_Filters.add(tagName);
    }

    /**
     * Empties the list and turns filtering off, letting every tag through again.
     */
    public void ClearFilters()
    {
        m_Filters.clear();
        m_Filtered = false;
    }

}
