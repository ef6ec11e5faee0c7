/*
 * Shows verse rows in a RecyclerView, each with an optional surah header, a formatted verse
 * number, Arabic text, an optional translation, and bookmark, share and play buttons. The
 * constructor stores its position arguments in params, reads font sizes, night mode and
 * translation settings, and opens a VerseDao. Each bind creates new listeners that receive this
 * adapter and the row's surah. Binding highlights the current query, sets the bookmark icon from
 * the row, and picks the play icon and row colours from AudioPlayer's state. The static activity
 * must be set by a constructor before holders are created, since WordViewHolder loads assets
 * through it.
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
import java.util.List;

import tung.aung.apps.com.supat.activity.BaseMenuActivity;
import tung.aung.apps.com.supat.activity.MainActivity;
import tung.aung.apps.com.supat.db.dao.VerseDao;
import tung.aung.apps.com.supat.model.Bookmark;
import tung.aung.apps.com.supat.model.Surah;
import tung.aung.apps.com.supat.prefs.AppPreferences;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

public class WordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * One full turn about the view centre per second, repeated without end at a constant rate; it
     * runs on the play button of the verse that is playing.
     */
    public static final Animation spinAnimation;

    static {
        spinAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setRepeatMode(Animation.RESTART);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setDuration(1000);
    }

    /**
     * Shared by all instances and replaced by each new adapter; bind uses it for assets and
     * setStopVisible.
     */
    public static BaseMenuActivity activity;
    public static boolean showTranslation = true;
    private static float arabicTextSize;
    private static float translationTextSize;
    static boolean wordByWord;
    static SharedPreferences preferences;
    static String language;
    Typeface arabicTypeface;
    Typeface translationTypeface;
    /**
     * Daytime colours; in night mode the constructor swaps whiteColor and highlightColor for
     * darker ones, while nightCardColor is only applied to headers when night mode is off.
     */
    public int highlightColor = Color.parseColor("#f6efa9");
    public int whiteColor = Color.parseColor("#ffffff");
    public int nightCardColor = Color.parseColor("#fbfaee");
    /**
     * Filled by the constructor with seven values in this order: surah number, juz number, surah
     * name, juz name, start index, end index and first offset.
     */
    List params = new ArrayList(7);
    int surahNumber;
    int juzNumber;
    String surahName;
    String juzName;
    int startIndex;
    int endIndex;
    ArrayList<Surah> items;
    ArrayList<Surah> filteredItems;
    /**
     * The last published search constraint; while it is null or empty, binding shows plain text.
     */
    CharSequence query;
    VerseDao database;
    private final int grayColor = Color.parseColor("#828282");
    private final int beigeColor = Color.parseColor("#d6c09b");
    private boolean nightMode;

    public WordAdapter(ArrayList<Surah> items, BaseMenuActivity activity, int surahNumber, int juzNumber, String surahName, String juzName, int firstPosition, int lastPosition, int firstOffset) {
        this.surahNumber = surahNumber;
        this.juzNumber = juzNumber;
        this.surahName = surahName;
        this.juzName = juzName;
        this.startIndex = firstPosition;
        this.endIndex = lastPosition;
        params.add(this.surahNumber);
        params.add(this.juzNumber);
        params.add(this.surahName);
        params.add(this.juzName);
        params.add(this.startIndex);
        params.add(this.endIndex);
        params.add(firstOffset);

        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        language = preferences.getString("lang", "en2");
        this.items = items;
        this.filteredItems = items;
        this.activity = activity;

        wordByWord = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("wordByWord", false);
        database = new VerseDao(activity);
        arabicTextSize = AppPreferences.getArabicFontSize();
        translationTextSize = AppPreferences.getFontSize();
        nightMode = AppPreferences.isNightMode();
        showTranslation = AppPreferences.isTranslate();
        if (nightMode) {
            whiteColor = Color.parseColor("#353333");
            highlightColor = Color.parseColor("#75745c");
        }
    }

    /**
     * True only for position 0.
     */
    private boolean isFirstItem(int position) {
        boolean first = true;
        if (position != 0) {
            first = false;

        }

        return first;
    }


    @Override
    public Filter getFilter() {
        return new WordFilter(this);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // Takes the createdAt of the last bookmark in the row's verse list; a row with no
        // bookmarks keeps the id 1, so all such rows share it.
        long id = 1;
        for (Bookmark bookmark : items.get(position).getVerses()) {
            id = bookmark.getCreatedAt();
        }
        return id;
    }


    // The first row is the header row.
    @Override
    public int getItemViewType(int position) {
        // Type 0 for position 0 and 1 for the rest; both inflate the same layout, so the type only
        // keeps the first row's holder in its own recycling pool.
        if (isFirstItem(position)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int p) {
        WordViewHolder vh = (WordViewHolder) holder;
        final Surah surah = items.get(p);

        // The header shows for verse id 1 and for the first row, so a list that starts in
        // mid-surah still gets a title. Both typefaces are created on first need and then kept on
        // the adapter.
        if (surah.getVerseId() == 1 || p == 0) {
            vh.surahTitle.setVisibility(View.VISIBLE);
            vh.surahName.setText(surah.getSurahName());
            vh.surahName.setTextSize(translationTextSize);
            vh.bismillahHeader.setTextSize(arabicTextSize);
            if (translationTypeface == null) {
                translationTypeface = Typeface.createFromAsset(activity.getAssets(), "gga_regular.ttf");
            }
            if (arabicTypeface == null) {
                arabicTypeface = Typeface.createFromAsset(activity.getAssets(), "oghiezrganst.ttf");
            }
            vh.bismillahHeader.setTypeface(arabicTypeface);

        } else {
            // GONE rather than hidden, so recycled rows without a header take no space for it.
            vh.surahTitle.setVisibility(View.GONE);
        }
        String ayahId = Utils.formatInt(surah.getVerseId().intValue());
        vh.verseIdText.setText(ayahId);
        // The key holds the surah number as text, not the verse number; it goes to the bookmark
        // and play listeners.
        final String ayahKey = String.valueOf(surah.getSurahNumber());

        // The bookmark icon follows the row's isBookmarked().
        if (surah.isBookmarked()) {
            vh.starButton.setImageResource(R.drawable.bookmarks_on);
        } else {
            vh.starButton.setImageResource(R.drawable.bookmarks);
        }

        // Listeners are recreated on each bind so they refer to the surah now in this recycled
        // holder.
        vh.starButton.setOnClickListener(new BookmarkClickListener(this, surah, vh, ayahKey));

        vh.shareButton.setOnClickListener(new VerseShareListener(this, surah, vh));
        CharSequence translationQuery = null;
        // With translations off, the view is GONE and no highlighting is done for it.
        if (showTranslation) {
            if (this.query != null && this.query.length() > 0) {
                translationQuery = Utils.highlightMatches(this.query, surah.getTranslation());
            }

            vh.translationText.setText(translationQuery == null ? surah.getTranslation() : translationQuery);
            vh.translationText.setVisibility(View.VISIBLE);

        } else {
            vh.translationText.setVisibility(View.GONE);
        }

        CharSequence arabicQuery = null;
        if (this.query != null && this.query.length() > 0) {
            arabicQuery = Utils.highlightMatches(this.query, surah.getArabicText());
        }
        vh.arabicText.setText(arabicQuery == null ? surah.getArabicText() : arabicQuery);
        vh.arabicText.setVisibility(View.VISIBLE);

        // Three states follow: the verse AudioPlayer reports as playing gets the spinning track
        // icon; the current verse that is not playing gets the stop icon, shows the stop control
        // and is highlighted; any other verse gets the play icon and plain colours. Only the last
        // two set every colour, so the first branch leaves whatever colours the holder had.
        long ayahPos = surah.getVerseId();
        if (AudioPlayer.isPlayingAyah(ayahPos)) {
            if (AudioPlayer.isPlaying()) {
                vh.playButton.setImageResource(R.drawable.ic_track_changes_24dp);
                vh.playButton.startAnimation(spinAnimation);

            } else {
                vh.playButton.clearAnimation();
                vh.playButton.setImageResource(R.drawable.stop);
                activity.setStopVisible(true);

                // In night mode the header keeps the background from the night layout.
                if (!nightMode)
                    vh.headerView.setBackgroundColor(highlightColor);
                vh.cardView.setBackgroundColor(highlightColor);
                vh.divider.setBackgroundColor(grayColor);
            }
        } else {
            // Stops the shared spin that a recycled holder may still carry from a verse that was
            // playing.
            vh.playButton.clearAnimation();
            vh.playButton.setImageResource(R.drawable.play_ayah);
            vh.cardView.setBackgroundColor(whiteColor);
            if (!nightMode)
                vh.headerView.setBackgroundColor(nightCardColor);
            vh.divider.setBackgroundColor(beigeColor);
        }
        vh.playButton.setOnClickListener(new VersePlayListener(this, surah, ayahKey));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The layout depends on the nightMode read in the constructor, so a setting change reaches
        // only a new adapter.
        int layout = R.layout.juz_row_ayah_word;
        if (nightMode) {
            layout = R.layout.juz_row_ayah_word_night;
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        WordViewHolder vh = new WordViewHolder(v);
        return vh;
    }

    public static class WordViewHolder extends RecyclerView.ViewHolder {

        public View surahTitle;
        public TextView surahName;
        public TextView bismillahHeader;
        public TextView verseIdText;
        public TextView translationText;
        public TextView arabicText;
        public View shareButton;
        public ImageView playButton;
        public ImageView starButton;
        public View cardView;
        public View headerView;
        public View divider;


        public WordViewHolder(View v) {
            super(v);
            // Loads the shared typefaces into MainActivity's static fields once; only fontOghiezr
            // is applied, to the Arabic text.
            if (MainActivity.fontGga == null) {
                MainActivity.fontGga = Typeface.createFromAsset(activity.getAssets(),
                        "gga_regular.ttf");
            }
            if (MainActivity.fontOghiezr == null) {
                MainActivity.fontOghiezr = Typeface.createFromAsset(activity.getAssets(),
                        "oghiezrganst.ttf");
            }

            bismillahHeader = (TextView) v.findViewById(R.id.surah_name_header_bismillah);
            surahTitle = v.findViewById(R.id.surah_title);
            surahName = (TextView) v.findViewById(R.id.surah_name_header);
            verseIdText = (TextView) v.findViewById(R.id.verse_id_textView);
            translationText = (TextView) v.findViewById(R.id.translate_textView);
            // Sizes come from the static fields set by the latest constructor, so they apply to
            // holders created after it.
            translationText.setTextSize(WordAdapter.translationTextSize);
            arabicText = (TextView) v.findViewById(R.id.arabic_textView);
            arabicText.setTextSize(WordAdapter.arabicTextSize);
            arabicText.setTypeface(MainActivity.fontOghiezr);
            shareButton = v.findViewById(R.id.button_share);
            playButton = (ImageView) v.findViewById(R.id.button_play);
            starButton = (ImageView) v.findViewById(R.id.button_star);
            divider = (View) v.findViewById(R.id.divider);
            cardView = v.findViewById(R.id.card_view);
            headerView = v.findViewById(R.id.header);
        }

    }

}
