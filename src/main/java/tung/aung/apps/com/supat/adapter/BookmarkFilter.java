/*
 * Searches BookmarkAdapter rows. performFiltering keeps verses from filteredBookmarks whose
 * translation text or transliteration contains the query, ignoring case. publishResults swaps the
 * adapter's shown list only when at least one verse matched.
 */
package tung.aung.apps.com.supat.adapter;

import android.widget.Filter;

import java.util.ArrayList;

import tung.aung.apps.com.supat.model.Verse;

class BookmarkFilter extends Filter {
    final BookmarkAdapter adapter;

    BookmarkFilter(BookmarkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        ArrayList<Verse> filteredList = new ArrayList<>();
        final FilterResults results = new FilterResults();

        if (constraint.length() == 0) {
            results.values = adapter.filteredBookmarks;
            results.count = adapter.filteredBookmarks.size();
            return results;
        }

        for (Verse surah : adapter.filteredBookmarks) {
            // Apostrophes and hyphens are removed from the query and the transliteration but not
            // from the translation. Example: "al-fatiha" and "alfatiha" both match the
            // transliteration "Al-Fatiha".
            String searchQuery = constraint.toString().toLowerCase().replace("'", "").replace("-", "");
            if (surah.getTranslationText().toLowerCase().contains(searchQuery) || surah.getTransliteration().toLowerCase().replace("'", "").replace("-", "").contains(searchQuery)) {
                filteredList.add(surah);
            }
        }

        results.values = filteredList;
        results.count = filteredList.size();
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // With zero matches the adapter keeps the list it already shows.
        if (results.count > 0) {
            adapter.bookmarks = (ArrayList<Verse>) results.values;
            adapter.notifyDataSetChanged();
        }
    }


}
