package audio.offline.mediaplayer;

public class EventMarker {

    public EventMarker() {

    }
}
