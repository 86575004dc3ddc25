/*
 * Robolectric tests of the Utils helpers. They cover search filtering over Novel arrays, joining
 * strings, catalogue lookups, preferences, the network check, matching a chapter name to a page
 * URL, and the text cleanup behind folder names. novel and titles build small inputs and turn
 * results into one string for comparison.
 */
package brabero.bestsellingnovels;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brabero.bestsellingnovels.utils.Novel;
import brabero.bestsellingnovels.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static Novel novel(String title, String date, String... authors) {
        // Only the title, date and authors vary; each novel gets one chapter named after its
        // title.
        return new Novel(0, title, null, authors, null, date, null, null, null, new String[]{title + " 1"}, 1);
    }

    private static String titles(Novel[] novels) {
        StringBuilder titles = new StringBuilder();
        // Each title is followed by a semicolon, so an empty result gives an empty string.
        for (Novel novel : novels)
            titles.append(novel.getTitle()).append(';');
        return titles.toString();
    }

    @Test
    public void filterMatchesTitleAuthorOrYearOnceEachInOrder() {
        Novel[] novels = {
                novel("Emma", "December 23, 1815", "Jane Austen"),
                novel("Ivanhoe", "1819", "Walter Scott"),
                novel("Austen's Letters", "1932", "Jane Austen", "R. W. Chapman"),
        };
        assertEquals("Emma;", titles(Utils.filter(novels, "EMMA")));
        // A query matching several fields of one novel lists it once; Austen's Letters matches by
        // both title and author.
        assertEquals("Emma;Austen's Letters;", titles(Utils.filter(novels, "austen")));
        assertEquals("Austen's Letters;", titles(Utils.filter(novels, "chapman")));
        // Part of a year matches: 181 finds 1815 and 1819.
        assertEquals("Emma;Ivanhoe;", titles(Utils.filter(novels, "181")));
        // Date words other than the year are not matched.
        assertEquals("", titles(Utils.filter(novels, "December")));
        assertEquals(3, Utils.filter(novels, "").length);
    }

    @Test
    public void convertArrayToStringJoinsWithCommas() {
        assertEquals("A, B, C", Utils.convertArrayToString(new String[]{"A", "B", "C"}));
        assertEquals("", Utils.convertArrayToString(new String[0]));
    }

    @Test
    public void theCatalogueIsLookedUpByExactTitle() throws Exception {
        // Before any catalogue is saved, lookups return null or an empty array.
        assertNull(Utils.getNovels(app));
        assertNull(Utils.getNovel(app, "Emma"));
        assertArrayEquals(new String[0], Utils.getNovelArrayFromFile(app));
        Host.catalogue("[{\"title\": \"Emma\", \"chapters\": [\"One\", \"Two\"]}, {\"title\": \"Ivanhoe\"}]");
        assertEquals("Emma", Utils.getNovel(app, "Emma").getTitle());
        // Titles are matched exactly, case included.
        assertNull(Utils.getNovel(app, "emma"));
        assertArrayEquals(new String[]{"One", "Two"}, Utils.getChapterArrayFromFile(app, "Emma"));
        assertArrayEquals(new String[0], Utils.getChapterArrayFromFile(app, "Persuasion"));
        assertArrayEquals(new String[]{"Emma", "Ivanhoe"}, Utils.getNovelArrayFromFile(app));
    }

    @Test
    public void preferencesKeepValuesAndFallBackToTheDefault() {
        assertEquals("0", Utils.readFromPreference(app, "version_saved", "0"));
        Utils.saveToPreference(app, "version_saved", "3");
        assertEquals("3", Utils.readFromPreference(app, "version_saved", "0"));
    }

    @Test
    public void internetIsPresentOnlyWithAConnectedNetwork() {
        assertTrue(Utils.isInternetPresent(app));
        Host.offline();
        assertFalse(Utils.isInternetPresent(app));
    }

    @Test
    public void isSameComparesTheChapterWithThePageOfTheUrl() {
        assertTrue(Utils.isSame("Chapter 1", "file:///novels/Emma/Chapter 1.html"));
        // The whole page name must match, so Chapter 1 does not match Chapter 10.html.
        assertFalse(Utils.isSame("Chapter 1", "file:///novels/Emma/Chapter 10.html"));
        assertFalse(Utils.isSame("Chapter 1", "file:///android_asset/viewChapter.html"));
    }

    @Test
    public void novelMakeupTurnsApostrophesEllipsesAndCommasIntoSpaces() {
        // The apostrophe becomes one space, and the ellipsis and the comma each become one space
        // beside the existing one, so stop and now end up three spaces apart.
        assertEquals("Don t stop   now", Utils.novelMakeup("Don't stop..., now"));
        assertEquals("Emma", Utils.novelMakeup("Emma"));
    }
}
