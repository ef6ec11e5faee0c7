/*
 * Shows the list of names in a RecyclerView with a banner ad and a toolbar search. LoadNamesTask,
 * started from onCreate, reads the keepScreenOn preference and shows a progress dialog on the main
 * thread, then loads names and builds the adapter on a worker thread. Back on the main thread it
 * attaches the adapter with a bottom-up layout animation, sets up the toolbar and scrolls to the
 * row saved in onPause. While keepScreenOn is set, each user interaction restarts a ten-minute
 * idle timer. Pause and resume also toggle the ad view and static flags on other classes.
 */
package tung.aung.apps.com.supat.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

import tung.aung.apps.com.supat.adapter.NameAdapter;
import tung.aung.apps.com.supat.prefs.AppPreferences;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

public class NamesOfAllahActivity extends BaseMenuActivity {

    SharedPreferences prefs;
    /**
     * Static so other classes can use the typeface without an activity reference; set in onCreate.
     */
    public static Typeface fontGga;

    AdView adView;

    private RecyclerView namesRecycler;
    private RecyclerView.LayoutManager layoutManager;

    private List<NameOfAllah> names;
    NameAdapter namesAdapter;

    /**
     * Created on the main thread, so idleRunnable runs there; onDestroy removes it so it cannot
     * fire after the activity is gone.
     */
    private final Handler mHandler = new Handler();

    private Runnable idleRunnable = new NamesOfAllahKeepScreenOnRunnable(this);

    /**
     * Static; read from the default prefs key keepScreenOn, defaulting to true, each time
     * LoadNamesTask starts.
     */
    static boolean keepScreenOn;

    public NamesOfAllahActivity() {

    }


    /**
     * Called from LoadNamesTask.doInBackground, so it runs off the main thread.
     */
    public List<NameOfAllah> loadNames() {
        return new NameLoader(this).getNames();
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView; a refused request is ignored so
        // startup continues.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        } catch (Exception ignored) {
        }

        fontGga = Typeface.createFromAsset(this.getAssets(), "gga_regular.ttf");

        AppPreferences preferences = new AppPreferences(this);

        setContentView(R.layout.activity_names_of_allah);

        adView = (AdView) findViewById(R.id.adView_);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("823DB0DA87C2E979ADA330DAD5A17755").build();
        adView.loadAd(adRequest);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        namesRecycler = (RecyclerView) findViewById(R.id.recycler_ayah_word_view);
        namesRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        namesRecycler.setLayoutManager(layoutManager);

        // execute calls onPreExecute synchronously, so keepScreenOn is already set when onResume
        // applies the screen flag.
        new LoadNamesTask(false).execute();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_detail_font_size_names, menu);

        MenuItem menuItem = menu.findItem(R.id.search);
        Drawable drawable = menuItem.getIcon();
        // mutate gives this icon its own state, so the white tint does not change other users of
        // the same drawable resource.
        if (drawable != null) {
            drawable.mutate();
            drawable.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
            menuItem.setIcon(drawable);
        }

        SearchManager searchManager = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);

        // The menu's search item must use the support SearchView as its action view, or this cast
        // fails.
        SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextListener(new NameSearchListener(this));

        return true;

    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return true;
    }


    @Override
    public void onDestroy() {

        try {
            adView.destroy();
        } catch (Exception x) {

        }
        mHandler.removeCallbacks(idleRunnable);

        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        try {
            // Stores the top visible row as the last clicked name for onPostExecute to scroll back
            // to; the long is narrowed to int.
            long firstVisibleItem = ((LinearLayoutManager) namesRecycler.getLayoutManager()).findFirstVisibleItemPosition();
            AppPreferences.saveLastClickedName((int) firstVisibleItem);
        } catch (Exception x) {
        }

        try {
            // Each step is wrapped separately so one failure does not skip the rest of pause
            // handling.
            SupremeActivity.active = false;
        } catch (Exception x) {

        }

        try {
            adView.pause();
        } catch (Exception ignored) {

        }

        try {
            InterstitialAdManager.enabled = false;
        } catch (Exception x) {

        }

        super.onPause();
    }


    @Override
    protected void onResume() {

        super.onResume();

        try {
            InterstitialAdManager.enabled = true;
        } catch (Exception e) {

        }

        // Sets or clears the window flag on each resume to match keepScreenOn.
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        try {
            SupremeActivity.active = true;

        } catch (Exception x) {

        }

        try {
            adView.resume();
        } catch (Exception ignored) {

        }

    }


    @Override
    public void onUserInteraction() {
        super.onUserInteraction();

        // Example: each interaction cancels the pending idleRunnable and reposts it for 10 × 60 ×
        // 1000 = 600000 ms, so it runs only after ten minutes without interaction. With
        // keepScreenOn false nothing is scheduled.
        if (keepScreenOn) {

            mHandler.removeCallbacks(idleRunnable);
            mHandler.postDelayed(idleRunnable, 10 * 60 * 1000);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Returns null; its results reach the activity through the names and namesAdapter fields.
     */
    public class LoadNamesTask extends AsyncTask {

        SweetAlertDialog progressDialog;
        boolean showProgress;

        public LoadNamesTask(boolean showProgress) {
            this.showProgress = showProgress;
        }

        @Override
        protected Object doInBackground(Object[] params) {

            names = loadNames();

            namesAdapter = new NameAdapter(names, NamesOfAllahActivity.this);

            return null;
        }

        @Override
        protected void onPreExecute() {

            progressDialog = new SweetAlertDialog(NamesOfAllahActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText(getResources().getString(R.string.please_wait));

            progressDialog.setCancelable(false);
            progressDialog.show();
            // Read here on the main thread before the worker starts.
            keepScreenOn = PreferenceManager.getDefaultSharedPreferences(NamesOfAllahActivity.this).getBoolean("keepScreenOn", true);
            namesRecycler.setVerticalScrollBarEnabled(true);

        }

        @Override
        protected void onPostExecute(Object result) {
            progressDialog.dismiss();

            try {

                // The layout animation is set before the adapter so the first rows animate in from
                // the bottom.
                LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(NamesOfAllahActivity.this, R.anim.layout_animation_from_bottom);
                namesRecycler.setLayoutAnimation(animationController);
                namesRecycler.setAdapter(namesAdapter);
                namesRecycler.setHasFixedSize(true);

                Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
                TextView tx = (TextView) findViewById(R.id.toolbar_title);
                tx.setText(getString(R.string._names_of_allah));
                // The toolbar becomes the action bar only after loading, with the up arrow shown
                // and the default title hidden in favour of toolbar_title.
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                try {
                    AppPreferences.getLastUrl();
                    // Restores the row saved in onPause; a failure here leaves the list at the top
                    // without aborting the setup above.
                    namesRecycler.getLayoutManager().scrollToPosition(AppPreferences.getLastClickedName());
                } catch (Exception x) {

                }

            } catch (Exception x) {
                x.printStackTrace();
            }

        }
    }

}
