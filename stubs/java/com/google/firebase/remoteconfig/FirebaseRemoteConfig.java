/*
 * Stand-in for Firebase Remote Config. Defaults come from an XML resource; the "server" is the
 * properties file named by the system property firebase.remoteconfig (default
 * stubs/remote_config.properties). Fetched values count once they are activated.
 */
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Properties defaults = new Properties();
    private final Properties fetched = new Properties();
    private final Properties active = new Properties();

    public static FirebaseRemoteConfig a() {
        return INSTANCE;
    }

    /** Sets the defaults from a defaultsMap XML resource of key/value entries. */
    public void a(int xmlResource) {
        XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(xmlResource);
        try {
            String tag = null;
            String key = null;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG)
                    tag = parser.getName();
                else if (event == XmlPullParser.END_TAG)
                    tag = null;
                else if (event == XmlPullParser.TEXT && "key".equals(tag))
                    key = parser.getText().trim();
                else if (event == XmlPullParser.TEXT && "value".equals(tag))
                    defaults.setProperty(key, parser.getText().trim());
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Bad remote config defaults", e);
        } finally {
            parser.close();
        }
    }

    /** Fetches the server's values; the task fails when the server can't be read. */
    public Task<Void> c() {
        try (Reader reader = new FileReader(System.getProperty("firebase.remoteconfig", "stubs/remote_config.properties"))) {
            Properties values = new Properties();
            values.load(reader);
            fetched.clear();
            fetched.putAll(values);
            return new Task<>(true, null);
        } catch (IOException e) {
            return new Task<>(false, null);
        }
    }

    /** Activates the fetched values. */
    public boolean b() {
        active.clear();
        active.putAll(fetched);
        return true;
    }

    private String value(String key) {
        return active.getProperty(key, defaults.getProperty(key));
    }

    public long a(String key) {
        String value = value(key);
        return value == null ? 0 : Long.parseLong(value);
    }

    /** The string value, or null when neither the server nor the defaults have the key. */
    public String b(String key) {
        return value(key);
    }

    public boolean c(String key) {
        return Boolean.parseBoolean(value(key));
    }
}
