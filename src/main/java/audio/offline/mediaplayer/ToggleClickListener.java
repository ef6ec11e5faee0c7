/*
 * On a play/pause tap, posts the download-circle flash to run later and starts the player's
 * playback service. It then flips the player's isPlaying flag and redraws the list row at surah
 * number minus one.
 */
package audio.offline.mediaplayer;

import android.os.Handler;
import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final SurahPlayer player;

    ToggleClickListener(SurahPlayer surahPlayer) {
        this.player = surahPlayer;
    }

    @Override
    public void onClick(View view) {
        new Handler().post(new ColorFlashRunnable(this));
        this.player.startPlaybackService();
        this.player.isPlaying = !this.player.isPlaying;
        this.player.activity.adapter.notifyItemChanged(Integer.parseInt(this.player.surahNumber) - 1);
    }
}
