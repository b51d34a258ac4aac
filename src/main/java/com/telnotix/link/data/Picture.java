/*
 * Wraps a Data object, which carries the url, behind a read-only getter.
 */
package com.telnotix.link.data;

public class Picture
{
    Data data;

    public Data getData() {return data;}
}
