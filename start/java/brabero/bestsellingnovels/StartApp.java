/*
 * Runs the app from a plain main method: JUnitCore runs the single start test, main prints the
 * trace of each failure, and the process exits with 0 on success and 1 otherwise. The test drives
 * the activities by hand, because Robolectric neither advances time nor launches started
 * activities by itself.
 */
package brabero.bestsellingnovels;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import brabero.bestsellingnovels.ui.MainActivity;
import brabero.bestsellingnovels.ui.SplashScreen;

/**
 * Starts the app in its host, Robolectric: the splash screen, then the novel list, which it prints
 * and draws to target/novel-list.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures())
            System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws IOException {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        // Advances the main looper by 7 seconds of virtual time, so work the splash screen posts
        // with a delay up to that long runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // Replays the intent the splash screen started to build MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // Runs what is still queued on the main looper, such as Task listeners, so the list is
        // filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = main.findViewById(R.id.novels_recyclerview);
        System.out.println("Novels (" + list.getAdapter().getCount() + "):");
        // getChildCount counts only rows that are laid out, so fewer rows may print than the
        // adapter count above.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("- " + text(row, R.id.title_text) + " | " + text(row, R.id.author_text)
                    + " | " + text(row, R.id.date_text) + " | " + text(row, R.id.language_text));
        }

        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a missing target folder makes
        // FileOutputStream throw.
        try (FileOutputStream out = new FileOutputStream("target/novel-list.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to target/novel-list.png");
    }

    private static String text(View row, int id) {
        // Assumes each id in the row names a TextView; otherwise the cast fails.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
