/*
 * Bottom-bar listener for JuzAyahWordActivity. Font and translate open its dialogs, night mode
 * restarts the screen, and prev and next load the neighbouring juz. Calls are synchronized on this
 * listener, and prev and next share the activity's loading flag so only one change runs at a time.
 */
package tung.aung.apps.com.supat.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

import tung.aung.apps.com.supat.adapter.AudioPlayer;
import tung.aung.apps.com.supat.prefs.AppPreferences;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

/**
 * Handles bottom navigation taps on the juz screen.
 */
class JuzNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    private final JuzAyahWordActivity activity;

    JuzNavigationListener(JuzAyahWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_font:
                activity.showFontSizeDialog();
                break;
            case R.id.action_translate:
                activity.showTranslateDialog(false, activity.preferences);
                break;
            case R.id.action_night:
                AudioPlayer.stop();
                AppPreferences.toggleNightMode();
                // Restarts on the juz now shown, which prev/next may have changed.
                Intent intent = activity.getIntent();
                intent.putExtra("JUZ_FIRST_SURAH", activity.firstSurahName);
                intent.putExtra("JUZ_SECOND_SURAH", activity.secondSurahName);
                intent.putExtra("JUZ_FIRST_SURAH_ID", activity.firstSurahId);
                intent.putExtra("JUZ_SECOND_SURAH_ID", activity.secondSurahId);
                intent.putExtra("JUZ_FIRST_AYH_NUM", activity.firstAyahNum);
                intent.putExtra("JUZ_SECOND_AYH_NUM", activity.secondAyahNum);
                intent.putExtra("JUZ_ID", activity.juzId);
                // finish runs first and then the updated intent starts, so only one juz screen
                // stays on the stack.
                activity.finish();
                activity.startActivity(intent);
                break;
            case R.id.action_prev:
                // Returning false leaves the item unselected. Once set here, loading must be reset
                // by the activity after the juz loads, or prev and next stay blocked.
                if (activity.loading) return false;
                activity.loading = true;
                AudioPlayer.stop();
                // 0 steps to the previous juz, 1 to the next.
                activity.changeJuz(0);
                break;
            case R.id.action_next:
                if (activity.loading) return false;
                activity.loading = true;
                AudioPlayer.stop();
                activity.changeJuz(1);
                break;
        }
        // true marks the tapped item as selected.
        return true;
    }
}
