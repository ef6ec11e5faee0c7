/*
 * Binds a surah's ayahs into a RecyclerView with one header row at position 0 followed by one row
 * per ayah, and filters them through AyahFilter. The constructor reads preferences into static
 * fields: language, the word-by-word flag, text sizes, translation visibility and night-mode
 * colors. The static view holder constructors and the listener classes read those fields too, so
 * an adapter must be constructed before any holder is created. Each bound row gets fresh bookmark,
 * share and play listeners, and the play state reported by AudioPlayer picks the play icon, the
 * spin animation and the highlight colors. items is the shown list and allItems the unfiltered
 * source; both start as the same list.
 */
package tung.aung.apps.com.supat.adapter;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tung.aung.apps.com.supat.activity.BaseMenuActivity;
import tung.aung.apps.com.supat.activity.MainActivity;
import tung.aung.apps.com.supat.db.dao.VerseDao;
import tung.aung.apps.com.supat.model.Bookmark;
import tung.aung.apps.com.supat.model.Surah;
import tung.aung.apps.com.supat.prefs.AppPreferences;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

public class AyahAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * View type 0 is the single header row at adapter position 0; every other position uses type 1
     * and shows items at position minus one.
     */
    private final static int VIEW_TYPE_HEADER = 0;
    private final static int VIEW_TYPE_ITEM = 1;

    // Spin animation shown on the play button of the current ayah
    public final static Animation spinAnimation;

    /**
     * Each constructor call overwrites this, so it holds the activity of the most recently built
     * adapter. The static view holders and all three row listeners read it for assets, strings,
     * dialogs and the stop control.
     */
    public static BaseMenuActivity activity;


    /**
     * Divider color for rows that are not the current ayah; playingColor replaces it on the
     * current ayah's row when AudioPlayer.isPlaying() is false.
     */
    public final static int defaultColor;
    static boolean wordByWord;
    // the Arabic text size
    private static float arabicTextSize;
    // the translated text size
    private static float translateTextSize;
    /**
     * Stays true until a constructor copies AppPreferences.isTranslate(); when false, rows hide
     * the translation view with GONE so it takes no space.
     */
    public static boolean showTranslation = true;
    public final static int playingColor;
    /**
     * These colors start with day values from the static block. The constructor sets the card and
     * highlight colors for the mode the latest adapter was built in.
     */
    public static int highlightColor;
    /**
     * Unlike cardColor and highlightColor, no constructor changes headerColor, and rows apply it
     * only outside night mode.
     */
    public static int cardColor;
    public static int headerColor;
    // load the preferences
    static SharedPreferences preferences;
    // The language preference
    static String language;
    //for performing filtering on ayahs, this stores the query
    CharSequence searchQuery;
    // The items currently shown
    ArrayList<Surah> items;
    // All items, used to perform filtering
    ArrayList<Surah> allItems;
    boolean showHeader;
    // The surah name
    String surahName;
    long surahId;
    /**
     * One VerseDao per adapter; every AyahBookmarkListener it creates writes through this
     * instance.
     */
    VerseDao bookmarkStore;
    // Whether night mode is on
    private boolean nightMode;


    static {
        // Turns 0 to 360 degrees around the view's center at constant speed, one turn per 1000 ms,
        // repeating forever. Because the field is static, every play button that starts it shares
        // the same animation instance.
        spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setRepeatMode(Animation.RESTART);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setDuration(1000);
        playingColor = Color.parseColor("#828282");
        defaultColor = Color.parseColor("#d6c09b");

        highlightColor = Color.parseColor("#f6efa9");
        cardColor = Color.parseColor("#ffffff");
        headerColor = Color.parseColor("#fbfaee");

    }

    public AyahAdapter(ArrayList<Surah> _items, BaseMenuActivity _activity, long surah_id, String _surahName, boolean _showHeader) {
        // Preferences are re-read on each construction because the fields are static; language
        // falls back to "en2" when the key is unset.
        preferences = PreferenceManager.getDefaultSharedPreferences(_activity);

        language = preferences.getString("lang", "en2");

        showHeader = _showHeader;
        items = _items;
        allItems = _items;
        activity = _activity;
        surahId = surah_id;
        surahName = _surahName;

        wordByWord = PreferenceManager.getDefaultSharedPreferences(_activity).getBoolean("wordByWord", false);
        // The book mark store

        bookmarkStore = new VerseDao(_activity);

        // load text sizes
        arabicTextSize = AppPreferences.getArabicFontSize();
        translateTextSize = AppPreferences.getFontSize();

        // Night mode is kept per instance and also picks the night layouts in onCreateViewHolder.
        nightMode = AppPreferences.isNightMode();
        showTranslation = AppPreferences.isTranslate();
        // The static card and highlight colors follow the mode (see the note on the color fields).
        cardColor = Color.parseColor(nightMode ? "#353333" : "#ffffff");
        highlightColor = Color.parseColor(nightMode ? "#75745c" : "#f6efa9");
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    @Override
    public Filter getFilter() {
        return new AyahFilter(this);
    }

    @Override
    public int getItemCount() {
        // Adds one for the header, so an empty filter result still gives 1 and shows the header
        // alone.
        return items.size() + 1;
    }

    @Override
    public long getItemId(int position) {

        // Starts at 1 and ends as the createdAt of the last verse in the item's list; an item with
        // no verses keeps id 1.
        long id = 1;
        for (Bookmark bookmark : items.get(position).getVerses()) {
            id = bookmark.getCreatedAt();
        }

        return id;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows get nothing per position; their font is set when the holder is created.
        if (holder instanceof AyahAdapter.HeaderViewHolder) {
            return;
        }
        // the header takes the first position
        position--;

        // Example: adapter position 1 binds items.get(0). After a search, items is the filtered
        // list, so indexes follow that list.
        AyahViewHolder viewHolder = (AyahViewHolder) holder;

        final Surah ayah = items.get(position);

        // AyahShareListener reads the formatted verse number back from this view.
        String verseId = Utils.formatInt(ayah.getVerseId().intValue());
        viewHolder.verseIdText.setText(verseId);

        if (ayah.isBookmarked()) {
            viewHolder.starButton.setImageResource(R.drawable.bookmarks_on);
        } else {
            viewHolder.starButton.setImageResource(R.drawable.bookmarks);
        }

        // Listeners are rebuilt on every bind, so a recycled holder always acts on the ayah last
        // bound to it.
        viewHolder.starButton.setOnClickListener(new AyahBookmarkListener(this, ayah, viewHolder));

        viewHolder.shareButton.setOnClickListener(new AyahShareListener(this, viewHolder, ayah));

        if (showTranslation) {
            CharSequence translateHighlight = null;
            // Only a non-empty query highlights; a null result from highlightMatches falls back to
            // the plain translation.
            if (searchQuery != null && searchQuery.length() > 0) {
                translateHighlight = Utils.highlightMatches(searchQuery, ayah.getTranslation());
            }
            viewHolder.translateText.setText(translateHighlight == null ? ayah.getTranslation() : translateHighlight);
            viewHolder.translateText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.translateText.setVisibility(View.GONE);
        }

        // The Arabic text is always visible and is highlighted the same way, whether or not
        // translations are shown.
        CharSequence arabicHighlight = null;
        if (searchQuery != null && searchQuery.length() > 0) {
            arabicHighlight = Utils.highlightMatches(searchQuery, ayah.getArabicText());
        }

        viewHolder.arabicText.setText(arabicHighlight == null ? ayah.getArabicText() : arabicHighlight);
        viewHolder.arabicText.setVisibility(View.VISIBLE);

        // Highlight the item if it is playing
        if (AudioPlayer.isPlayingAyah(ayah.getVerseId())) {

            // When isPlaying() is true for the current ayah, only the icon and spin change.
            // Otherwise the stop icon shows, the activity's stop control is made visible, and the
            // card and divider take the highlight colors.
            if (AudioPlayer.isPlaying()) {

                viewHolder.playButton.setImageResource(R.drawable.ic_track_changes_24dp);
                viewHolder.playButton.startAnimation(spinAnimation);
            } else {

                viewHolder.playButton.clearAnimation();
                viewHolder.playButton.setImageResource(R.drawable.stop);
                activity.setStopVisible(true);

                // In night mode the row header keeps its night layout color and only the card is
                // highlighted.
                if (!nightMode) {

                    viewHolder.header.setBackgroundColor(highlightColor);

                }
                viewHolder.cardView.setBackgroundColor(highlightColor);
                viewHolder.divider.setBackgroundColor(playingColor);
            }
        } else {
            // Every other row is reset here, which clears any spin or colors a recycled holder may
            // carry from the current ayah.
            viewHolder.playButton.clearAnimation();
            viewHolder.playButton.setImageResource(R.drawable.play_ayah);
            viewHolder.cardView.setBackgroundColor(cardColor);

            if (!nightMode) {
                viewHolder.header.setBackgroundColor(headerColor);
            }
            viewHolder.divider.setBackgroundColor(defaultColor);
        }

        viewHolder.playButton.setOnClickListener(new AyahPlayListener(this, ayah));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_HEADER) {

            // Night mode swaps in the night layout variants for both the header and the rows.
            int layout = R.layout.header;
            if (nightMode) {
                layout = R.layout.header_night;
            }

            View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);

            TextView headerText = view.findViewById(R.id.headerTextView);
            // The font is created once and cached on MainActivity for all later holders.
            if (MainActivity.fontOghiezr == null) {
                MainActivity.fontOghiezr = Typeface.createFromAsset(activity.getAssets(), "oghiezrganst.ttf");
            }
            headerText.setTypeface(MainActivity.fontOghiezr);

            return new HeaderViewHolder(view);
        }

        int layout = R.layout.row_ayah_word;

        if (nightMode) {
            layout = R.layout.row_ayah_word_night;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new AyahViewHolder(view);
    }

    /**
     * View holder for a single row
     */
    public static class AyahViewHolder extends RecyclerView.ViewHolder {
        // The verse id
        public TextView verseIdText;
        // the translated text
        public TextView translateText;
        // the Arabic text
        public TextView arabicText;
        // The share button
        public View shareButton;
        // The star button
        public ImageView starButton;
        // The play button
        public ImageView playButton;
        // The divider, colored when the item is played
        public View divider;
        // the card view for the item
        public View cardView;
        // the header part of the item
        public View header;

        /**
         * Reads the static activity and text sizes, so an adapter must be constructed before the
         * first holder. Sizes set here stay on this holder even if a later adapter loads different
         * ones.
         */
        public AyahViewHolder(View _view) {
            super(_view);
            if (MainActivity.fontGga == null) {
                MainActivity.fontGga = Typeface.createFromAsset(activity.getAssets(), "gga_regular.ttf");
            }
            if (MainActivity.fontOghiezr == null) {
                MainActivity.fontOghiezr = Typeface.createFromAsset(activity.getAssets(), "oghiezrganst.ttf");
            }
            verseIdText = (TextView) _view.findViewById(R.id.verse_id_textView);

            translateText = (TextView) _view.findViewById(R.id.translate_textView);
            translateText.setTextSize(translateTextSize);

            arabicText = (TextView) _view.findViewById(R.id.arabic_textView);
            arabicText.setTextSize(arabicTextSize);

            arabicText.setTypeface(MainActivity.fontOghiezr);
            shareButton = _view.findViewById(R.id.button_share);
            starButton = (ImageView) _view.findViewById(R.id.button_star);
            playButton = (ImageView) _view.findViewById(R.id.button_play);
            divider = _view.findViewById(R.id.divider);
            cardView = _view.findViewById(R.id.card_view);
            header = _view.findViewById(R.id.header);
        }
    }

    /**
     * View holder for the header
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView headerText;

        public HeaderViewHolder(View view) {
            super(view);

            headerText = (TextView) view.findViewById(R.id.headerTextView);
            // The header text uses the Arabic text size from the latest constructor.
            headerText.setTextSize(arabicTextSize);
            if (MainActivity.titleFont == null) {
                MainActivity.titleFont = Typeface.createFromAsset(activity.getAssets(), "carolingia.ttf");
            }
        }
    }

}
