/*
 * Holds one standard-resolution Video, exposed read-only through its getter.
 */
package com.telnotix.link.data;

public class Videos {
    Video standard_resolution;

    public Video getStandard_resolution() {
        return standard_resolution;
    }
}
