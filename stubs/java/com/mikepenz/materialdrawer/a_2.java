/*
 * Stand-in for MaterialDrawer's account header: the drawer's header image.
 */
package com.mikepenz.materialdrawer;

public class a_2 {
    final int imageId;

    a_2(int imageId) {
        this.imageId = imageId;
    }
}
