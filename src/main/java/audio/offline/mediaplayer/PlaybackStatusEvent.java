/*
 * Carries an AudioPlayer.PlayerState and a surah number, which SurahPlayer uses to update its play
 * button and selection.
 */
package audio.offline.mediaplayer;

public class PlaybackStatusEvent {

    public final AudioPlayer.PlayerState state;
    public final String surahNumber;

    public PlaybackStatusEvent(AudioPlayer.PlayerState state, String surahNumber) {
        this.state = state;
        this.surahNumber = surahNumber;
    }

}
