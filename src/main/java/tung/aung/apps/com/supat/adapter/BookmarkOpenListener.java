/*
 * Opens a bookmarked verse when its row is tapped. Unless BookmarkActivity has a refresh pending,
 * it marks MainActivity as navigating, highlights the row and saves the position as the last
 * clicked bookmark. It then starts BookmarkAyahWordActivity with the verse's details and refreshes
 * the list so only the saved row stays highlighted.
 */
package tung.aung.apps.com.supat.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tung.aung.apps.com.supat.activity.BookmarkActivity;
import tung.aung.apps.com.supat.activity.BookmarkAyahWordActivity;
import tung.aung.apps.com.supat.activity.MainActivity;
import tung.aung.apps.com.supat.model.Verse;
import tung.aung.apps.com.supat.prefs.AppPreferences;

class BookmarkOpenListener implements View.OnClickListener {
    final BookmarkAdapter.BookmarkViewHolder holder;
    int position;
    Verse bookmark;
    final BookmarkAdapter adapter;

    BookmarkOpenListener(BookmarkAdapter adapter, BookmarkAdapter.BookmarkViewHolder holder, int position, Verse bookmark) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.bookmark = bookmark;
    }


    @Override
    public synchronized void onClick(View view) {
        // Taps during a pending refresh are ignored entirely, so nothing is saved, highlighted or
        // opened.
        if (BookmarkActivity.refreshPending) {
            return;
        }

        MainActivity.navigating = true;

        holder.surahHeader.setBackgroundColor(adapter.highlightColor);

        AppPreferences.saveLastClickedBookmark(position);


        long pageId= (long) bookmark.getPageNumber();
        long surahId= (long) bookmark.getSurahNumber();
        String nameTranslate=bookmark.getTransliteration();

        // The extras pair keys with getters as written: "surah_id" carries the page number and
        // "ayah_number" the surah number. BOOKMARKED_SURAHS carries the positions list as a
        // Serializable.
        Bundle arguments = new Bundle();
        arguments.putSerializable("BOOKMARKED_SURAHS", adapter.positions);
        arguments.putLong("surah_id", pageId);
        arguments.putLong("ayah_number", surahId);
        arguments.putString("name_translate", nameTranslate);

        Intent intent = new Intent(adapter.context, BookmarkAyahWordActivity.class);
        intent.putExtras(arguments);
        adapter.context.startActivity(intent);
        adapter.notifyDataSetChanged();

    }
}
