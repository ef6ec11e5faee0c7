/*
 * Bottom-bar listener for BookmarkAyahWordActivity. Font and translate open the activity's
 * dialogs. Night mode flips the stored mode, resets two adapter colours and restarts with the
 * current surah in the extras. Prev and next check the activity's loading flag before calling
 * changeAyah. The method is synchronized on this listener, so two calls cannot interleave their
 * check and set of loading.
 */
package tung.aung.apps.com.supat.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

import tung.aung.apps.com.supat.adapter.AudioPlayer;
import tung.aung.apps.com.supat.prefs.AppPreferences;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

/**
 * Handles bottom navigation taps on the bookmarked-ayah screen.
 */
class BookmarkAyahNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    private final BookmarkAyahWordActivity activity;

    BookmarkAyahNavigationListener(BookmarkAyahWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized boolean onNavigationItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_font:
                activity.showFontSizeDialog();
                break;
            case R.id.action_translate:
                activity.showLanguageDialog(false, activity.prefs);
                break;
            case R.id.action_night:
                // Audio stops before the activity restarts in the other mode.
                AudioPlayer.stop();
                AppPreferences.toggleNightMode();
                activity.wordAdapter.mainBackgroundColor = Color.parseColor("#ffffff");
                activity.wordAdapter.highlightColor = Color.parseColor("#f6efa9");
                Bundle bundle = new Bundle();
                // These extras reopen the same surah and ayah after the restart.
                bundle.putLong("surah_id", activity.surahId);
                bundle.putLong("ayah_number", activity.ayahNumber);
                bundle.putString("name_translate", BookmarkAyahWordActivity.surahName);
                // putExtras merges the bundle into the original launch intent, overwriting those
                // three keys; finish before startActivity leaves a single copy on the stack.
                Intent intent = activity.getIntent();
                intent.putExtras(bundle);
                activity.finish();
                activity.startActivity(intent);
                break;
            case R.id.action_prev:
                // While a change is loading, returning false ignores the tap and leaves the item
                // unselected.
                if (activity.loading) return false;
                // Set before changeAyah, so repeat taps are refused until loading is reset
                // elsewhere.
                activity.loading = true;
                AudioPlayer.stop();
                // Previous passes 0, next passes 1.
                activity.changeAyah(0);
                break;
            case R.id.action_next:
                if (activity.loading) return false;
                activity.loading = true;
                AudioPlayer.stop();
                activity.changeAyah(1);
                break;
        }
        // true marks the tapped item as selected; only the guarded prev and next cases can return
        // false.
        return true;
    }

}
