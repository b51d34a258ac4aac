/*
 * Enum singleton that forwards tagged messages to android Log through a shared tag filter. Once
 * Add2Filter has been called, only messages whose tag is in the list pass, until ClearFilters
 * switches filtering off again. The filter state is static, so every caller shares it.
 */
package app.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public enum DebugLog {
    INSTANCE;
    private static final String s_TAG = "** RadeonLog";
    private static boolean m_AllowDebugLog = false;
    private static boolean m_Filtered = false;
    private static List<String> m_Filters = new ArrayList<>();

    /**
     * Adding any label turns filtering on; duplicates are kept in the list.
     */
    public void Add2Filter(String theLabel)
    {
        m_Filtered = true;
        m_Filters.add(theLabel);
    }

    /**
     * Stores the flag and announces the change at info level under s_TAG.
     */
    public void AllowDebugLog(boolean value)
    {
        m_AllowDebugLog = value;
        Log.i(s_TAG, "AllowDebugLog: " + m_AllowDebugLog);
    }

    public void ClearFilters()
    {
        m_Filters.clear();
        m_Filtered = false;
    }

    // Debug output is not written; only the filter is checked.
    public void debug(String tag, String message)
    {
        if(m_Filtered && false == m_Filters.contains(tag))
        {
            return;
        }
    }

    public void error(String tag, String message)
    {
        if(m_Filtered && false == m_Filters.contains(tag))
        {
            return;
        }

        Log.e(tag, message);
    }

    public void info(String tag, String message)
    {
        if(m_Filtered && false == m_Filters.contains(tag))
        {
            return;
        }

        Log.i(tag, message);
    }

    // Verbose output is not written; only the filter is checked.
    public void v(String tag, String message)
    {
        if(m_Filtered && false == m_Filters.contains(tag))
        {
            return;
        }
    }
}
