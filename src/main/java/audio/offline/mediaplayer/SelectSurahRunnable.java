/*
 * Looks up the chosen surah's name at number minus one in the player's list. It saves the player's
 * own current number with that name, then hands both to the activity's player manager. The list
 * index comes from the constructor argument, but the number saved and played is the player's
 * field.
 */
package audio.offline.mediaplayer;

import audio.offline.AppPreferences;
import audio.offline.model.Surah;

class SelectSurahRunnable implements Runnable {
    final SurahPlayer player;
    final int surahNumber;

    SelectSurahRunnable(SurahPlayer surahPlayer, int surahNumber) {
        this.player = surahPlayer;
        this.surahNumber = surahNumber;
    }

    @Override
    public void run() {
        Surah surah = this.player.surahs.get(this.surahNumber - 1);
        AppPreferences.setLastSurahNumber(this.player.surahNumber);
        AppPreferences.setLastSurahName(surah.getName());
        this.player.activity.mediaPlayerManager.playWithDisplayName(this.player.surahNumber, surah.getName());
    }
}
