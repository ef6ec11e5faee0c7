/*
 * Home screen with a ViewPager of two fixed fragments under tabs and a FloatingSearchView. The
 * search's query, search, focus, home and clear listeners are separate classes that hold this
 * activity. openItem turns a list index into AyahWordActivity extras and starts that activity.
 * hideSearch and onBackPressed make back close the search first. The static navigating flag is
 * cleared in onResume, so a surah can be opened again after returning here.
 */
package tung.aung.apps.com.supat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.arlib.floatingsearchview.FloatingSearchView;

import tung.aung.apps.com.supat.model.Verse;
import tung.aung.apps.com.supat.prefs.AppPreferences;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

/**
 * Two tabs: the surah list (SurahListFragment) and the juz list (SurahFragment), under a floating
 * search over the surah names.
 */
public class HomeActivity extends AppCompatActivity implements SurahFragment.OnCompleteListener {

    /**
     * Stops a second surah from opening on repeated taps. SurahClickListener sets it and onResume
     * clears it.
     */
    public static boolean navigating;

    /**
     * Package-visible because the separate search listener classes reach into it.
     */
    FloatingSearchView searchView;
    /**
     * Kept so openItem can read its surah list by position.
     */
    private SurahListFragment surahListFragment;
    private Animation slideOutAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AppPreferences(this);
        setContentView(R.layout.activity_home);
        // Played by hideSearch each time the search closes.
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_left);

        final String[] titles = {getString(R.string.surahs), getString(R.string.juz)};
        surahListFragment = new SurahListFragment();
        // Both fragments are created once and getItem returns the same instances, so the indexes
        // line up with titles: 0 is surahs, 1 is juz.
        final Fragment[] pages = {surahListFragment, new SurahFragment()};
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);

        searchView = (FloatingSearchView) findViewById(R.id.floating_search_view);
        searchView.setOnQueryChangeListener(new HomeSearchListener(this));
        searchView.setOnSearchListener(new SuggestionListener(this));
        searchView.setOnFocusChangeListener(new SearchFocusListener(this));
        searchView.setOnHomeActionClickListener(new HomeActionListener(this));
        searchView.setOnClearSearchActionListener(new HomeSearchClearListener(this));
    }

    /** Opens the surah at this position of the surah list. */
    final void openItem(int index) {
        // index must be a valid position in the fragment's current list; it is also saved as the
        // last clicked surah.
        Verse surah = surahListFragment.getSurahs().get(index);
        AppPreferences.saveLastClickedSurah(index);
        Bundle info = new Bundle();
        // surah_id comes from getPageNumber and ayah_number from getSurahNumber; AyahWordActivity
        // reads them under those keys.
        info.putLong("surah_id", surah.getPageNumber());
        info.putLong("ayah_number", surah.getSurahNumber());
        info.putString("name_translate", surah.getTransliteration());
        startActivity(new Intent(this, AyahWordActivity.class).putExtras(info));
    }

    /** Slides the search away, then resets and hides it. */
    public void hideSearch() {
        searchView.startAnimation(slideOutAnimation);
        // Posted to the main looper, so the reset and hiding run in a later message, after
        // startAnimation has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                searchView.clearSearchFocus();
                searchView.clearQuery();
                searchView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes a visible search first; only when the search is hidden does the activity
        // close.
        if (searchView.getVisibility() == View.VISIBLE) {
            hideSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // Cleared before super, so any tap after returning here can navigate again.
        navigating = false;
        super.onResume();
    }

    @Override
    public void onComplete() {
        // The juz list is shown; nothing here waits for it.
    }
}
