/*
 * Selects an axis's positive half, negative half or full range.
 */
package com.telnotix.link.game;

public enum AxisDirections {
   AXIS_POSITIVE,
   AXIS_NEGATIVE,
   AXIS_FULL
}
