/*
 * Checks SearchHelper's two asynchronous lookups over the surah names: filtering suggestions by a
 * query, and finding a surah's number from its name. Both report through listeners, so each helper
 * collects the callback's result and lets queued work run before returning it.
 */
package audio.offline.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import audio.offline.AudioScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchHelperTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * Returns only the suggestion bodies; a limit of -1 is passed where no cap is wanted.
     */
    private List<String> filter(String query, int limit) {
        final List<String> bodies = new ArrayList<>();
        SearchHelper.filterSuggestions(activity, query, limit, new SearchHelper.ResultsListener() {
            @Override
            public void onResults(List<SearchSuggestion> results) {
                for (SearchSuggestion result : results) {
                    bodies.add(result.getBody());
                }
            }
        });
        AudioScreen.settle(50);
        return bodies;
    }

    private int index(String name) {
        // A one-element array lets the anonymous listener write the result; it stays -1 if no
        // callback arrives.
        final int[] found = {-1};
        SearchHelper.findIndex(activity, name, new SearchHelper.IndexListener() {
            @Override
            public void onIndex(int index) {
                found[0] = index;
            }
        });
        AudioScreen.settle(50);
        return found[0];
    }

    @Test
    public void matchingIgnoresCaseApostrophesAndHyphens() {
        // A SearchHelper is constructed before any static call in each test.
        new SearchHelper(activity);
        assertEquals(2, filter("an-nas", -1).size());
        assertEquals("[Ali 'Imran]", filter("ALI IMRAN", -1).toString());
        assertEquals(3, filter("al", 3).size());
        // An empty query returns all 114 names, so the limit of 3 does not apply to it.
        assertEquals(114, filter("", 3).size());
    }

    @Test
    public void indexIsTheOneBasedSurahNumber() {
        new SearchHelper(activity);
        assertEquals(18, index("Al-Kahf"));
        assertEquals(1, index("Al-Fatihah"));
        // An unknown name gives 0, which cannot clash with the one-based surah numbers.
        assertEquals(0, index("no such surah"));
    }
}
