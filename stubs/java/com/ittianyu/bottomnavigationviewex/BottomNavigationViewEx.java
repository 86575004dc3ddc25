/*
 * Stand-in for BottomNavigationViewEx: the BottomNavigationView stand-in, whose plain tabs have
 * neither animation nor shifting mode to switch.
 */
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;

public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Item animation: the plain tabs have none. */
    public void a(boolean enable) {
    }

    /** Shifting mode: the plain tabs never shift. */
    public void b(boolean enable) {
    }
}
