/*
 * Plain holder for a track's id, audio path, translation and name; SurahPlayer reads the name when
 * a SurahSelectEvent picks a track.
 */
package audio.offline.mediaplayer;

public class SurahItem {

    private Long id;
    private String audioPath;
    private String translation;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

}
