/*
 * Stand-in for the FontAwesome icon font: the names of the icons used.
 */
package com.mikepenz.fontawesome_typeface_library;

public class FontAwesome {
    public enum a_2 {
        faw_home, faw_share_alt, faw_heart, faw_facebook_square, faw_pencil, faw_star, faw_user
    }
}
