/*
 * Turns a tap on a verse's share control into an ACTION_SEND text intent and hands it to a
 * chooser. The message is built top to bottom from fixed separator strings, localized labels, the
 * adapter's surah name, the holder's visible verse number and text, the verse's translation, and a
 * credit line with a store link. Every string and the chooser come from the adapter's static
 * activity.
 */
package tung.aung.apps.com.supat.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import tung.aung.apps.com.supat.model.Surah;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

/**
 * Builds a plain-text share message for one verse and opens the system chooser with it. The verse
 * number and verse text are read from the holder's views at click time, not from the verse object.
 */
class BookmarkAyahShareListener implements View.OnClickListener {
    final BookmarkAyahAdapter adapter;
    /**
     * The shared number and verse text are whatever these row views show at the moment of the tap.
     */
    final BookmarkAyahAdapter.AyahViewHolder holder;
    /**
     * Only the translation is taken from this object; the number and the Arabic text come from the
     * holder.
     */
    final Surah verse;

    BookmarkAyahShareListener(BookmarkAyahAdapter adapter, BookmarkAyahAdapter.AyahViewHolder ayahViewHolder, Surah surah) {
        this.adapter = adapter;
        this.holder = ayahViewHolder;
        this.verse = surah;
    }

    @Override
    public void onClick(View v) {
        // Uses the platform line separator, so line breaks in the shared text follow the device.
        String newLine = System.getProperty("line.separator");
        Resources resources = BookmarkAyahAdapter.activity.getResources();
        // The surah line uses the adapter's surahName, so every verse shared from this list
        // carries the same surah title.
        String shareText = ("\u2500\u2500\u2500\u2500\u2500\u2500\u22b9\u22b1\u272b\u22b0\u22b9\u2500\u2500\u2500\u2500\u2500\u2500" + newLine) + resources.getString(R.string.surah) + " " + this.adapter.surahName + newLine + newLine;
        // The verse label and number are followed by the same separator string and three line
        // breaks, which sets the header apart from the body.
        shareText = (shareText + resources.getString(R.string.verse) + " " + this.holder.verseNumber.getText() + newLine) + "\u2500\u2500\u2500\u2500\u2500\u2500\u22b9\u22b1\u272b\u22b0\u22b9\u2500\u2500\u2500\u2500\u2500\u2500" + newLine + newLine + newLine;
        // The verse text and the translation each end in blank lines, so they read as separate
        // paragraphs in the shared message.
        shareText = (shareText + this.holder.verseText.getText() + newLine + newLine) + this.verse.getTranslation() + newLine + newLine + newLine;
        shareText = ((shareText + "\u2501\u2501\u2501\u2501\u2501\u2501 \u25e6 \u2756 \u25e6 \u2501\u2501\u2501\u2501\u2501\u2501") + newLine) + BookmarkAyahAdapter.activity.getResources().getString(R.string.action_share_credit);
        // The app name is read from the SweetAlert library's R class, not the app's own R.
        shareText = ((shareText + " " + "'" + resources.getString(cn.pedant.SweetAlert.R.string.app_name) + "'" + newLine) + newLine) + "https://play.google.com/store/apps/details?id=tung.aung.apps.com.supat.qura.quranmp3new.audio";
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // The plain-text MIME type lets any app that accepts shared text appear in the chooser.
        sendIntent.setType("text/plain");
        // A chooser is shown on every tap, so no default share target is remembered.
        BookmarkAyahAdapter.activity.startActivity(Intent.createChooser(sendIntent, BookmarkAyahAdapter.activity.getString(R.string.action_share_title)));
    }
}
