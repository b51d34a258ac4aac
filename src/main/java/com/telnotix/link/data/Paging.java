/*
 * Holds the next-page reference string of a paged response, read through getNext.
 */
package com.telnotix.link.data;

public class Paging {

    String next;
    public String getNext() {
        return next;
    }
}
