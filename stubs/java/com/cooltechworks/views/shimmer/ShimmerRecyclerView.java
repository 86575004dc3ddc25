/*
 * Stand-in for ShimmerRecyclerView: a RecyclerView that shows placeholder rows until an adapter
 * is set.
 */
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

public class ShimmerRecyclerView extends RecyclerView {

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the placeholder rows. */
    public void a() {
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1,
                new String[]{"Loading…", "Loading…", "Loading…"}));
    }
}
