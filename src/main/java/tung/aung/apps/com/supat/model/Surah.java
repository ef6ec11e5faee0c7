package tung.aung.apps.com.supat.model;

import java.util.ArrayList;

/**
 * Plain holder for one surah's fields. Nothing is validated, and the boxed offsets stay null until
 * their setters run.
 */
public class Surah {

    private String name;
    private String revelationType;
    private Long startOffset;
    private Long endOffset;
    private boolean hasBismillah;
    private String englishName;
    private ArrayList<Bookmark> verses;

    public String getName() {
        return name;
    }

    public void setStartOffset(Long startOffset) {
        this.startOffset = startOffset;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVerses(ArrayList<Bookmark> verses) {
        this.verses = verses;
    }

    public void setHasBismillah(boolean hasBismillah) {
        this.hasBismillah = hasBismillah;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEndOffset(Long endOffset) {
        this.endOffset = endOffset;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public Long getStartOffset() {
        return startOffset;
    }

    public void setRevelationType(String revelationType) {
        this.revelationType = revelationType;
    }

    public Long getEndOffset() {
        return endOffset;
    }

    public String getRevelationType() {
        return revelationType;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this surah.
     */
    public ArrayList<Bookmark> getVerses() {
        return verses;
    }

    public boolean hasBismillah() {
        return hasBismillah;
    }
}
