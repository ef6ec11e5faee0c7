/*
 * Carries one playback snapshot: the track duration, the current position and the surah number,
 * posted sticky by ProgressPoller.
 */
package audio.offline.mediaplayer;

public class ProgressEvent {

    public final long duration;
    public final int position;
    public final String surahNumber;

    public ProgressEvent(long duration, int position, String suraNumber) {
        this.duration = duration;
        this.position = position;
        this.surahNumber = suraNumber;
    }

}
