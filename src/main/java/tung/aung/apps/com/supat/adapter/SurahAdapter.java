/*
 * Binds a list of Verse items to row_surah rows. Each bind fills the row's texts from the verse
 * and paints the head row with highlightColor when its position equals the last clicked position
 * saved in AppPreferences. It also attaches a SurahClickListener holding the adapter, holder,
 * position and verse. The holder finds the row's views and loads typefaces from assets through the
 * adapter's context, which it reaches as an inner class.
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

import java.util.ArrayList;

import tung.aung.apps.com.supat.activity.MainActivity;
import tung.aung.apps.com.supat.model.Verse;
import tung.aung.apps.com.supat.prefs.AppPreferences;
import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

public class SurahAdapter extends RecyclerView.Adapter<SurahAdapter.SurahViewHolder> {
    private ArrayList<Verse> surahs;
    Context context;

    /**
     * Read by SurahClickListener to highlight a tapped row at once, before the rebind.
     */
    final int highlightColor;
    private final int normalColor = Color.parseColor("#fefdfb");

    /**
     * Static, so every adapter shares it; SurahClickListener sets it to false after starting
     * navigation.
     */
    public static boolean clickEnabled = true;

    public SurahAdapter(ArrayList<Verse> surahs, Context context) {
        this.highlightColor = Color.parseColor("#f6efa9");
        this.surahs = surahs;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(SurahViewHolder holder, final int position) {
        final Verse surah = surahs.get(position);

        // The row number comes from getPageNumber, while the verses label shows getSurahNumber.
        String surahNumber = Utils.formatInt(surah.getPageNumber().intValue());

        holder.surahIdText.setText(surahNumber);
        holder.translateText.setText(surah.getTransliteration());
        String translatorName = surah.getTranslatorName().trim();
        holder.makkiText.setText(translatorName);
        String versesText = context.getString(R.string.verses) + " " + (surah.getSurahNumber());
        holder.versesText.setText(versesText);

        holder.arabicText.setText(surah.getTranslationText());

        // The saved value is a list position, so the highlight is tied to the row index. Every
        // other row gets normalColor, which also clears a highlight left on a recycled holder.
        int clickedSurah = AppPreferences.getLastClickedSurah();
        holder.headRow.setBackgroundColor(position == clickedSurah ? highlightColor : normalColor);

        // A new listener per bind captures this row's current position and verse, replacing the
        // one a recycled holder had.
        holder.headRow.setOnClickListener(new SurahClickListener(this, holder, position, surah));

    }

    @Override
    public long getItemId(int position) {
        return surahs.get(position).getPageNumber();
    }

    @Override
    public SurahViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_surah, parent, false);
        return new SurahViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return surahs.size();
    }

    public class SurahViewHolder extends RecyclerView.ViewHolder {
        public TextView translateText, makkiText, versesText, arabicText, surahIdText;
        public RelativeLayout headRow;
        public View continueReading;
        Typeface regularFont;
        Typeface arabicFont;

        public SurahViewHolder(View view) {
            super(view);
            translateText = view.findViewById(R.id.translate_textView);
            makkiText =view.findViewById(R.id.makki);
            versesText = view.findViewById(R.id.verses);
            arabicText =view.findViewById(R.id.arabic_textView);
            surahIdText = view.findViewById(R.id.surah_idTextView);

            headRow = view.findViewById(R.id.row_surah_head);
            continueReading = view.findViewById(R.id.continud_reading);


            // fontGga is static, so the first holder loads it once per process.
            if (MainActivity.fontGga == null) {

                MainActivity.fontGga = Typeface.createFromAsset(context.getAssets(), "gga_regular.ttf");
            }


            // regularFont and arabicFont start null in every new holder, so each holder loads its
            // own copies. Only arabicFont is applied, to the Arabic text view.
            if (regularFont == null) {
                regularFont = Typeface.createFromAsset(context.getAssets(), "gga_regular.ttf");
            }

            if (arabicFont == null) {
                arabicFont = Typeface.createFromAsset(context.getAssets(), "oghiezrganst.ttf");
            }

            arabicText.setTypeface(arabicFont);

        }

    }


}
