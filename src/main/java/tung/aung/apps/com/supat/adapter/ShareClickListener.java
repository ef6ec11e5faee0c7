/*
 * Builds a plain-text message about one name and opens a share chooser for it when a row's share
 * button is clicked. The adapter creates one listener per bind with the name of that row.
 * Resources and the chooser both come from NameAdapter's static activity, so that field must be
 * set before a click.
 */
package tung.aung.apps.com.supat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import tung.aung.apps.com.supat.activity.NameOfAllah;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

class ShareClickListener implements View.OnClickListener {
        final NameAdapter adapter;
        final NameOfAllah nameItem;

        ShareClickListener(final NameAdapter adapter, final NameOfAllah nameItem) {
            this.adapter = adapter;
            this.nameItem = nameItem;
        }

        @Override
        public void onClick(View v) {
            final Resources res = NameAdapter.activity.getResources();
            final String lineSeparator = NameAdapter.lineSeparator;
            final Intent share = new Intent();
            // Lines are joined with the platform line separator; the name, transliteration and
            // meaning each follow their own heading string, and the app name is taken from the
            // SweetAlert library's R class.
            String shareText = "──────⊹⊱✫⊰⊹──────" +
                    lineSeparator + res.getString(R.string.names_of_allah) + lineSeparator +
                    "──────⊹⊱✫⊰⊹──────" + lineSeparator +
                    lineSeparator +
                    nameItem.getName() + lineSeparator + lineSeparator +
                    res.getString(R.string.translitration) + lineSeparator +
                    nameItem.getTransliteration() + lineSeparator +
                    lineSeparator + res.getString(R.string.meaning) + lineSeparator +
                    nameItem.getMeaning() + lineSeparator +
                    lineSeparator +
                    "━━━━━━ ◦ ❖ ◦ ━━━━━━" + lineSeparator +
                    res.getString(R.string.action_share_credit) + " '" + res.getString(cn.pedant.SweetAlert.R.string.app_name) + "'" + lineSeparator +lineSeparator+
                    "https://play.google.com/store/apps/details?id=tung.aung.apps.com.supat.qura.quranmp3new.audio";

            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, shareText);

            share.setType("text/plain");
            Activity activity = NameAdapter.activity;
            // Wrapping the intent in a chooser shows the app picker with a titled prompt on every
            // click.
            activity.startActivity(Intent.createChooser(share, activity.getString(R.string.action_share_title)));
        }
    }
