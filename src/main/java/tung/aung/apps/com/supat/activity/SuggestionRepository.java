/*
 * Each repository keeps its own static list, so building one never overwrites the names the other
 * searches.
 */
package tung.aung.apps.com.supat.activity;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import tung.aung.apps.com.supat.model.Verse;

/**
 * SearchRepository's search over the bookmarked surahs, with a static state of its own.
 */
public class SuggestionRepository extends SearchRepository {

    private static final List<String> bookmarkNames = new ArrayList<>();

    /**
     * Calls the protected no-argument super constructor implicitly, so surahNames is left
     * untouched.
     */
    public SuggestionRepository(Activity activity, List<Verse> bookmarks) {
        keepNames(bookmarkNames, bookmarks);
    }

    public static List<com.arlib.floatingsearchview.suggestions.model.SearchSuggestion> getAllSuggestions(Context context, int limit) {
        return suggestions(bookmarkNames, "", -1);
    }

    /**
     * Static methods hide rather than override. SuggestionRepository.filterSuggestions searches
     * the bookmarks while SearchRepository.filterSuggestions still searches the surahs; the class
     * named in the call decides which list is used.
     */
    public static void filterSuggestions(Context context, String query, int limit, ResultsListener listener) {
        filter(bookmarkNames, query, limit, listener);
    }

    public static void findSuggestionIndex(Context context, String query, IndexListener listener) {
        index(bookmarkNames, query, listener);
    }
}
