/*
 * Static helpers shared by the Robolectric tests for putting the app into a known state and
 * reading its views. remoteConfig and catalogue seed the remote config and the saved catalogue
 * before an activity starts. offline turns the emulated network off, and idle runs the work queued
 * on the main looper. serve starts a local HTTP server whose handler records each request's path
 * in requests, and url builds its address from the port it was given. find searches a window's
 * view tree for a TextView by its text.
 */
package brabero.bestsellingnovels;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;

import brabero.bestsellingnovels.utils.Utils;

/** Sets up the app's host and its servers for the tests. */
class Host {
    /**
     * Server handler threads add paths while the test thread reads them, hence the thread-safe
     * list; being static, entries stay for the rest of the run unless removed.
     */
    static final List<String> requests = new CopyOnWriteArrayList<>();

    /** Fetches and activates the remote config of stubs/ with the given lines on top. */
    static void remoteConfig(String... lines) throws IOException {
        File values = File.createTempFile("remote_config", ".properties");
        values.deleteOnExit();
        // The file under stubs/ is copied first and the given lines are appended after it, for
        // example load_cover_image=true.
        Files.write(values.toPath(), Files.readAllLines(Paths.get("stubs/remote_config.properties")));
        Files.write(values.toPath(), List.of(lines), java.nio.file.StandardOpenOption.APPEND);
        // The property names the temp file only for the calls between here and its clearing below.
        System.setProperty("firebase.remoteconfig", values.getPath());
        FirebaseRemoteConfig config = FirebaseRemoteConfig.a();
        config.a(R.xml.remote_config_defaults);
        config.c();
        config.b();
        System.clearProperty("firebase.remoteconfig");
    }

    /** Puts a catalogue into the app's folder as if it had been downloaded. */
    static void catalogue(String json) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        Files.write(Paths.get(Utils.getRootDirectory(app), "novels.json"), json.getBytes(StandardCharsets.UTF_8));
        // Saving version 1 marks the seeded file as the catalogue the app already holds;
        // NovelListTest relies on this to list it instead of a downloaded one.
        Utils.saveToPreference(app, "version_saved", "1");
    }

    static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Serves the body at the path on this machine; each request's path goes to requests. */
    static HttpServer serve(String path, String body) throws IOException {
        // Port 0 lets the system pick a free port; url reads the chosen one back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            // The path is recorded before the response is written, so a poll on requests sees it
            // even if the client stops reading.
            requests.add(exchange.getRequestURI().getPath());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            // The exact body length is announced, so an empty body gives a response with no
            // content.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The shown or hidden TextView with this text in the activity's window. */
    static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first with parents before children; the first match wins, hidden views match too
     * because visibility is not checked, and null means nothing matched.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    static String text(View parent, int id) {
        // Fails with an exception when the id is absent or not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
