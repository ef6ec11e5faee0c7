/*
 * onCreateViewHolder inflates a header or a verse row by view type and theme. onBindViewHolder
 * fills each verse row from verses with its number, bookmark icon, translation and Arabic text,
 * highlights query matches, and shows the row's audio state from AudioPlayer. The constructor
 * copies preferences and text sizes into static fields that view holders read when created, so it
 * must run before any holder exists. Bookmark, share and play listeners are rebuilt on every bind.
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

/**
 * Lists one surah's verses with a header row at position 0. Adapter position p maps to verses
 * index p - 1.
 */
public class BookmarkAyahAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * One animation shared by every row. Pivoting at 0.5 of its own size, it turns 360 degrees
     * around the view centre.
     */
    public static final Animation spinAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    /**
     * These statics are written by the constructor and read by view holders and listeners, so they
     * always reflect the most recently constructed adapter.
     */
    public static BaseMenuActivity activity;
    /**
     * Read from AppPreferences and applied to the verse text and the header title when their
     * holders are created.
     */
    private static float arabicTextSize;
    /**
     * True until a constructor reads the translation preference; when false, bind hides the
     * translation view.
     */
    public static boolean showTranslation = true;
    /**
     * Applied to the translation view only when a verse holder is created.
     */
    private static float translateTextSize;
    static boolean wordByWord;
    /**
     * Divider colour for rows that are not the current audio verse; the current, stopped verse
     * uses grey instead.
     */
    private final int dividerColor = Color.parseColor("#d6c09b");
    ArrayList<Surah> filteredVerses;
    private final int grey = Color.parseColor("#828282");
    /**
     * Card background, and in the day theme the inner header background, of the current verse when
     * it is not playing; the night theme replaces it.
     */
    public int highlightColor = Color.parseColor("#f6efa9");
    /**
     * Day-theme background of the inner header in rows that are not the current verse.
     */
    public int lightBackgroundColor = Color.parseColor("#fbfaee");
    static String language;
    public int mainBackgroundColor = Color.parseColor("#ffffff");
    boolean nightMode;
    /**
     * Read from AppPreferences in the constructor. It picks the night layouts and colours and
     * decides whether the inner header is recoloured.
     */
    private boolean nightTheme;
    /**
     * When non-empty at bind time, Utils.highlightMatches marks its matches in both the
     * translation and the Arabic text; a change shows only after the rows are rebound.
     */
    CharSequence query;
    static SharedPreferences settings;
    long surahId;
    String surahName;
    VerseDao dataStore;
    /**
     * Adapter rows 1 to size map to indexes 0 to size - 1; getItemCount and bind read this list.
     */
    ArrayList<Surah> verses;

    /**
     * Views of one verse row. The constructor reads the static activity and text sizes, so an
     * adapter must have been constructed first.
     */
    public static class AyahViewHolder extends RecyclerView.ViewHolder {
        public View cardView;
        public View divider;
        public View header;
        public TextView verseNumber;
        public TextView verseText;
        public TextView verseTranslate;

        public ImageView playButton;
        public View shareButton;
        public ImageView starButton;

        public AyahViewHolder(View itemView) {
            super(itemView);
            // Fonts are cached in static MainActivity fields and loaded only on first use. Only
            // fontContext is applied to the verse text here.
            if (MainActivity.fontGga == null) {
                MainActivity.fontGga = Typeface.createFromAsset(BookmarkAyahAdapter.activity.getAssets(), "gga_regular.ttf");
            }
            if (MainActivity.fontOghiezr == null) {
                MainActivity.fontOghiezr = Typeface.createFromAsset(BookmarkAyahAdapter.activity.getAssets(), "oghiezrganst.ttf");
            }
            this.verseNumber = (TextView) itemView.findViewById(R.id.verse_id_textView);
            this.verseTranslate = (TextView) itemView.findViewById(R.id.translate_textView);
            // Text sizes are applied only when the holder is created. Binding does not reset them,
            // so a size change needs new holders.
            this.verseTranslate.setTextSize(BookmarkAyahAdapter.translateTextSize);
            this.verseText = (TextView) itemView.findViewById(R.id.arabic_textView);
            this.verseText.setTextSize(BookmarkAyahAdapter.arabicTextSize);
            this.verseText.setTypeface(MainActivity.fontOghiezr);
            // header here is a view inside the verse row, recoloured on bind in the day theme; it
            // is not the header row at position 0.
            this.shareButton = itemView.findViewById(R.id.button_share);
            this.starButton = (ImageView) itemView.findViewById(R.id.button_star);
            this.playButton = (ImageView) itemView.findViewById(R.id.button_play);
            this.divider = itemView.findViewById(R.id.divider);
            this.cardView = itemView.findViewById(R.id.card_view);
            this.header = itemView.findViewById(R.id.header);
        }
    }

    /**
     * Holder for position 0. onCreateViewHolder has already set the title typeface before this
     * constructor sets the size.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerTextView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.headerTextView = (TextView) itemView.findViewById(R.id.headerTextView);
            // The header uses the Arabic text size, not the translation size.
            this.headerTextView.setTextSize(BookmarkAyahAdapter.arabicTextSize);
            if (MainActivity.titleFont == null) {
                MainActivity.titleFont = Typeface.createFromAsset(BookmarkAyahAdapter.activity.getAssets(), "carolingia.ttf");
            }
        }
    }

    static {
        // A repeat count of -1 is Animation.INFINITE and mode 1 is Animation.RESTART. Together
        // with the linear interpolator and 1000 ms, this gives one steady turn per second.
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setRepeatMode(Animation.RESTART);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setDuration(1000);
    }

    /**
     * The statics must be set here, before any holder is created, because holder constructors read
     * activity and the text sizes. verses and filteredVerses start out as the same list.
     */
    public BookmarkAyahAdapter(ArrayList<Surah> surahs, BaseMenuActivity context, long surahId, String surahName, boolean nightMode) {
        // settings and language are static, so a later adapter overwrites what earlier adapters
        // and their holders read.
        settings = PreferenceManager.getDefaultSharedPreferences(context);
        language = settings.getString("lang", "en2");
        this.nightMode = nightMode;
        this.verses = surahs;
        this.filteredVerses = surahs;
        activity = context;
        this.surahId = surahId;
        this.surahName = surahName;
        wordByWord = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("wordByWord", false);
        this.dataStore = new VerseDao(context);
        // AppPreferences values are read once here; the adapter does not see later changes to
        // them.
        arabicTextSize = AppPreferences.getArabicFontSize();
        translateTextSize = AppPreferences.getFontSize();
        this.nightTheme = AppPreferences.isNightMode();
        showTranslation = AppPreferences.isTranslate();
        // Night theme replaces only the main and highlight colours. lightBackgroundColor is not
        // used on the night header anyway.
        if (this.nightTheme) {
            this.mainBackgroundColor = Color.parseColor("#353333");
            this.highlightColor = Color.parseColor("#75745c");
        }
    }

    // The first row of the list is the header.
    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    @Override
    public Filter getFilter() {
        // Each call creates a new AyahListFilter holding this adapter.
        return new AyahListFilter(this);
    }

    @Override
    public int getItemCount() {
        // The +1 is the header row, so an empty verse list still shows one row.
        return this.verses.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // Returns createdAt of the last bookmark in that entry's list, or 1 when the list is
        // empty.
        long id = 1;
        for (Bookmark bookmark : this.verses.get(position).getVerses()) {
            id = bookmark.getCreatedAt();
        }
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 means header and 1 means verse; onCreateViewHolder branches on the same values.
        if (isHeaderPosition(position)) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows are not bound here and keep the text they were inflated with.
        if (!(holder instanceof HeaderViewHolder)) {
            // Only viewType 1 yields a non-header holder, and that branch always returns an
            // AyahViewHolder.
            AyahViewHolder mHolder = (AyahViewHolder) holder;
            // position - 1 skips the header row.
            Surah verse = this.verses.get(position - 1);
            mHolder.verseNumber.setText(Utils.formatInt(verse.getVerseId().intValue()));
            // The bookmarked flag decides which bookmark icon the row shows.
            if (verse.isBookmarked()) {
                mHolder.starButton.setImageResource(R.drawable.bookmarks_on);
            } else {
                mHolder.starButton.setImageResource(R.drawable.bookmarks);
            }
            // Listeners are recreated on every bind so they capture the verse and holder currently
            // bound.
            mHolder.starButton.setOnClickListener(new PageBookmarkListener(this, verse, mHolder));
            mHolder.shareButton.setOnClickListener(new BookmarkAyahShareListener(this, mHolder, verse));
            // Starts null so that, with no query or a null highlight result, the plain Arabic text
            // is used below.
            CharSequence charSequence = null;
            if (showTranslation) {
                CharSequence translation = null;
                // Highlighting happens only for a non-empty query. A null result falls back to the
                // plain text.
                if (this.query != null && this.query.length() > 0) {
                    translation = Utils.highlightMatches(this.query, verse.getTranslation());
                }
                if (translation == null) {
                    translation = verse.getTranslation();
                }
                mHolder.verseTranslate.setText(translation);
                mHolder.verseTranslate.setVisibility(View.VISIBLE);
            } else {
                mHolder.verseTranslate.setVisibility(View.GONE);
            }
            // The Arabic text is highlighted whether or not the translation is shown.
            if (this.query != null && this.query.length() > 0) {
                charSequence = Utils.highlightMatches(this.query, verse.getArabicText());
            }
            if (charSequence == null) {
                charSequence = verse.getArabicText();
            }
            mHolder.verseText.setText(charSequence);
            mHolder.verseText.setVisibility(View.VISIBLE);
            // The current verse shows a spinner while playing and a stop icon with highlight
            // otherwise. Any other verse has its icon, animation and colours reset, so a recycled
            // row does not keep another verse's state.
            if (AudioPlayer.isPlayingAyah(verse.getVerseId().longValue())) {
                if (AudioPlayer.isPlaying()) {
                    mHolder.playButton.setImageResource(R.drawable.ic_track_changes_24dp);
                    mHolder.playButton.startAnimation(spinAnimation);
                } else {
                    mHolder.playButton.clearAnimation();
                    mHolder.playButton.setImageResource(R.drawable.stop);
                    // This runs on every bind of the current, non-playing verse, not only when
                    // playback stops.
                    activity.setStopVisible(true);
                    // In night theme the header keeps its inflated background.
                    if (!this.nightTheme) {
                        mHolder.header.setBackgroundColor(this.highlightColor);
                    }
                    mHolder.cardView.setBackgroundColor(this.highlightColor);
                    mHolder.divider.setBackgroundColor(this.grey);
                }
            } else {
                mHolder.playButton.clearAnimation();
                mHolder.playButton.setImageResource(R.drawable.play_ayah);
                mHolder.cardView.setBackgroundColor(this.mainBackgroundColor);
                if (!this.nightTheme) {
                    mHolder.header.setBackgroundColor(this.lightBackgroundColor);
                }
                mHolder.divider.setBackgroundColor(this.dividerColor);
            }
            mHolder.playButton.setOnClickListener(new BookmarkAyahPlayListener(this, verse));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 is the header. The layout is chosen from nightTheme, which is fixed at
        // construction, so switching theme needs a new adapter.
        if (viewType == 0) {
            // The title uses the cached verse font, which is loaded here if no verse holder has
            // loaded it yet.
            View headerView = LayoutInflater.from(parent.getContext()).inflate(this.nightTheme ? R.layout.header_night : R.layout.header, parent, false);
            TextView title = (TextView) headerView.findViewById(R.id.headerTextView);
            if (MainActivity.fontOghiezr == null) {
                MainActivity.fontOghiezr = Typeface.createFromAsset(activity.getAssets(), "oghiezrganst.ttf");
            }
            title.setTypeface(MainActivity.fontOghiezr);
            return new HeaderViewHolder(headerView);
        }
        View view;
        // Verse rows use the word layouts, night or day as nightTheme chooses.
        if (this.nightTheme) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ayah_word_night, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ayah_word, parent, false);
        }
        return new AyahViewHolder(view);
    }
}
