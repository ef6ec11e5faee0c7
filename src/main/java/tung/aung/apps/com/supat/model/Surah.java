/*
 * Carries display data for one entry: Arabic text, translation, surah name and numbers, a bookmark
 * flag and a list of Bookmark objects, all through plain accessors with no logic between them.
 */
package tung.aung.apps.com.supat.model;

import java.util.ArrayList;

/**
 * Plain holder for one verse of a surah. Nothing is validated, and the boxed numbers stay null
 * until their setters run.
 */
public class Surah {

    private String arabicText;
    private String surahName;
    private Long verseId;
    private Long surahNumber;
    /**
     * A primitive, so it reads false until setBookmarked is called.
     */
    private boolean bookmarked;
    private String translation;
    private ArrayList<Bookmark> verses;

    public String getArabicText() {
        return arabicText;
    }

    public void setVerseId(Long verseId) {
        this.verseId = verseId;
    }

    public void setArabicText(String arabicText) {
        this.arabicText = arabicText;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through getVerses.
     */
    public void setVerses(ArrayList<Bookmark> verses) {
        this.verses = verses;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public String getTranslation() {
        return translation;
    }

    public void setSurahNumber(Long surahNumber) {
        this.surahNumber = surahNumber;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public Long getVerseId() {
        return verseId;
    }

    public void setSurahName(String surahName) {
        this.surahName = surahName;
    }

    public Long getSurahNumber() {
        return surahNumber;
    }

    public String getSurahName() {
        return surahName;
    }

    public ArrayList<Bookmark> getVerses() {
        return verses;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }
}
