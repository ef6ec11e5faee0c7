/*
 * Shows the Juz sections in a RecyclerView, one row per entry. Each bind parses the entry's string
 * id and ayah numbers to integers and formats them for display, adds an Arabic label, and colours
 * the row by comparing its position with the saved juz scroll position. It then installs a fresh
 * click listener that carries that row's position and entry. Holders load their fonts through the
 * adapter's context when they are created, so the context must be set before any holder is made.
 */
package tung.aung.apps.com.supat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import tung.aung.apps.com.supat.activity.Juz;
import tung.aung.apps.com.supat.prefs.AppPreferences;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

/**
 * Each row is one Juz entry. The list is held by reference, not copied.
 */
public class JuzAdapter extends RecyclerView.Adapter<JuzAdapter.SurahViewHolder> {
    /**
     * Used for font assets and string lookups; the constructor sets it, and nothing here checks it
     * for null.
     */
    Context context;
    /**
     * Changes made to this list from outside appear only after a notify call rebinds the rows.
     */
    private List<Juz> surahs;
    /**
     * Package-visible, unlike normalColor, so other classes in this package can read it.
     */
    final int highlightColor = Color.parseColor("#f6efa9");
    private final int normalColor = Color.parseColor("#fefdfb");

    /**
     * It is an inner class so the constructor can reach the adapter's context to load fonts.
     */
    public class SurahViewHolder extends RecyclerView.ViewHolder {
        Typeface arabicTypeface;
        public TextView arabicName;
        Typeface ggaTypeface;
        public TextView makkiLabel;
        public RelativeLayout rowHead;
        public TextView surahIdText;
        public TextView translatedName;
        public TextView versesCount;

        /**
         * Looks each row view up once, so binding only has to set text, colour and the listener.
         */
        public SurahViewHolder(View itemView) {
            super(itemView);
            this.translatedName = (TextView) itemView.findViewById(R.id.translate_textView);
            this.makkiLabel = (TextView) itemView.findViewById(R.id.makki);
            this.versesCount = (TextView) itemView.findViewById(R.id.verses);
            this.arabicName = (TextView) itemView.findViewById(R.id.arabic_textView);
            this.surahIdText = (TextView) itemView.findViewById(R.id.surah_idTextView);
            this.rowHead = (RelativeLayout) itemView.findViewById(R.id.row_surah_head);
            // The typeface fields belong to each holder and start out null, so every new holder
            // loads both fonts from assets. ggaTypeface is loaded but never applied.
            if (this.ggaTypeface == null) {
                this.ggaTypeface = Typeface.createFromAsset(JuzAdapter.this.context.getAssets(), "gga_regular.ttf");
            }
            if (this.arabicTypeface == null) {
                this.arabicTypeface = Typeface.createFromAsset(JuzAdapter.this.context.getAssets(), "oghiezrganst.ttf");
            }
            this.arabicName.setTypeface(this.arabicTypeface);
        }
    }

    public JuzAdapter(List<Juz> surahs, Context context) {
        this.surahs = surahs;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(SurahViewHolder viewHolder, int i) {
        // Id and ayah fields are stored as strings. parseInt throws NumberFormatException if any
        // of them is not numeric.
        Juz surah = (Juz) this.surahs.get(i);
        // For example an id of "3" is parsed to 3 and passed to Utils.formatInt for the number
        // badge.
        viewHolder.surahIdText.setText(Utils.formatInt(Integer.parseInt(surah.getId())));
        viewHolder.translatedName.setText(this.context.getString(R.string.juz) + " " + surah.getId());
        // The first and second fields are each written as the name, a colon and the formatted ayah
        // number.
        viewHolder.makkiLabel.setText(surah.getFirst() + ": " + Utils.formatInt(Integer.parseInt(surah.getFirstAyah())));
        viewHolder.versesCount.setText(surah.getSecond() + ": " + Utils.formatInt(Integer.parseInt(surah.getSecondAyah())));
        // The same id is also shown with Utils.formatArabicNumber after a fixed Arabic word.
        viewHolder.arabicName.setText("جزء  " + Utils.formatArabicNumber(Integer.parseInt(surah.getId())));
        // Only the row equal to the saved juz position is highlighted. Both colours are set
        // explicitly because rows are recycled.
        if (i == AppPreferences.getJuzScrollPosition().intValue()) {
            viewHolder.rowHead.setBackgroundColor(this.highlightColor);
        } else {
            viewHolder.rowHead.setBackgroundColor(this.normalColor);
        }
        // A new listener is made per bind so it captures this row's position and juz.
        viewHolder.rowHead.setOnClickListener(new JuzClickListener(this, viewHolder, i, surah));
    }

    @Override
    public SurahViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to RecyclerView.
        return new SurahViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_surah, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so the list must not change without a notify call or the
        // counts will disagree.
        return this.surahs.size();
    }

    @Override
    public long getItemId(int position) {
        // The stable id is the juz id parsed as a long, and it throws the same way for a
        // non-numeric id.
        return Long.parseLong(((Juz) this.surahs.get(position)).getId());
    }
}
