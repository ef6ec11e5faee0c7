/*
 * Carries one verse for display: its page, verse and surah numbers, Arabic text, transliteration,
 * translation text with translator name, and surah name. Everything goes through plain getters and
 * setters with no checks or derived values.
 */
package tung.aung.apps.com.supat.model;

public class Verse {

    /**
     * The boxed numbers stay null until set, so unboxing one before its setter runs throws
     * NullPointerException.
     */
    private Long pageNumber;
    private Long verseNumber;
    private Long surahNumber;
    private String arabicText;
    private String transliteration;
    private String translationText;
    private String translatorName;
    private String surahName;
    /**
     * A primitive int that reads 0 until setPosition is called; nothing here ties it to
     * verseNumber or pageNumber.
     */
    private int position;

    public Long getSurahNumber() {
        return surahNumber;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSurahNumber(Long surahNumber) {
        this.surahNumber = surahNumber;
    }

    public void setSurahName(String surahName) {
        this.surahName = surahName;
    }

    public int getPosition() {
        return position;
    }

    public void setPageNumber(Long pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setTranslationText(String translationText) {
        this.translationText = translationText;
    }

    public Long getPageNumber() {
        return pageNumber;
    }

    public void setVerseNumber(Long verseNumber) {
        this.verseNumber = verseNumber;
    }

    public void setArabicText(String arabicText) {
        this.arabicText = arabicText;
    }

    public String getSurahName() {
        return surahName;
    }

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }

    public String getTranslationText() {
        return translationText;
    }

    public void setTranslatorName(String translatorName) {
        this.translatorName = translatorName;
    }

    public String getArabicText() {
        return arabicText;
    }

    public String getTransliteration() {
        return transliteration;
    }

    public Long getVerseNumber() {
        return verseNumber;
    }

    public String getTranslatorName() {
        return translatorName;
    }
}
