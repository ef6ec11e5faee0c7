/*
 * Shows the surah list in a RecyclerView. A LoaderManager callback loads the list through
 * SurahLoader and hands it to a SurahAdapter. A SurahPlayer is built at the end of onCreate from
 * the last surah saved in AppPreferences. The shuffle and repeat toggles, the last surah number
 * and the scroll position all live in AppPreferences, whose constructor runs early in onCreate so
 * the static reads after it work. The setting button slides a FloatingSearchView in; clicking a
 * suggestion resolves a surah number through SearchHelper and calls selectSurah, which saves the
 * number, restarts playback, scrolls and redraws the list. The lifecycle callbacks pause and
 * resume the banner ad, save and restore the scroll position, and release the player on destroy.
 */
package audio.offline;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.Slide;
import android.transition.TransitionInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import audio.offline.adapter.SurahAdapter;
import audio.offline.loader.SurahLoader;
import audio.offline.mediaplayer.SurahPlayer;
import audio.offline.model.Surah;
import audio.offline.search.SearchHelper;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.arlib.floatingsearchview.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import tung.aung.apps.com.supat.activity.BezierMoveAnimation;
import tung.aung.apps.com.supat.activity.InterstitialAdManager;
import tung.aung.apps.com.supat.activity.SupremeActivity;
import tung.aung.apps.com.supat.activity.rating.AppRateDialog;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

public class QuranActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, LoaderManager.LoaderCallbacks<List<Surah>> {

    /**
     * True from onCreate and onResume, false from onPause and onDestroy. It is static, so other
     * classes can read it without a reference to the activity.
     */
    public static boolean isRunning;
    /**
     * Tint for the shuffle and repeat icons when the option is on; grayColor marks it off.
     */
    public static final int whiteColor = Color.parseColor("#ffffff");
    public static final int grayColor = Color.parseColor("#808080");
    public SurahPlayer mediaPlayerManager;
    public RecyclerView surahListView;
    public SurahAdapter adapter;
    /**
     * Reset to false in onCreate; no other code in this class changes it.
     */
    public static boolean isDisplayed = false;
    /**
     * Filled only by selectSurah's direct load. onLoadFinished gives its data to the adapter
     * without storing it here.
     */
    private List<Surah> surahs;
    ImageView shuffleButton;
    ImageView repeatButton;
    private View settingButton;
    AdView adView;
    /**
     * Set while hideSearch's slide-out runs, so onBackPressed does not start a second hide partway
     * through.
     */
    boolean isSearchAnimating;
    FloatingSearchView searchView;
    Animation searchAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isRunning = true;
        isDisplayed = false;
        super.onCreate(savedInstanceState);
        // The rate dialog appears about seven seconds after creation, not during layout.
        scheduleRateDialog();

