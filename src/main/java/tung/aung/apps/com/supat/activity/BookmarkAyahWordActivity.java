/*
 * Shows the verses of one bookmarked surah and steps to the previous or next bookmarked surah. The
 * starting surah comes from the "surah_id" extra. LoadAyahWordsTask reloads the ordered bookmark
 * ids into ayahNumbers and loads the verses for surahId from the translation table chosen by the
 * "lang" preference. It then builds the adapter and updates the list, toolbar, header and
 * prev/next buttons. changeAyah moves surahId along ayahNumbers and runs the task again. Static
 * surahName, keepScreenOn and ayahTypeface, plus the package-visible fields, are shared with
 * helper listeners such as FontSizeListener, which read and replace the adapter.
 */
package tung.aung.apps.com.supat.activity;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import java.util.ArrayList;

import tung.aung.apps.com.supat.adapter.AudioPlayer;
import tung.aung.apps.com.supat.adapter.BookmarkAyahAdapter;
import tung.aung.apps.com.supat.adapter.Utils;
import tung.aung.apps.com.supat.db.dao.SurahDao;
import tung.aung.apps.com.supat.model.Surah;
import tung.aung.apps.com.supat.prefs.AppPreferences;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

public class BookmarkAyahWordActivity extends BaseMenuActivity {
    public static Typeface ayahTypeface;
    /**
     * Static, and refreshed from the "keepScreenOn" preference (default true) in every task's
     * onPreExecute; onResume and onUserInteraction act on it.
     */
    static boolean keepScreenOn;
    /**
     * Static so that helper classes read it through the class. It is set from the "name_translate"
     * extra, then replaced by changeAyah.
     */
    static String surahName;
    /**
     * Created during activity construction on the main thread, so posted tasks run on the main
     * looper.
     */
    private final Handler mHandler = new Handler();
    SharedPreferences prefs;
    AdView adView;
    /**
     * Taken from the "surah_id" extra, where BookmarkActivity puts the bookmark's page number.
     * changeAyah replaces it with an entry from ayahNumbers.
     */
    long surahId;
    long ayahNumber;
    Bundle extras;
    ArrayList<Surah> words;
    RecyclerView wordList;
    BookmarkAyahAdapter wordAdapter;
    String langCode;
    /**
     * Cleared when a load finishes or when changeAyah stops at either end, so that a navigation
     * tap can be handled again.
     */
    boolean loading;
    TextView surahHeader;
    TextView surahNumberView;
    View prevButton;
    View nextButton;
    /**
     * Ordered bookmark ids, refilled by every loadWords call; null until the first load has run.
     */
    private ArrayList<Integer> ayahNumbers;
    private RecyclerView.LayoutManager wordLayoutManager;
    /**
     * Reposted by onUserInteraction and removed in onDestroy.
     */
    private Runnable screenOffTask = new BookmarkKeepScreenOnRunnable(this);

    void changeAyah(int delta) {
        // ayahNumbers is filled by loadWords, so this needs a finished load. An id missing from it
        // gives -1, and moving forward then lands on the first entry, back does nothing.
        int index = ayahNumbers.indexOf((int) surahId);
        // delta 1 moves forward; any other value moves back. Stepping past either end returns
        // without reloading, and lets the bar take taps again.
        if (delta == 1) {
            index += 1;
            if (index >= ayahNumbers.size()) { loading = false; return; }
        } else if (index <= 0) { loading = false; return; }
        else index -= 1;
        // Example: with ayahNumbers [2, 5, 9] and surahId 5, delta 1 gives index 2 and surahId 9,
        // and delta -1 gives index 0 and surahId 2. From 9, moving forward gives index 3, which is
        // at least the size 3, so it stops.
        surahId = ayahNumbers.get(index);
        int id = (int) surahId;
        SurahList surahListPreLoader = new SurahList(BookmarkAyahWordActivity.this);
        ayahNumber = surahListPreLoader.getAyahNumber(id);
        AppPreferences.saveLastClickedBookmark(index);
        // SurahList.surahs is 0-based while ids start at 1, so id 1 reads element 0.
        surahName = SurahList.surahs.get((id) - 1).getEnglishName();
        new LoadAyahWordsTask(true).execute();
    }

