/*
 * Acts as SearchSuggestion's Parcelable.Creator: createFromParcel delegates to the Parcel
 * constructor, which must read fields in the order writeToParcel wrote them, and newArray returns
 * an array of nulls of the requested size.
 */
package tung.aung.apps.com.supat.activity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a SearchSuggestion from the parcel that writeToParcel wrote.
 */
class SearchSuggestionCreator implements Parcelable.Creator<SearchSuggestion> {

    @Override
    public SearchSuggestion createFromParcel(Parcel source) {
        return new SearchSuggestion(source);
    }

    @Override
    public SearchSuggestion[] newArray(int size) {
        return new SearchSuggestion[size];
    }
}
