/*
 * Filter that does no filtering work and, when results are published, gives the listener the
 * one-based position of the stored query in SearchHelper.names.
 */
package audio.offline.search;

import android.widget.Filter;

final class IndexFilter extends Filter {

	final SearchHelper.IndexListener listener;
	final String query;

	IndexFilter(SearchHelper.IndexListener listener, String query) {
		this.listener=listener; this.query=query;
	}
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		return new FilterResults();
	}
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		if (listener != null) {
			// indexOf needs an exact match; a missing name gives -1 + 1 = 0.
			int index=SearchHelper.names.indexOf(query)+1;
			listener.onIndex(index);
		}
	}
}
