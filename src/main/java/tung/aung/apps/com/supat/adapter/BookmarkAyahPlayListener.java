/*
 * Handles a tap on a bookmarked verse's play control. If that verse is the one playing it stops
 * it; otherwise it checks the network, stops any current audio, shows the activity's stop control,
 * rebinds the list and starts the verse through AudioPlayer. Playback state lives in AudioPlayer,
 * and the activity is reached through the adapter's static activity field, so every listener
 * shares both.
 */
package tung.aung.apps.com.supat.adapter;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import tung.aung.apps.com.supat.model.Surah;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

/**
 * Toggles audio for one verse of the adapter's surah.
 */
class BookmarkAyahPlayListener implements View.OnClickListener {
    /**
     * Rebinding through this adapter refreshes every row's playing state after a stop or a start.
     */
    final BookmarkAyahAdapter adapter;
    /**
     * Its verse id is both the key checked against the playing verse and the id passed to play.
     */
    final Surah verse;

    BookmarkAyahPlayListener(BookmarkAyahAdapter adapter, Surah surah) {
        this.adapter = adapter;
        this.verse = surah;
    }

    /**
     * The lock is this listener instance, which is new on every bind, so it only serialises clicks
     * on the same listener.
     */
    @Override
    public synchronized void onClick(View v) {
        // Tapping the verse that is already current stops it; tapping any other verse replaces the
        // current playback.
        if (AudioPlayer.isPlayingAyah(this.verse.getVerseId().longValue())) {
            AudioPlayer.stop();
            // Rebinds all rows so the stopped row loses its playing state before the stop control
            // is hidden.
            this.adapter.notifyDataSetChanged();
            BookmarkAyahAdapter.activity.setStopVisible(false);
        } else {
            // The surah id as a decimal string, for example 2 becomes "2", names the audio to
            // play.
            String surahNumber = String.valueOf(this.adapter.surahId);
            if (Utils.isNetworkAvailable(BookmarkAyahAdapter.activity)) {
                // Stop comes first so only one verse plays. The full rebind clears the spinner and
                // highlight from the previously playing row.
                AudioPlayer.stop();
                BookmarkAyahAdapter.activity.setStopVisible(true);
                this.adapter.notifyDataSetChanged();
                // The adapter is passed along with the activity, so the player can refresh the
                // rows once playback changes.
                AudioPlayer.play(BookmarkAyahAdapter.activity, this.adapter, this.verse.getVerseId().longValue(), surahNumber);
                return;
            }
            // When offline nothing is stopped, so audio that is already playing keeps going while
            // the dialog is shown.
            SweetAlertDialog builder = new SweetAlertDialog(BookmarkAyahAdapter.activity, SweetAlertDialog.ERROR_TYPE);
            builder.setTitleText(BookmarkAyahAdapter.activity.getResources().getString(R.string.offline));
            builder.setContentText(BookmarkAyahAdapter.activity.getResources().getString(R.string.internet_not_available_msg));
            builder.setCancelable(true);
            // Because the dialog is cancelable, the user can dismiss it with back as well as with
            // its button.
            builder.show();
        }
    }
}
