/*
 * Three sort states: NONE, ascending and descending.
 */
package app.game;

public enum SortOrder {
    NONE,
    ASC,
    DESC
}
