/*
 * Stand-in for the support library's ActivityCompat: starts an activity with options.
 */
package android.support.v4.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class a_2 {
    public static void a(Activity activity, Intent intent, Bundle options) {
        activity.startActivity(intent, options);
    }
}
