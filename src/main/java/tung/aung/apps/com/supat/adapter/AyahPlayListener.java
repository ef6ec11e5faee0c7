/*
 * Handles the play button of an AyahAdapter row. Tapping the ayah that AudioPlayer reports as
 * current stops it. Tapping any other ayah starts it when a network is available, or shows an
 * offline error dialog otherwise.
 */
package tung.aung.apps.com.supat.adapter;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import tung.aung.apps.com.supat.model.Surah;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

class AyahPlayListener implements View.OnClickListener {
    final AyahAdapter adapter;

    final Surah ayah;


    AyahPlayListener(AyahAdapter adapter, Surah ayah) {
        this.adapter = adapter;
        this.ayah = ayah;
    }

    @Override
    public synchronized void onClick(View view) {
        // Stopping refreshes every row so the spin and highlight leave the stopped ayah, then
        // hides the activity's stop control.
        if (AudioPlayer.isPlayingAyah(ayah.getVerseId())) {
            AudioPlayer.stop();
            adapter.notifyDataSetChanged();
            AyahAdapter.activity.setStopVisible(false);
        } else {
            String surahId = String.valueOf(adapter.surahId);

            // Playback needs a network. Current audio is stopped and all rows refreshed before
            // play is called with the surah id as a string.
            if (Utils.isNetworkAvailable(AyahAdapter.activity)) {
                AudioPlayer.stop();
                AyahAdapter.activity.setStopVisible(true);
                adapter.notifyDataSetChanged();
                AudioPlayer.play(AyahAdapter.activity, adapter, ayah.getVerseId(), surahId);
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(AyahAdapter.activity, SweetAlertDialog.ERROR_TYPE);
                sweetAlertDialog.setTitleText(AyahAdapter.activity.getResources().getString(R.string.offline));
                sweetAlertDialog.setContentText(AyahAdapter.activity.getResources().getString(R.string.internet_not_available_msg));
                sweetAlertDialog.setCancelable(true);
                sweetAlertDialog.show();
            }
        }
    }
}
