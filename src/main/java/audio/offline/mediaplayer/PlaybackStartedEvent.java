/*
 * A field-less event that StartPlaybackTask posts once it has started playback.
 */
package audio.offline.mediaplayer;

public class PlaybackStartedEvent {

    public PlaybackStartedEvent() {
    }
}
