/*
 * Stand-in for the support library's LinearLayoutManager: the RecyclerView stand-in is always a
 * vertical list, so this only names that layout.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
