/*
 * Stand-in for MaterialDrawer's Drawer: a side panel laid over the activity.
 */
package com.mikepenz.materialdrawer;

import android.view.View;

public class Drawer {
    private final View panel;

    Drawer(View panel) {
        this.panel = panel;
    }

    /** Opens the drawer. */
    public void b() {
        panel.setVisibility(View.VISIBLE);
    }

    /** Closes the drawer. */
    public void c() {
        panel.setVisibility(View.GONE);
    }

    /** Whether the drawer is open. */
    public boolean d() {
        return panel.getVisibility() == View.VISIBLE;
    }

    /** Item click listener; returning false closes the drawer. */
    public interface a_2 {
        boolean onItemClick(View view, int position, com.mikepenz.materialdrawer.d.a.a_2 drawerItem);
    }
}
