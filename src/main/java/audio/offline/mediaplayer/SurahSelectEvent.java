/*
 * Carries the surah number that SurahPlayer switches to when it receives the event.
 */
package audio.offline.mediaplayer;

public class SurahSelectEvent {

    public final String surahNumber;

    public SurahSelectEvent(String suraNumber) {
        this.surahNumber = suraNumber;
    }

}
