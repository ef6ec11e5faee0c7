/*
 * Shows the list of Juz entries in a RecyclerView. onCreateView inflates the layout, loads fonts
 * and preferences, then starts LoadSurahsTask, which builds the list through JuzRepository and a
 * JuzAdapter off the main thread; onPostExecute attaches the adapter, scrolls to the saved Juz
 * position and calls the host activity's OnCompleteListener. The host must implement that
 * interface, which onAttach checks. onResume repeats the scroll and refreshes the adapter, and
 * onSaveInstanceState stores the layout manager state under the key onCreateView reads back.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.List;

import tung.aung.apps.com.supat.adapter.JuzAdapter;
import tung.aung.apps.com.supat.prefs.AppPreferences;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

public class SurahFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Static, so the fonts loaded from assets in onCreateView are reachable by other classes
     * without a fragment reference; each view creation loads them again.
     */
    public static Typeface regularFont, ornamentFont;

    public static boolean needsRefresh;

    /**
     * Read from the default preferences key "lang" in onCreateView, with "en2" when the key is
     * unset.
     */
    static String language;
    private JuzAdapter adapter;
    Activity activity;
    private RecyclerView.LayoutManager layoutManager;
    private OnCompleteListener listener;
    private List<Juz> juzList;
    Parcelable savedLayoutState;
    Animation slideInAnimation;
    SharedPreferences defaultPrefs;
    SharedPreferences appPrefs = null;
    SharedPreferences appPrefsCopy = null;

    private List<Juz> loadJuzList() {
        this.juzList = new JuzRepository(getActivity()).getJuzList();
        return juzList;
    }

    public List<Juz> getJuzList() {
        return juzList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            //To make sure if the parent Activity implements the interface this fragment needs
            listener = (OnCompleteListener)context;
        } catch (ClassCastException e) {
            // Rethrown with the context's name so a host missing the interface fails at attach
            // time rather than when loading finishes.
            throw new ClassCastException(context.toString() + " must implement OnCompleteListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_main, container, false);

        if(savedInstanceState != null){
            try{
                // Same key that onSaveInstanceState writes; a failed read leaves savedLayoutState
                // null.
                savedLayoutState = savedInstanceState.getParcelable("com.example.quran.fragment.SurahFragment.recycler.layout");
            }catch(Exception e){

            }
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_surah_view);

        // this is a fixed size (cheaper), rather than an adaptive layout, where it will
        // constantly resize itself as new items are added and removed.
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        activity = getActivity();
        slideInAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_slide_in_left);

        // created only for the side effects of its constructor
        new AppPreferences(activity);
        regularFont = Typeface.createFromAsset(activity.getAssets(), "gga_regular.ttf");
        ornamentFont = Typeface.createFromAsset(activity.getAssets(), "oghiezrganst.ttf");
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        appPrefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        appPrefsCopy = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);

        language = defaultPrefs.getString("lang", "en2");

        LoadSurahsTask loadTask = new LoadSurahsTask();
        loadTask.execute();

        return view;

    }

    private class LoadSurahsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a background thread; JuzRepository keeps its list in static fields, so after
            // the first load this returns the cached list unless the device language has changed.
            juzList = loadJuzList();
            adapter = new JuzAdapter(juzList, activity);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                recyclerView.setAdapter(adapter);
                // If the view is gone or the adapter was not built, the exception is ignored; the
                // listener below is still notified.
                recyclerView.getLayoutManager().scrollToPosition(AppPreferences.getJuzScrollPosition());
            } catch (Exception e) {
            }

            listener.onComplete();
            super.onPostExecute(result);

        }
    }

    @Override
    public void onPause() {
        try {
            // Hides the soft keyboard when the fragment pauses; any failure is ignored.
            com.arlib.floatingsearchview.util.Util.closeSoftKeyboard(getActivity());
        } catch (Exception e) {

        }
        super.onPause();
    }

    @Override
    public void onResume() {

        needsRefresh = false;

        try {
            // If the load task has not yet finished, adapter is still null and the exception is
            // ignored; onPostExecute performs the same scroll once loading completes.
            recyclerView.getLayoutManager().scrollToPosition(AppPreferences.getJuzScrollPosition());
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

        super.onResume();
    }

    //Primary activity will implement this interface so we can execute onComplete() once recyclerView's adapter has been updated
    //ie, this fragment has loaded.
    public interface OnCompleteListener {
        void onComplete();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key read in onCreateView, so a recreated fragment gets the list's scroll
        // state in savedLayoutState.
        Parcelable listState = recyclerView.getLayoutManager().onSaveInstanceState();
        outState.putParcelable("com.example.quran.fragment.SurahFragment.recycler.layout", listState);
    }
}
