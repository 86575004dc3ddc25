/*
 * Stand-in for MaterialDrawer's named item: u() holds its name.
 */
package com.mikepenz.materialdrawer.d.a;

import android.content.Context;

public interface c_2 {
    Name u();

    interface Name {
        String a(Context context);
    }
}
