/*
 * Kinds a mapping can be tagged with; add() copies the first entry's kind onto later ones.
 */
package com.telnotix.link.game;

public enum  MappingType {
    DUALSHOCK,
    OTHER,
}
