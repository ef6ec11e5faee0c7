package tung.aung.apps.com.supat.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import tung.aung.apps.com.supat.adapter.Utils;
import tung.aung.apps.com.supat.prefs.AppPreferences;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

/**
 * Applies the chosen language, then either restarts the activity or reloads the surahs.
 */
class LanguageDialogClickListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;
    private final SharedPreferences preferences;
    private final boolean recreate;

    LanguageDialogClickListener(MainActivity activity, SharedPreferences preferences, boolean recreate) {
        this.activity = activity;
        this.preferences = preferences;
        this.recreate = recreate;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which 0 turns translations off. Items 1 to 3 turn them on and store a language code.
        switch (which) {
            case 0:
                AppPreferences.disableTranslate();
                boolean translate = AppPreferences.isTranslate();
                // The toast reports the flag read back after the change, not the chosen item.
                Utils.showToast(activity, activity.getString(translate ? R.string.translations_on : R.string.translations_off), Toast.LENGTH_SHORT);
                break;
            case 1:
                AppPreferences.enableTranslate();
                SharedPreferences.Editor editorBn = preferences.edit();
                // clear() removes every other key in this preferences file, so only "lang" is
                // left.
                editorBn.clear();
                editorBn.putString("lang", "bn");
                editorBn.apply();
                break;
            case 2:
                AppPreferences.enableTranslate();
                SharedPreferences.Editor editorEn = preferences.edit();
                editorEn.clear();
                editorEn.putString("lang", "en");
                editorEn.apply();
                break;
            case 3:
                AppPreferences.enableTranslate();
                SharedPreferences.Editor editorIndo = preferences.edit();
                editorIndo.clear();
                editorIndo.putString("lang", "indo");
                editorIndo.apply();
                break;
            // Other values, such as dialog button codes, change nothing but still reload below.
            default:
                // Intentionally empty
                break;
        }
        if (recreate) {
            // Restarts with the same intent so the screen rebuilds with the new setting.
            Intent intent = activity.getIntent();
            activity.finish();
            activity.startActivity(intent);
        } else {
            activity.new LoadSurahsTask().execute();
        }

    }

}
