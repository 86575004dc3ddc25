/*
 * Stand-in for the support library's SearchView: the framework SearchView, whose nested
 * OnQueryTextListener and OnCloseListener it hands on.
 */
package android.support.v7.widget;

import android.content.Context;

public class SearchView extends android.widget.SearchView {
    public SearchView(Context context) {
        super(context);
    }
}
