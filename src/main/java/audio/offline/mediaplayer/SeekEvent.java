/*
 * Immutable event with one int position, set in the constructor with no range check and read
 * through a public final field.
 */
package audio.offline.mediaplayer;

/**
 * The seek bar position the user let go at, in player milliseconds.
 */
public class SeekEvent {

    public final int position;

    public SeekEvent(int position) {
        this.position = position;
    }
}
