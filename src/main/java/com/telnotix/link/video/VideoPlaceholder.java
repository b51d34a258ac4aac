/*
 * Declares a final class with no members; it cannot be subclassed.
 */
package com.telnotix.link.video;

public final class VideoPlaceholder {
}
