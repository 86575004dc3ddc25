/*
 * Stand-in for MaterialDrawer's primary drawer item: a name, an icon and an identifier.
 */
package com.mikepenz.materialdrawer.d;

import android.content.Context;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.materialdrawer.d.a.a_2;
import com.mikepenz.materialdrawer.d.a.c_2;

public class i implements a_2, c_2 {
    private int nameId;
    private long identifier;

    public i a(int nameId) {
        this.nameId = nameId;
        return this;
    }

    /** The icon: the plain panel shows names only. */
    public i a(FontAwesome.a_2 icon) {
        return this;
    }

    public i a(long identifier) {
        this.identifier = identifier;
        return this;
    }

    /** Whether the item stays selected after a tap: the plain panel marks none. */
    public i d(boolean selectable) {
        return this;
    }

    @Override
    public long d() {
        return identifier;
    }

    @Override
    public Name u() {
        return new Name() {
            @Override
            public String a(Context context) {
                return context.getString(nameId);
            }
        };
    }
}
