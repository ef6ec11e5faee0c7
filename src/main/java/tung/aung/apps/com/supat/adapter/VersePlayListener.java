/*
 * Toggles playback of one verse's recitation from its play button. If that verse is already
 * playing, playback stops and the stop control is hidden. Otherwise, with a network connection,
 * any current audio is stopped and this verse starts; without one, an error dialog says the device
 * is offline.
 */
package tung.aung.apps.com.supat.adapter;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import tung.aung.apps.com.supat.model.Surah;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

class VersePlayListener implements View.OnClickListener {
    final WordAdapter adapter;
    final Surah verse;
    final String verseKey;

    VersePlayListener(WordAdapter adapter, Surah surah, String verseKey) {
        this.adapter = adapter;
        this.verse = surah;
        this.verseKey = verseKey;
    }

    @Override
    public synchronized void onClick(View v) {
        // The verse id is passed as a long and checked against the ayah the player reports as
        // playing.
        if (AudioPlayer.isPlayingAyah(this.verse.getVerseId().longValue())) {
            AudioPlayer.stop();
            this.adapter.notifyDataSetChanged();
            WordAdapter.activity.setStopVisible(false);
        } else {
            String filename = String.valueOf(this.verseKey);
            if (Utils.isNetworkAvailable(WordAdapter.activity)) {
                AudioPlayer.stop();
                WordAdapter.activity.setStopVisible(true);
                // Rows are redrawn after the stop and before play starts, so no row still shows
                // the old verse as playing.
                this.adapter.notifyDataSetChanged();
                AudioPlayer.play(WordAdapter.activity, this.adapter, this.verse.getVerseId().longValue(), filename);
                return;
            }
            SweetAlertDialog builder = new SweetAlertDialog(WordAdapter.activity, SweetAlertDialog.ERROR_TYPE);
            builder.setTitleText(WordAdapter.activity.getResources().getString(R.string.offline));
            builder.setContentText(WordAdapter.activity.getResources().getString(R.string.internet_not_available_msg));
            builder.setCancelable(true);
            builder.show();
        }
    }
}
