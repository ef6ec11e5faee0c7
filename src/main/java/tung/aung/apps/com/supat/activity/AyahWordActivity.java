/*
 * Reader for a single surah. onCreate picks the day or night layout, reads the translation and the
 * surah extras, hides prev and next in the bottom bar, and starts LoadAyahsTask. That task builds
 * ayahList and the adapter off the main thread, then scrolls to the saved verse. onPause stores
 * the first visible position for each surah. When keepScreenOn is set, a handler-driven idle timer
 * keeps the screen on until ten minutes after the last touch. language and keepScreenOn are
 * static, so the load task, the lifecycle callbacks and every instance share them.
 */
package tung.aung.apps.com.supat.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import java.util.ArrayList;

import tung.aung.apps.com.supat.adapter.AudioPlayer;
import tung.aung.apps.com.supat.adapter.AyahAdapter;
import tung.aung.apps.com.supat.adapter.Utils;
import tung.aung.apps.com.supat.db.dao.VerseDao;
import tung.aung.apps.com.supat.model.Surah;
import tung.aung.apps.com.supat.prefs.AppPreferences;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

/**
 * Shows the verses of one surah, after a header row, in the chosen translation. The extras are
 * surah_id (the surah), ayah_number (its verse count) and name_translate (its name).
 */
public class AyahWordActivity extends BaseMenuActivity {

    /**
     * Passed through Utils.getFontName when verses load; onLanguageChanged refreshes it from
     * prefs.
     */
    static String language;
    /**
     * Read from prefs in LoadAyahsTask.onPreExecute with a default of true; onResume and
     * onUserInteraction act on it.
     */
    static boolean keepScreenOn;

    private final Handler handler = new Handler();
    /**
     * Posted by onUserInteraction and removed in onDestroy, so no pending run outlives the
     * activity.
     */
    private final Runnable idleTask = new ClearKeepScreenTask(this);

    SharedPreferences prefs;
    AdView adView;
    long surahId;
    long ayahNumber;
    String surahName;
    ArrayList<Surah> ayahList;
    RecyclerView recyclerView;
    AyahAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AppPreferences(this);
        // Day and night use separate layouts, so switching modes needs a restart rather than a
        // redraw.
        setContentView(AppPreferences.isNightMode() ? R.layout.activity_ayah_night : R.layout.activity_ayah);
        adView = (AdView) findViewById(R.id.adView_);
        adView.loadAd(new AdRequest.Builder().build());
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Reads prefs, so it must come after prefs is assigned.
        onLanguageChanged();

