/*
 * Stand-in for AdMob's AdSize; a is the banner size.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize a = new AdSize();
}
