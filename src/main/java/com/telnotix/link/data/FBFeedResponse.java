/*
 * Carries one page of feed items plus the paging object holding the next-page reference, both read
 * through getters.
 */
package com.telnotix.link.data;

import java.util.ArrayList;

public class FBFeedResponse
{
    ArrayList<FBFeedItem> data;
    Paging paging;

    public ArrayList<FBFeedItem> getData() {return data;}

    public Paging getPaging()
    {
        return paging;
    }
}
