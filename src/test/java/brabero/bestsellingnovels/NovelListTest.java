/*
 * Robolectric tests of the novel list screen and the screens it opens. They cover catalogue
 * download and listing, cover loading, search, card clicks online and offline, the back button,
 * the drawer items, the rating links, About, and the feedback and request e-mails. Every test
 * starts from the remote config under stubs/ set in setUp. start builds MainActivity and idles the
 * main looper so queued loading has finished before assertions. Started activities are read with
 * getNextStartedActivity, which removes each intent as it is read, so consecutive clicks are
 * checked one by one.
 */
package brabero.bestsellingnovels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toolbar;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import brabero.bestsellingnovels.ui.About;
import brabero.bestsellingnovels.ui.FeedBack;
import brabero.bestsellingnovels.ui.MainActivity;
import brabero.bestsellingnovels.ui.Request;
import brabero.bestsellingnovels.ui.ViewChapter;
import brabero.bestsellingnovels.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class NovelListTest {
    /**
     * The store page address, used both in the shared text and as the web fallback for rating.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=brabero.bestsellingnovels";

    @Before
    public void setUp() throws Exception {
        Host.remoteConfig();
    }

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle();
        return main;
    }

    private static ListView list(MainActivity main) {
        return main.findViewById(R.id.novels_recyclerview);
    }

    private static String titleOfRow(MainActivity main, int row) {
        // Rows may be bound by queued work, for example after a search changes the adapter, so the
        // looper is idled before reading.
        Host.idle();
        return Host.text(list(main).getChildAt(row), R.id.title_text);
    }

    @Test
    public void aNewerCatalogueIsDownloadedAndListed() {
        MainActivity main = start();
        // With no saved catalogue the stored version starts at the default 0 and reads 1 once the
        // newer catalogue has been saved.
        assertEquals("1", Utils.readFromPreference(main, "version_saved", "0"));
        assertEquals(2, list(main).getAdapter().getCount());
        android.view.View row = list(main).getChildAt(1);
        assertEquals("Alice's Adventures in Wonderland", Host.text(row, R.id.title_text));
        assertEquals("Lewis Carroll", Host.text(row, R.id.author_text));
        assertEquals("November 26, 1865", Host.text(row, R.id.date_text));
        assertEquals("English", Host.text(row, R.id.language_text));
    }

    @Test
    public void anUnchangedVersionListsTheSavedCatalogue() throws Exception {
        // The seeded catalogue is marked as version 1, so the app lists this single novel rather
        // than the two from the download.
        Host.catalogue("[{\"title\": \"Emma\", \"author\": [\"Jane Austen\"], \"date\": \"1815\"}]");
        MainActivity main = start();
        assertEquals(1, list(main).getAdapter().getCount());
        assertEquals("Emma", titleOfRow(main, 0));
    }

    @Test
    public void theCoverGoesToTheImageLoaderWhenSwitchedOn() throws Exception {
        // An empty body is enough, because the test only checks that the image was requested.
        HttpServer server = Host.serve("/emma.png", "");
        Host.remoteConfig("load_cover_image=true");
        Host.catalogue("[{\"title\": \"Emma\", \"cover_url\": \"" + Host.url(server, "/emma.png")
                + "\", \"author\": [], \"date\": \"1815\"}]");
        start();
        // The loader fetches off the test thread, so this waits up to 100 rounds of 50 ms, five
        // seconds of real time, for the request to arrive.
        for (int i = 0; i < 100 && !Host.requests.contains("/emma.png"); i++)
            Thread.sleep(50);
        // The server is stopped before asserting, so a failed check does not leave it running.
        server.stop(0);
        assertTrue(Host.requests.contains("/emma.png"));
    }

    @Test
    public void searchKeepsMatchingNovelsAndClosingRestoresAll() {
        MainActivity main = start();
        Toolbar toolbar = main.findViewById(R.id.app_bar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Matching ignores case: CARROLL finds the one novel by Lewis Carroll.
        search.setQuery("CARROLL", false);
        assertEquals(1, list(main).getAdapter().getCount());
        assertEquals("Alice's Adventures in Wonderland", titleOfRow(main, 0));
        search.setQuery("", false);
        assertEquals(2, list(main).getAdapter().getCount());
        // A year from the date also matches, here keeping one of the two novels.
        search.setQuery("1813", false);
        assertEquals(1, list(main).getAdapter().getCount());
        // Closing the search view restores the full list even with a query still set.
        search.setIconified(true);
        assertEquals(2, list(main).getAdapter().getCount());
    }

    @Test
    public void searchBeforeAnyCatalogueKeepsThePlaceholderRows() throws Exception {
        // With json_version=0 no catalogue is listed, and the three placeholder rows survive a
        // search and its closing.
        Host.remoteConfig("json_version=0");
        MainActivity main = start();
        Toolbar toolbar = main.findViewById(R.id.app_bar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("Emma", false);
        search.setIconified(true);
        assertEquals(3, list(main).getAdapter().getCount());
    }

    @Test
    public void aCardOpensTheReaderWhenOnline() {
        MainActivity main = start();
        list(main).getChildAt(1).findViewById(R.id.card_view).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewChapter.class.getName(), intent.getComponent().getClassName());
        assertEquals("Alice's Adventures in Wonderland", intent.getStringExtra("NovelName"));
        // The reader also receives x_value and y_value extras; only their presence is checked.
        assertTrue(intent.hasExtra("x_value") && intent.hasExtra("y_value"));

        // Offline, a click on the title opens nothing and shows a dialog instead.
        Host.offline();
        list(main).getChildAt(1).findViewById(R.id.title_text).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        // After the positive button and an idle, another dialog has been shown, so that button
        // leads on rather than only dismissing.
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backTogglesTheDrawerAndTwoPressesWithinThreeSecondsExit() {
        MainActivity main = start();
        main.onBackPressed();
        // The first back press opens the drawer, which shows its About item, and also shows the
        // exit toast.
        assertTrue(Host.find(main, "About").isShown());
        assertEquals("Press Back again to Exit", ShadowToast.getTextOfLatestToast());
        // After three seconds of looper time the next press only closes the drawer, and an
        // immediate third press finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertFalse(Host.find(main, "About").isShown());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static Intent clickDrawerItem(MainActivity main, String name) {
        // Drawer items are found by their visible label; the result is null when the click started
        // nothing.
        Host.find(main, name).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void drawerItemsOpenTheirScreensAndPages() {
        MainActivity main = start();
        assertNull(clickDrawerItem(main, "Home"));
        assertEquals("You are already on the Home Page", ShadowToast.getTextOfLatestToast());

        // Sharing goes through a chooser, so the share intent is unwrapped from EXTRA_INTENT.
        Intent share = clickDrawerItem(main, "Share this app").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Read bestselling novels for free in the app by Brabero: " + STORE,
                share.getStringExtra(Intent.EXTRA_TEXT));
        // More novels and Like us on Facebook open addresses kept in string resources.
        assertEquals(main.getString(R.string.FBPost), clickDrawerItem(main, "More novels").getDataString());
        assertEquals(main.getString(R.string.FBPage), clickDrawerItem(main, "Like us on Facebook").getDataString());
        assertEquals(FeedBack.class.getName(), clickDrawerItem(main, "Feedback").getComponent().getClassName());
        assertEquals(Request.class.getName(), clickDrawerItem(main, "Request a novel").getComponent().getClassName());
        assertEquals(About.class.getName(), clickDrawerItem(main, "About").getComponent().getClassName());
    }

    @Test
    public void rateOpensTheStoreElseItsWebPage() {
        MainActivity main = start();
        // Without activity checking, the market link is started as it is.
        assertEquals("market://details?id=brabero.bestsellingnovels", clickDrawerItem(main, "Rate this app").getDataString());

        // With checkActivities on, starting an intent that no activity resolves fails. Only a
        // browser for the https store page is registered, so rating now falls back to that page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), browser);
        assertEquals(STORE, clickDrawerItem(main, "Rate this app").getDataString());
    }

    @Test
    public void aboutLoadsTheLocalPageRatesAndGoesUp() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        WebView page = about.findViewById(R.id.AboutWebView1);
        // About shows a page bundled in the app's assets.
        assertEquals("file:///android_asset/about.html", shadowOf(page).getLastLoadedUrl());
        shadowOf(about).clickMenuItem(R.id.Rate);
        // The Rate menu item opens the same market link as the drawer.
        assertEquals("market://details?id=brabero.bestsellingnovels", shadowOf(about).getNextStartedActivity().getDataString());
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    /**
     * Returns the e-mail inside the chooser, or null when the screen started nothing, as with an
     * empty message.
     */
    private static Intent send(FeedBack screen, String message) {
        ((EditText) screen.findViewById(R.id.message)).setText(message);
        screen.findViewById(R.id.send).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        return chooser == null ? null : chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void feedbackIsSentByEmailAndAnEmptyOneIsRefused() {
        FeedBack feedBack = Robolectric.buildActivity(FeedBack.class).setup().get();
        // Whitespace-only text is trimmed to empty and refused with a toast.
        assertNull(send(feedBack, "  "));
        assertEquals("Please write a message first", ShadowToast.getTextOfLatestToast());
        Intent email = send(feedBack, "Lovely app");
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("Feedback on Bestselling Novels", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Lovely app", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aRequestIsSentUnderItsOwnSubject() {
        // Request reuses the feedback screen with its own subject.
        Intent email = send(Robolectric.buildActivity(Request.class).setup().get(), "Emma");
        assertEquals("Novel request for Bestselling Novels", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Emma", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theUpdateCheckFindsNoNewerVersionSoNothingShows() {
        start();
        // No alert dialog of any kind has been shown after start.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
