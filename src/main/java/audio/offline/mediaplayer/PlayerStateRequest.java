/*
 * Empty request type with only a public no-argument constructor, so any instance can stand in for
 * any other.
 */
package audio.offline.mediaplayer;

public class PlayerStateRequest {

    public PlayerStateRequest() {

    }
}
