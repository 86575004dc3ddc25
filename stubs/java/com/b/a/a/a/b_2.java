/*
 * Stand-in for the update prompt's displays.
 */
package com.b.a.a.a;

public enum b_2 {
    DIALOG
}
