/*
 * Fetches an app store page on a background thread and reads the version text published there. The
 * result reaches the Activity on the UI thread through StringCallback. doInBackground delegates to
 * fetchLatestVersion, which parses the page with Jsoup and stores the result in latestVersion.
 * onPostExecute delegates to deliverVersion, which passes that stored field to the callback.
 */
package brabero.bestsellingnovels.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import brabero.bestsellingnovels.callback.StringCallback;

public class VersionChecker extends AsyncTask<String, String, String> {

    private String latestVersion;
    static String TAG = "VersionChecker";

    private StringCallback listener;


    public VersionChecker(Activity context) {
        if (context instanceof StringCallback) {
            listener = (StringCallback) context;
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        return fetchLatestVersion(strings);
    }

    protected String fetchLatestVersion(String... strings)
    {
        // The page address can be overridden with the store.page.url system property. When it
        // contains .debug, the last .debug-length characters are cut off.
        String updateFrom = System.getProperty("store.page.url", "https://play.google.com/store/apps/details?id=brabero.bestsellingnovels");
        if (updateFrom.contains(".debug"))
        {
            updateFrom = updateFrom.substring(0, updateFrom.length() - ".debug".length());
        }

        try {


            Document document = Jsoup.connect(updateFrom)
                    .timeout(30000)
                    .userAgent(
                            "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com").get();
            // The version is the own text of the first div whose itemprop is softwareVersion. It
            // stays null when none matches or when the fetch throws IOException.
            Elements first = document.select("div[itemprop=softwareVersion]");
            String newVersion = first.isEmpty() ? null : first.first().ownText();
            latestVersion = newVersion;

            Log.d(TAG, "doInBackground: new Version: " + newVersion);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return latestVersion;
    }

    @Override
    protected void onPostExecute(String s) {
        deliverVersion(s);
    }

    protected void deliverVersion(String s)
    {
        listener.handleVersion(latestVersion);
    }
}