        // getExtras is not null-checked, so the activity must be started with a bundle holding
        // surah_id, ayah_number and name_translate, as HomeActivity.openItem does.
        Bundle extras = getIntent().getExtras();
        surahId = extras.getLong("surah_id");
        ayahNumber = extras.getLong("ayah_number");
        surahName = extras.getString("name_translate");
        ((TextView) findViewById(R.id.headerSurah)).setText(surahName);
        ((TextView) findViewById(R.id.headerSurahNumber)).setText(Utils.formatInt((int) surahId));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText(surahName);
        setSupportActionBar(toolbar);
        // The title is shown in toolbar_title instead, so the built-in title is turned off.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // One surah: there is no previous or next one to step to.
        BottomNavigationViewEx navigation = (BottomNavigationViewEx) findViewById(R.id.bottom_navigation22);
        navigation.setTextVisibility(false);
        // Hidden as menu items: the bar resets its item views' visibility from them on every tap.
        navigation.getMenu().findItem(R.id.action_prev).setVisible(false);
        navigation.getMenu().findItem(R.id.action_next).setVisible(false);
        navigation.setOnNavigationItemSelectedListener(new AyahNavigationListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.recycler_ayah_word_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new AyahScrollListener(this));
        // false marks a first load, so onPostExecute restores the saved scroll position.
        new LoadAyahsTask(false).execute();
    }

    /** Reads the chosen translation again. */
    void onLanguageChanged() {
        // Falls back to "en2" when no language has been saved.
        language = prefs.getString("lang", "en2");
    }

    final void showFontSizeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.font));
        // The label order must match the stored index: 0 small, 1 medium, 2 large.
        builder.setSingleChoiceItems(new String[]{getString(R.string.small), getString(R.string.medium), getString(R.string.large)},
                AppPreferences.getFontSizeIndex(), new FontSizeDialogListener(this));
        builder.show();
    }

    final void showLanguageDialog(boolean restart) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.translate));
        // The preselected index from AppPreferences must follow the order of the lang_names array.
        builder.setSingleChoiceItems(getResources().getStringArray(R.array.lang_names), AppPreferences.getSelectedLanguage(),
                new ReloadDialogListener(this, prefs, restart));
        builder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail_font_size, menu);
        // Kept in the inherited stopItem field and hidden until setStopVisible shows it.
        stopItem = menu.findItem(R.id.action_stop);
        stopItem.setVisible(false);
        MenuItem searchItem = menu.findItem(R.id.search);
        Drawable icon = searchItem.getIcon();
        if (icon != null) {
            // mutate gives this item its own drawable state, so the colour filter does not tint
            // other users of the same icon resource.
            icon.mutate();
            icon.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
            searchItem.setIcon(icon);
        }
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_stop) {
            AudioPlayer.stop();
            // Rebinds every row after the audio stops.
            adapter.notifyDataSetChanged();
            setStopVisible(false);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Saves the scroll spot per surah so the next open returns there. On an empty list the
        // position is RecyclerView.NO_POSITION, -1. Any exception is swallowed so super.onPause
        // still runs.
        try {
            int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            AppPreferences.saveLastClickedVerse(position, (int) surahId);
        } catch (Exception ignored) {
        }
        try {
            // The shared flag is false while this screen is paused and goes back to true in
            // onResume.
            InterstitialAdManager.enabled = false;
            adView.pause();
        } catch (Exception ignored) {
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        InterstitialAdManager.enabled = true;
        adView.resume();
        // Reapplied on every resume, so the window always matches the flag's current value.
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onDestroy() {
        adView.destroy();
        // Removing the pending task here stops idleTask from touching the window after the
        // activity is destroyed.
        handler.removeCallbacks(idleTask);
        super.onDestroy();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (keepScreenOn) {
            // Every touch restarts the 10 minute countdown to letting the screen sleep.
            handler.removeCallbacks(idleTask);
            // 10 * 60 * 1000 = 600,000 ms; the removeCallbacks just before keeps at most one
            // idleTask pending.
            handler.postDelayed(idleTask, 10 * 60 * 1000);
            // Added again in case idleTask already ran and cleared the flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Loads the verses off the main thread, then shows them and returns to the last verse read in
     * this surah.
     */
    public class LoadAyahsTask extends AsyncTask<Void, Void, Void> {

        /**
         * True for a reload after a change; the list is then shown without jumping to the saved
         * verse.
         */
        private final boolean reload;
        private SweetAlertDialog progressDialog;

        public LoadAyahsTask(boolean reload) {
            this.reload = reload;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new SweetAlertDialog(AyahWordActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText(getString(R.string.please_wait));
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            keepScreenOn = prefs.getBoolean("keepScreenOn", true);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a worker thread. ayahList and adapter are written here and read on the main
            // thread in onPostExecute, which AsyncTask runs after this returns.
            ayahList = new VerseDao(AyahWordActivity.this).loadVerses(surahId, ayahNumber, Utils.getFontName(language));
            adapter = new AyahAdapter(ayahList, AyahWordActivity.this, surahId, surahName, true);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            recyclerView.setAdapter(adapter);
            if (!reload) {
                int position = AppPreferences.getLastClickedVerse((int) surahId);
                // Math.max turns a saved -1, such as the position onPause stores for an empty
                // list, into 0.
                recyclerView.getLayoutManager().scrollToPosition(Math.max(position, 0));
            }
        }
    }
}
