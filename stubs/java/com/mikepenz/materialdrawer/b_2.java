/*
 * Stand-in for MaterialDrawer's account header builder.
 */
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.os.Bundle;

public class b_2 {
    private int imageId;

    /**
     * Ignores the activity, which MaterialDrawer's header builder requires.
     */
    public b_2 a(Activity activity) {
        return this;
    }

    /** The header image. */
    public b_2 a(int drawableId) {
        imageId = drawableId;
        return this;
    }

    public b_2 a(Bundle savedInstanceState) {
        return this;
    }

    public a_2 a() {
        return new a_2(imageId);
    }
}
