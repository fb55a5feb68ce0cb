/*
 * Declares starting a cast session from a zoom size string, with an int result.
 */
package com.alnovia.link.cast;

public interface CastHandle {
    int initCastSession(String zoomSize);
}
