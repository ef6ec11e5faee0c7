/*
 * Runs the search for AyahAdapter. performFiltering tests the lower-cased query against every item
 * in allItems, and publishResults swaps the adapter's shown list and refreshes all rows.
 */
package tung.aung.apps.com.supat.adapter;

import android.widget.Filter;

import java.util.ArrayList;

import tung.aung.apps.com.supat.model.Surah;

/**
 * Search filter for AyahAdapter. It keeps ayahs whose Arabic text or translation contains the
 * query, ignoring case, and records the query so bound rows can highlight the matches.
 */
class AyahFilter extends Filter {
    final AyahAdapter adapter;

    AyahFilter(AyahAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        ArrayList<Surah> filteredList = new ArrayList<>();
        FilterResults results;

        // The query is stored before the empty check, so clearing the query also clears
        // highlighting in rows bound afterward.
        adapter.searchQuery = constraint;

        // An empty query returns the allItems list itself as the result, which restores every
        // ayah.
        if (constraint.length() == 0) {
            results = new FilterResults();
            results.values = adapter.allItems;
            results.count = adapter.allItems.size();
            return results;
        }

        // Example: the query "Mercy" becomes "mercy" and matches a translation containing "MERCY",
        // since both sides are lower-cased.
        String searchQuery = constraint.toString().toLowerCase();

        for (Surah item : adapter.allItems) {
            if (item.getArabicText().toLowerCase().contains(searchQuery) || item.getTranslation().toLowerCase().contains(searchQuery)) {
                filteredList.add(item);
            }
        }

        results = new FilterResults();
        results.values = filteredList;
        results.count = filteredList.size();
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.items = (ArrayList<Surah>) results.values;
        adapter.notifyDataSetChanged();
    }

}
