/*
 * Stores the player's settings in one private SharedPreferences file held in a static field: the
 * last surah's number, name and end time, the shuffle and repeat flags, the list scroll position
 * and the language choice. The constructor must run before any static accessor is used, because
 * every accessor reads that field and would throw NullPointerException while it is null. Getters
 * supply a default when a key is absent, and getLocale turns the index from getLanguageIndex into
 * a Locale through getLanguageCode.
 */
package audio.offline;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import audio.offline.mediaplayer.PlayerUtils;

import java.util.Locale;

public class AppPreferences {
    /**
     * Set only by the first constructor call, from the application context, so it outlives the
     * Activity that was passed in; later constructions leave it unchanged.
     */
    private static SharedPreferences preferences;

    public static String languageKey = "LANGUAGE";
    public static String lastSurahNumberKey = "LAST_SURAH_NUMBER";
    public static String lastSurahNameKey = "LAST_SURAH_NAME";
    public static String onShuffleKey = "ON_SHUFFLE";
    public static String onRepeatKey = "ON_REPEAT";
    public static String listPositionKey = "LIST_POSITION";
    public static String lastSurahEndTimeKey = "LAST_SURAH_NAME_END_TIME";

    public AppPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences("org.example.quranaudio", Context.MODE_PRIVATE);
        }
    }

    public static String getLastSurahEndTime() {
        // Falls back to the formatted zero duration when no end time has been saved yet.
        return preferences.getString(lastSurahEndTimeKey, PlayerUtils.formatDuration(0));
    }

    public static void setListPosition(int position) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(listPositionKey, position);
        // commit writes synchronously on the calling thread, and its boolean result is ignored
        // here; setLastSurahEndTime uses apply instead, which returns at once and writes to disk
        // in the background.
        editor.commit();
    }

    public static void setLastSurahEndTime(String lastSurahEndTime) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(lastSurahEndTimeKey, lastSurahEndTime);
        editor.apply();
    }

    public static void setOnRepeat(boolean onRepeat) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(onRepeatKey, onRepeat);
        editor.commit();
    }

    public static String getLastSurahName() {
        return preferences.getString(lastSurahNameKey, "");
    }

    public static void setLastSurahName(String lastSurahName) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(lastSurahNameKey, lastSurahName);
        editor.commit();
    }

    public static void setOnShuffle(boolean onShuffle) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(onShuffleKey, onShuffle);
        editor.commit();
    }

    public static String getLastSurahNumber() {
        // Kept as a string; callers parse it and subtract one to get a list row, so the default
        // "1" maps to row 0.
        return preferences.getString(lastSurahNumberKey, "1");
    }

    public static void setLastSurahNumber(String number) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(lastSurahNumberKey, number);
        editor.commit();
    }

    public static int getListPosition() {
        return preferences.getInt(listPositionKey, 0);
    }

    public static Locale getLocale() {
        String languageCode = getLanguageCode();
        // Example: a stored index of 4 gives "es", so the result is a Spanish Locale.
        return new Locale(languageCode);
    }

    public static String getLanguageCode() {
        int languageIndex = getLanguageIndex();
        String languageCode;
        switch (languageIndex) {
            case 0:
                // Index 0 follows the language of the system resources' configuration, which
                // Locale.setDefault does not change.
                Locale systemLocal = Resources.getSystem().getConfiguration().locale;
                languageCode = systemLocal.getLanguage();
                break;
            case 1:
                languageCode = "ar";
                break;
            case 2:
                languageCode = "en";
                break;
            case 3:
                languageCode = "ru";
                break;
            case 4:
                languageCode = "es";
                break;
            case 5:
                languageCode = "hi";
                break;
            default:
                // Any index outside 0 to 5 falls back to the language of the process default
                // Locale.
                languageCode = Locale.getDefault().getLanguage();
        }
        return languageCode;
    }

    public static int getLanguageIndex() {
        // Defaults to 0, so a user who never picked a language gets the system language.
        return preferences.getInt(languageKey, 0);
    }

    public static boolean isOnRepeat() {
        return preferences.getBoolean(onRepeatKey, false);
    }

    public static boolean isOnShuffle() {
        return preferences.getBoolean(onShuffleKey, false);
    }
}
