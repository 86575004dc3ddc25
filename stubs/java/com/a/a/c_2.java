/*
 * Stand-in for an image loading library: reads the image at a URL in the background and shows
 * it in an ImageView.
 */
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class c_2 {
    private String url;

    public static c_2 b(Context context) {
        return new c_2();
    }

    public c_2 a(String url) {
        this.url = url;
        return this;
    }

    public void a(final ImageView view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each call reads the URL afresh on a new thread, with no cache; a failed read
                // only logs and leaves the view unchanged.
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    Log.w("c_2", "Image not loaded: " + url, e);
                }
            }
        }).start();
    }
}
