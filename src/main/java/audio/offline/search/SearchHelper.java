/*
 * Holds one static list of suggestion objects built from the loaded surah names, which the filters
 * in this package read. Constructing SearchHelper fills names and suggestions, and the static
 * methods depend on them, so an instance must exist first. Selection flags live on these shared
 * objects, so getAllSuggestions and the filters change what every caller sees.
 */
package audio.offline.search;

import android.app.Activity;
import android.content.Context;

import audio.offline.loader.SurahLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchHelper {

	private SurahLoader loader;
	static List<String> names;
	private static List<Object> unusedItems=new ArrayList<>();
	static List<SearchSuggestion> suggestions = new ArrayList<>(114);

	public SearchHelper(Activity activity){
		loader=new SurahLoader(activity);
		names=loader.getSurahNames(loader.loadInBackground());
		// Cleared so that building a second helper replaces the entries instead of appending
		// duplicates.
		suggestions.clear();
		for (String name : names)
			suggestions.add(new SearchSuggestion(name));
	}
	public interface ResultsListener {
		void onResults(List<SearchSuggestion> results);
	}
	public interface IndexListener {
		void onIndex(int index);
	}
	public static List<SearchSuggestion> getAllSuggestions(Context context, int limit) {
		List<SearchSuggestion> suggestions = new ArrayList<>();
		for (int i = 0; i < SearchHelper.suggestions.size(); i++) {
			SearchSuggestion suggestion=SearchHelper.suggestions.get(i);
			suggestion.setSelected(true);
			suggestions.add(suggestion);
		}
		return suggestions;
	}
	public static void filterSuggestions(Context context, String query, int limit, ResultsListener listener) {
		new SuggestionFilter(limit,listener).filter(query);
	}
	public static void findIndex(Context context, String query, IndexListener listener) {
		new IndexFilter(listener,query).filter(query);
	}
	public static void clearSelection() {
		for (SearchSuggestion suggestion : suggestions)
			suggestion.setSelected(false);
	}
}
