/*
 * Narrows WordAdapter's rows to verses whose Arabic text or translation contains the typed query.
 * Android's Filter runs performFiltering off the main thread and publishResults on it. The
 * matching list is therefore built in the background and only afterwards swapped into the
 * adapter's items and announced.
 */
package tung.aung.apps.com.supat.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import tung.aung.apps.com.supat.model.Surah;

/**
 * Filters WordAdapter's filteredItems by case-insensitive substring match on the Arabic
 * text or translation.
 */
class WordFilter extends Filter {
    /**
     * Gives access to the source list, the current query and the displayed items.
     */
    final WordAdapter adapter;

    WordFilter(WordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence query) {
        FilterResults results;
        List<Surah> filteredList = new ArrayList<>();
        // The query is stored so binding can highlight matches. A null query throws on length().
        this.adapter.query = query;
        if (query.length() == 0) {
            results = new FilterResults();
            // An empty query returns the filteredItems list itself, so items then refers to
            // that same list.
            results.values = this.adapter.filteredItems;
            results.count = this.adapter.filteredItems.size();
        } else {
            // toLowerCase uses the default locale, so matching can differ between device
            // languages.
            String filterString = query.toString().toLowerCase();
            // Always searches filteredItems, never items, so each query starts from the full
            // source rather than narrowing the previous result.
            for (Surah item : this.adapter.filteredItems) {
                // For example "Mercy" becomes "mercy" and matches a translation containing
                // "MERCY", since both sides are lowercased.
                if (item.getArabicText().toLowerCase().contains(filterString) || item.getTranslation().toLowerCase().contains(filterString)) {
                    filteredList.add(item);
                }
            }
            results = new FilterResults();
            results.values = filteredList;
            results.count = filteredList.size();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Replaces the displayed list, then rebinds every row with the new contents.
        this.adapter.items = (ArrayList) results.values;
        this.adapter.notifyDataSetChanged();
    }
}
