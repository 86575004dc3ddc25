/*
 * Robolectric tests of the chapter reader and the NoRun screen. setUp seeds the remote config and
 * catalogue from stubs/. open starts ViewChapter for Alice's Adventures in Wonderland and idles
 * the main looper. openDownloaded first unpacks the chapter zip from stubs/ into the novel's
 * folder, marks it as version 2 and can store a last-read chapter. Pages are checked through the
 * WebView's last loaded URL, which also records scripts run on the page. The NoRun tests serve a
 * store page locally and point NoRun at it through the store.page.url system property.
 */
package brabero.bestsellingnovels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.zeroturnaround.zip.ZipUtil;

import brabero.bestsellingnovels.ui.NoRun;
import brabero.bestsellingnovels.ui.ViewChapter;
import brabero.bestsellingnovels.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    private static final String ALICE = "Alice's Adventures in Wonderland";
    /**
     * The title with its apostrophe turned into a space, as novelMakeup does; it names the chapter
     * folder and the preference keys.
     */
    private static final String KEY = "Alice s Adventures in Wonderland";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Holds one .html file per chapter, named after the chapter.
     */
    private final File chapters = new File(Utils.getRootDirectory(app), KEY);

    @Before
    public void setUp() throws Exception {
        Host.remoteConfig();
        Host.catalogue(new String(Files.readAllBytes(Paths.get("stubs/storage/novels.json"))));
    }

    private ViewChapter open() {
        Intent intent = new Intent(app, ViewChapter.class).putExtra("NovelName", ALICE);
        ViewChapter reader = Robolectric.buildActivity(ViewChapter.class, intent).setup().get();
        Host.idle();
        return reader;
    }

    /** Opens the novel with its chapters already downloaded and the given chapter last read. */
    private ViewChapter openDownloaded(String lastChapter) {
        ZipUtil.unpack(new File("stubs/storage/" + KEY + ".zip"), chapters);
        // KEY_version holds the version of the unpacked chapters, and KEY holds the last chapter
        // read.
        Utils.saveToPreference(app, KEY + "_version", "2");
        if (lastChapter != null)
            Utils.saveToPreference(app, KEY, lastChapter);
        return open();
    }

    private static String page(ViewChapter reader) {
        return shadowOf((WebView) reader.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private String chapterUrl(String chapter) {
        // Chapter 2 maps to the file Chapter 2.html inside the novel's folder.
        return "file:///" + chapters.getPath() + "/" + chapter + ".html";
    }

    @Test
    public void theFirstOpenListsChaptersDownloadsThemAndShowsTheWelcomePage() {
        ViewChapter reader = open();
        ListView list = reader.findViewById(R.id.select_chapter_listview);
        // Three entries, the last being Coming Soon rather than a chapter.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Coming Soon", list.getAdapter().getItem(2));
        assertTrue(new File(chapters, "Chapter 2.html").exists());
        // Until a chapter is chosen, the reader shows its welcome page from the assets.
        assertEquals("file:///android_asset/viewChapter.html", page(reader));
    }

    @Test
    public void theZipIsFetchedAgainOnlyWhenTheCatalogueVersionRises() throws Exception {
        chapters.mkdirs();
        // An empty Chapter 1 file makes the folder look downloaded; with version 2 stored the zip
        // is not fetched, so Chapter 2 never appears.
        Files.write(new File(chapters, "Chapter 1.html").toPath(), new byte[0]);
        Utils.saveToPreference(app, KEY + "_version", "2");
        open();
        assertFalse(new File(chapters, "Chapter 2.html").exists());

        // Lowering the stored version to 1 makes the reader fetch the zip again and store the
        // catalogue's version 2.
        Utils.saveToPreference(app, KEY + "_version", "1");
        open();
        assertTrue(new File(chapters, "Chapter 2.html").exists());
        assertEquals("2", Utils.readFromPreference(app, KEY + "_version", "0"));
    }

    @Test
    public void theLastChapterReadOpensWithItsNameAsTitle() {
        ViewChapter reader = openDownloaded("Chapter 2");
        assertEquals(chapterUrl("Chapter 2"), page(reader));
        WebView webView = reader.findViewById(R.id.webView);
        // The Robolectric WebView does not finish loading by itself, so onPageFinished is called
        // by hand; the title is set from the finished page.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page(reader));
        assertEquals("Chapter 2", reader.getActionBar().getTitle().toString());
    }

    @Test
    public void theChapterListOpensChaptersThroughAdsAndNotices() {
        ViewChapter reader = openDownloaded(null);
        ListView list = reader.findViewById(R.id.select_chapter_listview);
        shadowOf(reader).clickMenuItem(R.id.open_select_chapter);
        assertTrue(list.isShown());

        // performItemClick takes the view, position and id; no row view is needed here.
        list.performItemClick(null, 0, 0);
        assertEquals(chapterUrl("Chapter 1"), page(reader));
        // Opening a chapter stores it as the last read and hides the list.
        assertEquals("Chapter 1", Utils.readFromPreference(app, KEY, "false"));
        assertFalse(list.isShown());
        list.performItemClick(null, 0, 0);
        assertEquals("You are already on Chapter 1", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 1, 1);
        assertEquals(chapterUrl("Chapter 2"), page(reader));
        list.performItemClick(null, 2, 2);
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
        // Offline, a chapter click only shows a toast and the loaded page stays Chapter 2.
        Host.offline();
        list.performItemClick(null, 0, 0);
        assertEquals("Check Your Internet Connection!", ShadowToast.getTextOfLatestToast());
        assertEquals(chapterUrl("Chapter 2"), page(reader));
    }

    @Test
    public void theBottomBarGoesOnSearchesAndRunsPageScripts() {
        ViewChapter reader = openDownloaded("Chapter 1");
        reader.findViewById(R.id.next_chapter).performClick();
        assertEquals(chapterUrl("Chapter 2"), page(reader));
        assertEquals("Chapter 2", Utils.readFromPreference(app, KEY, "false"));

        reader.findViewById(R.id.search).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Text to search?", shadowOf(dialog).getTitle().toString());
        ((EditText) shadowOf(dialog).getView()).setText("Alice");
        // The dialog's view is the text box for the search term; confirming searches the page and
        // shows how to clear the results.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals("Long Press to clear the search results.", ShadowToast.getTextOfLatestToast());
        View webView = reader.findViewById(R.id.webView);
        // The long-click listener returns true, consuming the press that clears the results.
        assertTrue(shadowOf(webView).getOnLongClickListener().onLongClick(webView));

        reader.findViewById(R.id.change_text).performClick();
        // Text size and night mode are changed by scripts loaded into the page, whose URLs carry
        // sizeToSet and nightMode.
        assertTrue(page(reader).contains("sizeToSet"));
        reader.findViewById(R.id.night_mode).performClick();
        assertTrue(page(reader).contains("nightMode"));
    }

    @Test
    public void nextGoesFromTheWelcomePageToTheFirstChapterAndStopsAtTheLast() throws Exception {
        ViewChapter reader = openDownloaded(null);
        View next = reader.findViewById(R.id.next_chapter);
        // From the welcome page, next opens the first chapter.
        next.performClick();
        assertEquals(chapterUrl("Chapter 1"), page(reader));
        next.performClick();
        assertEquals(chapterUrl("Chapter 2"), page(reader));
        // At Chapter 2, next reaches the Coming Soon entry: it only shows a toast, and both the
        // page and the saved chapter stay.
        next.performClick();
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
        assertEquals(chapterUrl("Chapter 2"), page(reader));
        assertEquals("Chapter 2", Utils.readFromPreference(app, KEY, "false"));

        // The new catalogue lists just two chapters at version 2, the version already stored, so
        // the unpacked chapters are kept; the reopened reader on Chapter 2 stays there when next
        // is pressed.
        Host.catalogue("[{\"title\": \"" + ALICE + "\", \"chapters\": [\"Chapter 1\", \"Chapter 2\"], \"version\": 2}]");
        reader = open();
        reader.findViewById(R.id.next_chapter).performClick();
        assertEquals(chapterUrl("Chapter 2"), page(reader));
    }

    @Test
    public void theBannerIsSetUpAfterFiveSecondsWithoutStoppingTheReader() {
        ViewChapter reader = openDownloaded("Chapter 1");
        // The banner is not in the layout at first and is added after five seconds of looper time.
        assertNull(reader.findViewById(R.id.bannerAd));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(reader.findViewById(R.id.bannerAd) != null);
        assertFalse(reader.isFinishing());
    }

    @Test
    public void theKillSwitchClosesTheReaderAndOpensNoRun() throws Exception {
        // With noRun=true the reader finishes as it opens and starts NoRun.
        Host.remoteConfig("noRun=true");
        ViewChapter reader = open();
        assertTrue(reader.isFinishing());
        assertEquals(NoRun.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeInTheDrawerClosesTheReader() {
        ViewChapter reader = open();
        Host.find(reader, "Home").performClick();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void noRunOpensTheStoreWhenItHasANewerVersion() throws Exception {
        HttpServer server = Host.serve("/store", "<div itemprop=\"softwareVersion\"> 4.1 </div>");
        // NoRun reads the store page address from this property.
        System.setProperty("store.page.url", Host.url(server, "/store"));
        NoRun noRun = Robolectric.buildActivity(NoRun.class).setup().get();
        Intent store = null;
        // The page is fetched off the test thread and the result comes back through the main
        // looper, so each round sleeps 50 ms and idles, up to five seconds.
        for (int i = 0; i < 100 && store == null; i++) {
            Thread.sleep(50);
            Host.idle();
            store = shadowOf(noRun).getNextStartedActivity();
        }
        server.stop(0);
        System.clearProperty("store.page.url");
        // The served version 4.1 leads NoRun to the store's market link.
        assertEquals("market://details?id=brabero.bestsellingnovels", store.getDataString());

        // Calling handleVersion directly with 4.0 starts nothing.
        noRun.handleVersion("4.0");
        assertNull(shadowOf(noRun).getNextStartedActivity());
        Host.find(noRun, "Open Play Store").performClick();
        assertEquals("market://details?id=brabero.bestsellingnovels", shadowOf(noRun).getNextStartedActivity().getDataString());
        Host.find(noRun, "Visit our Facebook page").performClick();
        assertEquals(noRun.getString(R.string.FBPage), shadowOf(noRun).getNextStartedActivity().getDataString());
    }

    @Test
    public void noRunStaysWhenTheStorePageShowsNoVersion() throws Exception {
        HttpServer server = Host.serve("/store", "<p>Bestselling Novels</p>");
        System.setProperty("store.page.url", Host.url(server, "/store"));
        // AsyncTask background work now runs directly on the calling thread, so one idle finishes
        // the fetch without polling.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        NoRun noRun = Robolectric.buildActivity(NoRun.class).setup().get();
        Host.idle();
        server.stop(0);
        System.clearProperty("store.page.url");
        // A page without a version starts nothing.
        assertNull(shadowOf(noRun).getNextStartedActivity());
    }

    @Test
    public void nextContinuesFromTheLastChapterReadOrFromTheFirstWhenItIsUnknown() {
        // Chapter 9 is not in the chapter list; next then loads Chapter 2, as it would from
        // Chapter 1.
        ViewChapter reader = openDownloaded("Chapter 9");
        reader.findViewById(R.id.next_chapter).performClick();
        assertEquals(chapterUrl("Chapter 2"), page(reader));
    }
}
