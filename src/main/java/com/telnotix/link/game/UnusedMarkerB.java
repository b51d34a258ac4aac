/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.telnotix.link.game;

public final class UnusedMarkerB {

}
