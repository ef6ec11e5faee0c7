/*
 * Suggestion item for the floating search view, carrying its text and a selected flag, and
 * writable to a Parcel.
 */
package audio.offline.search;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchSuggestion implements com.arlib.floatingsearchview.suggestions.model.SearchSuggestion {

	public static final Parcelable.Creator<SearchSuggestion> CREATOR = new SearchSuggestionCreator();

	private boolean selected = false;
	private String body;

	public SearchSuggestion(Parcel source) {
		body = source.readString();
		selected = source.readInt() != 0;
	}

	public SearchSuggestion(String body) {
		this.body = body;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public String getBody() {
		return body;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor reads body first and then the flag as an int, so this write order
		// has to match it.
		dest.writeString(body);
		dest.writeInt(selected?1:0);
	}

}
