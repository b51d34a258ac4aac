package com.telnotix.link.comparators;

import com.telnotix.link.model.ConnectionInfo;

import java.util.Comparator;

/**
 * Orders connections newest first by timestamp. Equal timestamps still return 1, never 0, so the
 * ordering is not symmetric and sorts may reject it.
 */
public class ConnectionComparator implements Comparator<ConnectionInfo> {

    @Override
    public int compare(ConnectionInfo o1, ConnectionInfo o2) {
        if (o1.getTimeStamp() > o2.getTimeStamp()) return -1;
        else return 1;
    }

}
