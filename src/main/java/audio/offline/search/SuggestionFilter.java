/*
 * performFiltering runs on a worker thread and collects matches from SearchHelper.suggestions;
 * publishResults hands the list to the listener on the main thread. A null or empty query returns
 * every suggestion, uncapped.
 */
package audio.offline.search;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class SuggestionFilter extends Filter {

	final SearchHelper.ResultsListener listener;
	final int maxResults;

	SuggestionFilter(int max, SearchHelper.ResultsListener listener) {
		this.maxResults=max; this.listener=listener;
	}
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		SearchHelper.clearSelection();
		List<SearchSuggestion> filtered = new ArrayList<>();
		boolean queryIsEmpty = (constraint == null || constraint.length() == 0);
		for (SearchSuggestion suggestion : SearchHelper.suggestions) {
			if (queryIsEmpty) {
				filtered.add(suggestion);
			} else if (suggestion.getBody().toLowerCase().replace("'","").replace("-","")
					.contains(constraint.toString().toLowerCase().replace("'","").replace("-",""))) {
				filtered.add(suggestion);
				// -1 means no cap; 0 also never stops the loop, since size is at least 1 after an
				// add.
				if (maxResults != -1 && filtered.size() == maxResults) {
					break;
				}
			}
		}
		final FilterResults results = new FilterResults();
		// Every flag was cleared at the start, so the comparator sees only unselected items and
		// the stable sort keeps list order.
		Collections.sort(filtered, new SelectedFirstComparator(this));
		results.values = filtered;
		results.count = filtered.size();
		return results;
	}
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		if (listener != null)
			listener.onResults((List<SearchSuggestion>) results.values);
	}
}
