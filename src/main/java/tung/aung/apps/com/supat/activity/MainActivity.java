/*
 * Shows the surah list in a RecyclerView under a toolbar, bottom navigation and floating search
 * bar. If the package-named prefs hold neither firstRun true nor dbVersion 1, a language dialog is
 * shown. Otherwise LoadDataTask loads the surahs off the main thread and builds the adapter, then
 * on the main thread attaches it and scrolls to the last clicked surah. Taps go through openSurah,
 * which the static navigating flag blocks until onResume clears it. The top visible row is saved
 * in onPause.
 */
package tung.aung.apps.com.supat.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import java.util.ArrayList;

import tung.aung.apps.com.supat.adapter.SurahAdapter;
import tung.aung.apps.com.supat.db.dao.HelperHolder;
import tung.aung.apps.com.supat.model.Verse;
import tung.aung.apps.com.supat.prefs.AppPreferences;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

public class MainActivity extends AppCompatActivity  {

    SweetAlertDialog loadingDialog;

    SharedPreferences defaultPrefs;
    SharedPreferences firstRunPrefs = null;
    SharedPreferences dbVersionPrefs = null;

    private RecyclerView surahRecycler;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Filled by LoadDataTask on a worker thread; openSurah indexes into it by adapter position.
     */
    private ArrayList<Verse> surahs;

    Parcelable listState;

    Animation slideInAnimation;

    SurahAdapter surahAdapter;

    FloatingSearchView searchView;
    /**
     * onBackPressed closes the search bar only while this is false; this class only reads it.
     */
    boolean searchOpen;

    /**
     * Language code from the default prefs key lang, falling back to en2. Being static, it
     * survives recreation, which is why onCreate rereads it only when there is no saved state.
     */
    static String language;
    /**
     * Static typefaces loaded from assets in onCreate so other classes can use them without an
     * activity reference; they are null until the first onCreate.
     */
    public static Typeface fontGga;
    public static Typeface fontOghiezr;
    public static Typeface titleFont;

    /**
     * Static guard against double taps: openSurah sets it and onResume resets it, so a second tap
     * before returning here is ignored.
     */
    public static boolean navigating;

    static {
        // Set in a static block so it takes effect before any layout of this class is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public MainActivity() {

    }

    /**
     * Example: tapping position 4 saves 4 as the last clicked surah. That item's page number goes
     * to AyahWordActivity as surah_id, its surah number as ayah_number and its transliteration as
     * name_translate, and onResume later scrolls back to 4.
     */
    final void openSurah(int clickedPosition) {
        if (navigating)
            return;
        navigating = true;
        AppPreferences.saveLastClickedSurah(clickedPosition);
        Bundle info = new Bundle();

        Verse surah = surahs.get(clickedPosition);
        long sura = surah.getSurahNumber();
        String nameTranslate = surah.getTransliteration();

        info.putLong("surah_id", surah.getPageNumber());
        info.putLong("ayah_number", sura);
        info.putString("name_translate", nameTranslate);

        // Called on the main thread, the posted refresher runs only after this method returns, so
        // after startActivity has been issued.
        new Handler().post(new MainAdapterRefresher(this));

        Intent i;
        i = new Intent(this, AyahWordActivity.class);
        i.putExtras(info);

        startActivity(i);

    }

    /**
     * Delegates to SurahList; it is called from the LoadDataTask worker thread, so it must not
     * touch views.
     */
    private ArrayList<Verse> loadSurahs() {

        ArrayList<Verse> surahs = new ArrayList<>();
        HelperHolder holder = new HelperHolder(this);
        SurahList list = new SurahList(this);

        return list.getSurahs();

    }

    private void setupSearchView() {
        searchView = (FloatingSearchView) findViewById(R.id.floating_search_view);

        searchView.setOnQueryChangeListener(new MainSearchTextListener(this));

        searchView.setOnSearchListener(new MainSearchSuggestionListener(this));

        searchView.setOnFocusChangeListener(new MainSearchFocusListener(this));

        searchView.setOnHomeActionClickListener(new MainSearchCloseListener(this));

        searchView.setOnClearSearchActionListener(new MainSearchClearListener(this));

    }


    /**
     * Hides and resets the floating search bar. Any exception, such as searchView still being
     * null, is swallowed and leaves the bar as it was instead of crashing back handling.
     */
    public synchronized void clearSearch() {

        try {

            searchView.clearSearchFocus();
            searchView.setVisibility(View.GONE);

            searchView.getBackground().setAlpha(0);
            searchView.clearQuery();

        } catch (Exception e) {

        }
    }


    /**
     * Always returns true. The selection, and whether the dialog closes itself, are handled by
     * LanguageDialogClickListener. Without autoClose the surahs load only after a choice, so the
     * dialog can't be dismissed then.
     */
    public boolean showLanguageDialog(boolean autoClose, final SharedPreferences sp) {
        String[] names = this.getResources().getStringArray(R.array.lang_names);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(autoClose);
        builder.setTitle(this.getResources().getString(R.string.translate));
        builder.setItems(names, new LanguageDialogClickListener(this, sp, autoClose));
        builder.show();
        return true;
    }


