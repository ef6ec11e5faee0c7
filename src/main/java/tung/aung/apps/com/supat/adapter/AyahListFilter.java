/*
 * Filters BookmarkAyahAdapter rows. performFiltering stores the query on the adapter and tests
 * each verse in filteredVerses against the lower-cased query. publishResults replaces the
 * adapter's verses list and notifies it.
 */
package tung.aung.apps.com.supat.adapter;

import android.widget.Filter;

import java.util.ArrayList;

import tung.aung.apps.com.supat.model.Surah;

/**
 * Search filter for BookmarkAyahAdapter. It keeps verses whose Arabic text or translation contains
 * the query, ignoring case.
 */
class AyahListFilter extends Filter {
    final BookmarkAyahAdapter page;

    AyahListFilter(BookmarkAyahAdapter page) {
        this.page = page;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        ArrayList<Surah> filteredList = new ArrayList<>();
        FilterResults results;

        // Saved before the empty check, so an empty query is recorded as well.
        page.query = constraint;

        // An empty query returns the filteredVerses list unchanged as the result, which restores
        // every verse from that source.
        if (constraint.length() == 0) {
            results = new FilterResults();
            results.values = page.filteredVerses;
            results.count = page.filteredVerses.size();
            return results;
        }

        String searchQuery = constraint.toString().toLowerCase();

        for (Surah item : page.filteredVerses) {
            // Both texts are lower-cased for each item, and a verse is kept if either contains the
            // query.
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
        page.verses = (ArrayList<Surah>) results.values;
        page.notifyDataSetChanged();
    }

}
