/*
 * Lists bookmarked verses in a RecyclerView, one row per Verse, and filters them through
 * BookmarkFilter. Rows reuse the surah row layout with two views hidden. The row at the last
 * clicked bookmark position saved in AppPreferences gets highlightColor. Tapping a row hands the
 * verse, its position and the positions list to BookmarkOpenListener. bookmarks is the shown list
 * and filteredBookmarks the unfiltered source; both are the same list at construction.
 */
package tung.aung.apps.com.supat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tung.aung.apps.com.supat.model.Verse;
import tung.aung.apps.com.supat.prefs.AppPreferences;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> implements Filterable {
    /**
     * Package-visible because BookmarkOpenListener paints the tapped header with it before the
     * list refreshes.
     */
    final int highlightColor = Color.parseColor("#f6efa9");
    private final int defaultColor = Color.parseColor("#fefdfb");
    ArrayList<Verse> bookmarks;
    // Used to perform filtering
    ArrayList<Verse> filteredBookmarks;
    // The bookmark ids of the surahs
    ArrayList<Integer> positions;
    /**
     * Used for string and asset lookups, and by BookmarkOpenListener to start the verse activity.
     */
    Context context;


    public BookmarkAdapter(ArrayList<Verse> _bookmarks, ArrayList<Integer> _positions, Context context) {
        bookmarks = _bookmarks;
        filteredBookmarks = _bookmarks;
        positions = _positions;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull BookmarkViewHolder holder, int position) {
        // The position indexes the current shown list, which may be a filter result.
        final Verse surah = bookmarks.get(position);

        // The Verse getters map onto the views as follows: the page number fills the id view, the
        // transliteration the translate view, and the translation text the view named arabicText.
        // The makki view shows the bookmarks label followed by the verse's position.
        holder.surahIdText.setText(Utils.formatInt(surah.getPageNumber().intValue()));
        holder.translateText.setText(surah.getTransliteration());
        holder.makkiText.setText(context.getString(R.string.bookmarks) + " " + surah.getPosition());
        holder.arabicText.setText(surah.getTranslationText());


        // set selected
        if (position == AppPreferences.getLastClickedBookmark()) {
            // Only the row whose position equals the saved last clicked bookmark is highlighted;
            // every other row, including a recycled holder, is reset to defaultColor.
            holder.surahHeader.setBackgroundColor(highlightColor);
        } else {
            holder.surahHeader.setBackgroundColor(defaultColor);
        }

        // on item click listener
        holder.surahHeader.setOnClickListener(new BookmarkOpenListener(this, holder, position,surah));
    }

    @Override
    public Filter getFilter() {
        // Returns a new filter on each call; it reads filteredBookmarks and writes bookmarks.
        return new BookmarkFilter(this);
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    @Override
    public long getItemId(int position) {
        // The page number serves as the item id.
        return (long)bookmarks.get(position).getPageNumber();
    }


    @NonNull
    @Override
    public BookmarkAdapter.BookmarkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses row_surah; this adapter has no night layout variant.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_surah, parent, false);
        return new BookmarkAdapter.BookmarkViewHolder(view);
    }


    /**
     * Each item that is shown in the recycler view. i.e. Each row
     */
    public class BookmarkViewHolder extends RecyclerView.ViewHolder {
        // the surah page_number
        public TextView surahIdText;
        // the transliteration of the name
        public TextView translateText;
        // the translation text
        public TextView arabicText;
        // the bookmark position
        public TextView makkiText;
        // The header with the surah name and other info
        public RelativeLayout surahHeader;
        // Typeface for the Arabic text view
        Typeface arabicTypeface;
        // Typeface for gga
        Typeface ggaTypeface;

        /**
         * Hides the layout's space and verses views, then loads fonts from assets. The typeface
         * fields start null in every new holder, so each holder creates its own fonts, and
         * arabicTypeface goes on the view that shows the translation text.
         */
        public BookmarkViewHolder(View _view) {
            super(_view);
            _view.findViewById(R.id.space).setVisibility(View.GONE);
            _view.findViewById(R.id.verses).setVisibility(View.GONE);


            // retrieve the views
            translateText = (TextView) _view.findViewById(R.id.translate_textView);
            makkiText = (TextView) _view.findViewById(R.id.makki);
            arabicText = (TextView) _view.findViewById(R.id.arabic_textView);
            surahHeader = (RelativeLayout) _view.findViewById(R.id.row_surah_head);
            surahIdText = (TextView) _view.findViewById(R.id.surah_idTextView);

            // time to set the typefaces to load custom fonts
            if (ggaTypeface == null) {
                ggaTypeface = Typeface.createFromAsset(context.getAssets(), "gga_regular.ttf");
            }

            if (arabicTypeface == null) {
                arabicTypeface = Typeface.createFromAsset(context.getAssets(), "oghiezrganst.ttf");
            }
            arabicText.setTypeface(arabicTypeface);
        }
    }

}