    @Override
    public void onBackPressed() {
        // Back first closes a visible search bar, keyboard and then bar, instead of leaving the
        // activity; a second back then exits normally.
        if (searchView.getVisibility() == View.VISIBLE && ! searchOpen){
            com.arlib.floatingsearchview.util.Util.closeSoftKeyboard(this);
            clearSearch();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, hence this block comes first;
        // the try keeps a refused request from stopping startup.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        } catch (Exception e) {

        }

        if (savedInstanceState != null)

            try {
                listState = savedInstanceState.getParcelable(
                        "tung.aung.apps.com.supat.fragment.SurahFragment.recycler.layout");
            } catch (Exception x) {

            }

        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_left);

        AppPreferences prefs = new AppPreferences(this);

        setContentView(R.layout.activity_main);

        BottomNavigationViewEx nav = (BottomNavigationViewEx) findViewById(R.id.bottom_navigation);

        nav.setTextVisibility(true);
        nav.enableShiftingMode(false);
        nav.enableAnimation(false);

        nav.enableItemShiftingMode(true);

        nav.setOnNavigationItemSelectedListener(new MainNavListener(this));

        setupSearchView();

        surahRecycler = (RecyclerView) findViewById(R.id.recycler_surah_view);
        surahRecycler.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        surahRecycler.setLayoutManager(layoutManager);
        surahRecycler.setItemAnimator(new DefaultItemAnimator());

        fontGga = Typeface.createFromAsset(this.getAssets(), "gga_regular.ttf");
        fontOghiezr = Typeface.createFromAsset(this.getAssets(), "oghiezrganst.ttf");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tx = (TextView) findViewById(R.id.toolbar_title);

        titleFont = Typeface.createFromAsset(this.getAssets(), "carolingia.ttf");

        tx.setTypeface(titleFont);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Both handles open the same package-named file, so firstRun and dbVersion live in one
        // store.
        firstRunPrefs = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
        dbVersionPrefs = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);

        // Example: on a fresh install neither key exists, so firstRun reads false and dbVersion 0,
        // and the non-cancelable language dialog appears. After LoadDataTask stores dbVersion 1,
        // later launches load directly.
        if (firstRunPrefs.getBoolean("firstRun", false) || dbVersionPrefs.getInt("dbVersion", 0) == 1) {

            if (savedInstanceState == null) {
                language = defaultPrefs.getString("lang", "en2");
            }

            // Must come after the recycler and prefs setup above, since the task reads
            // defaultPrefs and onPostExecute uses surahRecycler.
            new LoadDataTask().execute();

        } else {

            showLanguageDialog(false, defaultPrefs);

        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {

        try {
            com.arlib.floatingsearchview.util.Util.closeSoftKeyboard(this);
        } catch (Exception x) {

        }

        try {
            // Saves the top visible row; the cast assumes the LinearLayoutManager set in onCreate,
            // and any failure just skips saving.
            long firstVisibleItem = ((LinearLayoutManager) surahRecycler.getLayoutManager()).findFirstVisibleItemPosition();
            AppPreferences.saveSurahScrollPosition(firstVisibleItem);
        } catch (Exception x) {

        }

        super.onPause();

    }


    @Override
    protected void onResume() {

        // Clears both activities' guards so taps work again after coming back from a surah.
        navigating = HomeActivity.navigating = false;
        try {
            // Until LoadDataTask finishes, surahAdapter is null, so notifyDataSetChanged throws
            // after the scroll and the catch skips it.
            surahRecycler.getLayoutManager().scrollToPosition(AppPreferences.getLastClickedSurah());
            surahAdapter.notifyDataSetChanged();

        } catch (Exception x) {

        }
        super.onResume();
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Same key that onCreate reads back into listState.
        savedInstanceState.putParcelable(
                "tung.aung.apps.com.supat.fragment.SurahFragment.recycler.layout",
                surahRecycler.getLayoutManager().onSaveInstanceState());

    }


    /**
     * doInBackground only builds data on a worker thread; onPreExecute and onPostExecute run on
     * the main thread, where the dialog and recycler are touched.
     */
    class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... args) {

            // Rereads the language on every load, overwriting the static value even after
            // recreation.
            language = defaultPrefs.getString("lang", "en2");

            HelperHolder holder = new HelperHolder(MainActivity.this);

            surahs = loadSurahs();

            surahAdapter = new SurahAdapter(surahs, MainActivity.this);

            new SearchRepository(null, surahs);

            return null;
        }

        @Override
        protected void onPreExecute() {
            // Non-cancelable, so the list cannot be reached until loading ends.
            loadingDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            loadingDialog.setTitleText(getResources().getString(R.string.please_wait));

            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                loadingDialog.dismiss();

                // Storing dbVersion 1 is what lets the next onCreate skip the language dialog.
                dbVersionPrefs.edit().putInt("dbVersion", 1).apply();
                firstRunPrefs.edit().putBoolean("firstRun", false).apply();

                surahRecycler.setAdapter(surahAdapter);
                // Scrolls to the last clicked surah, not to the row saved in onPause.
                surahRecycler.getLayoutManager().scrollToPosition(AppPreferences.getLastClickedSurah());

            } catch (Exception x) {

            }

            super.onPostExecute(result);
        }

    }

}
