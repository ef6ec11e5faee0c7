/*
 * Moves the player to the previous surah on a tap, storing the new number on the player before
 * playSurah. At surah 1 the tap is ignored; "2" becomes 1.
 */
package audio.offline.mediaplayer;

import android.view.View;

class PrevClickListener implements View.OnClickListener {
    final SurahPlayer player;

    PrevClickListener(SurahPlayer surahPlayer) {
        this.player = surahPlayer;
    }

    @Override
    public void onClick(View view) {
        int number = Integer.parseInt(this.player.surahNumber);
        if (number == 1) {
            return;
        }
        int previous = number - 1;
        this.player.surahNumber = String.valueOf(previous);
        this.player.playSurah(previous);
    }
}
