/*
 * Binds the static surah list to RecyclerView rows, filling each row with a name, a second name
 * from the loader's list, a trimmed reference number and a duration looked up by that number. The
 * surah whose number equals currentSurah, first read from preferences, gets the highlight color,
 * and its position is kept in selectedPosition so a click can redraw both the old row and the new
 * one. The list is static and shared with ItemClickListener, so replacing it in one place changes
 * what every adapter instance binds.
 */
package audio.offline.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import audio.offline.AppPreferences;
import audio.offline.DurationFormatter;
import audio.offline.QuranActivity;
import audio.offline.loader.SurahLoader;
import audio.offline.model.Surah;

import java.util.Arrays;
import java.util.List;

import tung.aung.apps.com.supat.qura.quranmp3new.audio.R;

public class SurahAdapter extends RecyclerView.Adapter<SurahAdapter.ViewHolder> {
    /**
     * Static so the row click handler can read and refill it; the constructor and setSurahs both
     * replace it.
     */
    public static List<Surah> surahs;
    private static final int highlightColor = Color.parseColor("#f6efa9");
    private static final int normalColor = Color.parseColor("#fefdfb");
    /**
     * Indexed by surah number minus one; onBindViewHolder passes the entry for the row's reference
     * number to DurationFormatter.
     */
    public static final List<Integer> durations = Arrays.asList(41328, 7065504, 3941208, 4389552, 3018456, 3336696, 3856680, 1351944, 2933208, 2118024, 2161080, 1934136, 900288, 1077840, 831384, 2049696, 1738872, 1750536, 1055664, 1362744, 1505376, 1493784, 1319976, 1584144, 996984, 1420776, 1413432, 1484208, 1201176, 884520, 567792, 430272, 1534968, 1019304, 857880, 787824, 1067184, 884304, 1409832, 1336608, 921096, 927864, 996624, 412128, 540504, 716616, 591552, 622008, 392976, 433008, 414720, 363168, 429696, 395568, 510408, 502416, 675432, 530496, 498024, 418032, 250200, 190368, 199584, 269856, 319752, 291240, 383472, 356976, 330408, 278784, 261720, 306504, 237384, 295848, 180360, 285264, 242568, 238896, 219456, 184824, 123552, 101232, 226224, 126720, 137736, 75744, 80280, 112752, 171576, 95112, 70992, 91872, 52848, 31392, 47952, 81216, 36360, 110880, 47232, 55944, 49608, 43200, 21168, 43776, 31824, 30384, 39528, 17352, 38736, 26928, 31032, 16272, 27576, 35136);
    /**
     * Position of the row last bound as current; the click handler redraws this row before
     * highlighting another.
     */
    int selectedPosition;
    final QuranActivity activity;
    public SurahAdapter adapter;
    Typeface customTypeFace;
    /**
     * Decimal surah number starting at 1, compared with position plus one to choose the
     * highlighted row.
     */
    public String currentSurah;

    /**
     * Also overwrites the static list, so the most recently built adapter decides which rows every
     * instance shows.
     */
    public SurahAdapter(QuranActivity quranActivity, List<Surah> list) {
        this.activity = quranActivity;
        surahs = list;
        this.adapter = this;
        this.currentSurah = AppPreferences.getLastSurahNumber();
    }

    // Intentionally does nothing.
    public void refresh() {
    }

    /**
     * Drops what the adapter caches for its rows while the screen is away: the highlighted position
     * and the typeface. Binding and creating rows find both again.
     */
    public void reset() {
        selectedPosition = 0;
        customTypeFace = null;
    }

    @Override
    public synchronized void onBindViewHolder(ViewHolder viewHolder, int position) {
        Surah surah = surahs.get(position);
        viewHolder.nameText.setText(surah.getName());
        if (viewHolder.arabicNameText != null) {
            // The second name is read from the loader's own list at the same position, so both
            // lists must share row order.
            viewHolder.arabicNameText.setText(SurahLoader.getSurahs().get(position).getName());
        }
        // formatId right-aligns to two characters, so the trim is needed before parseInt: id 7
        // gives " 7", then "7", and its duration comes from index 6.
        String reference = surah.formatId().trim();
        viewHolder.referenceText.setText(reference);
        viewHolder.durationText.setText(DurationFormatter.formatDuration(durations.get(Integer.parseInt(reference) - 1)));
        String surahNumber = String.valueOf(position + 1);
        if (this.currentSurah.equals(surahNumber)) {
            this.selectedPosition = position;
            viewHolder.container.setBackgroundColor(highlightColor);
        } else {
            viewHolder.container.setBackgroundColor(normalColor);
        }
        viewHolder.container.setOnClickListener(new ItemClickListener(this, viewHolder, surahNumber));
    }

    public void setSurahs(List<Surah> list) {
        surahs = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns 0 before any list is set, so the view shows no rows.
        List<Surah> list = surahs;
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning position plus one gives every row its own view type, so a view created for one row
     * is reused only for that same row; onCreateViewHolder ignores the type and inflates one
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position + 1;
    }

    @Override
    public synchronized ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quran_group_item_card, viewGroup, false));
    }

    /**
     * Looks up the row's views once. The first holder loads the asset typeface and caches it on
     * the adapter, and later holders reuse it until reset clears it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView durationText;
        public TextView arabicNameText;
        public TextView referenceText;
        public View container;

        public ViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.surah_name);
            this.durationText = (TextView) itemView.findViewById(R.id.time);
            this.arabicNameText = (TextView) itemView.findViewById(R.id.surah_name_arabic);
            this.referenceText = (TextView) itemView.findViewById(R.id.txtReference);
            this.container = itemView.findViewById(R.id.eelativeLayout);
            if (SurahAdapter.this.customTypeFace == null) {
                SurahAdapter.this.customTypeFace = Typeface.createFromAsset(SurahAdapter.this.activity.getAssets(), "oghiezrganst.ttf");
            }
            this.arabicNameText.setTypeface(SurahAdapter.this.customTypeFace);
        }
    }
}
