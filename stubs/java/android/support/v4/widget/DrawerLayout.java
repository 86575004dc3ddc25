/*
 * Stand-in for the support library's DrawerLayout: a FrameLayout whose last child is the
 * end-side drawer, hidden until opened.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View drawer() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        drawer().setVisibility(GONE);
    }

    /** Opens the drawer. */
    public void e(int gravity) {
        drawer().setVisibility(VISIBLE);
    }

    /** Closes the drawer. */
    public void f(int gravity) {
        drawer().setVisibility(GONE);
    }

    /** Whether the drawer is open. */
    public boolean g(int gravity) {
        return drawer().getVisibility() == VISIBLE;
    }
}
