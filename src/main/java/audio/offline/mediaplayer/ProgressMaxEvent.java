/*
 * Carries the seek bar maximum for a surah; SurahPlayer applies it only when that surah matches
 * its own.
 */
package audio.offline.mediaplayer;

public class ProgressMaxEvent {

    public final int maxProgress;
    public final String surahNumber;

    public ProgressMaxEvent(int maxProgress, String suraNumber ) {
        this.maxProgress = maxProgress;
        this.surahNumber = suraNumber;
    }

}
