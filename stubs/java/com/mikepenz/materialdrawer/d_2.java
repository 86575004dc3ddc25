/*
 * Stand-in for MaterialDrawer's drawer builder: builds a panel over the activity with the header
 * image and the items' names; the toolbar's navigation button toggles it.
 */
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import com.mikepenz.materialdrawer.d.a.c_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class d_2 {
    private Activity activity;
    private Toolbar toolbar;
    private a_2 header;
    private Drawer.a_2 listener;
    private final List<com.mikepenz.materialdrawer.d.a.a_2> items = new ArrayList<>();

    public d_2 a(Activity activity) {
        this.activity = activity;
        return this;
    }

    public d_2 a(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    /** Translucent status bar: the panel lies under the toolbar's window either way. */
    public d_2 a(boolean translucentStatusBar) {
        return this;
    }

    public d_2 a(a_2 header) {
        this.header = header;
        return this;
    }

    public d_2 a(com.mikepenz.materialdrawer.d.a.a_2... drawerItems) {
        // Prepends, so regular items stay above sticky ones whatever the call order;
        // MaterialDrawer instead appends and keeps sticky items in a separate footer.
        items.addAll(0, Arrays.asList(drawerItems));
        return this;
    }

    public d_2 a(Drawer.a_2 listener) {
        this.listener = listener;
        return this;
    }

    /** Sticky items, below the others. */
    public d_2 b(com.mikepenz.materialdrawer.d.a.a_2[] stickyItems) {
        items.addAll(Arrays.asList(stickyItems));
        return this;
    }

    /** Drawer shadow: the plain panel has none. */
    public d_2 b(boolean shadow) {
        return this;
    }

    public d_2 a(Bundle savedInstanceState) {
        return this;
    }

    public Drawer e() {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        ImageView headerImage = new ImageView(activity);
        headerImage.setImageResource(header.imageId);
        panel.addView(headerImage);
        final Drawer drawer = new Drawer(panel);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final com.mikepenz.materialdrawer.d.a.a_2 item = items.get(i);
            TextView row = new TextView(activity);
            row.setText(((c_2) item).u().a(activity));
            row.setTextColor(Color.BLACK);
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener == null || !listener.onItemClick(view, position, item))
                        drawer.c();
                }
            });
            panel.addView(row);
        }
        panel.setVisibility(View.GONE);
        // Laid over the content at a fixed 280dp width with no sliding or scrim, unlike
        // MaterialDrawer's DrawerLayout panel.
        activity.addContentView(panel, new ViewGroup.LayoutParams(
                (int) (280 * activity.getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.MATCH_PARENT));
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawer.d())
                    drawer.c();
                else
                    drawer.b();
            }
        });
        return drawer;
    }
}
