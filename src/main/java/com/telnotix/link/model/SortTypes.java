/*
 * Sort direction, where NONE means the key is not used for sorting.
 */
package com.telnotix.link.model;

public enum SortTypes
{
    NONE,
    ASC,
    DESC
}
