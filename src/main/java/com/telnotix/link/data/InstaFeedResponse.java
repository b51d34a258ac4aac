/*
 * Holds one page of feed items, a status and a more-available flag; only the items are exposed.
 */
package com.telnotix.link.data;

import java.util.ArrayList;

public class InstaFeedResponse
{
    ArrayList<InstaFeedItem> items;
    String status;
    boolean more_available;

    public ArrayList<InstaFeedItem> getData() {return items;}
}
