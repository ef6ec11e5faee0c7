/*
 * Handles the main screen's bottom navigation: bookmark opens BookmarkActivity, search slides the
 * search view in, share opens a system share chooser, and translate calls the activity's
 * showLanguageDialog with true and its default preferences.
 */
package tung.aung.apps.com.supat.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

class MainNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    final MainActivity activity;

    MainNavListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_bookmark:
                final Intent intent = new Intent(activity, BookmarkActivity.class);
                activity.startActivity(intent);
                break;

            case R.id.action_search:
                // Returning false when the search view is already shown leaves the item unselected
                // and avoids restarting the animation.
                if (activity.searchView.getVisibility() == View.VISIBLE)
                    return false;
                // The animation runs linearly for 250 ms without keeping its end transform;
                // SearchAnimationListener makes the view visible when it starts and focuses the
                // search field when it ends.
                final Animation anim = new BezierMoveAnimation(600, 0F, 500, 0F);
                anim.setInterpolator(new LinearInterpolator());
                anim.setDuration(250);
                anim.setFillAfter(false);
                anim.setAnimationListener(new SearchAnimationListener(this));
                activity.searchView.startAnimation(anim);

                break;

            case R.id.action_share:

                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(cn.pedant.SweetAlert.R.string.app_name));
                    String shareMessage = "";
                    // The text is a store listing link followed by a blank line; the subject is
                    // the app_name string.
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=tung.aung.apps.com.supat.qura.quranmp3new.audio" + "\n\n";
                    share.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    activity.startActivity(Intent.createChooser(share, activity.getString(R.string.action_share)));
                } catch (Exception e) {
                }
                break;
            case R.id.action_translate:
                activity.showLanguageDialog(true, activity.defaultPrefs);
                break;
        }
        // Every other handled id, and any unknown id, returns true so the item is shown as
        // selected.
        return true;
    }
}
