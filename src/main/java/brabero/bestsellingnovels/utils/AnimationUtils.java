/*
 * Thin wrappers that fade views in through the YoYo animation library.
 */
package brabero.bestsellingnovels.utils;

import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import brabero.bestsellingnovels.adapter.NovelListAdapter;

public class AnimationUtils {
    private static final String TAG = "AnimationUtils";

    /**
     * The fade-in duration is in milliseconds.
     */
    static void animateViewFadeIn(View viewToAnimate, int duration) {
        YoYo.with(Techniques.FadeIn).duration(duration).playOn(viewToAnimate);
    }

    public static void animate(NovelListAdapter.NovelViewHolder holder, boolean goesDown) {
        // Fades the holder's cardView in over 500 ms; the overshoot interpolator runs the
        // animation past its end value and then settles back.
        YoYo.with(Techniques.FadeIn)
                .duration(500)
                .interpolate(new OvershootInterpolator())
                .playOn(holder.cardView);
    }
}
