/*
 * Stand-in for AndroidViewAnimations' techniques: the one used.
 */
package com.daimajia.androidanimations.library;

public enum Techniques {
    FadeIn
}
