/*
 * Follows a user drag on the seek bar. Changes made by the user are remembered and mark the player
 * as seeking, while changes made by code are ignored. Releasing the thumb clears the flag and
 * posts a SeekEvent with the last remembered progress.
 */
package audio.offline.mediaplayer;

import android.widget.SeekBar;

import org.greenrobot.eventbus.EventBus;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    int progress = 0;
    final SurahPlayer player;

    SeekBarListener(SurahPlayer surahPlayer) {
        this.player = surahPlayer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            this.progress = progress;
            this.player.isSeeking = true;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.player.isSeeking = false;
        EventBus.getDefault().post(new SeekEvent(this.progress));
    }
}
