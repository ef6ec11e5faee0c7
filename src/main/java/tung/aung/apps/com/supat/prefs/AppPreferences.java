/*
 * Reads and writes app settings in one SharedPreferences file: reading positions (last surah,
 * verse, juz verse, bookmark, name and scroll positions), night mode, the translation toggle,
 * language and font sizes. The constructor only fills the static prefs field that every static
 * method uses. An AppPreferences must therefore be constructed with a Context before any other
 * call, or the statics dereference null. Each writer uses commit(), which writes synchronously on
 * the calling thread.
 */
package tung.aung.apps.com.supat.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class AppPreferences {
    /**
     * Set by the first constructor call and kept afterwards, so Contexts passed to later
     * constructions are ignored.
     */
    private static SharedPreferences prefs;

    /**
     * Instantiates a new application preferences.
     *
     * @param context
     *            the context
     */
    public AppPreferences(Context context) {
        if (AppPreferences.prefs == null) {
            AppPreferences.prefs = context.getSharedPreferences(
                    "com.ninja.toolkit.muslim.daily.truth.settings",
                    Context.MODE_PRIVATE);
        }
    }

    /**
     * Returns the last url.
     *
     * @return the last url
     */
    public static String getLastUrl() {
        return AppPreferences.prefs.getString("LAST_URL", null);
    }

    /**
     * Returns the last clicked surah.
     *
     * @return the last clicked surah
     */
    public static Integer getLastClickedSurah() {
        // Reads 0 when nothing was saved; the int is boxed to Integer on return.
        return AppPreferences.prefs.getInt("LAST_CLICKED_SURAH", 0);
    }

    public static Integer getLastClickedBookmark() {
        return AppPreferences.prefs.getInt("LAST_CLICKED_BOOKMARK", 0);
    }

    /**
     * Returns the juz scroll position.
     *
     * @return the juz scroll position
     */
    public static Integer getJuzScrollPosition() {
        // Reads 0 when nothing was saved.
        return AppPreferences.prefs.getInt("JUZ_SCROLL_POSITION", 0);
    }

    /**
     * Check if is night mode.
     *
     * @return true, if is night mode
     */
    public static boolean isNightMode() {
        return AppPreferences.prefs.getBoolean("NIGHT_MODE", false);
    }

    public static boolean isTranslate() {
        // Translation counts as on until disableTranslate stores false.
        return AppPreferences.prefs.getBoolean("TRANSLATE", true);
    }

    /**
     * Returns the font size.
     *
     * @return the font size
     */
    public static int getFontSize() {
        // The size is stored as a string, so a non-integer value makes parseInt throw
        // NumberFormatException. Language 5 adds 3 and any other language subtracts 4, so the
        // default "20" yields 23 or 16.
        int fontSize = Integer.parseInt(AppPreferences.prefs.getString("FONT_SIZE", "20"));
        if (AppPreferences.getSelectedLanguage() == 5) {
            fontSize = fontSize + 3;
        } else {
            fontSize = fontSize - 4;
        }
        return fontSize;
    }

    public static int getArabicFontSize() {
        // Reads 30 when unset, with no language adjustment.
        return Integer.parseInt(AppPreferences.prefs.getString("ARABIC_FONT_SIZE", "30"));
    }

    public static int getSelectedLanguage() {
        // Reads 1 when no language was saved.
        return AppPreferences.prefs.getInt("SELECTED_LANGUAGE", 1);
    }

    public static void setFontSize(String fontSize) {
        String fontSizeValue = "24";
        String arabicSizeValue = "33";
        // Maps a size name to the stored body and Arabic sizes: Small gives 20 and 30, Medium 22
        // and 35, Large 25 and 42, and any other name 24 and 33. A null name throws
        // NullPointerException at the switch.
        switch (fontSize) {
            case "Small": {
                fontSizeValue = "20";
                arabicSizeValue = "30";
                break;
            }
            case "Medium": {
                fontSizeValue = "22";
                arabicSizeValue = "35";
                break;
            }
            case "Large": {
                fontSizeValue = "25";
                arabicSizeValue = "42";
                break;
            }
        }
        final Editor editor = AppPreferences.prefs.edit();
        editor.putString("FONT_SIZE", fontSizeValue);
        editor.putString("ARABIC_FONT_SIZE", arabicSizeValue);
        editor.commit();
    }

    public static int getFontSizeIndex() {
        // Reverses setFontSize for the named sizes, so 20, 22 and 25 give 0, 1 and 2. The fallback
        // "24" and any other value also give 0.
        switch (AppPreferences.prefs.getString("FONT_SIZE", "20")) {
            case "20":
                return 0;
            case "22":
                return 1;
            case "25":
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Toggle night mode.
     */
    public static void toggleNightMode() {
        // Reads the current flag and writes its negation.
        final boolean nightMode = AppPreferences.isNightMode();
        final Editor editor = AppPreferences.prefs.edit();
        editor.putBoolean("NIGHT_MODE", !nightMode);
        editor.commit();
    }

    /**
     * Save selected language.
     *
     * @param language
     *            the language
     */
    public static void saveSelectedLanguage(int language) {
        final Editor editor = AppPreferences.prefs.edit();
        editor.putInt("SELECTED_LANGUAGE", language);
        editor.commit();
    }

    public static void enableTranslate() {
        final Editor editor = AppPreferences.prefs.edit();
        editor.putBoolean("TRANSLATE", true);
        editor.commit();
    }

    public static void disableTranslate() {
        final Editor editor = AppPreferences.prefs.edit();
        editor.putBoolean("TRANSLATE", false);
        editor.commit();
    }

    public static void saveLastClickedSurah(int surahId) {
        final Editor editor = AppPreferences.prefs.edit();
        editor.putInt("LAST_CLICKED_SURAH", surahId);
        editor.commit();
    }

    /**
     * Saves the verse together with its surah so getLastClickedVerse can tell which surah it
     * belongs to.
     */
    public static void saveLastClickedVerse(int verseId, int surahId) {
        final Editor editor = AppPreferences.prefs.edit();
        editor.putInt("LAST_CLICKED_VERSE", verseId);
        editor.putInt("LAST_CLICKED_VERSE_SURAH", surahId);
        editor.commit();
    }

    /**
     * Uses keys separate from saveLastClickedVerse, so juz and surah reading positions don't
     * overwrite each other.
     */
    public static void saveLastClickedJuzVerse(int verseId, int surahId) {
        final Editor editor = AppPreferences.prefs.edit();
        editor.putInt("LAST_CLICKED_JUZ_VERSE", verseId);
        editor.putInt("LAST_CLICKED_JUZ_VERSE_SURAH", surahId);
        editor.commit();
    }

    public static void saveLastClickedBookmark(int verseId) {
        final Editor editor = AppPreferences.prefs.edit();
        editor.putInt("LAST_CLICKED_BOOKMARK", verseId);
        editor.commit();
    }

    /**
     * Save last clicked name.
     *
     * @param nameId
     *            the name id
     */
    public static void saveLastClickedName(int nameId) {
        final Editor editor = AppPreferences.prefs.edit();
        editor.putInt("LAST_CLICKED_NAME", nameId);
        editor.commit();
    }

    /**
     * Save juz scroll position.
     *
     * @param juzNumber
     *            the scroll position
     */
    public static void saveJuzScrollPosition(int juzNumber) {
        final Editor editor = AppPreferences.prefs.edit();
        editor.putInt("JUZ_SCROLL_POSITION", juzNumber);
        editor.commit();
    }

    /**
     * Save surah scroll position.
     *
     * @param positionY
     *            the position y
     */
    public static void saveSurahScrollPosition(long positionY) {
        final Editor editor = AppPreferences.prefs.edit();
        editor.putLong("SURAH_SCROLL_POSITION", positionY);
        editor.commit();
    }

    public static int getLastClickedName() {
        // Reads -1 when no name was saved.
        return AppPreferences.prefs.getInt("LAST_CLICKED_NAME", -1);
    }

    /**
     * Returns the saved verse only if it was saved for this surah. Otherwise both keys are reset
     * to -1 and -1 is returned, which forgets the earlier position: after verse 7 is saved for
     * surah 2, asking for surah 3 returns -1, and a later ask for surah 2 also returns -1.
     */
    public static int getLastClickedVerse(int surahId) {
        int lastClickedSurahId = AppPreferences.prefs.getInt("LAST_CLICKED_VERSE_SURAH", -1);
        if (surahId == lastClickedSurahId) {
            return AppPreferences.prefs.getInt("LAST_CLICKED_VERSE", -1);
        } else {
            AppPreferences.saveLastClickedVerse(-1, -1);
            return -1;
        }
    }

    /**
     * Applies the same surah check and reset as getLastClickedVerse, on the juz keys.
     */
    public static int getLastClickedJuzVerse(int surahId) {
        int lastClickedSurahId = AppPreferences.prefs.getInt("LAST_CLICKED_JUZ_VERSE_SURAH", -1);
        if (surahId == lastClickedSurahId) {
            return AppPreferences.prefs.getInt("LAST_CLICKED_JUZ_VERSE", -1);
        } else {
            AppPreferences.saveLastClickedJuzVerse(-1, -1);
            return -1;
        }
    }

}
