/*
 * Lists six menu identifiers as enum constants, with no data or behaviour attached.
 */
package com.telnotix.link.data;

public enum AppMenus {
    NEWS_FEED,
    SELECT_METRIC,
    METRIC_OPTIONS,
    SOCIAL,
    GALLERY,
    GAMING
}
