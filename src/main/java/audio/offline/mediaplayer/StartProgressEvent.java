/*
 * Declares the start-progress event type; it is built only through its no-argument constructor and
 * told apart by its class.
 */
package audio.offline.mediaplayer;

/**
 * Has no fields; an instance carries nothing beyond its type.
 */
public class StartProgressEvent {

    public StartProgressEvent() {
    }
}
