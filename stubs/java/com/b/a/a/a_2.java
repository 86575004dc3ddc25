/*
 * Stand-in for an app update prompt. Its store stand-in knows of no newer version of the app,
 * so it never shows its dialog.
 */
package com.b.a.a;

import android.content.Context;
import android.util.Log;

import com.b.a.a.a.b_2;
import com.b.a.a.a.d;

public class a_2 {
    private String title;

    public a_2(Context context) {
    }

    /** Where to look for a newer version. */
    public a_2 a(d source) {
        return this;
    }

    /** How to show a newer version. */
    public a_2 a(b_2 display) {
        return this;
    }

    /** Whether to say so when the app is up to date. */
    public a_2 a(Boolean showWhenUpToDate) {
        return this;
    }

    public a_2 a(String title) {
        this.title = title;
        return this;
    }

    /** Starts the check. */
    public void a() {
        Log.d("a_2", "No newer version in the store; \"" + title + "\" not shown");
    }
}
