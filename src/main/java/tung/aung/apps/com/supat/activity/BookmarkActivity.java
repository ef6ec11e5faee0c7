/*
 * Lists the user's bookmarks and opens one in BookmarkAyahWordActivity. Every onResume starts
 * LoadBookmarksTask. Its background step reads bookmark rows through SurahNameDao and fills in
 * each row's text and names from SurahList, keyed by page number. It then builds the adapter and
 * the parallel surahIds list, and the main-thread step attaches the adapter and shows or hides the
 * empty view. The floating search view hands each event to a helper listener that receives this
 * activity, and back slides the search view away before it leaves the screen.
 */
package tung.aung.apps.com.supat.activity;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Map;

import tung.aung.apps.com.supat.adapter.BookmarkAdapter;
import tung.aung.apps.com.supat.db.dao.SurahNameDao;
import tung.aung.apps.com.supat.model.Verse;
import tung.aung.apps.com.supat.prefs.AppPreferences;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

public class BookmarkActivity extends AppCompatActivity {
    /**
     * Reset to false at the start of every onResume.
     */
    public static boolean refreshPending;
    public static Typeface titleTypeface;
    static {
        // Runs once, when the class is loaded, so AppCompat can load vector drawables from
        // resources before any layout of this activity is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    Animation slideInAnimation;
    AdView adView;
    /**
     * firstRunPrefs and dbPrefs open the same package-named preferences file; the load task writes
     * "firstRun" and "dbVersion" into it after each load.
     */
    SharedPreferences firstRunPrefs = null;
    SharedPreferences dbPrefs = null;
    SharedPreferences defaultPrefs;
    SweetAlertDialog loadingDialog;
    boolean searchActive;
    /**
     * Read in onCreate from the key that onSaveInstanceState writes the layout manager state
     * under.
     */
    Parcelable savedListState;
    FloatingSearchView searchView;
    /**
     * Static, and re-read from the "lang" preference (default "en2") in onCreate and again at the
     * start of every background load.
     */
    static String language;
    BookmarkAdapter adapter;
    private ArrayList<Verse> bookmarks;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private View noBookmarksView;
    /**
     * Parallel to bookmarks: entry i is the page number of bookmarks[i] as an int; 114 is only the
     * starting capacity.
     */
    private ArrayList<Integer> surahIds = new ArrayList<Integer>(114);

    /**
     * id is a position in bookmarks, not a database id, so a load must have finished and id must
     * be in range. The position is saved as the last clicked entry, and onResume scrolls back to
     * it. The extras map the bookmark's page number to "surah_id" and its surah number to
     * "ayah_number", the keys BookmarkAyahWordActivity reads.
     */
    final void openBookmark(int id) {
        AppPreferences.saveLastClickedSurah(id);
        Verse verse = bookmarks.get(id);
        long ayahNumber = verse.getSurahNumber();
        String nameTranslate = verse.getTransliteration();
        Bundle extras = new Bundle();
        extras.putLong("surah_id", verse.getPageNumber());
        extras.putLong("ayah_number", ayahNumber);
        extras.putString("name_translate", nameTranslate);
        // Posted to the main looper, so the refresher runs after this method returns, once
        // startActivity has been called.
        Handler handler = new Handler();
        handler.post(new BookmarkAdapterRefresher(this));
        Intent intent = new Intent(this, BookmarkAyahWordActivity.class);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * Returns the bookmark rows with their text fields copied over from the matching SurahList
     * verse. An empty result returns before SurahList is built. A page number that is missing from
     * the map gives a null verse, and the NullPointerException reaches the task's catch, so the
     * previous bookmarks and adapter stay in place.
     */
    private ArrayList<Verse> loadBookmarks() {
        SurahNameDao surahNameDao = new SurahNameDao(this);
        ArrayList<Verse> bookmarks = new ArrayList<>();
        surahNameDao.loadSurahs(bookmarks);
        if (bookmarks.size() == 0) return bookmarks;
        SurahList surahList = new SurahList(BookmarkActivity.this);
        Map<Long, Verse> versesMap = surahList.getSurahMap();
        // The counter is a long and is cast back to int for each get.
        for (long i = 0; i < bookmarks.size(); i++)  {
            Verse bookmarkVerse = bookmarks.get((int) i);
            Verse localVerse = versesMap.get(bookmarkVerse.getPageNumber());
            bookmarkVerse.setTranslationText(localVerse.getTranslationText());
            bookmarkVerse.setTranslatorName(localVerse.getTranslatorName());
            bookmarkVerse.setArabicText(localVerse.getArabicText());
            bookmarkVerse.setTransliteration(localVerse.getTransliteration());
            bookmarkVerse.setSurahNumber(localVerse.getSurahNumber());
            bookmarkVerse.setSurahName(localVerse.getSurahName());
            bookmarkVerse.setVerseNumber(localVerse.getVerseNumber());
        }
        return bookmarks;
    }

    /**
     * Each FloatingSearchView event goes to its own helper class, which gets this activity to act
     * on.
     */
    private void setupSearch() {
        searchView = (FloatingSearchView) findViewById(R.id.floating_search_view);
        searchView.setOnQueryChangeListener(new BookmarkSearchListener(this));
        searchView.setOnSearchListener(new BookmarkSearchSuggestionListener(this));
        searchView.setOnFocusChangeListener(new BookmarkSearchFocusListener(this));
        searchView.setOnHomeActionClickListener(new BookmarkSearchCloseListener(this));
        searchView.setOnClearSearchActionListener(new BookmarkSearchClearListener(this));
    }

    /**
     * Starts the slide animation, queues the reset runnable behind the current main-thread
     * message, then attaches the animation listener. Any exception, such as searchView being null,
     * is swallowed.
     */
    public void hideSearch() {
        try {
            searchView.startAnimation(slideInAnimation);
            Handler handler = new Handler();
            handler.post(new BookmarkSearchResetRunnable(this));
            slideInAnimation.setAnimationListener(new BookmarkAnimationListener(this));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the keyboard and hides the search view only while it is visible and
        // searchActive is false; in every other case back does its default.
        if (searchView.getVisibility() == View.VISIBLE && !searchActive) {
            try {
                com.arlib.floatingsearchview.util.Util.closeSoftKeyboard(this);
            } catch (Exception ignored) {
            }
            hideSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Window features must be requested before setContentView below. A failure is ignored so
        // the screen still opens.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        } catch (Exception ignored) {
        }
        if (savedInstanceState != null) {
            try {
                // Same key string as onSaveInstanceState, so a rotation or process restore finds
                // the layout state.
                savedListState = savedInstanceState.getParcelable("tung.aung.apps.com.supat.fragment.SurahFragment.recycler.layout");
            } catch (Exception ignored) {
            }
        }
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_left);
        // The instance is discarded; the static AppPreferences calls in this class all run after
        // it.
        new AppPreferences(this);
        setContentView(R.layout.activity_bookmark);
        setupSearch();
        noBookmarksView = findViewById(R.id.no_bookmarks);
        adView = (AdView) findViewById(R.id.adView_);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("823DB0DA87C2E979ADA330DAD5A17755")
                .build();
        // The ad is loaded once per creation, then paused, resumed and destroyed along with the
        // activity lifecycle.
        adView.loadAd(adRequest);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_surah_view);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Stored in a static field so other code can use the same typeface without loading the
        // asset again.
        titleTypeface = Typeface.createFromAsset(getAssets(), "gga_regular.ttf");
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title =  (TextView)findViewById(R.id.toolbar_title);
        title.setTypeface(titleTypeface);
        setSupportActionBar(myToolbar);
        // The built-in title is hidden because the custom toolbar_title TextView shows it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        firstRunPrefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        dbPrefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        language = defaultPrefs.getString("lang", "en2");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Uses the same menu resource as the verse screen; the stop item has no use here, so it
        // starts hidden.
        inflater.inflate(R.menu.menu_detail_font_size, menu);
        menu.findItem(R.id.action_stop).setVisible(false);
        MenuItem item = menu.findItem(R.id.search);
        Drawable searchIcon = item.getIcon();
        int color;
        color = Color.parseColor("#ffffff");
        if (searchIcon != null) {
            // mutate gives this icon its own drawable state, so the white tint does not spread to
            // other users of the same drawable.
            searchIcon.mutate();
            searchIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            item.setIcon(searchIcon);
        }
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) item.getActionView();
        ComponentName componentName = getComponentName();
        SearchableInfo searchableInfo = searchManager.getSearchableInfo(componentName);
        searchView.setSearchableInfo(searchableInfo);
        // Typed queries from the toolbar SearchView go to BookmarkQueryTextListener.
        searchView.setOnQueryTextListener(new BookmarkQueryTextListener(this));
        return true;
    }

