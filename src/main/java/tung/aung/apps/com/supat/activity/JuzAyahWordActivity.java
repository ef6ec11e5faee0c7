/*
 * Shows the words of one juz in a RecyclerView: a verse range from a first surah and ayah to a
 * second. A bottom bar steps between juz 1 and 30, and the screen also offers a font-size dialog,
 * a translation dialog, search and an audio stop item. onCreate reads the range from the intent
 * extras and starts LoadAyahWordsTask; changeJuz swaps in the range of the neighbouring
 * JuzRepository entry and starts the task again. The task queries and builds the adapter in the
 * background, attaches it on the main thread, then scrolls to the verse saved for that juz.
 * keepScreenOn decides the window's screen-on flag, and each user interaction reschedules
 * idleRunnable for ten minutes later.
 */
package tung.aung.apps.com.supat.activity;

import android.annotation.SuppressLint;
import android.app.SearchManager;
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
import android.util.TypedValue;
import android.view.Menu;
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
import tung.aung.apps.com.supat.adapter.Utils;
import tung.aung.apps.com.supat.adapter.WordAdapter;
import tung.aung.apps.com.supat.db.dao.VerseRangeDao;
import tung.aung.apps.com.supat.model.Surah;
import tung.aung.apps.com.supat.prefs.AppPreferences;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

public class JuzAyahWordActivity extends BaseMenuActivity
{
    /**
     * Loaded from an asset in onCreate; because it is static, one instance's value is shared, and
     * each new instance replaces it.
     */
    public static Typeface arabicFont;
    WordAdapter adapter;
    AdView adView;
    View prevButton, nextButton;
    RecyclerView ayahRecycler;
    TextView surahHeader, surahNumberHeader;
    SharedPreferences preferences;
    private RecyclerView.LayoutManager layoutManager;
    String language;
    Bundle extras;
    /**
     * Cleared when a load finishes in onPostExecute and when changeJuz refuses to step past juz 1
     * or 30.
     */
    boolean loading;
    ArrayList<Surah> words;
    String firstSurahName, secondSurahName;
    /**
     * The range currently shown. changeJuz overwrites all of these from the JuzRepository entry,
     * and it keeps juzId within 1 to 30.
     */
    int firstSurahId, secondSurahId, firstAyahNum, secondAyahNum, juzId;
    /**
     * Static, so all instances share one value. Each load re-reads it from the keepScreenOn
     * preference in onPreExecute.
     */
    static boolean keepScreenOn;
    /**
     * idleRunnable is posted on this handler ten minutes after the latest user interaction.
     */
    private final Handler mHandler = new Handler();
    private Runnable idleRunnable = new ClearKeepScreenTask(this);

    /**
     * direction 1 moves forward and any other value moves back. At juz 30 going forward, or juz 1
     * going back, it returns before anything is reloaded, and the bar takes taps again.
     */
    void changeJuz(int direction)
    {
        if (direction == 1)
        {
            if (juzId >= 30)
            {
                loading = false;
                return;
            } else
            {
                juzId++;
            }
        } else
        {
            if (juzId <= 1)
            {
                loading = false;
                return;
            } else
            {
                juzId--;
            }
        }

        // Visibility is worked out after the step: first an arrow reappears when it is not at its
        // end, then an arrow at an end is hidden. For example, stepping from 29 to 30 shows prev
        // and then hides next.
        if (juzId > 1)
        {
            prevButton.setVisibility(View.VISIBLE);
        }

        if (juzId < 30)
        {
            nextButton.setVisibility(View.VISIBLE);
        }

        if (this.juzId == 1)
        {
            prevButton.setVisibility(View.INVISIBLE);
        }

        else if (juzId == 30)
        {
            nextButton.setVisibility(View.INVISIBLE);
        }

        // juzList is indexed from zero, so juz 1 is entry 0. The entry's string fields are parsed
        // to ints below, and any non-numeric field throws NumberFormatException.
        Juz juz = JuzRepository.juzList.get(juzId - 1);

        firstSurahName = juz.getFirst();
        secondSurahName = juz.getSecond();
        firstSurahId = Integer.parseInt(juz.getFirstSurahIndex());
        secondSurahId = Integer.parseInt(juz.getSecondSurahIndex());
        firstAyahNum = Integer.parseInt(juz.getFirstAyah());
        secondAyahNum = Integer.parseInt(juz.getSecondAyah());
        // juzId is taken again from the entry's own id, so the list's order and its ids must
        // agree, or the next step jumps.
        juzId = Integer.parseInt(juz.getId());
        // The saved scroll position is zero-based; for example juz 5 is saved as 4.
        AppPreferences.saveJuzScrollPosition(juzId - 1);

        // Reloads the list for the new range off the main thread; the task clears loading when it
        // finishes.
        new LoadAyahWordsTask(true).execute();
    }

