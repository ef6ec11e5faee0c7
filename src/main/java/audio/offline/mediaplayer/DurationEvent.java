/*
 * Carries one track duration, which SurahPlayer formats into its end-time label.
 */
package audio.offline.mediaplayer;

public class DurationEvent {

    public long duration;

    public DurationEvent(long duration) {
        this.duration = duration;
    }
}
