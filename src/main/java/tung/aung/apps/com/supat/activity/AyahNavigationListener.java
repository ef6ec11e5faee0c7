/*
 * Bottom-bar listener for AyahWordActivity. Font and translate open the activity's dialogs. Night
 * mode stops any audio, flips the stored mode and restarts the activity with its own intent, so
 * onCreate picks the other layout.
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
 * Handles bottom navigation taps on the surah reader: font size, translation and night mode.
 */
class AyahNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    private final AyahWordActivity activity;

    AyahNavigationListener(AyahWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_font:
                activity.showFontSizeDialog();
                break;
            case R.id.action_translate:
                activity.showLanguageDialog(false);
                break;
            case R.id.action_night:
                AudioPlayer.stop();
                AppPreferences.toggleNightMode();
                Intent intent = activity.getIntent();
                // finish runs before startActivity with the same intent, so the surah extras carry
                // over and only one reader stays on the stack.
                activity.finish();
                activity.startActivity(intent);
                break;
        }
        // Always true, so the tapped item is shown as selected.
        return true;
    }
}
