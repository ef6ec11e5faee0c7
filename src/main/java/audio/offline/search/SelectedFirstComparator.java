/*
 * Puts a selected first argument ahead of the second and reports every other pair as equal.
 */
package audio.offline.search;

import java.util.Comparator;

class SelectedFirstComparator implements Comparator<SearchSuggestion> {

	final SuggestionFilter owner;

	SelectedFirstComparator(SuggestionFilter owner) {
		this.owner=owner;
	}

	@Override
	public int compare(SearchSuggestion o1, SearchSuggestion o2) {
		return o1.isSelected() ? -1 : 0;
	}
}
