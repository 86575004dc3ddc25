/*
 * Stand-in for MaterialDrawer's drawer item: d() is its identifier.
 */
package com.mikepenz.materialdrawer.d.a;

public interface a_2 {
    long d();
}
