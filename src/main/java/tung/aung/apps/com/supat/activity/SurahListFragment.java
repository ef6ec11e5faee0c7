/*
 * Fragment form of the surah list. onCreateView inflates the list layout, loads fonts and prefs
 * and starts LoadSurahsTask. That task loads surahs and builds the adapter and a SearchRepository
 * on a worker thread, then on the main thread attaches the adapter and scrolls to the last clicked
 * surah. The host must be a HomeActivity. getSurahAdapter and getSurahs return null until the
 * task's background step has run.
 */
package tung.aung.apps.com.supat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import tung.aung.apps.com.supat.adapter.SurahAdapter;
import tung.aung.apps.com.supat.model.Verse;
import tung.aung.apps.com.supat.prefs.AppPreferences;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

public class SurahListFragment extends Fragment {

    Activity hostActivity;

    SharedPreferences defaultPrefs;
    SharedPreferences firstRunPrefs = null;
    SharedPreferences dbVersionPrefs = null;

    private RecyclerView surahRecycler;
    private RecyclerView.LayoutManager layoutManager;

    Parcelable listState;

    /**
     * Static; every onResume resets it to false.
     */
    public static boolean keepScreenOn;
    /**
     * Static language code from the default prefs key lang, falling back to en2, reread on each
     * view creation.
     */
    static String language;
    public static Typeface fontGga;
    public static Typeface fontOghiezr;

    private SurahAdapter surahAdapter;
    private ArrayList<Verse> surahs;

    public SurahListFragment() {
    }

    private ArrayList<Verse> loadSurahs() {

        SurahList list = new SurahList(getActivity());

        return list.getSurahs();
    }


    public SurahAdapter getSurahAdapter() {
        return surahAdapter;
    }


    public ArrayList<Verse> getSurahs() {
        return surahs;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_main, container, false);

        // Only a recreated fragment has a saved layout state, stored under the key
        // onSaveInstanceState writes.
        if (savedInstanceState != null) {
            try {
                listState = savedInstanceState.getParcelable(
                        "tung.aung.apps.com.supat.fragment.SurahFragment.recycler.layout");
            } catch (Exception x) {
            }
        }

        surahRecycler = (RecyclerView) rootView.findViewById(R.id.recycler_surah_view);
        surahRecycler.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(hostActivity);
        surahRecycler.setLayoutManager(layoutManager);
        surahRecycler.setItemAnimator(new DefaultItemAnimator());

        hostActivity = getActivity();

        // Assets and prefs come from the host activity, which is attached by the time onCreateView
        // runs.
        fontGga = Typeface.createFromAsset(hostActivity.getAssets(), "gga_regular.ttf");
        fontOghiezr = Typeface.createFromAsset(hostActivity.getAssets(), "oghiezrganst.ttf");

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(hostActivity);

        // Both handles open the same package-named file, so they share one key store.
        firstRunPrefs = hostActivity.getSharedPreferences(hostActivity.getPackageName(), Context.MODE_PRIVATE);
        dbVersionPrefs = hostActivity.getSharedPreferences(hostActivity.getPackageName(), Context.MODE_PRIVATE);

        language = defaultPrefs.getString("lang", "en2");

        // Started on every view creation, so the list is reloaded whenever the view is rebuilt.
        new LoadSurahsTask().execute();

        return rootView;

    }


    @Override
    public void onPause() {

        try {
            com.arlib.floatingsearchview.util.Util.closeSoftKeyboard(getActivity());
        } catch (Exception x) {

        }

        super.onPause();
    }


    @Override
    public void onResume() {

        keepScreenOn = false;

        try {
            // surahAdapter is null until the task finishes; the catch then skips
            // notifyDataSetChanged after the scroll.
            surahRecycler.getLayoutManager().scrollToPosition(AppPreferences.getLastClickedSurah());
            surahAdapter.notifyDataSetChanged();

        } catch (Exception x) {

        }

        super.onResume();
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Same key that onCreateView reads back into listState.
        savedInstanceState.putParcelable(
                "tung.aung.apps.com.supat.fragment.SurahFragment.recycler.layout",
                surahRecycler.getLayoutManager().onSaveInstanceState());

    }


    private class LoadSurahsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... args) {

            surahs = loadSurahs();

            surahAdapter = new SurahAdapter(surahs, getActivity());

            // The cast requires the host to be a HomeActivity; otherwise it throws
            // ClassCastException on the worker thread.
            new SearchRepository((HomeActivity) getActivity(), surahs);

            return null;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Runs on the main thread, where the recycler may be touched.
                surahRecycler.setAdapter(surahAdapter);
                surahRecycler.getLayoutManager().scrollToPosition(AppPreferences.getLastClickedSurah());

            } catch (Exception x) {

            }

            super.onPostExecute(result);
        }

    }

}
