/*
 * Stand-in for AndroidViewAnimations' YoYo: plays a fade-in on a view.
 */
package com.daimajia.androidanimations.library;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Interpolator;

public class YoYo {

    /**
     * Ignores the technique and always fades in, unlike YoYo, which plays the technique given.
     */
    public static Composer with(Techniques technique) {
        return new Composer();
    }

    public static class Composer {
        private long duration;
        private Interpolator interpolator;

        public Composer duration(long duration) {
            this.duration = duration;
            return this;
        }

        public Composer interpolate(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public void playOn(View view) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(duration);
            if (interpolator != null)
                fadeIn.setInterpolator(interpolator);
            view.startAnimation(fadeIn);
        }
    }
}