    /**
     * Offers small, medium and large, with the saved index checked; JuzFontSizeListener handles
     * the choice.
     */
    final void showFontSizeDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.font));
        builder.setSingleChoiceItems(new String[] { getString(R.string.small), getString(R.string.medium), getString(R.string.large) }, AppPreferences.getFontSizeIndex(), new JuzFontSizeListener(this));
        builder.show();
    }

    public WordAdapter getAdapter()
    {
        return adapter;
    }

    /**
     * Lists R.array.lang_names with the saved language checked, and passes the preferences and the
     * restartActivity flag on to JuzSettingsListener. Returns true whatever the user picks.
     */
    public boolean showTranslateDialog(boolean restartActivity, SharedPreferences preferences)
    {
        String languages[] = getResources().getStringArray(R.array.lang_names);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(getResources().getString(R.string.translate));
        builder.setSingleChoiceItems(languages, AppPreferences.getSelectedLanguage(), new JuzSettingsListener(this, preferences, restartActivity));
        builder.show();

        return true;
    }

    /**
     * Called from LoadAyahWordsTask's background thread. It reads the "lang" preference,
     * defaulting to en2, and stores it in language. Utils.getFontName maps it to a translation
     * column, and the range from firstSurahId/firstAyahNum to secondSurahId/secondAyahNum is
     * queried with that column.
     */
    public ArrayList<Surah> loadWords()
    {
        VerseRangeDao db = new VerseRangeDao(this);
        language = preferences.getString("lang", "en2");
        String translateCol = Utils.getFontName(language);
        return db.loadVerseRange(firstSurahId, secondSurahId, firstAyahNum, secondAyahNum, translateCol);
    }

    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @SuppressLint("RestrictedApi")
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        // Window features must be requested before setContentView. Failures here are swallowed, so
        // the screen still opens without them.
        try
        {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        } catch (Exception ignored) {}
        new AppPreferences(this);

        int layoutId = R.layout.activity_ayah;
        // Night mode uses a separate layout, and it must hold every view id looked up below, or
        // findViewById returns null.
        if (AppPreferences.isNightMode())
        {
            layoutId = R.layout.activity_ayah_night;
        }

        setContentView(layoutId);
        adView = findViewById(R.id.adView_);
        AdRequest adRequest = (new com.google.android.gms.ads.AdRequest.Builder()).addTestDevice("823DB0DA87C2E979ADA330DAD5A17755").build();
        adView.loadAd(adRequest);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        BottomNavigationViewEx bottomNavigationView = findViewById(R.id.bottom_navigation22);

        prevButton = bottomNavigationView.findViewById(R.id.action_prev);
        nextButton = bottomNavigationView.findViewById(R.id.action_next);
        // The same tint is applied to bar items 0 to 4, so the bar must have at least five items.
        ColorStateList playerControlColor = ContextCompat.getColorStateList(bottomNavigationView.getContext(), R.color.player_control_color);
        bottomNavigationView.getBottomNavigationItemView(0).setIconTintList(playerControlColor);
        bottomNavigationView.getBottomNavigationItemView(1).setIconTintList(playerControlColor);
        bottomNavigationView.getBottomNavigationItemView(2).setIconTintList(playerControlColor);
        bottomNavigationView.getBottomNavigationItemView(3).setIconTintList(playerControlColor);
        bottomNavigationView.getBottomNavigationItemView(4).setIconTintList(playerControlColor);

        bottomNavigationView.setTextVisibility(false);
        bottomNavigationView.enableShiftingMode(false);
        bottomNavigationView.enableAnimation(false);
        bottomNavigationView.enableItemShiftingMode(false);

        bottomNavigationView.setOnNavigationItemSelectedListener(new JuzNavigationListener(this));
        // getExtras() returns null when the intent carries no extras, and the reads below then
        // fail. Whoever starts this screen must supply all seven JUZ_ keys.
        extras = getIntent().getExtras();
        firstSurahName = extras.getString("JUZ_FIRST_SURAH");
        secondSurahName = extras.getString("JUZ_SECOND_SURAH");
        firstSurahId = extras.getInt("JUZ_FIRST_SURAH_ID");
        secondSurahId = extras.getInt("JUZ_SECOND_SURAH_ID");
        firstAyahNum = extras.getInt("JUZ_FIRST_AYH_NUM");
        secondAyahNum = extras.getInt("JUZ_SECOND_AYH_NUM");
        juzId = extras.getInt("JUZ_ID");
        arabicFont = Typeface.createFromAsset(getAssets(), "gga_regular.ttf");
        surahHeader = (TextView)findViewById(R.id.headerSurah);
        surahNumberHeader = (TextView)findViewById(R.id.headerSurahNumber);
        surahHeader.setText((new StringBuilder()).append(firstSurahName).append(" - ").append(secondSurahName).toString());
        surahHeader.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        surahNumberHeader.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        String juzNumber = Utils.formatInt(juzId);
        surahNumberHeader.setText((new StringBuilder(getString(R.string.juz))).append(" ").append(juzNumber).toString());

        // Indents by an eighth of the screen width; for example 135 px on a 1080 px wide screen.
        surahNumberHeader.setPadding(com.arlib.floatingsearchview.util.Util.getScreenWidth(this)/8, 0, 0, 0);

        // At juz 1 the back arrow is hidden, and at juz 30 the forward arrow; changeJuz keeps them
        // right after later steps.
        if (juzId == 1)
        {
            prevButton.setVisibility(View.INVISIBLE);
        }

        else if (juzId == 30)
        {
            nextButton.setVisibility(View.INVISIBLE);
        }

        ayahRecycler = (RecyclerView)findViewById(R.id.recycler_ayah_word_view);
        ayahRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        ayahRecycler.setLayoutManager(layoutManager);
        ayahRecycler.addOnScrollListener(new JuzScrollListener(this));
        // The first load passes reload as false; changeJuz passes true.
        LoadAyahWordsTask task = new LoadAyahWordsTask(false);
        task.execute();
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_detail_font_size, menu);
        // The stop item stays hidden until audio playback makes it visible again.
        stopItem = menu.findItem(R.id.action_stop);
        stopItem.setVisible(false);
        MenuItem searchItem = menu.findItem(R.id.search);
        Drawable drawable = searchItem.getIcon();

        if(drawable != null) {
            // mutate() gives this icon its own drawable state, so the white filter does not
            // recolour other users of the same drawable.
            drawable.mutate();
            drawable.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
            searchItem.setIcon(drawable);
        }

        SearchManager searchManager = (SearchManager)getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView)searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new JuzSearchListener(this));
        return true;
    }

    public void onDestroy()
    {
        try {
            adView.destroy();
        } catch (Exception ignored) {}
        // Drops a pending idle task so it cannot run after the activity is destroyed.
        mHandler.removeCallbacks(idleRunnable);
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Stopping audio redraws every row and hides the stop item again; other items fall through
        // to the base class.
        if(item.getItemId() == R.id.action_stop){
            AudioPlayer.stop();
            adapter.notifyDataSetChanged();
            setStopVisible(false);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        // The first visible row is saved twice: once as the surah scroll position, and once paired
        // with juzId, which onPostExecute reads back. Each step below has its own try, so one
        // failure does not skip the rest.
        try
        {
            final LinearLayoutManager layoutManager = (LinearLayoutManager)ayahRecycler.getLayoutManager();
            final long lastFirstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            AppPreferences.saveSurahScrollPosition(lastFirstVisibleItem);
            AppPreferences.saveLastClickedJuzVerse((int)lastFirstVisibleItem, juzId);
        }

        catch (Exception ignored) {}

        try
        {
            // SupremeActivity.active and InterstitialAdManager.enabled are turned off here and
            // turned back on in onResume.
            SupremeActivity.active = false;
        } catch (Exception ignored) {}

        try
        {
            adView.pause();
        } catch (Exception ignored) {}

        try {
            InterstitialAdManager.enabled = false;
        } catch (Exception ignored) {}

        super.onPause();
    }

    public boolean onPrepareOptionsMenu(Menu paramMenu)
    {
        return true;
    }

    protected void onResume()
    {
        super.onResume();
        try {
            InterstitialAdManager.enabled = true;
        }
        catch (Exception ignored) {}

        // Brings the window flag into line with keepScreenOn each time the screen resumes.
        if (keepScreenOn)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        else
        {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        try
        {
            SupremeActivity.active = true;
        }
        catch (Exception ignored) {}

        try {
            adView.resume();
        } catch (Exception ignored) {}
    }

    @Override
    public void onUserInteraction()
    {
        super.onUserInteraction();

        // Each touch or key press restarts the idle timer. The pending run is removed before a new
        // one is posted, so only one stays queued; 10 * 60 * 1000 is 600000 ms.
        if (keepScreenOn)
        {
            mHandler.removeCallbacks(idleRunnable);
            mHandler.postDelayed(idleRunnable, 10 * 60 * 1000);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Runs one load of the current range. onPreExecute shows a progress dialog that cannot be
     * cancelled and refreshes keepScreenOn. doInBackground fills words and adapter, and
     * onPostExecute attaches the adapter and sets up the toolbar and headers on the main thread.
     */
    public class LoadAyahWordsTask extends AsyncTask
    {
        SweetAlertDialog progressDialog;
        boolean reload;

        public LoadAyahWordsTask(boolean reload)
        {
            super();
            this.reload = reload;
        }

        protected Object doInBackground(Object []args)
        {
            try {
                // Writes the activity's words and adapter fields from the background thread. If
                // anything throws, the error is dropped and onPostExecute attaches whichever
                // adapter was set before, which is null on the first load.
                words = loadWords();
                adapter = new WordAdapter(words, JuzAyahWordActivity.this, firstSurahId, secondSurahId, firstSurahName, secondSurahName, firstAyahNum, secondAyahNum, juzId);
            } catch (Exception ignored) {}
            return null;
        }

        protected void onPostExecute(Object args)
        {
            // Cleared before anything else, so the bar takes taps again even when the steps below
            // fail.
            loading = false;
            try {
                progressDialog.dismiss();
            } catch (Exception ignored) {}

            try
            {
                LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(JuzAyahWordActivity.this, R.anim.layout_animation_from_bottom);
                ayahRecycler.setLayoutAnimation(layoutAnimationController);
                ayahRecycler.setAdapter(adapter);
                ayahRecycler.setHasFixedSize(true);
                Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
                TextView toolbarTitle = (TextView)findViewById(R.id.toolbar_title);
                toolbarTitle.setText(getString(cn.pedant.SweetAlert.R.string.app_name));
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                surahHeader.setText((new StringBuilder()).append(firstSurahName).append(" - ").append(secondSurahName).toString());
                String juzNumber = Utils.formatInt(juzId);
                surahNumberHeader.setText((new StringBuilder(getString(R.string.juz))).append(" ").append(juzNumber).toString());
            } catch (Exception exception)
            {
                exception.printStackTrace();
                // When the setup fails, the method returns here and the saved scroll position is
                // not restored.
                return;
            }

            try {
                AppPreferences.getLastUrl();
                // Scrolls to the verse that onPause saved for this juz.
                ayahRecycler.getLayoutManager().scrollToPosition(AppPreferences.getLastClickedJuzVerse(juzId));
            } catch (Exception ignored) {}
        }

        protected void onPreExecute()
        {
            try
            {
                progressDialog = new SweetAlertDialog(JuzAyahWordActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                progressDialog.setTitleText(getResources().getString(R.string.please_wait));
                progressDialog.setCancelable(false);
                progressDialog.show();
                // A missing preference counts as true.
                keepScreenOn = PreferenceManager.getDefaultSharedPreferences(JuzAyahWordActivity.this).getBoolean("keepScreenOn", true);
                ayahRecycler.setVerticalScrollBarEnabled(true);
            } catch (Exception ignored) {}
        }
    }
}