    /**
     * The dialog opens with the stored font size index checked. FontSizeListener saves the choice
     * and swaps in a new adapter.
     */
    final void showFontSizeDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Font Size");
        String[] fontSizes = {"Small", "Medium", "Large"};
        builder.setSingleChoiceItems(fontSizes, AppPreferences.getFontSizeIndex(), new FontSizeListener(this));
        builder.show();
    }

    /**
     * The options come from lang_names, with the current language checked. LanguageDialogListener
     * gets the given preferences and flag. Always returns true.
     */
    public boolean showLanguageDialog(final boolean fromNavigation, final SharedPreferences surahPrefs) {
        String[] list = getResources().getStringArray(R.array.lang_names);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(getResources().getString(R.string.translate));
        builder.setSingleChoiceItems(list, AppPreferences.getSelectedLanguage(),
                new LanguageDialogListener(this, surahPrefs, fromNavigation));
        builder.show();
        return true;
    }

    public BookmarkAyahAdapter getWordAdapter() {
        return wordAdapter;
    }

    /**
     * Runs on the task's worker thread. The "lang" preference (default "en2") is mapped to a table
     * name by Utils.getFontName. ayahNumbers is refreshed before the verses of the current surahId
     * are returned, so the buttons and changeAyah see the latest bookmarks.
     */
    public ArrayList<Surah> loadWords() {
        SurahDao surahDao = new SurahDao(this);
        langCode = prefs.getString("lang", "en2");
        String tableName = Utils.getFontName(langCode);
        ayahNumbers = surahDao.getBookmarkedSurahs();
        return surahDao.getBookmarkedVerses(surahId, tableName);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Window features must be requested before setContentView below. A failure is ignored.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        } catch (Exception ignored) {
        }
        new AppPreferences(this);
        // Night mode picks a different layout file; both must contain every view id looked up
        // below.
        int layout = (AppPreferences.isNightMode()) ? R.layout.activity_ayah_night : R.layout.activity_ayah;
        setContentView(layout);

        adView = (AdView) findViewById(R.id.adView_);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("823DB0DA87C2E979ADA330DAD5A17755")
                .build();
        adView.loadAd(adRequest);

        extras = getIntent().getExtras();
        // getExtras is null when no extras were sent, and that would throw here.
        // BookmarkActivity.openBookmark always sends all three keys.
        surahId = extras.getLong("surah_id");
        ayahNumber = extras.getLong("ayah_number");
        surahName = extras.getString("name_translate");
        ayahTypeface = Typeface.createFromAsset(getAssets(), "gga_regular.ttf");
        surahHeader = (TextView) findViewById(R.id.headerSurah);
        surahHeader.setText(surahName);
        surahNumberView = (TextView) findViewById(R.id.headerSurahNumber);
        String formatted = Utils.formatInt((int) surahId);
        surahNumberView.setText(String.valueOf(formatted));
        // The left padding is a seventh of the screen width, in whole pixels: 1080 / 7 gives 154.
        surahNumberView.setPadding(com.arlib.floatingsearchview.util.Util.getScreenWidth(this)  / 7, 0, 0, 0);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        BottomNavigationViewEx navigation = (BottomNavigationViewEx) findViewById(R.id.bottom_navigation22);
        prevButton = navigation.findViewById(R.id.action_prev);
        nextButton = navigation.findViewById(R.id.action_next);

        final ColorStateList navigationItemColors = ContextCompat.getColorStateList(navigation.getContext(), R.color.player_control_color);
        // Tinting items 0 to 4 needs the bottom navigation menu to hold at least five items.
        navigation.getBottomNavigationItemView(0).setIconTintList(navigationItemColors);
        navigation.getBottomNavigationItemView(1).setIconTintList(navigationItemColors);
        navigation.getBottomNavigationItemView(2).setIconTintList(navigationItemColors);
        navigation.getBottomNavigationItemView(3).setIconTintList(navigationItemColors);
        navigation.getBottomNavigationItemView(4).setIconTintList(navigationItemColors);
        // Hiding the labels and turning off shifting and animation keeps every item fixed in size
        // and place.
        navigation.setTextVisibility(false);
        navigation.enableShiftingMode(false);
        navigation.enableAnimation(false);
        navigation.enableItemShiftingMode(false);
        navigation.setOnNavigationItemSelectedListener(new BookmarkAyahNavigationListener(this));

        wordList = (RecyclerView) findViewById(R.id.recycler_ayah_word_view);
        wordList.setHasFixedSize(true);
        wordLayoutManager = new LinearLayoutManager(this);
        wordList.setLayoutManager(wordLayoutManager);
        // The first load runs with fromNavigation false. Its onPreExecute runs at once and reads
        // keepScreenOn before onResume uses it.
        LoadAyahWordsTask loadAyahTask = new LoadAyahWordsTask(false);
        loadAyahTask.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_detail_font_size, menu);
        // Assigned only here, so setStopVisible has no effect before the menu is created.
        stopItem = menu.findItem(R.id.action_stop);
        stopItem.setVisible(false);
        MenuItem item = menu.findItem(R.id.search);
        Drawable searchIcon = item.getIcon();
        int color;
        color = Color.parseColor("#ffffff");
        if (searchIcon != null) {
            // mutate keeps the white tint from changing other users of the shared icon drawable.
            searchIcon.mutate();
            searchIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            item.setIcon(searchIcon);
        }
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) item.getActionView();
        ComponentName componentName = getComponentName();
        SearchableInfo searchableInfo = searchManager.getSearchableInfo(componentName);
        searchView.setSearchableInfo(searchableInfo);
        searchView.setOnQueryTextListener(new AyahQueryTextListener(this));
        return true;
    }

    @Override
    public void onDestroy() {
        try {
            adView.destroy();
        } catch (Exception ignored) {
        }
        // Removes a pending screenOffTask so it does not run after the activity is gone.
        mHandler.removeCallbacks(screenOffTask);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_stop:
                // Stops playback and refreshes the rows so they redraw. The stop item is then
                // hidden, and super is still called after the switch.
                AudioPlayer.stop();
                wordAdapter.notifyDataSetChanged();
                setStopVisible(false);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        try {
            InterstitialAdManager.enabled = false;
        } catch (Exception ignored) {
        }
        try {
            // SupremeActivity.active is false while this screen is paused and true while it is
            // resumed.
            SupremeActivity.active = false;
        } catch (Exception ignored) {
        }
        try {
            adView.pause();
        } catch (Exception ignored) {
        }
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returns true without calling super, so the menu is shown as it was created.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            InterstitialAdManager.enabled = true;
        } catch (Exception ignored) {
        }
        // Applies the stored keep-screen-on choice each time the screen comes back.
        if (keepScreenOn)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            SupremeActivity.active = true;
        } catch (Exception ignored) {
        }
        try {
            adView.resume();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onUserInteraction(){
        super.onUserInteraction();
        if (keepScreenOn) {
            mHandler.removeCallbacks(screenOffTask);
            // Every touch pushes screenOffTask back to 600000 ms, 10 minutes after the last
            // interaction.
            mHandler.postDelayed(screenOffTask, 600000);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Raw AsyncTask. Each run has its own dialog and fromNavigation flag; the activity fields are
     * shared between runs.
     */
    public class LoadAyahWordsTask extends AsyncTask {
        SweetAlertDialog progressDialog;
        boolean fromNavigation;

        public LoadAyahWordsTask(boolean fromNavigation) {
            this.fromNavigation = fromNavigation;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try{
                // If either step throws, the exception is swallowed, and words and wordAdapter
                // keep the previous load's values.
                words = loadWords();
                wordAdapter = new BookmarkAyahAdapter(words, BookmarkAyahWordActivity.this, surahId, surahName, false);
            }catch (Exception ignored){
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // Cleared before the UI work so navigation is unblocked even if a later step throws.
            loading = false;
            try{
                progressDialog.dismiss();
            }catch (Exception ignored){
            }
            try {
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(BookmarkAyahWordActivity.this, R.anim.layout_animation_from_bottom);
                wordList.setLayoutAnimation(controller);
                wordList.setAdapter(wordAdapter);
                wordList.setHasFixedSize(true);
                // The toolbar and action bar are set up after every load, not in onCreate.
                Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
                TextView title = (TextView) findViewById(R.id.toolbar_title);
                title.setTypeface(Typeface.createFromAsset(getAssets(), "gga_regular.ttf"));
                title.setText(getString(R.string.bookmarks));
                setSupportActionBar(myToolbar);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                surahHeader.setText(surahName);
                String formatted = Utils.formatInt((int) surahId);
                surahNumberView.setText(String.valueOf(formatted));
                // indexOf is always below the size, so next is shown unless a later check hides
                // it. Example: [2, 5, 9] at index 0 hides prev; index 2 hides next because the
                // size equals index + 1; a single entry hides both. An id that is not bookmarked
                // gives -1: prev is hidden and next is shown.
                int index = ayahNumbers.indexOf((int) surahId);
                if (index > 0) {
                    prevButton.setVisibility(View.VISIBLE);
                }
                if (index < ayahNumbers.size()) {
                    nextButton.setVisibility(View.VISIBLE);
                }
                if (index <= 0) {
                    prevButton.setVisibility(View.INVISIBLE);
                }
                if (ayahNumbers.size() == 1) {
                    prevButton.setVisibility(View.INVISIBLE);
                    nextButton.setVisibility(View.INVISIBLE);
                } else if (ayahNumbers.size() == index + 1) {
                    nextButton.setVisibility(View.INVISIBLE);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            // A new, non-cancelable dialog is made for each run and dismissed in onPostExecute.
            progressDialog = new SweetAlertDialog(BookmarkAyahWordActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Re-read on every load so a changed setting applies after the next navigation.
            keepScreenOn = PreferenceManager.getDefaultSharedPreferences(BookmarkAyahWordActivity.this)
                    .getBoolean("keepScreenOn", true);
            wordList.setVerticalScrollBarEnabled(true);
        }
    }
}
