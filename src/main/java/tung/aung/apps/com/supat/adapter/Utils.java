/*
 * Static helpers for the screens: highlighting search matches, formatting numbers, mapping
 * language codes to font names, reading the current locale, saving a language choice, showing one
 * reused toast and checking connectivity. The toast field is the only state kept between calls.
 * setLanguage stores the choice in AppPreferences and writes the language code under lang in the
 * SharedPreferences it is given.
 */
package tung.aung.apps.com.supat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.widget.Toast;

import java.util.Locale;

import tung.aung.apps.com.supat.prefs.AppPreferences;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

public class Utils {


    private static Toast toast = null;
    private static final Locale arabicLocale = new Locale("ar");

    public static int matchColor = Color.parseColor("#b4dab5");

    /**
     * Matching ignores case by lowercasing both strings with the default locale. Matches never
     * overlap because each search resumes at the previous end. For query aa in Aaaa the spans
     * cover 0-2 and 2-4, and the search from 4 finds nothing. Spans go on the original text, so
     * its case is kept.
     */
    public static Spannable highlightMatches(CharSequence query, String text) {
        String q = query.toString().toLowerCase();
        String t = text.toLowerCase();
        // An empty query would match at the same index forever
        if (q.isEmpty()) return new SpannableString(text);
        int index = t.indexOf(q);
        if (index < 0) return new SpannableString(text);

        SpannableString spannable = new SpannableString(text);

        int start;
        int end;

        while (index >= 0) {
            // Lowercasing can change a string's length, so positions found in t are clamped to the
            // original text before the span is set.
            start = Math.min(index, text.length());
            end = Math.min(index + q.length(), text.length());
            spannable.setSpan(new BackgroundColorSpan(matchColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = t.indexOf(q, end);
        }
        return spannable;
    }


    public static String formatInt(int i) {
        return String.format("%d", i);
    }

    /**
     * Maps a lang value written by setLanguage to a font name. Any code not listed falls back to
     * english2, the same as en2.
     */
    public static String getFontName(String locale) {
        String fontName;
        switch (locale) {
            case "en":
                fontName = "english";
                break;

            case "en2":
                fontName = "english2";
                break;

            case "indo":
                fontName = "indo";
                break;

            case "bn":
                fontName = "bangla";
                break;

            case "hi":
                fontName = "hindi";
                break;

            case "ur":
                fontName = "urdu";
                break;

            case "ru":
                fontName = "russian";
                break;

            case "tr":
                fontName = "turkish";
                break;

            default:
                fontName = "english2";
                break;

        }

        return fontName;
    }

    /**
     * Android N replaced the single locale with a list whose first entry is the primary one.
     */
    public static Locale getLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            return context.getResources().getConfiguration().locale;
        }
    }

    /**
     * Position indexes the language list: 0 en, 1 en2, 2 bn, 3 hi, 4 indo, 5 ur, 6 ru, 7 tr, and 8
     * turns translations off. The position is saved first whatever its value; any value outside 0
     * to 8 changes nothing else.
     */
    public static void setLanguage(Activity activity, SharedPreferences prefs, int position) {

        AppPreferences.saveSelectedLanguage(position);
        SharedPreferences.Editor editor;
        String lang;

        switch (position) {
            case 0:
                AppPreferences.enableTranslate();
                editor = prefs.edit();
                // Like every language case, clear removes all keys already in prefs, so after
                // apply lang is the only value this editor leaves there.
                editor.clear();
                lang = "en";
                editor.putString("lang", lang);
                editor.apply();

                break;

            case 1:
                AppPreferences.enableTranslate();
                editor = prefs.edit();
                editor.clear();
                lang = "en2";
                editor.putString("lang", lang);
                editor.apply();
                break;

            case 2:
                AppPreferences.enableTranslate();
                editor = prefs.edit();
                editor.clear();
                lang = "bn";
                editor.putString("lang", lang);
                editor.apply();
                break;

            case 3:
                AppPreferences.enableTranslate();
                editor = prefs.edit();
                editor.clear();
                lang = "hi";
                editor.putString("lang", lang);
                editor.apply();
                break;

            case 4:
                AppPreferences.enableTranslate();
                editor = prefs.edit();
                editor.clear();
                lang = "indo";
                editor.putString("lang", lang);
                editor.apply();
                break;


            case 5:
                AppPreferences.enableTranslate();
                editor = prefs.edit();
                editor.clear();
                lang = "ur";
                editor.putString("lang", lang);
                editor.apply();
                break;

            case 6:
                AppPreferences.enableTranslate();
                editor = prefs.edit();
                editor.clear();
                lang = "ru";
                editor.putString("lang", lang);
                editor.apply();
                break;

            case 7:
                AppPreferences.enableTranslate();
                editor = prefs.edit();
                editor.clear();
                lang = "tr";
                editor.putString("lang", lang);
                editor.apply();
                break;


            // Position 8 leaves prefs untouched, so the last lang stays stored. The toast text
            // follows isTranslate as read after disabling, and the case falls through to an empty
            // default.
            case 8: //none
                AppPreferences.disableTranslate();

                int postProcessMessage = AppPreferences.isTranslate() ? R.string.translations_on : R.string.translations_off;
                showToast(activity, activity.getString(postProcessMessage), Toast.LENGTH_SHORT);

            default:
                break;
        }
    }

    public static void showToast(Context context, String msg, int duration) {
        try {
            // A toast still on screen is cancelled first so messages don't queue up. A text toast
            // on newer Android has no view to ask, so it is cancelled anyway.
            if (toast != null && (toast.getView() == null || toast.getView().isShown())) {
                toast.cancel();
                toast = null;
            }

            toast = Toast.makeText(context, msg, duration);
            // Anchored at the bottom, 300 pixels up; any exception just skips the toast.
            toast.setGravity(Gravity.BOTTOM, 0, 300);
            toast.show();

        } catch (Exception e) {

        }


    }

    /**
     * Uses the Arabic locale instead of the default, so the result follows that locale's number
     * symbols whatever the device language.
     */
    public static String formatArabicNumber(int n) {
        return String.format(arabicLocale, "%d", n);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // unavailable.
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }
}
