/*
 * Holds one url string, filled from outside and exposed read-only through getUrl.
 */
package com.telnotix.link.data;

public class Data
{
    String url;

    public String getUrl() {return url;}
}