    @Override
    protected void onDestroy() {
        try {
            // The catch covers an adView that is still null because onCreate failed before it was
            // assigned.
            adView.destroy();
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            // Each step has its own try, so one failure does not skip the later steps or
            // super.onPause.
            InterstitialAdManager.enabled = false;
        } catch (Exception ignored) {
        }
        try {
            com.arlib.floatingsearchview.util.Util.closeSoftKeyboard(this);
        } catch (Exception ignored) {
        }
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Returns -1 (RecyclerView.NO_POSITION) when no row is fully visible, and -1 is then
            // saved as the position.
            int scrollPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            AppPreferences.saveSurahScrollPosition((long) scrollPosition);
        } catch (Exception ignored) {
        }
        try {
            adView.pause();
        } catch (Exception ignored) {
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // execute runs onPreExecute (the progress dialog) at once and the load in the background,
        // so the scroll and notify below act on the previous load's adapter. On the first resume
        // that adapter is null, and the NullPointerException is caught.
        refreshPending = false;
        try {
            InterstitialAdManager.enabled = true;
        } catch (Exception ignored) {
        }
        LoadBookmarksTask loadBookmarksTask = new LoadBookmarksTask();
        loadBookmarksTask.execute();
        try {
            // Scrolls to the last clicked bookmark index that openBookmark saved, not to the
            // scroll position saved in onPause.
            recyclerView.getLayoutManager().scrollToPosition(AppPreferences.getLastClickedSurah());
            adapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
        try {
            adView.resume();
        } catch (Exception ignored) {
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // store state in bundle
        bundle.putParcelable("tung.aung.apps.com.supat.fragment.SurahFragment.recycler.layout", recyclerView.getLayoutManager().onSaveInstanceState());
    }

    /**
     * onPreExecute and onPostExecute run on the main thread, and doInBackground on a worker. The
     * worker writes bookmarks, surahIds and adapter, and onPostExecute reads them.
     */
    private class LoadBookmarksTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Re-read here so a language changed on another screen takes effect on the next
                // resume.
                language = defaultPrefs.getString("lang", "en2");
                bookmarks = loadBookmarks();
                // Cleared first so that repeated resumes do not append a second copy of the ids.
                surahIds.clear();
                for (Verse surah : bookmarks) {
                    surahIds.add(Integer.valueOf(surah.getPageNumber().intValue()));
                }
                adapter = new BookmarkAdapter(bookmarks, surahIds, BookmarkActivity.this);
                // The repository is built from the new bookmarks, and the instance is not kept.
                new SuggestionRepository(BookmarkActivity.this, bookmarks);
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                // In its own try so that a failed dismiss still lets the adapter be attached
                // below.
                loadingDialog.dismiss();
            } catch (Exception ignored) {
            }
            try {
                // Written after every load, including an empty one.
                dbPrefs.edit().putInt("dbVersion", 1).apply();
                firstRunPrefs.edit().putBoolean("firstRun", false).apply();
                // With zero items the "no bookmarks" view shows; if the load failed and adapter is
                // null, the exception also skips setAdapter.
                if (adapter.getItemCount() == 0)
                    noBookmarksView.setVisibility(View.VISIBLE);
                else
                    noBookmarksView.setVisibility(View.GONE);
                recyclerView.setAdapter(adapter);
            } catch (Exception ignored) {
            }
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {
            // A dialog from a load that has not finished yet is closed before it is replaced.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = new SweetAlertDialog(BookmarkActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            loadingDialog.setTitleText(getResources().getString(R.string.please_wait));
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }
}
