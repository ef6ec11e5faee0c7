/*
 * Works like AyahBookmarkListener, but for BookmarkAyahAdapter rows, using that adapter's
 * dataStore, surahId and static activity.
 */
package tung.aung.apps.com.supat.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import tung.aung.apps.com.supat.model.Surah;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

/**
 * Star button on BookmarkAyahAdapter rows. It toggles the ayah's bookmarked flag and the icon,
 * persists the change and shows a toast.
 */
class PageBookmarkListener implements View.OnClickListener {
    final Surah ayah;
    final BookmarkAyahAdapter.AyahViewHolder holder;
    final BookmarkAyahAdapter page;

    PageBookmarkListener(BookmarkAyahAdapter page, Surah ayah, BookmarkAyahAdapter.AyahViewHolder holder) {
        this.page = page;
        this.ayah = ayah;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The state before the toggle decides both the status and the toast: an existing bookmark
        // becomes "BOOKMARK_NO" with the removed message, and a missing one becomes "BOOKMARK_YES"
        // with the added message.
        boolean bookmarkExists = ayah.isBookmarked();
        String bookmarkStatus;
        if (bookmarkExists) {

            holder.starButton.setImageResource(R.drawable.bookmarks);
            ayah.setBookmarked(false);
            bookmarkStatus="BOOKMARK_NO";
        } else {
            holder.starButton.setImageResource(R.drawable.bookmarks_on);
            ayah.setBookmarked(true);

            bookmarkStatus="BOOKMARK_YES";
        }

        // Both ids go to the store as strings, the surah id from the adapter and the verse id from
        // the ayah.
        page.dataStore.updateBookmark(String.valueOf(page.surahId),String.valueOf(ayah.getVerseId()), bookmarkStatus);

        Activity activity = BookmarkAyahAdapter.activity;
        Utils.showToast(activity, activity.getString(bookmarkExists ? R.string.bookmark_removed : R.string.bookmark_added), Toast.LENGTH_SHORT);
    }
}