        // Window features have to be requested before setContentView. Any exception here is
        // swallowed, so the screen still opens if the window refuses a feature.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        } catch (Exception e) {
        }
        // Builds AppPreferences' shared static state. Every static AppPreferences call below
        // depends on this line running first.
        AppPreferences appPreferences = new AppPreferences(this);
        setContentView(R.layout.app_bar_quran);
        setupTransition();
        initSettingButton();
        // Loaded before hideSearch can be called, because hideSearch starts this animation object.
        searchAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_left);
        new SearchHelper(this);
        initSearchView();

        adView = (AdView) findViewById(R.id.adView_);
        // The request registers one test device so that device is served test ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("823DB0DA87C2E979ADA330DAD5A17755").build();
        adView.loadAd(adRequest);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView textView = (TextView) findViewById(R.id.toolbar_title);
        // createFromAsset throws if the font asset is missing, which would stop onCreate at this
        // point.
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "carolingia.ttf");
        textView.setTypeface(myCustomFont);
        setSupportActionBar(toolbar);
        // The stock title is hidden because toolbar_title shows it in the custom font.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

         // Creating the helper opens the writable database, and on first launch creates its
         // tables, on the main thread.
         DatabaseHelper.getInstance(getApplicationContext());
        View shareButton = findViewById(R.id.share);
        // Any failure, such as having no app to share with, is swallowed, so the click then does
        // nothing.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(cn.pedant.SweetAlert.R.string.app_name));
                    String shareMessage = "";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=tung.aung.apps.com.supat.qura.quranmp3new.audio" + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
                } catch (Exception e) {
                }
            }
        });

        // Shuffle button
        shuffleButton = (ImageView) findViewById(R.id.shuffle);
        // Only the first tint comes from the stored flag. Each click reads the preference again,
        // toggles it and sets the tint to match.
        if (appPreferences.isOnShuffle()) {
            shuffleButton.setColorFilter(whiteColor);
        } else {
            shuffleButton.setColorFilter(grayColor);
        }
        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isOnShuffle = AppPreferences.isOnShuffle();
                if (!isOnShuffle) {
                    AppPreferences.setOnShuffle(true);
                    Toast.makeText(QuranActivity.this, getResources().getString(R.string.shuffle_on), Toast.LENGTH_SHORT).show();
                    shuffleButton.setColorFilter(whiteColor);
                } else {
                    AppPreferences.setOnShuffle(false);
                    Toast.makeText(QuranActivity.this, getResources().getString(R.string.shuffle_off), Toast.LENGTH_SHORT).show();
                    shuffleButton.setColorFilter(grayColor);
                }
            }
        });

        // Repeat button
        repeatButton = (ImageView) findViewById(R.id.repeat);
        // Same scheme as shuffle: white means repeat is stored as on, gray means off.
        if (appPreferences.isOnRepeat()) {
            repeatButton.setColorFilter(whiteColor);
        } else {
            repeatButton.setColorFilter(grayColor);
        }
        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isOnRepeat = AppPreferences.isOnRepeat();
                if (!isOnRepeat) {
                    AppPreferences.setOnRepeat(true);
                    Toast.makeText(QuranActivity.this, getResources().getString(R.string.repeat_on), Toast.LENGTH_SHORT).show();
                    repeatButton.setColorFilter(whiteColor);
                } else {
                    AppPreferences.setOnRepeat(false);
                    Toast.makeText(QuranActivity.this, getResources().getString(R.string.repeat_off), Toast.LENGTH_SHORT).show();
                    repeatButton.setColorFilter(grayColor);
                }
            }
        });

        surahListView = (RecyclerView) findViewById(R.id.reciterListView);
        // Loader id 0 is built by onCreateLoader; its results arrive in onLoadFinished, which
        // creates the adapter.
        getSupportLoaderManager().initLoader(0, null, this);

        // The adapter is assigned only in onLoadFinished, so this block runs only if the loader
        // delivered during initLoader. Otherwise onLoadFinished does the same setup later.
        if (adapter != null && surahListView != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(surahListView.getContext());
            surahListView.setLayoutManager(linearLayoutManager);
            surahListView.setItemAnimator(new DefaultItemAnimator());
            surahListView.setAdapter(adapter);
            // Saved number minus one is the row; for example, "5" scrolls to row 4.
            scrollToPosition(Integer.parseInt(AppPreferences.getLastSurahNumber()) - 1);
        }
        // Built last from the saved number and name. selectSurah and onDestroy both use this
        // field.
        mediaPlayerManager = new SurahPlayer(this, this.findViewById(R.id.root_), AppPreferences.getLastSurahNumber(), AppPreferences.getLastSurahName());
    }

    /**
     * position is a 1-based surah number. For example, 2 is saved as "2", reads surahs.get(1)
     * and scrolls to row 1. A value below 1 or above the list size throws
     * IndexOutOfBoundsException.
     */
    final void selectSurah(final int position) {
        String requiredSurah = String.valueOf(position);
        // Saved first, so onCreate, onLoadFinished and onResume later scroll back to this surah.
        AppPreferences.setLastSurahNumber(requiredSurah);

        if (surahs == null) {
            // loadInBackground is called directly, so the list is built on whatever thread called
            // selectSurah. The result is kept for later calls.
            SurahLoader surahLoader = new SurahLoader(this);
            surahs = surahLoader.loadInBackground();
        }

        mediaPlayerManager.restartPlayback(requiredSurah, surahs.get(position - 1).getName());
        // Set before refreshAdapter so the rebound rows see the new current surah.
        adapter.currentSurah = requiredSurah;
        scrollToPosition(position - 1);
        refreshAdapter();
    }

    private void scheduleRateDialog() {
        // The Handler is created in onCreate on the main thread, so the runnable runs on the main
        // looper after 7000 ms. runOnUiThread then runs the inner runnable right away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AppRateDialog r = new AppRateDialog(QuranActivity.this);
                                // With these settings the prompt comes after 3 days and 3
                                // launches, with a 2-second delay. Any exception while building or
                                // showing the dialog is printed and the activity carries on.
                                r.setDaysUntilPrompt(3);
                                r.setFeedbackEmail("feedback@mail.example");
                                r.setPromptDelay(TimeUnit.SECONDS, 2L);
                                r.setLaunchesUntilPrompt(3);
                                r.setRateButtonText(getString(R.string.rate));
                                r.setNeverButtonText(getString(R.string.never));
                                r.setLaterButtonText(getString(R.string.not_now));
                                r.setCancelable(false);
                                r.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception ignore) {

                }
            }
        }, 7000);
    }

    private void initSettingButton() {
        settingButton = findViewById(R.id.fabSetting);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The animation runs for 250 ms at constant speed. fillAfter is false, so the view
                // keeps its laid-out position once the animation ends.
                Animation anim = new BezierMoveAnimation(600, 0, 500, 0);
                anim.setInterpolator(new LinearInterpolator());
                anim.setDuration(250);
                anim.setFillAfter(false);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Made visible when the slide starts, so the motion can be seen;
                        // hideSearch sets it back to GONE.
                        searchView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Focus is requested only after the slide has ended.
                        searchView.setSearchFocused(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                searchView.startAnimation(anim);
            }
        });
    }

    private void initSearchView() {
        searchView = (FloatingSearchView) findViewById(R.id.floating_search_view);
        searchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {
                // Going from non-empty text to empty text shows the full list, capped by the
                // argument 3. Any other change, including the first letter typed into an empty
                // box, starts an asynchronous filter with -1 as the limit. Example: deleting "al"
                // down to "" lists everything, while typing "a" after "" filters.
                if (!oldQuery.equals("") && newQuery.equals("")) {
                    searchView.swapSuggestions(SearchHelper.getAllSuggestions(QuranActivity.this, 3));
                } else {
                    // The spinner stays until the filter's callback swaps in the results.
                    searchView.showProgress();
                    SearchHelper.filterSuggestions(QuranActivity.this, newQuery, -1, new SearchHelper.ResultsListener() {
                        @Override
                        public void onResults(List<audio.offline.search.SearchSuggestion> results) {
                            searchView.swapSuggestions(results);
                            searchView.hideProgress();
                        }
                    });

                }
            }

        });
        searchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion item) {
                // The suggestion's body text is resolved to a surah number and passed to
                // selectSurah, which treats it as 1-based.
                SearchHelper.findIndex(QuranActivity.this, item.getBody(), new SearchHelper.IndexListener() {
                    @Override
                    public void onIndex(int index) {
                        Util.closeSoftKeyboard(QuranActivity.this);
                        // Hiding is posted 50 ms later, so selectSurah below runs before the
                        // search panel starts sliding out.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideSearch();
                            }
                        }, 50);
                        selectSurah(index);
                    }
                });
            }

            @Override
            public void onSearchAction(String currentQuery) {
                // The resolved index is ignored, so pressing the keyboard's search key does not
                // pick a surah.
                SearchHelper.findIndex(QuranActivity.this, currentQuery, new SearchHelper.IndexListener() {
                    @Override
                    public void onIndex(int index) {

                    }
                });
            }
        });

        searchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
            @Override
            public void onFocus() {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // On focus the keyboard is requested and the full suggestion list is shown, using
                // the same argument 3 as the other resets.
                imm.showSoftInputFromInputMethod(searchView.getWindowToken(), 0);
                //show all suggestions
                searchView.swapSuggestions(SearchHelper.getAllSuggestions(QuranActivity.this, 3));
            }

            @Override
            public void onFocusCleared() {
                // Clears any bar title when focus leaves the search box.
                searchView.setSearchBarTitle("");
            }
        });
        searchView.setOnHomeActionClickListener(new FloatingSearchView.OnHomeActionClickListener() {
            @Override
            public void onHomeClicked() {
                hideSearch();
            }
        });
        searchView.setOnClearSearchActionListener(new FloatingSearchView.OnClearSearchActionListener() {
            @Override
            public void onClearSearchClicked() {
                searchView.swapSuggestions(SearchHelper.getAllSuggestions(QuranActivity.this, 3));
            }
        });
    }

    private void setupTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Transitions run only on API 21 and later. The resource must inflate to a Slide, or
            // the cast throws ClassCastException.
            final Slide trans = (Slide) TransitionInflater.from(QuranActivity.this).
                    inflateTransition(R.transition.activity_explode);
            getWindow().setEnterTransition(trans);
        }
    }

    public void hideSearch() {
        try {
            // The listener is attached after startAnimation but still gets the start and end
            // events, because a view animation only begins on the next draw. Clearing focus,
            // background and query is posted so it runs after this call returns.
            searchView.startAnimation(searchAnimation);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    searchView.clearSearchFocus();
                    // Alpha 0 makes the search view's background fully transparent.
                    searchView.getBackground().setAlpha(0);
                    searchView.clearQuery();
                }
            });
            searchAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isSearchAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hidden only when the slide ends, and the flag is cleared at the same moment
                    // so back presses hide the search again.
                    searchView.setVisibility(View.GONE);
                    isSearchAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (Exception e) {
        }
    }

    @UiThread
    public void scrollToPosition(int position) {
        // Precondition: the list needs a layout manager, which onLoadFinished sets; without one,
        // getLayoutManager returns null here.
        if (surahListView != null) {
            surahListView.getLayoutManager().scrollToPosition(position);
        }
    }

    @Override
    public void onLoadFinished(Loader<List<Surah>> loader, List<Surah> data) {
        // The first delivery builds the adapter, sets up the list and scrolls to the saved surah.
        // Later deliveries only swap in the new data.
        if (adapter == null) {
            adapter = new SurahAdapter(this, data);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            surahListView.setLayoutManager(linearLayoutManager);
            surahListView.setItemAnimator(new DefaultItemAnimator());
            surahListView.setAdapter(adapter);
            scrollToPosition(Integer.parseInt(AppPreferences.getLastSurahNumber()) - 1);
        } else {
            adapter.setSurahs(data);
        }
    }

    @UiThread
    public void refreshAdapter() {
        if (adapter != null) {
            // Rebinds every visible row; no finer change events are sent.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible search panel, unless it is already sliding out. Otherwise
        // the activity finishes.
        if (searchView.getVisibility() == View.VISIBLE && !isSearchAnimating) {
            hideSearch();
        } else {
            if (isTaskRoot()) {
                // When this is the task's only activity, SupremeActivity is started first, so
                // leaving this screen goes to it instead of ending the task.
                startActivity(new Intent(this, SupremeActivity.class));
            }
            super.onBackPressed();
            overridePendingTransition(0, R.anim.activity_exit);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Consumes every navigation selection without acting on it.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 127 shows a toast only when the first result is denied. Code 107 does
            // nothing. Code 128 and any other code look at the first two results and show a toast
            // when they are not both granted and either one is denied.
            case 127: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] != PackageManager.PERMISSION_GRANTED
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(QuranActivity.this, getResources().getString(R.string.permission_read_required_storage), Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 107: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults.length > 0) {
                }
                return;
            }
            case 128: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && !(grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                        && (grantResults[0] == PackageManager.PERMISSION_DENIED
                        || grantResults[1] == PackageManager.PERMISSION_DENIED)) {
                    Toast.makeText(QuranActivity.this, getResources().getString(R.string.permission_required_storage), Toast.LENGTH_LONG).show();
                }
                return;
            }
            default: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && !(grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                        && (grantResults[0] == PackageManager.PERMISSION_DENIED
                        || grantResults[1] == PackageManager.PERMISSION_DENIED)) {
                    Toast.makeText(QuranActivity.this, getResources().getString(R.string.permission_required_storage_delete), Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    @Override
    public void onPause() {
        try {
            // Each step has its own try block, so a failure in one does not skip the steps after
            // it or super.onPause.
            InterstitialAdManager.enabled = false;
        } catch (Exception e) {
        }
        try {
            adView.pause();
        } catch (Exception e) {
        }
        try {
            isRunning = false;
            if (surahListView.getLayoutManager() != null) {
                // Saves the first visible row for onResume. The cast relies on the
                // LinearLayoutManager that onLoadFinished installs.
                AppPreferences.setListPosition(((LinearLayoutManager) surahListView.getLayoutManager()).findFirstVisibleItemPosition());
            }
            isRunning = false;
            if (adapter != null) {
                adapter.reset();
            }
        } catch (Exception e) {
        }
        try {
            Util.closeSoftKeyboard(QuranActivity.this);
        } catch (Exception e) {
        }
        // super.onPause is called last, after the activity's own cleanup.
        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            InterstitialAdManager.enabled = true;
        } catch (Exception e) {
        }
        try {
            adView.resume();
        } catch (Exception e) {
        }
        try {
            isRunning = true;
            if (surahListView.getLayoutManager() != null) {
                // The saved first visible row is applied first.
                scrollToPosition(AppPreferences.getListPosition());
            }
            // This later scroll to the last surah's row, for example row 0 for "1", decides where
            // the list finally stops.
            scrollToPosition(Integer.parseInt(AppPreferences.getLastSurahNumber()) - 1);
            refreshAdapter();
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        try {
            // The player is released unconditionally, so it must have been built by the end of
            // onCreate.
            adView.destroy();
        } catch (Exception e) {
        }
        isRunning = false;
        if (adapter != null) {
            adapter.reset();
        }
        mediaPlayerManager.release();
        super.onDestroy();
    }

    @Override
    public Loader<List<Surah>> onCreateLoader(int id, Bundle args) {
        // Each call makes a new SurahLoader, whatever the id.
        return new SurahLoader(this);
    }

    @Override
    public void onLoaderReset(Loader<List<Surah>> loader) {
        // Clears the adapter's data; the adapter must already exist when the loader is reset.
        adapter.setSurahs(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu is empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

}
