/*
 * The static list is empty before the first construction, and searches then find nothing. The
 * package-level helpers take the list as a parameter, so SuggestionRepository runs the same code
 * on a list of its own. Each list is guarded by synchronizing on the list object itself.
 */
package tung.aung.apps.com.supat.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import tung.aung.apps.com.supat.model.Verse;

/**
 * Search over the surah list: the constructor keeps the names of the verses it is given in static
 * state, which the static methods read. Filtering and index lookup run through a Filter, so the
 * listeners are called on the main thread. Indexes are 0-based positions in the list.
 */
public class SearchRepository {

    private static final List<String> surahNames = new ArrayList<>();

    public interface ResultsListener {
        void onResults(List<com.arlib.floatingsearchview.suggestions.model.SearchSuggestion> results);
    }

    public interface IndexListener {
        void onIndex(int index);
    }

    /**
     * Lets subclasses be built without touching surahNames; SuggestionRepository's constructor
     * calls it implicitly.
     */
    protected SearchRepository() {
    }

    /**
     * Replaces rather than appends: names from an earlier construction are dropped.
     */
    public SearchRepository(Activity activity, List<Verse> surahs) {
        keepNames(surahNames, surahs);
    }

    static void keepNames(List<String> names, List<Verse> verses) {
        synchronized (names) {
            // Clearing and refilling under the same lock means a search never sees a half-filled
            // list.
            names.clear();
            for (Verse verse : verses) {
                names.add(verse.getTransliteration());
            }
        }
    }

    static List<com.arlib.floatingsearchview.suggestions.model.SearchSuggestion> suggestions(List<String> names, String query, int limit) {
        List<com.arlib.floatingsearchview.suggestions.model.SearchSuggestion> found = new ArrayList<>();
        // Both sides go through simplify. For example, the query "albaq" stays "albaq" and the
        // name "Al-Baqarah" becomes "albaqarah", which contains it. Spaces are kept, and an empty
        // query matches every name.
        String wanted = simplify(query);
        synchronized (names) {
            for (String name : names) {
                if (simplify(name).contains(wanted)) {
                    found.add(new SearchSuggestion(name));
                    // A limit of -1 means no limit.
                    if (limit != -1 && found.size() == limit) {
                        // With limit 3 the loop stops right after the third match. A limit of 0
                        // never equals a size of at least 1, so it also returns every match.
                        break;
                    }
                }
            }
        }
        return found;
    }

    private static String simplify(String text) {
        return text.toLowerCase().replace("'", "").replace("-", "");
    }

    static void filter(final List<String> names, final String query, final int limit, final ResultsListener listener) {
        // performFiltering runs on the Filter's worker thread, which is why suggestions locks the
        // list. The constraint argument is not read; the captured query and limit are used
        // instead.
        new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = suggestions(names, query, limit);
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                listener.onResults((List<com.arlib.floatingsearchview.suggestions.model.SearchSuggestion>) results.values);
            }
        }.filter(query);
    }

    static void index(final List<String> names, final String query, final IndexListener listener) {
        new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Nothing runs off the main thread here. The lookup happens in publishResults and
                // is an exact, case-sensitive indexOf, so "al-baqarah" gives -1 where "Al-Baqarah"
                // is stored.
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                synchronized (names) {
                    listener.onIndex(names.indexOf(query));
                }
            }
        }.filter(query);
    }

    public static List<com.arlib.floatingsearchview.suggestions.model.SearchSuggestion> getCurrentSuggestions(Context context, int limit) {
        // Returns every kept name in list order, since the query is empty and the limit is -1.
        return suggestions(surahNames, "", -1);
    }

    public static void filterSuggestions(Context context, String query, int limit, ResultsListener listener) {
        filter(surahNames, query, limit, listener);
    }

    public static void findSuggestionIndex(Context context, String query, IndexListener listener) {
        index(surahNames, query, listener);
    }
}
