/*
 * Orders connections so the one with the latest last-seen timestamp comes first in a sorted list.
 */
package com.telnotix.link.comparators;

import app.game.ConnectionInfo;

import java.util.Comparator;

public class ConnectionComparator implements Comparator<ConnectionInfo> {

    @Override
    public int compare(ConnectionInfo o1, ConnectionInfo o2) {
        if (o1.getLastSeenTimestamp() > o2.getLastSeenTimestamp()) return -1;
        else return 1;
    }

}
