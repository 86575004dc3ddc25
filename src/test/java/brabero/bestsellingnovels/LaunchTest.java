/*
 * Robolectric tests of the launch path: the splash screen starts MainActivity after a delay and
 * finishes, and MainActivity then lists the catalogue. Delays are passed by advancing the paused
 * main looper's clock, so no real time is waited.
 */
package brabero.bestsellingnovels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import brabero.bestsellingnovels.ui.MainActivity;
import brabero.bestsellingnovels.ui.SplashScreen;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensTheNovelList() {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        // Seven seconds of looper time runs every task posted within that span, including the
        // splash's delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The intent the splash started is passed on, so MainActivity starts as it would after the
        // splash.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.novels_recyclerview);
        assertEquals(2, list.getAdapter().getCount());
        TextView title = list.getChildAt(1).findViewById(R.id.title_text);
        assertEquals("Alice's Adventures in Wonderland", title.getText().toString());
    }

    @Test
    public void aSplashLeftAndReturnedToStillOpensTheList() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        splash.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // While the splash is stopped, letting the delay pass starts nothing.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        // Coming back through restart, start and resume brings the delayed start back within the
        // next seven seconds.
        splash.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
