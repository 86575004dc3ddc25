/*
 * Static helpers shared by the app's screens. The catalogue helpers read novels.json from the
 * app's external files directory, parse it with one shared Gson into Novel arrays, and answer
 * title lookups and text searches over it. Each catalogue call reads and parses the file again, so
 * results always match the file on disk and nothing is cached. The other helpers check
 * connectivity, compare a page name with a URL, keep string settings in one private preferences
 * file, and build a navigation drawer whose click handler switches on the IDENTIFIER constants to
 * open screens, share text or launch links.
 */
package brabero.bestsellingnovels.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.materialdrawer.a_2;
import com.mikepenz.materialdrawer.b_2;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.d.i;
import com.mikepenz.materialdrawer.d_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import brabero.bestsellingnovels.R;
import brabero.bestsellingnovels.ui.About;
import brabero.bestsellingnovels.ui.FeedBack;
import brabero.bestsellingnovels.ui.Request;

public class Utils {

    /**
     * Key strings handed to callers; a key that no longer matches its entry finds nothing, so
     * renaming one means renaming the other side too.
     */
    public static final String REMOTE_CONFIG_APP_ID = "appId";
    public static final String REMOTE_CONFIG_BANNER_ID_KEY = "bannerId";
    public static final String REMOTE_CONFIG_INTERSTITIAL_ID_KEY = "interstitialId";
    public static final String REMOTE_CONFIG_LOAD_COVER = "load_cover_image";
    public static final String REMOTE_CONFIG_NO_RUN_KEY = "noRun";
    public static final String REMOTE_CONFIG_REWARDED_ID_KEY = "rewardedId";
    public static final String REMOTE_CONFIG_SETUP_CROSS_AROUND_ADS = "around_ads";
    public static final String FILE_NAME_DIRECTORY_ZIP = "Novels.zip";
    public static final String DATABASE_URL = "gs://sample-storage.example";
    public static final String REMOTE_CONFIG_SETUP_CROSS_ICON = "setup_cross";
    public static final String REMOTE_CONFIG_VERSION = "json_version";
    public static final String PREFERENCE_VERSION_SAVED = "version_saved";
    /**
     * File name resolved under getRootDirectory by both getNovels and getNovelArrayFromFile.
     */
    public static final String NOVEL_LIST_FILE_NAME = "novels.json";
    public static final String EXTRAS_X_VALUE_KEY = "x_value";
    public static final String EXTRAS_Y_VALUE_KEY = "y_value";
    static String TAG = "Utils";
    /**
     * Compared with activity.getClass().getName() in the Home drawer action, so these must follow
     * any rename or package move of those activities, or Home does nothing on them.
     */
    private static final String CLASS_NAME_MAINACTIVITY = "brabero.bestsellingnovels.ui.MainActivity";
    private static final String CLASS_NAME_VIEWCHAPTER = "brabero.bestsellingnovels.ui.ViewChapter";
    private static final String PREF_FILE_NAME = "pref";
    /**
     * One Gson instance reused by every parse; it fills Novel fields by matching JSON keys to
     * field names.
     */
    private static Gson gson = new Gson();
    /**
     * Drawer item ids; each must be distinct because the click handler switches on them after
     * casting back to int.
     */
    private static final int IDENTIFIER_HOME = 10;
    private static final int IDENTIFIER_SHARE_THIS_APP = 20;
    private static final int IDENTIFIER_MORE_NOVELS = 30;
    private static final int IDENTIFIER_LIKE_US_ON_FB = 40;
    private static final int IDENTIFIER_FEEDBACK = 50;
    private static final int IDENTIFIER_RATE_THIS_APP = 60;
    private static final int IDENTIFIER_ABOUT = 70;
    private static final int IDENTIFIER_REQUEST_NOVEL = 80;

