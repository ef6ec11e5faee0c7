/*
 * Moves the player to the next surah on a tap, storing the new number on the player before
 * playSurah. At 114 the tap does nothing; "113" becomes 114.
 */
package audio.offline.mediaplayer;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final SurahPlayer player;

    NextClickListener(SurahPlayer surahPlayer) {
        this.player = surahPlayer;
    }

    @Override
    public void onClick(View view) {
        int number = Integer.parseInt(this.player.surahNumber);
        if (number == 114) {
            return;
        }
        int next = number + 1;
        this.player.surahNumber = String.valueOf(next);
        this.player.playSurah(next);
    }
}
