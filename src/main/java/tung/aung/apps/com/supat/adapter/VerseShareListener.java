/*
 * Shares one verse as plain text through the system chooser. The message is built by concatenation
 * in a fixed order: a framed header with surah name and verse number, the Arabic text and
 * translation, a divider, a credit line with the app name, and a store link. It is then sent with
 * an ACTION_SEND intent.
 */
package tung.aung.apps.com.supat.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import tung.aung.apps.com.supat.model.Surah;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

/**
 * Uses the same share layout as BookmarkAyahShareListener. The surah line carries the verse's surah
 * name, and the verse number and Arabic text are read from the WordViewHolder views at click time.
 */
class VerseShareListener implements View.OnClickListener {
    final WordAdapter adapter;
    final Surah verse;
    final WordAdapter.WordViewHolder verseViewHolder;

    VerseShareListener(WordAdapter adapter, Surah surah, WordAdapter.WordViewHolder wordViewHolder) {
        this.adapter = adapter;
        this.verse = surah;
        this.verseViewHolder = wordViewHolder;
    }

    @Override
    public void onClick(View v) {
        // Each break uses the platform line separator, and runs of two or three separators space
        // the blocks apart.
        String newLine = System.getProperty("line.separator");
        Resources resources = WordAdapter.activity.getResources();
        String shareText = ("\u2500\u2500\u2500\u2500\u2500\u2500\u22b9\u22b1\u272b\u22b0\u22b9\u2500\u2500\u2500\u2500\u2500\u2500" + newLine) + resources.getString(R.string.surah) + " " + this.verse.getSurahName() + newLine + newLine;
        shareText = (shareText + resources.getString(R.string.verse) + " " + this.verseViewHolder.verseIdText.getText() + newLine) + "\u2500\u2500\u2500\u2500\u2500\u2500\u22b9\u22b1\u272b\u22b0\u22b9\u2500\u2500\u2500\u2500\u2500\u2500" + newLine + newLine + newLine;
        // Unlike the Arabic text, the translation comes from the Surah model rather than from the
        // row's views.
        shareText = (shareText + this.verseViewHolder.arabicText.getText() + newLine + newLine) + this.verse.getTranslation() + newLine + newLine + newLine;
        shareText = ((shareText + "\u2501\u2501\u2501\u2501\u2501\u2501 \u25e6 \u2756 \u25e6 \u2501\u2501\u2501\u2501\u2501\u2501") + newLine) + resources.getString(R.string.action_share_credit);
        // The app name is read through the SweetAlert library's resource class and wrapped in
        // single quotes after the credit text.
        shareText = (shareText + " " + "'" + resources.getString(cn.pedant.SweetAlert.R.string.app_name) + "'" + newLine) + newLine;
        shareText = shareText + "https://play.google.com/store/apps/details?id=tung.aung.apps.com.supat.qura.quranmp3new.audio";
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sendIntent.setType("text/plain");
        // Wrapping the intent in a chooser shows a picker titled with the share title string
        // instead of sending straight to a default app.
        WordAdapter.activity.startActivity(Intent.createChooser(sendIntent, WordAdapter.activity.getString(R.string.action_share_title)));
    }
}
