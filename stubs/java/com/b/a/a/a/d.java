/*
 * Stand-in for the update prompt's sources.
 */
package com.b.a.a.a;

public enum d {
    GOOGLE_PLAY
}
