/*
 * Checks the Quran search, bookmark and translation rules under Robolectric, using the app's own
 * repositories and DAOs. Each test starts from setUp, which clears static state through
 * QuranScreens.reset and then builds AppPreferences. The filter and index helpers turn the
 * listener-based search calls into plain return values: callbacks fill a local list or array,
 * which is read after AudioScreen.settle. The search test builds each repository before it queries
 * it through the static calls.
 */
package tung.aung.apps.com.supat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import audio.offline.AudioScreen;
import tung.aung.apps.com.supat.adapter.Utils;
import tung.aung.apps.com.supat.db.dao.SurahDao;
import tung.aung.apps.com.supat.db.dao.SurahNameDao;
import tung.aung.apps.com.supat.db.dao.VerseDao;
import tung.aung.apps.com.supat.model.Surah;
import tung.aung.apps.com.supat.model.Verse;
import tung.aung.apps.com.supat.prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class QuranRulesTest {

    /**
     * A plain Activity, not an app screen, is the Context for every repository, DAO and preference
     * call below.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Before
    public void setUp() {
        // Must come before the AppPreferences line, because reset nulls the static prefs field
        // that a new AppPreferences starts from.
        QuranScreens.reset();
        // The instance is dropped; the tests only read AppPreferences through its static getters
        // afterwards.
        new AppPreferences(activity);
    }

    /**
     * bookmarks true sends the query to SuggestionRepository, false to SearchRepository. The
     * result is whatever bodies the listener has collected by the time settle returns, and a limit
     * of -1 is passed through unchanged.
     */
    private List<String> filter(boolean bookmarks, String query, int limit) {
        final List<String> found = new ArrayList<>();
        SearchRepository.ResultsListener listener = new SearchRepository.ResultsListener() {
            @Override
            public void onResults(List<SearchSuggestion> results) {
                for (SearchSuggestion result : results) {
                    found.add(result.getBody());
                }
            }
        };
        if (bookmarks) {
            SuggestionRepository.filterSuggestions(activity, query, limit, listener);
        } else {
            SearchRepository.filterSuggestions(activity, query, limit, listener);
        }
        AudioScreen.settle(50);
        return found;
    }

    private int index(String query) {
        // Starts at -2 so a listener that never fires can be told apart from the -1 that the test
        // expects for no match; the array lets the anonymous listener write to it.
        final int[] found = {-2};
        SearchRepository.findSuggestionIndex(activity, query, new SearchRepository.IndexListener() {
            @Override
            public void onIndex(int index) {
                found[0] = index;
            }
        });
        AudioScreen.settle(50);
        return found[0];
    }

    @Test
    public void searchMatchesWithoutCaseApostrophesOrHyphensAndIndexesFromZero() {
        // Only the construction matters here; the reference is not kept.
        new SearchRepository(activity, new SurahList(activity).getSurahs());
        // "ALI IMRAN" finding "Ali 'Imran" shows that both case and the apostrophe are ignored.
        // "al-f" with limit 3 returns the first three matches in surah order: 1, 25 and 48.
        assertEquals("[Ali 'Imran]", filter(false, "ALI IMRAN", -1).toString());
        assertEquals("[Al-Fatihah, Al-Furqan, Al-Fath]", filter(false, "al-f", 3).toString());
        assertEquals(114, SearchRepository.getCurrentSuggestions(activity, 3).size());
        // Al-Kahf is surah 18, so 17 shows the index is zero-based. The -1 for "Kahf" shows that,
        // unlike filter, the index lookup needs more than part of a name.
        assertEquals(17, index("Al-Kahf"));
        assertEquals(0, index("Al-Fatihah"));
        assertEquals(-1, index("Kahf"));

        // subList(111, 114) takes positions 111 to 113, which are the last three surahs, 112 to
        // 114.
        ArrayList<Verse> bookmarks = new ArrayList<>(new SurahList(activity).getSurahs().subList(111, 114));
        new SuggestionRepository(activity, bookmarks);
        // "nas" gives one hit among the three bookmarks but two in the full list, so the bookmark
        // search only looks through the list it was built with.
        assertEquals("[An-Nas]", filter(true, "nas", -1).toString());
        assertEquals(2, filter(false, "nas", -1).size());
    }

    @Test
    public void bookmarksAreToggledInTheDatabase() {
        VerseDao verses = new VerseDao(activity);
        // Surah and verse numbers are passed as strings. Two bookmarks go in surah 1 and one in
        // surah 113, with 113 marked first.
        verses.updateBookmark("113", "4", "BOOKMARK_YES");
        verses.updateBookmark("1", "7", "BOOKMARK_YES");
        verses.updateBookmark("1", "3", "BOOKMARK_YES");
        SurahDao surahs = new SurahDao(activity);
        // Surah 1 is listed once despite its two marks, and it comes before 113 even though 113
        // was marked first, so the list is in ascending order.
        assertEquals("[1, 113]", surahs.getBookmarkedSurahs().toString());
        ArrayList<Surah> marked = surahs.getBookmarkedVerses(1, "english");
        assertEquals(2, marked.size());
        // Verse 3 comes first although verse 7 was marked before it.
        assertEquals(Long.valueOf(3), marked.get(0).getVerseId());
        // get(3) is the fourth item, the verse 4 that was marked above.
        assertTrue(verses.loadVerses(113, 5, "english").get(3).isBookmarked());
        List<Verse> counted = new ArrayList<>();
        new SurahNameDao(activity).loadSurahs(counted);
        // The 2 matches the two bookmarks set in surah 1.
        assertEquals(2, counted.get(0).getPosition());

        // With its only bookmark cleared, surah 113 drops out of the bookmarked surahs.
        verses.updateBookmark("113", "4", "BOOKMARK_NO");
        assertFalse(verses.loadVerses(113, 5, "english").get(3).isBookmarked());
        assertEquals("[1]", surahs.getBookmarkedSurahs().toString());
    }

    @Test
    public void aLanguageChoiceReadsItsColumnAndOffHidesTranslations() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Choice 6 turns translation on and stores a "lang" value that getFontName maps to the
        // "russian" column. That column is then read for the first verse of surah 114.
        Utils.setLanguage(activity, prefs, 6);
        assertTrue(AppPreferences.isTranslate());
        String column = Utils.getFontName(prefs.getString("lang", null));
        assertEquals("russian", column);
        assertEquals("Скажи: «Прибегаю к защите Господа людей", new VerseDao(activity).loadVerses(114, 6, column).get(0).getTranslation());
        // Choice 8 turns translation off, but it is still stored as the selected language.
        Utils.setLanguage(activity, prefs, 8);
        assertFalse(AppPreferences.isTranslate());
        assertEquals(8, AppPreferences.getSelectedLanguage());
    }
}
