package audio.offline.mediaplayer;

/**
 * Immutable wrapper for one int, fixed at construction time.
 */
public class ValueHolder {

    public final int value;

    public ValueHolder(int value) {
        this.value  = value;
    }
}
