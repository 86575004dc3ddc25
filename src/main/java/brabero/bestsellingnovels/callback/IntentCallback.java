/*
 * Lets a component pass an Intent to an implementer, which decides how to act on it.
 */
package brabero.bestsellingnovels.callback;

import android.content.Intent;

public interface IntentCallback {
    void handleIntent(Intent intent);
}
