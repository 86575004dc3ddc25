/*
 * Stand-in for a styled toast library: shows a Toast with the builder's text.
 */
package com.c.a;

import android.content.Context;
import android.widget.Toast;

public class c_2 {
    private final Toast toast;

    c_2(Toast toast) {
        this.toast = toast;
    }

    /** Shows the toast. */
    public void b() {
        toast.show();
    }

    public static class a_2 {
        private final Context context;
        private int length;
        private String text = "";

        public a_2(Context context) {
            this.context = context;
        }

        /** Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
        public a_2 b(int length) {
            this.length = length;
            return this;
        }

        /** Icon, text colour, background colour and the no-icon flag: a plain Toast has none. */
        public a_2 d(int iconId) {
            return this;
        }

        public a_2 a(int textColor) {
            return this;
        }

        public a_2 c(int backgroundColor) {
            return this;
        }

        public a_2 a() {
            return this;
        }

        public a_2 a(String text) {
            this.text = text;
            return this;
        }

        public c_2 b() {
            return new c_2(Toast.makeText(context, text, length));
        }
    }
}
