/*
 * Declares an empty final class with no fields, methods or behavior of its own.
 */
package com.telnotix.link.server;

public final class ReservedOne {
}
