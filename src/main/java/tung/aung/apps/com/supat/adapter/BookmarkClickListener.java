/*
 * Handles taps on a verse row's star button in the word list by flipping that verse's bookmark
 * state. Each tap updates the icon, the in-memory Surah flag and the stored bookmark through the
 * adapter's database, then shows a toast.
 */
package tung.aung.apps.com.supat.adapter;

import android.view.View;
import android.widget.Toast;

import tung.aung.apps.com.supat.model.Surah;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

/**
 * Toggles the bookmark for one word-list verse.
 */
class BookmarkClickListener implements View.OnClickListener {
    final WordAdapter adapter;
    final Surah verse;
    final WordAdapter.WordViewHolder verseViewHolder;
    final String verseKey;

    BookmarkClickListener(WordAdapter adapter, Surah surah, WordAdapter.WordViewHolder wordViewHolder, String verseKey) {
        this.adapter = adapter;
        this.verse = surah;
        this.verseViewHolder = wordViewHolder;
        this.verseKey = verseKey;
    }

    @Override
    public void onClick(View v) {
        // The state is read before flipping so the toast below can report the change: true here
        // means the bookmark was just removed.
        boolean bookmarked = this.verse.isBookmarked();
        String isVerseBookmarked;
        if (bookmarked) {
            this.verseViewHolder.starButton.setImageResource(R.drawable.bookmarks);
            this.verse.setBookmarked(false);
            isVerseBookmarked = "BOOKMARK_NO";
        } else {
            this.verseViewHolder.starButton.setImageResource(R.drawable.bookmarks_on);
            this.verse.setBookmarked(true);
            isVerseBookmarked = "BOOKMARK_YES";
        }
        // Stored as the text flag BOOKMARK_YES or BOOKMARK_NO, keyed by the verse key and the
        // verse id as a string.
        this.adapter.database.updateBookmark(this.verseKey, String.valueOf(this.verse.getVerseId()), isVerseBookmarked);
        Utils.showToast(WordAdapter.activity, bookmarked ? WordAdapter.activity.getString(R.string.bookmark_removed) : WordAdapter.activity.getString(R.string.bookmark_added), Toast.LENGTH_SHORT);
    }
}
