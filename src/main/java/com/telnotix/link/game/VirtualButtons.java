/*
 * Names of the virtual controller buttons, starting with None; MappingProfile.get matches mapping
 * entries against them.
 */
package com.telnotix.link.game;

public enum VirtualButtons {
    None,
    A,
    B,
    X,
    Y,
    UP,
    DOWN,
    LEFT,
    RIGHT,
    LB,
    LT,
    RB,
    RT,
    LS,
    RS,
    LSUP,
    LSDOWN,
    LSLEFT,
    LSRIGHT,
    L,
    RSUP,
    RSLEFT,
    RSDOWN,
    RSRIGHT,
    R,
    START,
    MENU,
}
