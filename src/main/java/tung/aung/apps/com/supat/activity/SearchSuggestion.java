/*
 * Holds one suggestion string and a selected flag for the floating search view, and carries both
 * through a Parcel so the view can save and restore them.
 */
package tung.aung.apps.com.supat.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchSuggestion implements com.arlib.floatingsearchview.suggestions.model.SearchSuggestion {

    public static final Parcelable.Creator<SearchSuggestion> CREATOR = new SearchSuggestionCreator();
    private String body;
    private boolean selected = false;

    public SearchSuggestion(String suggestion) {
        this.body = suggestion;
    }

    /**
     * Reads in the same order writeToParcel writes: the body string first, then the flag as an int
     * where any nonzero value means selected.
     */
    public SearchSuggestion(Parcel source) {
        this.body = source.readString();
        this.selected = source.readInt() != 0;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.body);
        dest.writeInt(this.selected ? 1 : 0);
    }

}