    /**
     * Joins the entries with ", " and puts no separator after the last one, so {"A", "B"} gives
     * "A, B", {"A"} gives "A" and an empty array gives "".
     */
    public static String convertArrayToString(String[] array) {
        Log.d(TAG, "convertArrayToString: called");
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            stringBuilder.append(array[i]);
            if (i != array.length - 1) {
                stringBuilder.append(", ");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns the novels whose title, joined authors or date year contain the query, ignoring
     * case, in their input order. An empty query matches every novel.
     */
    public static Novel[] filter(Novel[] novels, String query) {
        // Only the query and the text being compared are lowercased, so a match ignores case on
        // both sides.
        query = query.toLowerCase();
        final ArrayList<Novel> filterList = new ArrayList<>();

        for (Novel novel : novels) {
            final String text = novel.getTitle().toLowerCase();
            if (text.contains(query)) {
                filterList.add(novel);
                // continue skips the later checks, so a novel that matches more than one field is
                // still added once.
                continue;
            }
            final String authorText = convertArrayToString(novel.getAuthor()).toLowerCase();
            if (authorText.contains(query)) {
                filterList.add(novel);
                continue;
            }
            // The year is taken as the date's last four characters: "12 March 1998" gives "1998",
            // so the query "199" matches. A date shorter than four characters throws here.
            final String date = novel.getDate();
            final String yearText = date.substring(date.length() - 4, date.length());
            if (yearText.contains(query)) {
                filterList.add(novel);
            }
        }

        // toArray fills this presized array and returns it.
        Novel[] list = new Novel[filterList.size()];
        return filterList.toArray(list);
    }

    /**
     * Returns the chapter array of the first novel with exactly this title, or an empty array when
     * there is no such novel or no catalogue.
     */
    public static String[] getChapterArrayFromFile(Context context, String title) {
        //Get the chapters of the novel with this title from the novels.json file
        Log.d(TAG, "getChapterArrayFromFile: called");
        Novel novel = getNovel(context, title);
        if (novel != null) {
            return novel.getChapters();
        } else {
            return new String[0];
        }
    }

    /**
     * Reads the whole file at path into one string.
     */
    static String getInsideText(String path) {
        Log.d(TAG, "getInsideText: called");

        File textFile = new File(path);
        StringBuilder text = new StringBuilder();

        try {
            BufferedReader reader = new BufferedReader(new FileReader(textFile));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips the line terminators, so the lines are joined with nothing
                // between them; that is harmless for JSON but runs words together across lines in
                // prose.
                text.append(line);
            }
            reader.close();
        } catch (IOException e) {
            // Any IOException, including a missing file, returns the text read so far, which is
            // often empty.
            return text.toString();
        }
        return text.toString();
    }

    /**
     * Parses the whole catalogue on each call and returns the first novel whose title equals the
     * given one exactly, with case counting. Returns null when there is no catalogue or no match.
     */
    public static Novel getNovel(Context context, String title) {
        Novel[] novels = getNovels(context);
        if (novels == null)
            return null;
        for (Novel novel : novels) {
            if (novel.getTitle().equals(title)) {
                return novel;
            }
        }
        return null;
    }

    /**
     * Returns the titles in the order they appear in the file, or an empty array when there is no
     * catalogue.
     */
    public static String[] getNovelArrayFromFile(Context context) {
        //Get the main novels.json file and its path
        Log.d(TAG, "getNovelArrayFromFile: called");
        String directoryPath = Utils.getRootDirectory(context) + "/";
        File textFile = new File(directoryPath + NOVEL_LIST_FILE_NAME);
        // Same read and parse as getNovels, kept separate so that only titles are returned.
        String inside = getInsideText(textFile.getPath());

        //Converting the json file into Object
        Novel[] novels = gson.fromJson(inside, Novel[].class);
        // Gson returns null for empty input, which is what a missing or unreadable file produces.
        if (novels == null)
            return new String[0];

        ArrayList<String> titles = new ArrayList<>(0);
        for (Novel novel : novels) {
            titles.add(novel.getTitle());
        }

        return titles.toArray(new String[0]);

    }

    /**
     * Can return null when the file is missing or empty, so callers must check for it, as getNovel
     * does.
     */
    public static Novel[] getNovels(Context context) {
        Log.d(TAG, "getNovels: called");
        //Get the main novels.json file and its path
        String directoryPath = Utils.getRootDirectory(context) + "/";
        File textFile = new File(directoryPath + NOVEL_LIST_FILE_NAME);
        String inside = getInsideText(textFile.getPath());

        return gson.fromJson(inside, Novel[].class);
    }

    /**
     * Returns the app's external files directory; getExternalFilesDir is called twice, and if it
     * returns null because storage is unavailable, toString throws.
     */
    public static String getRootDirectory(Context context) {
        Log.d(TAG, "getRootDirectory: " + context.getExternalFilesDir(null).toString());
        return context.getExternalFilesDir(null).toString();
    }

    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when the
     * connectivity service or its network list is null, or when no network is connected.
     */
    public static boolean isInternetPresent(Context context) {
        // get Connectivity Manager object to check connection
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;

        // Check for network connections
        if (connectivityManager != null) {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (NetworkInfo info : networkInfos) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
                }
            }
        }
        return connected;
    }

    public static boolean isSame(String page, String url) {
        url = Uri.parse(url).getLastPathSegment();
        String urlPage = url.substring(0, url.length() - 5);
        Log.d(TAG, "isSame: page: " + page + " " + ",urlPage: " + urlPage);
        return page.equals(urlPage);
    }

    /**
     * Replaces each apostrophe, each "..." and each comma with one space, in that order, and does
     * not trim: "Gone, Girl's..." becomes "Gone  Girl s ".
     */
    public static String novelMakeup(String novelName) {
        Log.d(TAG, "novelMakeup: called");
        novelName = novelName.replace("'", " ");
        novelName = novelName.replace("...", " ");
        novelName = novelName.replace(",", " ");
        return novelName;
    }

    public static String readFromPreference(Context context, String key, String defaultValue) {
        Log.d(TAG, "readFromPreference: called");
        // Reads and writes go to the same private preferences file, so saveToPreference and
        // readFromPreference share values by key.
        SharedPreferences sharedPref = context.getSharedPreferences(
                PREF_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPref.getString(key, defaultValue);
    }

    public static void saveToPreference(Context context, String key, String value) {
        Log.d(TAG, "saveToPreference: called");
        SharedPreferences sharedPref = context.getSharedPreferences(
                PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        // apply writes to disk asynchronously but updates the in-memory values at once, so a read
        // right after a save sees the new value.
        editor.apply();
    }

    /**
     * Builds the drawer for the given activity and toolbar, passing savedInstanceState so the
     * drawer can restore its state. Each item carries one IDENTIFIER constant, and the click
     * handler below dispatches on that value. The About item, built with IDENTIFIER_ABOUT, is
     * passed in a separate call from the main item list.
     */
    public static Drawer setupNavigationDrawer(final Activity activity, Bundle savedInstanceState, Toolbar toolbar) {
        Log.d(TAG, "setupNavigationDrawer: called");
        final Resources res = activity.getResources();

        //Setting up the top of the Navigation Drawer
        a_2 headerResult = new b_2()
                .a(activity)
                .a(R.drawable.header)
                .a(savedInstanceState)
                .a();

        //Creating Drawer
        Drawer result = new d_2()
                .a(activity)
                .a(toolbar)
                .a(true)
                .a(headerResult)
                .a(new i().a(R.string.drawer_item_home).a(FontAwesome.a_2.faw_home).a((long) IDENTIFIER_HOME).d(false),
                        new i().a(R.string.drawer_item_share_this_app).a(FontAwesome.a_2.faw_share_alt).a((long) IDENTIFIER_SHARE_THIS_APP).d(false),
                        new i().a(R.string.drawer_item_more_novels).a(FontAwesome.a_2.faw_heart).a((long) IDENTIFIER_MORE_NOVELS).d(false),
                        new i().a(R.string.drawer_item_like_us_on_fb).a(FontAwesome.a_2.faw_facebook_square).a((long) IDENTIFIER_LIKE_US_ON_FB).d(false),
                        new i().a(R.string.drawer_item_feedback).a(FontAwesome.a_2.faw_pencil).a((long) IDENTIFIER_FEEDBACK).d(false),
                        new i().a(R.string.drawer_item_rate_this_app).a(FontAwesome.a_2.faw_star).a((long) IDENTIFIER_RATE_THIS_APP).d(false),
                        new i().a(R.string.drawer_item_request_a_novel).a(FontAwesome.a_2.faw_pencil).a((long) IDENTIFIER_REQUEST_NOVEL))
                .a(new Drawer.a_2() {
                    @SuppressLint("StringFormatInvalid")
                    @Override
                    public boolean onItemClick(View view, int position, com.mikepenz.materialdrawer.d.a.a_2 drawerItem) {
                        // Only items of this type are dispatched; for any other item the handler
                        // goes straight to return false.
                        if (drawerItem instanceof com.mikepenz.materialdrawer.d.a.c_2) {
                            Log.d(TAG, "onItemClick: " + ((com.mikepenz.materialdrawer.d.a.c_2) drawerItem).u().a(activity));
                            int identifier = (int) drawerItem.d();
                            Log.d(TAG, "onItemClick: Identifier: " + identifier);
                            // A value that matches no case does nothing.
                            switch (identifier) {
                                // From the chapter screen Home finishes the activity, which
                                // returns to the screen beneath it. On the main screen it shows a
                                // toast, and on any other activity it does nothing.
                                case IDENTIFIER_HOME:
                                    String className = activity.getClass().getName();
                                    Log.d(TAG, "onItemClick: className: " + className);
                                    if (className.equals(Utils.CLASS_NAME_VIEWCHAPTER)) {
                                        activity.finish();
                                    } else if (className.equals(Utils.CLASS_NAME_MAINACTIVITY)) {
                                        Toast.makeText(activity, "You are already on the Home Page", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                case IDENTIFIER_SHARE_THIS_APP:
                                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                                    share.setType("text/plain");
                                    share.setAction(Intent.ACTION_SEND);
                                    // TextToShare is a format string filled with the author string
                                    // and the package name, then offered through a chooser.
                                    share.putExtra(android.content.Intent.EXTRA_TEXT, res.getString(R.string.TextToShare, res.getString(R.string.author), "brabero.bestsellingnovels"));
                                    activity.startActivity(Intent.createChooser(share, "Share using"));
                                    break;
                                case IDENTIFIER_MORE_NOVELS:
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(res.getString(R.string.FBPost))));
                                    break;
                                case IDENTIFIER_LIKE_US_ON_FB:
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(res.getString(R.string.FBPage))));
                                    break;
                                case IDENTIFIER_ABOUT:
                                    activity.startActivity(new Intent(activity, About.class));
                                    break;
                                case IDENTIFIER_RATE_THIS_APP:
                                    // Tries the store app first through the market scheme; if no
                                    // activity handles that, it opens the same listing over https
                                    // instead.
                                    try {
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=brabero.bestsellingnovels")));
                                    } catch (ActivityNotFoundException e) {
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=brabero.bestsellingnovels")));
                                    }
                                    break;
                                case IDENTIFIER_FEEDBACK:
                                    activity.startActivity(new Intent(activity, FeedBack.class));
                                    break;
                                case IDENTIFIER_REQUEST_NOVEL:
                                    activity.startActivity(new Intent(activity, Request.class));
                            }
                        }
                        return false;
                    }
                })
                .b(new com.mikepenz.materialdrawer.d.a.a_2[]{new i().a(R.string.drawer_item_about).a(FontAwesome.a_2.faw_user).a((long) IDENTIFIER_ABOUT).d(false)})
                .b(true)
                .a(savedInstanceState)
                .e();

        return result;
    }
}
