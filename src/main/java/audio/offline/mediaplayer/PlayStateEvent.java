/*
 * Carries an int play state and a surah number; StartPlaybackTask posts it with state 2.
 */
package audio.offline.mediaplayer;

public class PlayStateEvent {

    public int state;
    public String surahNumber;

    public PlayStateEvent(int state, String id) {
        this.state = state;
        this.surahNumber = id;
    }
}
