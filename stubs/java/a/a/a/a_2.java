/*
 * Stand-in for a loading dialog library: a dialog with a line of text.
 */
package a.a.a;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class a_2 {
    private final Dialog dialog;
    private final TextView text;

    public a_2(Context context) {
        dialog = new Dialog(context);
        text = new TextView(context);
        text.setPadding(48, 48, 48, 48);
        dialog.setContentView(text);
    }

    /** Spinner colour: the plain dialog has no spinner. */
    public a_2 b(int colorId) {
        return this;
    }

    public a_2 a(String message) {
        text.setText(message);
        return this;
    }

    /** Text colour. */
    public a_2 c(int color) {
        text.setTextColor(color);
        return this;
    }

    /** Distance of the dialog from the top of the screen, in pixels. */
    public a_2 a(int y) {
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().getAttributes().y = y;
        return this;
    }

    /** Shows the dialog. */
    public void a() {
        dialog.show();
    }

    /** Dismisses the dialog. */
    public void b() {
        dialog.dismiss();
    }
}
