/*
 * Builds a plain-text share message for one ayah and hands it to the system chooser through an
 * ACTION_SEND intent. In order, the message holds a decorative rule, the surah name, the verse
 * number, the Arabic text, the translation, a credit line naming the app and the app's store
 * address. The parts are separated by the platform line separator.
 */
package tung.aung.apps.com.supat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import cn.pedant.SweetAlert.R;
import tung.aung.apps.com.supat.model.Surah;

class AyahShareListener implements View.OnClickListener {
    final AyahAdapter.AyahViewHolder holder;
    final Surah ayah;
    final AyahAdapter adapter;

    AyahShareListener(AyahAdapter adapter, AyahAdapter.AyahViewHolder holder, Surah ayah) {
        this.adapter = adapter;
        this.holder = holder;
        this.ayah = ayah;
    }

    @Override
    public void onClick(View view) {
        String newLine = System.getProperty("line.separator");
        Resources resources = AyahAdapter.activity.getResources();
        // The verse number and Arabic text are read from the holder's views, so they carry
        // whatever text and highlighting the last bind set; the translation comes from the ayah
        // without highlighting.
        StringBuilder ayahText = new StringBuilder()
                .append("\u2500\u2500\u2500\u2500\u2500\u2500\u22b9\u22b1\u272b\u22b0\u22b9\u2500\u2500\u2500\u2500\u2500\u2500")
                .append(newLine).append(resources.getString(tung.aung.apps.com.supat.qura.quranmp3new.audio.R.string.surah) + " " + adapter.surahName)
                .append(newLine)
                .append(newLine).append(resources.getString(tung.aung.apps.com.supat.qura.quranmp3new.audio.R.string.verse)).append(" " + holder.verseIdText.getText())
                .append(newLine).append("\u2500\u2500\u2500\u2500\u2500\u2500\u22b9\u22b1\u272b\u22b0\u22b9\u2500\u2500\u2500\u2500\u2500\u2500")
                .append(newLine)
                .append(newLine)
                .append(newLine).append(holder.arabicText.getText())
                .append(newLine)
                .append(newLine).append(ayah.getTranslation())
                .append(newLine)
                .append(newLine)
                .append(newLine).append("━━━━━━ ◦ ❖ ◦ ━━━━━━")
                .append(newLine)
                .append(resources.getString(tung.aung.apps.com.supat.qura.quranmp3new.audio.R.string.action_share_credit)).append(" ").append("'").append(resources.getString(R.string.app_name)).append("'")
                .append(newLine)
                .append(newLine)
                .append("https://play.google.com/store/apps/details?id=tung.aung.apps.com.supat.qura.quranmp3new.audio");


        // createChooser shows an app picker titled with action_share_title instead of sending
        // straight to a default app.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, ayahText.toString());
        sendIntent.setType("text/plain");
        // The activity comes from the static field set by the latest AyahAdapter constructor.
        Activity activity = AyahAdapter.activity;
        activity.startActivity(Intent.createChooser(sendIntent, activity.getString(tung.aung.apps.com.supat.qura.quranmp3new.audio.R.string.action_share_title)));
    }
}
