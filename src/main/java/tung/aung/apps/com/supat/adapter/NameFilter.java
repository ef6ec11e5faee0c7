/*
 * Searches the adapter's full list of names for a text constraint and hands the matches back to
 * the adapter. performFiltering reads allNames and builds the result, and publishResults stores
 * the list and the constraint on the adapter, then asks it to redraw.
 */
package tung.aung.apps.com.supat.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import tung.aung.apps.com.supat.activity.NameOfAllah;

class NameFilter extends Filter {
        final NameAdapter adapter;

        NameFilter(final NameAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(final CharSequence constraint) {
            FilterResults results;
            List<NameOfAllah> filteredList;
            // An empty constraint returns allNames itself, not a copy, so the shown list and the
            // source become the same object again.
            if (constraint.length() == 0) {
                results = new FilterResults();
                filteredList = adapter.allNames;

                results.values = adapter.allNames;
                results.count = filteredList.size();
            } else {
                filteredList = new ArrayList<NameOfAllah>();
                // Both sides are lower-cased and each item is tested for containment in its Arabic
                // name, meaning and transliteration; for example "MERC" matches a meaning
                // containing "Merciful". Matches keep their order from allNames.
                final String filterString = constraint.toString().toLowerCase();

                for (final NameOfAllah item : adapter.allNames) {
                    final String name = item.getName().toLowerCase();

                    if (name.contains(filterString) || item.getMeaning().toLowerCase().contains(filterString) || item.getTransliteration().toLowerCase().contains(filterString)) {
                        filteredList.add(item);
                    }
                }

                results = new FilterResults();
                results.values = filteredList;
                results.count = filteredList.size();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This runs on the UI thread. The query is stored with the results so binding
            // highlights the text that found them. allNames stays the source for the next search.
            adapter.query = constraint;
            adapter.filteredNames = (List<NameOfAllah>) results.values;
            adapter.notifyDataSetChanged();
        }
    }
