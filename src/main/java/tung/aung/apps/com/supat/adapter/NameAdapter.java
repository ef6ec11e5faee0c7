/*
 * Shows a list of names in a RecyclerView, each row with a formatted id, an underlined
 * transliteration, a meaning, an Arabic name and a share button. The constructor reads preferences
 * into static fields and points both allNames and filteredNames at the given list. allNames is the
 * source for searching and filteredNames is what is shown. NameFilter, returned by getFilter,
 * replaces filteredNames and the query from allNames, and onBindViewHolder then passes that query
 * to the highlighter for each text field. The static activity field set by the constructor has to
 * be in place before any view holder is created or a share button is clicked, since NameViewHolder
 * and ShareClickListener both read it.
 */
package tung.aung.apps.com.supat.adapter;

import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.List;

import tung.aung.apps.com.supat.activity.BaseMenuActivity;
import tung.aung.apps.com.supat.activity.MainActivity;
import tung.aung.apps.com.supat.activity.NameOfAllah;
import tung.aung.apps.com.supat.activity.NamesOfAllahActivity;
import tung.aung.apps.com.supat.prefs.AppPreferences;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

public class NameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Read once when the class loads; ShareClickListener uses it to join the lines of the shared
     * text.
     */
    static final String lineSeparator = System.getProperty("line.separator");
    public static final Animation spinAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    /**
     * Shared by all instances and overwritten by each new adapter; the view holder loads assets
     * through it and ShareClickListener reads resources from it and starts the chooser with it.
     */
    public static BaseMenuActivity activity;
    public static boolean showTranslation = true;
    private static float arabicTextSize;
    static boolean wordByWord;
    static SharedPreferences preferences;
    static String language;

    /**
     * The last constraint published by NameFilter; while it is null or empty, binding shows plain
     * text.
     */
    CharSequence query;
    /**
     * Both lists start as the same object; a non-empty search publishes a new list here, and an
     * empty one puts allNames back.
     */
    List<NameOfAllah> filteredNames;
    List<NameOfAllah> allNames;
    private boolean nightMode;

    /**
     * Writes the static preference fields as a side effect, so a later adapter changes them for
     * earlier ones too.
     */
    public NameAdapter(List<NameOfAllah> names, NamesOfAllahActivity activity) {
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        language = preferences.getString("lang", "en2");
        this.filteredNames = names;
        this.allNames = names;
        this.activity = activity;

        wordByWord = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("wordByWord", false);
        arabicTextSize = AppPreferences.getArabicFontSize();
        nightMode = AppPreferences.isNightMode();
        showTranslation = AppPreferences.isTranslate();
    }


    @Override
    public Filter getFilter() {
        // A new filter on each call; every filter works on this adapter's lists.
        return new NameFilter(this);
    }

    @Override
    public int getItemCount() {
        return this.filteredNames.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the name's own id rather than its position in the shown list.
        long i = this.filteredNames.get(position).getId();
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, matching the single layout inflated in onCreateViewHolder.
        return 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int p) {
        // The cast holds because onCreateViewHolder only creates NameViewHolder instances.
        NameViewHolder vh = (NameViewHolder) holder;

        final NameOfAllah nameItem = this.filteredNames.get(p);

        String verseId = Utils.formatInt(nameItem.getId());
        vh.verseIdText.setText(verseId);

        // A new listener on each bind captures this row's item, so a recycled holder shares the
        // name now bound to it.
        vh.shareButton.setOnClickListener(new ShareClickListener(this, nameItem));

        // The three fields follow one pattern: with a non-empty query the text goes to
        // Utils.highlightMatches, and its result is shown unless it is null, in which case the
        // plain text is used.
        CharSequence transliterationQuery = null;
        if (this.query != null && this.query.length() > 0) {
            transliterationQuery = Utils.highlightMatches(this.query, nameItem.getTransliteration());
        }
        vh.transliterationText.setText(transliterationQuery == null ? nameItem.getTransliteration() : transliterationQuery);
        // OR-ing keeps the existing paint flags and adds underlining, so repeating it on a
        // recycled view changes nothing further.
        vh.transliterationText.setPaintFlags( vh.transliterationText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        CharSequence meaningQuery = null;
        if (this.query != null && this.query.length() > 0) {
            meaningQuery = Utils.highlightMatches(this.query, nameItem.getMeaning());
        }
        vh.meaningText.setText(meaningQuery == null ? nameItem.getMeaning() : meaningQuery);

        CharSequence arabicQuery = null;
        if (this.query != null && this.query.length() > 0) {
            arabicQuery = Utils.highlightMatches(this.query, nameItem.getName());
        }
        vh.arabicText.setText(arabicQuery == null ? nameItem.getName() : arabicQuery);
        vh.arabicText.setVisibility(View.VISIBLE);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        int layout = R.layout.row_name;

        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        NameViewHolder vh = new NameViewHolder(v);
        return vh;
    }

    /**
     * Static, so it holds no adapter reference and reaches the activity through the adapter's
     * static field.
     */
    public static class NameViewHolder extends RecyclerView.ViewHolder {

        public TextView verseIdText, transliterationText,meaningText;
        public TextView arabicText;
        public View shareButton;
        public View divider;

        public NameViewHolder(View v) {
            super(v);
            // Loads the two typefaces into MainActivity's static fields on first use so later
            // holders reuse them; only fontOghiezr is applied here.
            if (MainActivity.fontGga == null) {
                MainActivity.fontGga = Typeface.createFromAsset(activity.getAssets(),
                        "gga_regular.ttf");
            }
            if (MainActivity.fontOghiezr == null) {
                MainActivity.fontOghiezr = Typeface.createFromAsset(activity.getAssets(),
                        "oghiezrganst.ttf");
            }

            verseIdText = (TextView) v.findViewById(R.id.verse_id_textView);
            transliterationText = (TextView) v.findViewById(R.id.transliteration);
            meaningText = (TextView) v.findViewById(R.id.meaning);
            arabicText = (TextView) v.findViewById(R.id.arabic_textView);
            arabicText.setTypeface(MainActivity.fontOghiezr);
            shareButton = v.findViewById(R.id.button_share);
            divider = (View) v.findViewById(R.id.divider);
        }

    }


}
